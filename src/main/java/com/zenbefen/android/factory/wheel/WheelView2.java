/*
 * A plain NumberPicker with the two standard constructors, so OnWheelChangedListener can give this
 * wheel type its own overload.
 */
package com.zenbefen.android.factory.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 滚轮选择器（系统 NumberPicker）
 */
public class WheelView2 extends NumberPicker {

    public WheelView2(Context context) {
        super(context);
    }

    public WheelView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

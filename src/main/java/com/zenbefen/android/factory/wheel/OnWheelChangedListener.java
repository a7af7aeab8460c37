/*
 * Callback for selection changes of three wheel types; the compile-time type of the wheel picks
 * which overload runs.
 */
package com.zenbefen.android.factory.wheel;

import com.zenbefen.android.factory.wheel.secondary.WheelView3;

/**
 * 滚轮选中项改变的回调，每种滚轮一个方法
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);

    void onChanged(WheelView2 wheel, int oldValue, int newValue);

    void onChanged(WheelView3 wheel, int oldValue, int newValue);
}

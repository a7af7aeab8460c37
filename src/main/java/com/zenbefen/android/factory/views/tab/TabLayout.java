/*
 * A HorizontalScrollView that hides its horizontal scroll bar in both constructors, so the row of
 * tabs scrolls without a visible bar.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 栏目标签条的视图类型, 由 BaseDataList.getTagLayout 返回: 一行可横向滚动的标签.
 */
public class TabLayout extends HorizontalScrollView {

    public TabLayout(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }
}

/*
 * Adds no behaviour to FrameLayout; both constructors only pass their arguments on, so it can be
 * built in code or inflated from XML.
 */
package com.zenbefen.android.factory.views.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 卡片列表顶部的幻灯片容器，IHomeBaseList.getSlideImageView返回它。
 */
public class SlideImageView extends FrameLayout {

    public SlideImageView(Context context) {
        super(context);
    }

    public SlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

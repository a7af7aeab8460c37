package com.zenbefen.android.factory.util.ui;

import android.graphics.drawable.GradientDrawable;

/**
 * {@link com.zenbefen.android.util.ShapeUtil} under the name some factory classes import.
 */
public class ShapeUtil extends com.zenbefen.android.util.ShapeUtil {

    /**
     * 纯色圆角背景, radius 为圆角半径(像素)
     */
    public static GradientDrawable getShapeBg(int color, int radius) {
        return getDrawable(radius, color);
    }
}

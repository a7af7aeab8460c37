package com.zenbefen.android.factory.util;

import android.graphics.drawable.GradientDrawable;

/**
 * 代码生成的背景.
 */
public class ViewBackGroundUtil {

    /**
     * A rounded rectangle: corner radius and stroke width in pixels, a stroke width of 0 draws no
     * border.
     */
    public static GradientDrawable myCustomShape(int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(radius);
        shape.setColor(fillColor);
        if (strokeWidth > 0) {
            shape.setStroke(strokeWidth, strokeColor);
        }
        return shape;
    }
}

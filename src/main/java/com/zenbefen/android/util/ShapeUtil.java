/*
 * Builds GradientDrawable backgrounds in code: a filled rounded rectangle, optionally with a
 * stroke added to the same shape.
 */
package com.zenbefen.android.util;

import android.graphics.drawable.GradientDrawable;

/**
 * 代码生成的圆角矩形背景
 */
public class ShapeUtil {

    /**
     * 纯色圆角矩形
     *
     * @param radius 圆角半径, 像素
     * @param color  填充色
     */
    public static GradientDrawable getDrawable(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * 带描边的圆角矩形
     *
     * @param strokeWidth 描边宽度, 像素
     */
    public static GradientDrawable getDrawable(float radius, int color, int strokeWidth, int strokeColor) {
        // Reuses the filled version and only adds the stroke, so both overloads share shape,
        // radius and colour.
        GradientDrawable drawable = getDrawable(radius, color);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}

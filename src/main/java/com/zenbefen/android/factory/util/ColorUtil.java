package com.zenbefen.android.factory.util;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * 颜色解析. 支持配置中的 "#RRGGBB", "#AARRGGBB", 省略 "#" 的十六进制值, 颜色名,
 * 以及 "rgb(r, g, b)" / "rgba(r, g, b, a)" (a 为 0~1 的透明度).
 * 与 {@link ConfigureUtils#parseColor(String)} 一致, 无法解析时返回不透明白色.
 */
public class ColorUtil {

    private static final int DEFAULT_COLOR = 0xFFFFFFFF;

    public static int getColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return DEFAULT_COLOR;
        }
        String value = color.trim();
        try {
            if (value.toLowerCase().startsWith("rgb")) {
                return parseRgb(value);
            }
            if (value.charAt(0) != '#' && value.matches("[0-9a-fA-F]{6}|[0-9a-fA-F]{8}")) {
                value = "#" + value;
            }
            return Color.parseColor(value);
        } catch (Exception e) {
            return DEFAULT_COLOR;
        }
    }

    /**
     * "rgb(79, 148, 205)" 或 "rgba(244,174,164,0.6)"
     */
    private static int parseRgb(String value) {
        int start = value.indexOf('(');
        int end = value.lastIndexOf(')');
        if (start < 0 || end <= start) {
            throw new IllegalArgumentException("Unknown color: " + value);
        }
        String[] parts = value.substring(start + 1, end).split(",");
        if (parts.length != 3 && parts.length != 4) {
            throw new IllegalArgumentException("Unknown color: " + value);
        }
        int red = clamp(Integer.parseInt(parts[0].trim()));
        int green = clamp(Integer.parseInt(parts[1].trim()));
        int blue = clamp(Integer.parseInt(parts[2].trim()));
        int alpha = 255;
        if (parts.length == 4) {
            alpha = clamp(Math.round(Float.parseFloat(parts[3].trim()) * 255));
        }
        return Color.argb(alpha, red, green, blue);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}

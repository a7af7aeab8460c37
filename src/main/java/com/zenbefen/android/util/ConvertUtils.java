/*
 * Converts arbitrary objects to int, long, float and boolean by taking Number or Boolean values
 * directly and otherwise parsing their trimmed toString text, falling back to a default on null,
 * blank or unparsable input. It also rounds floats by decimal places, picks the first non-empty
 * string and percent-encodes non-ASCII characters in URLs.
 */
package com.zenbefen.android.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;

/**
 * 类型转换. 取值为 null、空串或无法解析时返回默认值, 不抛异常.
 */
public class ConvertUtils {

    /**
     * Shared by the parsers: trimming lets " 12 " parse, and text of only whitespace becomes empty
     * and so yields the default.
     */
    private static String text(Object value) {
        return value == null ? null : value.toString().trim();
    }

    public static int toInt(Object value) {
        return toInt(value, 0);
    }

    /**
     * 整数或小数文本都可以, 小数部分舍去, 例如 "12.8" 得 12.
     */
    public static int toInt(Object value, int defaultValue) {
        // Number input is narrowed directly, so a Double 12.8 gives 12 and a Long beyond int range
        // wraps instead of falling back to the default.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        String str = text(value);
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            // Fallback for decimal or exponent text: "12.8" becomes 12, "1e3" becomes 1000, and a
            // value too large for int is clamped by the double cast to Integer.MAX_VALUE.
            try {
                return (int) Double.parseDouble(str);
            } catch (NumberFormatException e1) {
                return defaultValue;
            }
        }
    }

    /**
     * Same steps as toInt with 0 as the fixed default, e.g. "3.9" gives 3.
     */
    public static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        String str = text(value);
        if (TextUtils.isEmpty(str)) {
            return 0L;
        }
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(str);
            } catch (NumberFormatException e1) {
                return 0L;
            }
        }
    }

    public static float toFloat(Object value) {
        return toFloat(value, 0f);
    }

    public static float toFloat(Object value, float defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        String str = text(value);
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        try {
            // Accepts decimal and exponent text; a value beyond float range such as "1e40" becomes
            // infinity rather than the default.
            return Float.parseFloat(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean toBoolean(Object value) {
        return toBoolean(value, false);
    }

    /**
     * "true"(不区分大小写) 或非 0 的数字为 true, "false" 或 0 为 false, 其余返回默认值.
     */
    public static boolean toBoolean(Object value, boolean defaultValue) {
        // Only a Boolean is taken directly; numbers go through their text, so Integer 2 becomes
        // "2" and then true.
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String str = text(value);
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        if ("true".equalsIgnoreCase(str)) {
            return true;
        }
        if ("false".equalsIgnoreCase(str)) {
            return false;
        }
        try {
            // Numeric text decides by zero: "0.0" gives false, "-1" gives true; text such as "yes"
            // returns the default.
            return Double.parseDouble(str) != 0;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 四舍五入保留 scale 位小数, 例如 round(8.25f, 1) 得 8.3.
     */
    public static float round(float value, int scale) {
        // Going through Float.toString keeps the short decimal form instead of the stored binary
        // value: 2.675f is really 2.67499995..., but as "2.675" it rounds to 2 places as 2.68, not
        // 2.67.
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 返回第一个非空的字符串, 都为空时返回 "".
     */
    public static String outFirstNotEmpty(String... values) {
        // A null array, or one holding only null or empty strings, returns ""; whitespace-only
        // strings count as non-empty.
        if (values != null) {
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return "";
    }

    /**
     * 把地址中的中文等非 ASCII 字符按 UTF-8 编码, 空格编码为 %20, 其余字符不变.
     * 已编码的地址再次调用结果不变.
     */
    public static String convertChinese(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url.length());
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            // Spaces are written as %20 here because URLEncoder would turn them into "+".
            if (c == ' ') {
                sb.append("%20");
            } else if (c > 0x7f) {
                // 代理对要一起编码
                int end = Character.isHighSurrogate(c) && i + 1 < url.length() ? i + 2 : i + 1;
                // Encodes one character or one surrogate pair as UTF-8 escapes, e.g. "中" becomes
                // three %XX escapes; a high surrogate at the very end is encoded alone.
                try {
                    sb.append(URLEncoder.encode(url.substring(i, end), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    sb.append(url, i, end);
                }
                // Moves past a low surrogate that was already encoded; the loop's i++ then lands
                // on end.
                i = end - 1;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}

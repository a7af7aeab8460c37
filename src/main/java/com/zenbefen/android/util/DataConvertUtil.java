/*
 * Formats and parses times for display: parseTime turns digit strings or pattern text into epoch
 * milliseconds, and the public methods combine it with SimpleDateFormat in Locale.CHINA or a
 * relative "minutes/hours ago" text. A parsed value of 0 or less stands for failure, and the
 * string-returning callers then give back the input text unchanged.
 */
package com.zenbefen.android.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间的转换与显示
 */
public class DataConvertUtil {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 毫秒时间戳按 pattern 格式化
     */
    public static String timestampToString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 时间文本转毫秒. 纯数字按时间戳处理(10 位及以下为秒), 否则按 "yyyy-MM-dd HH:mm:ss" 解析;
     * 无法解析时返回 0.
     */
    public static long timestampToLong(String time) {
        return parseTime(time, DEFAULT_PATTERN);
    }

    /**
     * 一天以内显示 "刚刚"、"N分钟前"、"N小时前", 更早的按 pattern 格式化.
     */
    public static String getRefrshTime(long millis, String pattern) {
        // Future times give a negative diff and so read as "刚刚"; 90 minutes ago gives 5,400,000 /
        // 3,600,000 = 1, i.e. "1小时前", as division truncates.
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        return timestampToString(millis, pattern);
    }

    /**
     * 列表里的发布时间: timeStr 为时间戳或按 pattern 书写的时间, 一天以内显示相对时间,
     * 更早的显示 "yyyy-MM-dd". 无法解析时原样返回.
     */
    public static String standard_MixList(String timeStr, String pattern) {
        long millis = parseTime(timeStr, pattern);
        // Times at or before the epoch are also returned as raw text, because 0 doubles as the
        // parse-failure value.
        if (millis <= 0) {
            return timeStr;
        }
        // The output pattern is fixed to date only; the pattern argument only drives parsing.
        return getRefrshTime(millis, "yyyy-MM-dd");
    }

    /**
     * 把时间戳或 "yyyy-MM-dd HH:mm:ss" 形式的时间按 pattern 重新格式化, 无法解析时原样返回.
     */
    public static String formatTime(String time, String pattern) {
        long millis = parseTime(time, DEFAULT_PATTERN);
        if (millis <= 0) {
            return time;
        }
        return timestampToString(millis, pattern);
    }

    /**
     * 今天是星期几, 例如 "星期一"
     */
    public static String getNowWeek() {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes WEEK, which starts at
        // Sunday.
        return WEEK[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static long parseTime(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String str = time.trim();
        // isDigitsOnly rejects signs and dots, so "-5" or "1.5" falls through to pattern parsing
        // and usually ends as 0.
        if (TextUtils.isDigitsOnly(str)) {
            try {
                long value = Long.parseLong(str);
                // Up to 10 digits counts as seconds: "1700000000" becomes 1700000000000 ms, while
                // 13-digit values pass through as milliseconds; more than 19 digits overflows and
                // returns 0.
                return str.length() <= 10 ? value * 1000 : value;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        try {
            // A null or empty pattern falls back to the default; a new formatter per call avoids
            // sharing SimpleDateFormat, which is not thread-safe.
            Date date = new SimpleDateFormat(TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern, Locale.CHINA).parse(str);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            return 0;
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}

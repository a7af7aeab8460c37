/*
 * Wraps android.util.Log at debug, info and error levels, using the tag "zenbefen" when only a
 * message is given.
 */
package com.zenbefen.android.util;

import android.util.Log;

/**
 * 日志输出, 未给 tag 时使用 "zenbefen"
 */
public class LogUtil {

    private static final String TAG = "zenbefen";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

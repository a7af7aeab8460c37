package com.zenbefen.android.factory.util;

/**
 * {@link com.zenbefen.android.util.LogUtil} under the name some factory classes import.
 */
public class LogUtil extends com.zenbefen.android.util.LogUtil {

    /**
     * 以 "title: msg" 输出一条调试日志
     */
    public static void log(String title, String msg) {
        d(title + ": " + msg);
    }
}

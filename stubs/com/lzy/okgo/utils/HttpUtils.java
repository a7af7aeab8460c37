/*
 * Stand-in for com.lzy.okgo.utils.HttpUtils of OkGo, which no package registry serves.
 * Only the members this project calls.
 */
package com.lzy.okgo.utils;

import android.os.Handler;
import android.os.Looper;

public class HttpUtils {

    /** Posts the runnable to the Android main thread. */
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

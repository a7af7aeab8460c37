// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android.api.util.Util): clears its saved login.
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

public class Util {
    private static final String PREFS = "tencent_weibo_sdk";

    public static void clearSharePersistent(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }
}

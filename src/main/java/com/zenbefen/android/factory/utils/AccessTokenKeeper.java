/*
 * Clears every entry in the private "com_weibo_sdk_android" preferences file with an asynchronous
 * apply; a null context is ignored.
 */
package com.zenbefen.android.factory.utils;

import android.content.Context;

/**
 * 保存新浪微博的登录令牌；解绑时清除
 */
public class AccessTokenKeeper {
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}

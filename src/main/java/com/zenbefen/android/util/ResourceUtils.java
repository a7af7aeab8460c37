/*
 * Reads string resources from a given context, or from the application context supplied by
 * CoreUtils.
 */
package com.zenbefen.android.util;

import android.content.Context;

/**
 * 读取应用资源
 */
public class ResourceUtils {

    /**
     * 用应用上下文读取字符串资源
     */
    public static String getString(int resId) {
        return getString(CoreUtils.getContext(), resId);
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}

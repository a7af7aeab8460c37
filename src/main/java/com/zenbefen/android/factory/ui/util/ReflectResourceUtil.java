package com.zenbefen.android.factory.ui.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 按资源名查找资源 id，找不到时返回 0
 */
public class ReflectResourceUtil {

    /**
     * Id of the resource called name of the given type ("drawable", "string", "color"...) in the
     * app's package, or 0 when there is none.
     */
    private static int getId(Context context, String name, String type) {
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getColorId(Context context, String name) {
        return getId(context, name, "color");
    }
}

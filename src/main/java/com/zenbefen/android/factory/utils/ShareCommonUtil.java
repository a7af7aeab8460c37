/*
 * Builds the source caption for shared text and keeps screen metrics in ShareVariable. toDip fills
 * those metrics the first time it finds the density still zero.
 */
package com.zenbefen.android.factory.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.util.CoreUtils;

/**
 * 分享用的公共方法：来源文字与屏幕尺寸
 */
public class ShareCommonUtil {

    /** 分享内容后附的来源文字，例如"来自XX客户端" */
    public static String getShareClientName() {
        String name = ShareVariable.APP_NAME;
        // When APP_NAME is empty, the application label is used; with no context the caption has
        // no name between its fixed parts.
        if (TextUtils.isEmpty(name)) {
            Context context = CoreUtils.getContext();
            if (context != null) {
                CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
                name = label == null ? "" : label.toString();
            }
        }
        return "来自" + (name == null ? "" : name) + "客户端";
    }

    /** 从当前屏幕读取密度和宽高，写入 ShareVariable */
    public static void initScreenSize() {
        Context context = CoreUtils.getContext();
        if (context == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ShareVariable.DENSITY = dm.density;
        ShareVariable.WIDTH = dm.widthPixels;
        ShareVariable.HEIGHT = dm.heightPixels;
    }

    /** dp 转为像素 */
    public static int toDip(float value) {
        // A zero density means initScreenSize has not run. If it still cannot run because there is
        // no context, any value converts to 0.
        if (ShareVariable.DENSITY == 0) {
            initScreenSize();
        }
        return (int) (value * ShareVariable.DENSITY + 0.5f);
    }
}

package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.zenbefen.android.factory.variable.Variable;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtil {

    /**
     * Stores the screen width and height in pixels and the density in Variable.WIDTH,
     * Variable.HEIGHT and Variable.DESITY.
     */
    public static void initScreenProperties(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Variable.WIDTH = dm.widthPixels;
        Variable.HEIGHT = dm.heightPixels;
        Variable.DESITY = dm.density;
    }

    /**
     * Status bar height in pixels: the system dimension "status_bar_height", else the top of the
     * window's visible frame, else 25dp.
     */
    public static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        if (frame.top > 0) {
            return frame.top;
        }
        return (int) (25 * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}

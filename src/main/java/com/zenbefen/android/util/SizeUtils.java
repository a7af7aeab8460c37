/*
 * Converts dp to pixels via system density; 10dp at density 1.5 gives 15.
 */
package com.zenbefen.android.util;

import android.content.res.Resources;

/**
 * 尺寸换算, 按屏幕密度计算
 */
public class SizeUtils {

    /**
     * dp 转像素, 四舍五入
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

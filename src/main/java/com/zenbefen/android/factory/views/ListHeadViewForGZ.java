package com.zenbefen.android.factory.views;

import android.content.res.Resources;

/**
 * 关注栏目头部的尺寸。
 */
public class ListHeadViewForGZ {
    /** 栏目头部高度（40dp，像素）。 */
    public static final int HEADVIEWHIGHT = (int) (40 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
}

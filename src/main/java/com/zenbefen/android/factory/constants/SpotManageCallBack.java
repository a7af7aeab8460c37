/*
 * Abstract callback whose two hooks do nothing unless overridden; the static clearManageCallBack
 * sets the shared SpotManageUtil.MANAGE_CALLBACK field to null.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.SpotManageUtil;

/**
 * 新闻原创热点发布后修改原创内容回调
 */

public abstract class SpotManageCallBack {
    public void manageSuccess(String type) {

    }

    /**
     * 提交修改失败
     */
    public void manageFailed() {

    }

    public static void clearManageCallBack() {
        if (SpotManageUtil.MANAGE_CALLBACK != null) {
            SpotManageUtil.MANAGE_CALLBACK = null;
        }
    }
}

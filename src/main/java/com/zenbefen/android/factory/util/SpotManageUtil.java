package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.constants.SpotManageCallBack;

/**
 * 原创热点管理：保存发布后修改原创内容的回调，SpotManageCallBack.clearManageCallBack清除。
 */
public class SpotManageUtil {

    /**
     * 当前等待结果的回调，同一时间只保留一个
     */
    public static SpotManageCallBack MANAGE_CALLBACK;
}

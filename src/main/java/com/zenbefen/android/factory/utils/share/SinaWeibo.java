/*
 * Weibo share target that is also the SDK's WbShareCallback. send records a fresh WbShareHandler
 * in a static field and forwards the Bundle to sendTextToPackage. The callback methods turn SDK
 * results into notifySuccess or notifyFail. The static handler can be reached through
 * getShareHandler without an instance.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.zenbefen.android.factory.constants.SharePlatform;

import java.util.Map;

/**
 * 新浪微博分享：没有该平台 SDK，通过系统分享把标题、内容和链接交给客户端 com.sina.weibo。
 */
public class SinaWeibo extends IShare implements WbShareCallback {

    public static final String PACKAGE_NAME = "com.sina.weibo";

    /** 最近一次分享用的结果处理器；界面 onNewIntent 时用它把微博返回的结果交回本类 */
    private static WbShareHandler sShareHandler;

    public SinaWeibo(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return "新浪微博";
    }

    @Override
    public int getIcon(Map<String, Integer> map) {
        Integer icon = map == null ? null : map.get(SharePlatform.SHARE_SINA);
        return icon == null ? 0 : icon;
    }

    @Override
    public void send(Bundle params) {
        // Each send replaces the stored handler, so getShareHandler returns the one from the
        // latest send made by any instance.
        sShareHandler = new WbShareHandler();
        sendTextToPackage(PACKAGE_NAME, params);
    }

    /** 最近一次分享的结果处理器；还没有分享过时为 null */
    public static WbShareHandler getShareHandler() {
        return sShareHandler;
    }

    @Override
    public void onWbShareSuccess() {
        notifySuccess();
    }

    /**
     * Neither notifySuccess nor notifyFail runs here, so no outcome is reported for a cancelled
     * share.
     */
    @Override
    public void onWbShareCancel() {
        // 用户取消：不提示
    }

    @Override
    public void onWbShareFail() {
        notifyFail();
    }

    @Override
    public void auth(AuthListener authListener, boolean isRefresh) {
        if (authListener != null) {
            authListener.onAuthFail("新浪微博授权不可用");
        }
    }
}

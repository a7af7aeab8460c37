package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.constants.SharePlatform;

import java.util.Map;

/**
 * 新浪微博分享：没有该平台 SDK，通过系统分享把标题、内容和链接交给客户端 com.sina.weibo。
 */
public class SinaWeibo extends IShare {

    public static final String PACKAGE_NAME = "com.sina.weibo";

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
        sendTextToPackage(PACKAGE_NAME, params);
    }

    @Override
    public void auth(AuthListener authListener, boolean isRefresh) {
        if (authListener != null) {
            authListener.onAuthFail("新浪微博授权不可用");
        }
    }
}

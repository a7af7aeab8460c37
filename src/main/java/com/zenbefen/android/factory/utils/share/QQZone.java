/*
 * Same shape as the QQ target but for the QQ Zone client. send forwards the Bundle to
 * sendTextToPackage with PACKAGE_NAME. auth only ever calls onAuthFail, and skips the call when
 * the listener is null.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.constants.SharePlatform;

import java.util.Map;

/**
 * QQ 空间分享：没有该平台 SDK，通过系统分享把标题、内容和链接交给客户端 com.qzone。
 */
public class QQZone extends IShare {

    public static final String PACKAGE_NAME = "com.qzone";

    public QQZone(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return "QQ空间";
    }

    @Override
    public int getIcon(Map<String, Integer> map) {
        // A missing map or a missing SHARE_QQZONE entry returns 0; the Integer is checked for null
        // before it is unboxed.
        Integer icon = map == null ? null : map.get(SharePlatform.SHARE_QQZONE);
        return icon == null ? 0 : icon;
    }

    @Override
    public void send(Bundle params) {
        sendTextToPackage(PACKAGE_NAME, params);
    }

    @Override
    public void auth(AuthListener authListener, boolean isRefresh) {
        if (authListener != null) {
            authListener.onAuthFail("QQ空间授权不可用");
        }
    }
}

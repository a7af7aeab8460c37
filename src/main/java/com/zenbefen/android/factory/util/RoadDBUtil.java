/*
 * Puts a publish action behind login. onSubmitAction hands the module sign to LoginUtil.goLogin
 * and runs the caller's success callback from the login listener.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;

/**
 * 路况模块的发布前检查.
 */
public class RoadDBUtil {

    public interface OnSuccessResultListener {
        void success();
    }

    /**
     * 发布需要登录: 未登录时打开模块 sign 的登录页, 登录成功后回调 listener; 已登录时直接回调.
     */
    public static void onSubmitAction(Context context, String sign, final OnSuccessResultListener listener) {
        LoginUtil.getInstance(context).goLogin(sign, new ILoginListener() {
            @Override
            public void onLoginSuccess(Context context) {
                // listener may be null; the login flow still runs, but nothing is called back.
                if (listener != null) {
                    listener.success();
                }
            }
        });
    }
}

package com.zenbefen.android.factory.login;

import android.content.Context;

/**
 * 登录/绑定结果回调，交给 {@link LoginUtil#goLogin(String, ILoginListener)} 或
 * {@link LoginUtil#goBind(String, ILoginListener)}。
 * <p>
 * Only onLoginSuccess must be written; the other results do nothing unless overridden. The
 * context handed in is the one that reported the result (usually the sign-in screen), not the
 * one that started it.
 */
public abstract class ILoginListener {

    public abstract void onLoginSuccess(Context context);

    public void onBindSuccess(Context context) {
    }

    public void onLoginCancel(Context context) {
    }

    public void onLoginFailure(Context context) {
    }
}

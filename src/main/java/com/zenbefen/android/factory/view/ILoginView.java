/*
 * Callbacks a login presenter uses to drive the login screen: showing and hiding progress and the
 * request layout, passing raw platform responses and platform configuration, and reporting the
 * logged-in user.
 */
package com.zenbefen.android.factory.view;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.UserConfigBean;

import java.util.ArrayList;

/**
 * 登录界面：由 LoginPresenter 驱动
 */
public interface ILoginView {
    void showLoginProgress();

    void hideLoginProgress();

    void hideRequestLayout();

    /** 登录平台接口的原始返回 */
    void initLoginPlat(String result);

    void handlerPlatConfig(ArrayList<UserConfigBean> userconfigs);

    void loginSuccessToView(UserBean userBean);
}

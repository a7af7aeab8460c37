/*
 * Login contract implemented by LoginBiz: load the list of login platforms, then log in with a
 * third-party account, with results delivered through LoginBiz's nested listener interfaces.
 */
package com.zenbefen.android.factory.model;

import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;

/**
 * 登录业务：取登录平台，用第三方账号登录
 */
public interface ILoginBiz {
    void getPlatData(LoginBiz.GetPlatListener listener);

    void onLoginAction(String nickName, String avatar, UserBean platBean, String openId, ThirdBean thirdBean,
                       LoginBiz.LoginListener listener);
}

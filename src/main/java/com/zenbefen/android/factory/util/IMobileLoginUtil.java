/*
 * Declares the mobile and email operations for verification codes, binding, rebinding, unbinding,
 * login, password and user info, plus the graphic verification code. Most of them return nothing
 * and report through a MobileLoginUtil.IMobileLogin listener. getIdentifyBitmap returns a Bitmap,
 * and valideJudge, judgeMobile and judgeEmail return booleans.
 */
package com.zenbefen.android.factory.util;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.BindPlatBean;

/**
 * 手机、邮箱登录与绑定的操作，由 MobileLoginUtil 实现
 */
public interface IMobileLoginUtil {
    void checkBind(String mobile, String email, MobileLoginUtil.IMobileLogin listener);

    /**
     * The same as the five-argument sendMobileCode, with an extra apiAction string.
     */
    void sendMobileCode(String mobile, int titleResId, BindPlatBean area, MobileLoginUtil.IMobileLogin listener, TextView textView, String apiAction);

    void onValidateCodeAction(String mobile, String email, String verifyCode, int titleResId, MobileLoginUtil.IMobileLogin listener);

    /**
     * Adds a BindPlatBean area to the five-argument form.
     */
    void onValidateCodeAction(String mobile, String email, String verifyCode, int titleResId, BindPlatBean area, MobileLoginUtil.IMobileLogin listener);

    void sendEmailCode(String email, int titleResId, boolean countDown, TextView textView, BindPlatBean area);

    /**
     * The three onBindAction overloads differ in whether a verify code, an avatar url with a nick
     * name, or all three are passed.
     */
    void onBindAction(String new_mobile, String type, String verifyCode, MobileLoginUtil.IMobileLogin listener);

    void onBindAction(String new_mobile, String type, String avatarUrl, String nickName, MobileLoginUtil.IMobileLogin listener);

    void onBindAction(String new_mobile, String type, String avatarUrl, String nickName, String verifyCode, MobileLoginUtil.IMobileLogin listener);

    void onMobileRebindAction(String newMobile, String verifyCode, MobileLoginUtil.IMobileLogin listener);

    void onEmailRebindAction(String email, String verifyCode, MobileLoginUtil.IMobileLogin listener);

    void onLoginAction(String name, String verifyCode);

    void getUserInfo(MobileLoginUtil.IMobileLogin listener);

    void getValidatePlat(String memberName, MobileLoginUtil.IMobileLogin listener);

    void resetPassword(String pass, String yzm, BindPlatBean area, MobileLoginUtil.IMobileLogin listener);

    void onUnbindAction(String type, String platform_id, MobileLoginUtil.IMobileLogin listener);

    void getLoginPlat(MobileLoginUtil.IMobileLogin listener);

    void setPassword(String pass);

    void getIndentifyImg(MobileLoginUtil.IMobileLogin listener);

    /**
     * Builds an image from the picdata string; getIndentifyImg reports through its listener
     * instead.
     */
    Bitmap getIdentifyBitmap(String picdata);

    boolean valideJudge(String mobile, String code);

    boolean judgeMobile(String mobile);

    boolean judgeEmail(String email);

    void sendMobileCode(String mobile, int titleResId, BindPlatBean area, MobileLoginUtil.IMobileLogin listener, TextView textView);

    /**
     * A variant of sendMobileCode that also carries a sessionId and a verifyCode.
     */
    void sendMobileCode2(String mobile, int titleResId, BindPlatBean area, MobileLoginUtil.IMobileLogin listener, TextView textView, String sessionId, String verifyCode);

}

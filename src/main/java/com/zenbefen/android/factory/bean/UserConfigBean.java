package com.zenbefen.android.factory.bean;

/**
 * 第三方登录平台配置，由登录接口回传给 ILoginView.handlerPlatConfig。现有界面不读取其中任何字段。
 */
public class UserConfigBean {
}

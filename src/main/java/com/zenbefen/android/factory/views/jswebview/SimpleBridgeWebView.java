/*
 * BridgeWebView for detail pages with the same two constructors and one extra setter,
 * setBridgeWebViewClient, which accepts only a HogeBridgeWebViewClient and passes it to
 * setWebViewClient.
 */
package com.zenbefen.android.factory.views.jswebview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 详情页用的系统 WebView（带 js bridge）：页面客户端统一用 {@link HogeBridgeWebViewClient}
 */
public class SimpleBridgeWebView extends BridgeWebView {

    public SimpleBridgeWebView(Context context) {
        super(context);
    }

    public SimpleBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 设置页面客户端；bridge 脚本仍会注入每个加载完成的页面 */
    public void setBridgeWebViewClient(HogeBridgeWebViewClient client) {
        setWebViewClient(client);
    }
}

/*
 * Forwards page-control calls from script, such as title, reload, close and the navigation right
 * button, straight to the ModHealthyWebActivity given at construction.
 */
package com.zenbefen.android.factory.dsbridge;

import android.webkit.JavascriptInterface;

import com.zenbefen.android.factory.ModHealthyWebActivity;

public class PageApi {
    private ModHealthyWebActivity mContext;

    public PageApi(ModHealthyWebActivity context) {
        mContext = context;
    }

    @JavascriptInterface
    public void setPageTitle(Object config) {
        // A null config throws NullPointerException here, while startNaviRightBtn uses
        // String.valueOf and passes "null" instead.
        mContext.setPageTitle(config.toString());
    }

    @JavascriptInterface
    public void reloadPage(Object config) {
        mContext.reloadPage();
    }

    @JavascriptInterface
    public void closePage(Object config) {
        mContext.closePage();
    }

    @JavascriptInterface
    public void startNaviRightBtn(Object config, CompletionHandler<Object> handler) {
        mContext.startNaviRightBtn(String.valueOf(config), handler);
    }

}

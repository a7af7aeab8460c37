package com.zenbefen.android.factory.util;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.zenbefen.android.factory.views.jswebview.BridgeWebView;

/**
 * Full-screen (custom view) handling of a system bridge web view: the page's custom view, e.g. a
 * full-screen video, takes the web view's place in its container until it is hidden.
 */
public class WebViewUtil {
    private final ViewGroup mLayout;
    private final BridgeWebView mWebView;
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    public WebViewUtil(ViewGroup layout, BridgeWebView webView) {
        mLayout = layout;
        mWebView = webView;
    }

    /** True while a custom view is shown in place of the web view. */
    public boolean inCustomView() {
        return mCustomView != null;
    }

    public class GeoClient extends WebChromeClient {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (mCustomView != null || mLayout == null) {
                callback.onCustomViewHidden();
                return;
            }
            mLayout.removeView(mWebView);
            mLayout.addView(view);
            mCustomView = view;
            mCustomViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            if (mCustomView == null || mLayout == null) {
                return;
            }
            mLayout.removeView(mCustomView);
            mCustomView = null;
            mLayout.addView(mWebView);
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
            }
        }
    }
}

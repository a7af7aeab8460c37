/*
 * Sits between the X5 web view and a caller's client. Page start and page finish are reported
 * first to the bridge web view's messenger and then to the wrapped client. The other overridden
 * callbacks go unchanged to the wrapped client.
 */
package com.zenbefen.android.factory.views.webview;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Web view client of an {@link X5BridgeWebView}: keeps the bridge script in every loaded page and
 * hands each callback on to the given client.
 */
public class X5BridgeWebViewClient extends WebViewClient {
    private final X5BridgeWebView mWebView;
    private final WebViewClient mClient;

    public X5BridgeWebViewClient(X5BridgeWebView webView, WebViewClient client) {
        mWebView = webView;
        // A null client is replaced by a default WebViewClient, so the forwarding methods never
        // need a null check.
        mClient = client != null ? client : new WebViewClient();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return mClient.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The messenger hears of the page start before the wrapped client does.
        mWebView.getMessenger().onPageStarted();
        mClient.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        mWebView.getMessenger().onPageFinished();
        mClient.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        mClient.onReceivedError(view, errorCode, description, failingUrl);
    }
}

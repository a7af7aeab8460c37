/*
 * A Tencent X5 web view that enables JavaScript and connects a BridgeMessenger to the page in both
 * directions. The page reaches the messenger through the interface registered under NATIVE_NAME,
 * and the messenger reaches the page by running scripts through evaluateJavascript. The public
 * handler and send methods only delegate to that messenger. The constructor also installs the
 * bridge client around a plain WebViewClient, and vertical scroll changes go to an optional
 * listener.
 */
package com.zenbefen.android.factory.views.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.views.jswebview.BridgeHandler;
import com.zenbefen.android.factory.views.jswebview.BridgeMessenger;
import com.zenbefen.android.factory.views.jswebview.CallBackFunction;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5 web view with the JS bridge (see {@link BridgeMessenger}). Its web view client must be an
 * {@link X5BridgeWebViewClient}, which injects the bridge script into each loaded page.
 */
public class X5BridgeWebView extends com.tencent.smtt.sdk.WebView {

    /** Told when the page scrolls vertically. */
    public interface OnScrollChangedListener {
        void onScrollChanged(int t, int oldt);
    }

    private BridgeMessenger mMessenger;
    private OnScrollChangedListener mOnScrollChangedListener;

    public X5BridgeWebView(Context context) {
        this(context, null);
    }

    public X5BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMessenger = new BridgeMessenger(new BridgeMessenger.ScriptRunner() {
            @Override
            public void runScript(String script) {
                // A null result callback means whatever value the script returns is ignored.
                evaluateJavascript(script, null);
            }
        });
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(mMessenger, BridgeMessenger.NATIVE_NAME);
        // A later setWebViewClient call replaces this whole client, including the wrapped plain
        // client.
        setWebViewClient(new X5BridgeWebViewClient(this, new WebViewClient()));
    }

    /**
     * Package-private, so the messenger is reachable only from this package.
     */
    BridgeMessenger getMessenger() {
        return mMessenger;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            // Only the vertical positions are passed on; the horizontal ones are dropped.
            mOnScrollChangedListener.onScrollChanged(t, oldt);
        }
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        mMessenger.registerHandler(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        mMessenger.setDefaultHandler(handler);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        mMessenger.callHandler(handlerName, data, callBack);
    }

    public void send(String data) {
        mMessenger.send(data, null);
    }

    public void send(String data, CallBackFunction responseCallback) {
        mMessenger.send(data, responseCallback);
    }
}

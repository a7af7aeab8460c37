/*
 * Web view wired to a BridgeMessenger. The constructor enables JavaScript, exposes the messenger
 * to pages as the native object, and has the messenger run its scripts through evaluateJavascript.
 * Every client set on it is wrapped, so the messenger hears of each page start, which queues
 * outgoing messages, and each page finish, which injects the bridge script and flushes that queue.
 * The public methods only forward to the messenger.
 */
package com.zenbefen.android.factory.views.jswebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * System web view with the JS bridge: the page calls handlers registered here through
 * window.WebViewJavascriptBridge, and the app calls the page's handlers (see {@link BridgeMessenger}).
 */
public class BridgeWebView extends WebView {

    private final BridgeMessenger mMessenger;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The messenger runs scripts only from tasks posted to the main looper, which is the
        // thread evaluateJavascript must be called on.
        mMessenger = new BridgeMessenger(new BridgeMessenger.ScriptRunner() {
            @Override
            public void runScript(String script) {
                evaluateJavascript(script, null);
            }
        });
        getSettings().setJavaScriptEnabled(true);
        // The name must match the object BRIDGE_JS posts to; pages can reach only its
        // @JavascriptInterface method, postMessage.
        addJavascriptInterface(mMessenger, BridgeMessenger.NATIVE_NAME);
        // An empty client still goes through the override below, so pages get the bridge script
        // even when the caller never sets a client.
        setWebViewClient(new WebViewClient());
    }

    /** The given client is wrapped so the bridge script is injected into every loaded page. */
    @Override
    public void setWebViewClient(final WebViewClient client) {
        // Only these four callbacks reach the given client; any other callback gets
        // WebViewClient's default.
        super.setWebViewClient(new WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With no client this returns false, so the web view loads the URL itself.
                return client != null && client.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The messenger goes first, so its queue exists again before the client's code can
                // send anything.
                mMessenger.onPageStarted();
                if (client != null) {
                    client.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The script is injected before the client runs, so a callHandler made from the
                // client's onPageFinished is posted, finds no queue, and reaches the page
                // directly.
                mMessenger.onPageFinished();
                if (client != null) {
                    client.onPageFinished(view, url);
                }
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (client != null) {
                    client.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        });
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

    /**
     * No callback means no callbackId, so the page's respond function does nothing and any reply
     * is dropped.
     */
    public void send(String data) {
        mMessenger.send(data, null);
    }

    public void send(String data, CallBackFunction responseCallback) {
        mMessenger.send(data, responseCallback);
    }
}

/*
 * Adapts the jswebview bridge web view to this package's BridgeHandler and CallBackFunction types.
 * Each handler or callback given here is wrapped in the matching jswebview type, which forwards
 * its calls, so code written against this package uses the shared implementation. Null handlers
 * and callbacks are passed on as null rather than wrapped.
 */
package com.zenbefen.android.factory.jsbridge;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The bridge web view of this package: the system bridge web view, taking this package's handler
 * and callback types.
 */
public class BridgeWebView extends com.zenbefen.android.factory.views.jswebview.BridgeWebView implements WebViewJavascriptBridge {

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerHandler(String handlerName, final BridgeHandler handler) {
        // The wrapper works in both directions: incoming data goes to the package handler, and
        // that handler's reply is passed back through the jswebview callback function.
        super.registerHandler(handlerName, handler == null ? null : new com.zenbefen.android.factory.views.jswebview.BridgeHandler() {
            @Override
            public void handler(String data, final com.zenbefen.android.factory.views.jswebview.CallBackFunction function) {
                handler.handler(data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String reply) {
                        function.onCallBack(reply);
                    }
                });
            }
        });
    }

    @Override
    public void send(String data, final CallBackFunction responseCallback) {
        // Null stays null, so the base send receives no callback at all rather than one that
        // forwards to nothing.
        super.send(data, responseCallback == null ? null : new com.zenbefen.android.factory.views.jswebview.CallBackFunction() {
            @Override
            public void onCallBack(String reply) {
                responseCallback.onCallBack(reply);
            }
        });
    }
}

/*
 * Sends a string message, optionally with a callback that receives the reply.
 */
package com.zenbefen.android.factory.jsbridge;

public interface WebViewJavascriptBridge {

    public void send(String data);

    public void send(String data, CallBackFunction responseCallback);

}

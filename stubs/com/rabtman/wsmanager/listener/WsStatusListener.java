// Stand-in for WsManager (com.rabtman.wsmanager, an okhttp WebSocket wrapper): hands on to okhttp3 WebSocket.
package com.rabtman.wsmanager.listener;

import okhttp3.Response;
import okio.ByteString;

/** Connection events; override the ones needed. */
public abstract class WsStatusListener {

    public void onOpen(Response response) {
    }

    public void onMessage(String text) {
    }

    public void onMessage(ByteString bytes) {
    }

    public void onReconnect() {
    }

    public void onClosing(int code, String reason) {
    }

    public void onClosed(int code, String reason) {
    }

    public void onFailure(Throwable t, Response response) {
    }
}

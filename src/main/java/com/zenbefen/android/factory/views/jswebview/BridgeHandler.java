package com.zenbefen.android.factory.views.jswebview;

/**
 * Handles one message the page sends to a named bridge handler; the reply goes back through the
 * given CallBackFunction.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}

/*
 * Handles a string message and may reply through the given CallBackFunction.
 */
package com.zenbefen.android.factory.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}

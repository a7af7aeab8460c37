/*
 * Receives a reply as a single string and returns nothing.
 */
package com.zenbefen.android.factory.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}

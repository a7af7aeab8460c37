/*
 * Carries one reply string across the bridge, in either direction; the string may be null.
 */
package com.zenbefen.android.factory.views.jswebview;

public interface CallBackFunction {
    void onCallBack(String data);
}

/*
 * Declares a one-method callback, onNext, that takes no data and returns nothing.
 */
package com.zenbefen.android.factory.interfaces;

public interface AdDownLoadListener {

    void onNext();
}

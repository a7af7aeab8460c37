/*
 * Reports the start, success or failure of a loading operation.
 */
package com.zenbefen.android.factory.ui.theme.listener;

public interface ILoaderListener {
    void onStart();

    void onSuccess();

    void onFailed();
}

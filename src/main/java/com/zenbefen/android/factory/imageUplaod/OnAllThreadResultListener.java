/*
 * Callback interface with one argument-free success notification and one failure notification.
 */
package com.zenbefen.android.factory.imageUplaod;

public interface OnAllThreadResultListener {
    void onSuccess();
    void onFailed();
}

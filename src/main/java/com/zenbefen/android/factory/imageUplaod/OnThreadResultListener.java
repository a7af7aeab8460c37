/*
 * Per-task callback through which UploadFile reports whole-number progress, interruption or
 * completion.
 */
package com.zenbefen.android.factory.imageUplaod;

public interface OnThreadResultListener {
    void onProgressChange(int progress);
    void onInterrupted();
    void onFinish();
}

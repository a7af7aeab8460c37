/*
 * Callbacks keyed by a thread's position number for progress, interruption and finish, plus two
 * notifications for the whole batch failing or succeeding.
 */
package com.zenbefen.android.factory.imageUplaod;

public interface OnUploadListener {

    /**
     * 某个线程进度变化回调
     *
     * @param position 第几个线程
     */
    void onThreadProgressChange(int position, int progress);

    /**
     * 某个线程发生错误回调
     */
    void onThreadInterrupted(int position);

    /**
     * 某个线程结束回调
     */
    void onThreadFinish(int position);

    /**
     * 全部线程失败
     */
    void onAllFailed();

    /**
     * 全部线程成功
     */
    void onAllSuccess();
}

/*
 * Hook points that DownloadManager.download calls: onStart, then onLoading after each chunk
 * written, then onSuccess or onFailure. Override only those needed.
 */
package com.zenbefen.android.factory.videocache;

/**
 * 下载过程的回调（在下载线程里调用）；默认什么也不做，需要时覆写。
 */
public class DownloadRequestCallBack {

    public void onStart(DownloadInfo info) {
    }

    public void onLoading(DownloadInfo info, long total, long current) {
    }

    public void onSuccess(DownloadInfo info) {
    }

    public void onFailure(DownloadInfo info, Exception e) {
    }
}

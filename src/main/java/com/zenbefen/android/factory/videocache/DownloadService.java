/*
 * Hands out one DownloadManager per process, created on the first call from the application
 * context. Later calls return that instance and ignore their db and iconRes arguments. The method
 * is synchronized, so two first calls cannot create two managers.
 */
package com.zenbefen.android.factory.videocache;

import android.content.Context;

import net.tsz.afinal.db.FinalDb;

/**
 * 取全局唯一的下载管理器。
 */
public class DownloadService {

    private static DownloadManager downloadManager;

    /**
     * @param db       保存下载任务的数据库
     * @param iconRes  下载通知的图标
     */
    public static synchronized DownloadManager getDownloadManager(Context context, FinalDb db, int iconRes) {
        if (downloadManager == null) {
            downloadManager = new DownloadManager(context.getApplicationContext(), db, iconRes);
        }
        return downloadManager;
    }
}

/*
 * Returns the video cache directory for a package as an absolute path ending in "/", placed under
 * the app's external files directory when external storage is mounted and under internal storage
 * otherwise, and creates it if needed.
 */
package com.zenbefen.android.factory.videocache.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 视频缓存的目录。
 */
public class VideoCacheUtil {

    /**
     * 缓存根目录（以 / 结尾）：有外部存储时在应用的外部文件目录下，否则在内部文件目录下；
     * packageName 作为子目录名。
     */
    public static String getPath(Context context, String packageName) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalFilesDir(null);
        }
        // getExternalFilesDir can return null even when storage reports mounted, so this check
        // covers that case as well as unmounted storage.
        if (base == null) {
            base = context.getFilesDir();
        }
        // A null packageName gives the shared "videocache/" directory itself.
        File dir = new File(base, "videocache/" + (packageName == null ? "" : packageName));
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}

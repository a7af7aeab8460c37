/*
 * Chooses the app's file directory, external when storage is mounted, otherwise internal, creating
 * it if missing.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用文件的存放目录
 */
public class StorageUtils {

    /**
     * 存储卡可用时为应用在存储卡上的文件目录, 否则为内部文件目录; 以 "/" 结尾.
     * 目录不存在时会尝试创建.
     */
    public static String getPath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        // getExternalFilesDir can return null even when mounted, so internal storage covers that
        // case.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}

/*
 * Captures StorageUtils' path for the app context once, in the constructor, and returns that same
 * string from every getSDPATH call.
 */
package com.zenbefen.android.util.file;

import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.StorageUtils;

/**
 * 存储卡上的应用目录
 */
public class FileUtils {

    private final String SDPATH;

    public FileUtils() {
        SDPATH = StorageUtils.getPath(CoreUtils.getContext());
    }

    /**
     * 应用在存储卡上的文件目录, 以 "/" 结尾
     */
    public String getSDPATH() {
        return SDPATH;
    }
}

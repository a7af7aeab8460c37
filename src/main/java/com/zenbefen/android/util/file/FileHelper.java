/*
 * Reads whole text files into one UTF-8 string, either from the app's assets or from a file path,
 * and creates empty files together with their parent folders. Both readers open a stream and pass
 * it to readStream. They close it in finally through close, and they turn any IOException into
 * null.
 */
package com.zenbefen.android.util.file;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文本文件的读取与文件创建. 文本按 UTF-8 读取.
 */
public class FileHelper {

    /**
     * 读取 assets 下的文件, 读取失败时返回 null
     */
    public static String readAssetFile(Context context, String fileName) {
        // A null context or an empty name returns null without touching the asset manager.
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            return readStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * 读取存储卡(或任意绝对路径)上的文件, 文件不存在或读取失败时返回 null
     */
    public static String readFromSDCard(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        // isFile() is false both for a missing path and for a directory, so each of these gives
        // null.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * 目录 dir 下是否存在文件 fileName
     */
    public static boolean fileExist(String dir, String fileName) {
        return new File(dir, fileName).exists();
    }

    /**
     * 在目录 dir 下创建空文件 fileName, 目录不存在时一并创建; 已存在时不改动.
     */
    public static File createFile(String dir, String fileName) throws IOException {
        File folder = new File(dir);
        // The result of mkdirs() is not checked; a folder that could not be made shows up as an
        // IOException from createNewFile.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    private static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // All bytes are collected first and decoded once at the end, so a multi-byte UTF-8
        // character split across two 8192-byte reads still decodes correctly.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                // 忽略
            }
        }
    }
}

/*
 * Static helpers for zip archives: listing entries, opening one entry as a stream, extracting an
 * archive into a folder, and compressing a file or folder tree. Every method throws on failure, so
 * callers wrap the calls in try/catch. Listing and extracting read entries in order through a
 * ZipInputStream. ZipFolder delegates to the recursive ZipFiles, which names entries relative to
 * the source's parent directory.
 */
package com.zenbefen.android.factory.baiduspeech.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩解压工具类
 * 注意调用方法的时候在try catch中执行
 */
public class ZIP {
    /**
     * 将一个文件夹下的所有文件夹和文件的信息读到列表供调用者使用
     *
     * @param zipFileString ZIP文件名, 类似"C:\\test123.zip"
     * @param bContainFolder 是否包括"文件夹"类型的信息
     * @param bContainFile 是否包括"文件"类型的信息
     */
    public static java.util.List<java.io.File> GetFileList(String zipFileString, boolean bContainFolder, boolean bContainFile)
            throws Exception {
        // The returned File objects are built only from entry names, so they are relative paths
        // and need not exist on disk.
        java.util.List<java.io.File> fileList = new java.util.ArrayList<java.io.File>();
        java.util.zip.ZipInputStream inZip = new java.util.zip.ZipInputStream(new java.io.FileInputStream(zipFileString));
        java.util.zip.ZipEntry zipEntry;
        String szName = "";

        while ((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();

            if (zipEntry.isDirectory()) {
                //获取部件的文件夹名
                szName = szName.substring(0, szName.length() - 1);
                java.io.File folder = new java.io.File(szName);
                if (bContainFolder) {
                    fileList.add(folder);
                }
            } else {
                java.io.File file = new java.io.File(szName);
                if (bContainFile) {
                    fileList.add(file);
                }
            }
        }
        inZip.close();
        return fileList;
    }

    /**
     * 返回ZIP中一个文件的输入流
     *
     * @param strZipPath 待解压缩的ZIP文件名
     * @param strEntryName ZIP文件中的文件名(即:一个ZIP文件中的一个文件)
     */
    public static InputStream UpZip(String strZipPath, String strEntryName) throws Exception {
        // The archive stays open until the returned stream is closed; the close override closes
        // the entry stream first and then the archive in finally, so both get closed even if the
        // first close throws.
        final java.util.zip.ZipFile zipFile = new java.util.zip.ZipFile(strZipPath);
        java.util.zip.ZipEntry zipEntry = zipFile.getEntry(strEntryName);
        return new java.io.FilterInputStream(zipFile.getInputStream(zipEntry)) {
            @Override
            public void close() throws java.io.IOException {
                try {
                    super.close();
                } finally {
                    zipFile.close();
                }
            }
        };
    }


    /**
     * 解压ZIP文件
     *
     * @param strZipPath 待解压缩的ZIP文件名
     * @param descFileName 目标文件或文件夹
     */
    public static void UnZipFolder(String strZipPath, String descFileName) throws Exception {
        java.util.zip.ZipInputStream inZip = new java.util.zip.ZipInputStream(new java.io.FileInputStream(strZipPath));
        java.util.zip.ZipEntry zipEntry;
        String szName = "";
        // 目标目录的规范路径，用于跳过指向目标目录之外的条目
        String destPath = new java.io.File(descFileName).getCanonicalPath() + java.io.File.separator;
        while ((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                //获取部件的文件夹名
                szName = szName.substring(0, szName.length() - 1);
                java.io.File folder = new java.io.File(descFileName + java.io.File.separator + szName);
                // Appending the separator lets the target folder and its children pass while
                // excluding siblings: with destPath "/sdcard/out/", "/sdcard/out2" fails, and an
                // entry "../x" resolves to "/sdcard/x" and is skipped.
                if (!(folder.getCanonicalPath() + java.io.File.separator).startsWith(destPath)) {
                    continue;
                }
                folder.mkdirs();
            } else {
                java.io.File file = new java.io.File(descFileName + java.io.File.separator + szName);
                // A file is extracted only if its canonical path starts with the target folder's
                // path plus the separator.
                if (!file.getCanonicalPath().startsWith(destPath)) {
                    continue;
                }
                // The parent directory must already exist, for example from an earlier directory
                // entry, because createNewFile does not create parents and throws otherwise.
                file.createNewFile();
                java.io.FileOutputStream out = new java.io.FileOutputStream(file);
                int len;
                byte[] buffer = new byte[1024];
                // read returns -1 at the end of the current entry, so this loop copies exactly one
                // entry's bytes.
                while ((len = inZip.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    out.flush();
                }
                out.close();
                Log.i("TAG", "解压后" + file.getPath());
            }
        }
        inZip.close();
    }


    public static void ZipFolder(String srcFileString, String zipFileString) throws Exception {
        //创建ZIP
        java.util.zip.ZipOutputStream outZip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zipFileString));
        //创建文件
        java.io.File file = new java.io.File(srcFileString);
        //压缩
        ZipFiles(file.getParent() + File.separator, file.getName(), outZip);
        //完成和关闭
        outZip.finish();
        outZip.close();
    }

    /**
     * 压缩文件
     *
     * @param folderString 是相对路径
     * @param fileString 相对路径
     */
    private static void ZipFiles(String folderString, String fileString, ZipOutputStream zipOutputSteam)
            throws Exception {
        // A null stream returns silently and writes nothing.
        if (zipOutputSteam == null) {
            return;
        }
        File file = new File(folderString + fileString);
        if (file.isFile()) {
            // The entry name is the path relative to folderString, so the archive does not store
            // the absolute source path.
            ZipEntry zipEntry = new ZipEntry(fileString);
            FileInputStream inputStream = new FileInputStream(file);
            try {
                zipOutputSteam.putNextEntry(zipEntry);
                int len;
                byte[] buffer = new byte[4096];
                while ((len = inputStream.read(buffer)) != -1) {
                    zipOutputSteam.write(buffer, 0, len);
                }
                zipOutputSteam.closeEntry();
            } finally {
                inputStream.close();
            }
        } else {
            // For a path that is neither a file nor a listable directory, list() returns null and
            // the length check below throws.
            String fileList[] = file.list();
            //若文件夹中没有子文件或子文件夹
            if (fileList.length <= 0) {
                //创建命名为file.getName()的entry
                ZipEntry zipEntry = new ZipEntry(fileString + File.separator);
                // An empty folder is still recorded as a name ending in the separator, which
                // extraction treats as a directory entry.
                zipOutputSteam.putNextEntry(zipEntry);
                zipOutputSteam.closeEntry();
            }
            //向下压缩
            for (int i = 0; i < fileList.length; i++) {
                //压缩子文件和子文件夹
                ZipFiles(folderString, fileString + File.separator + fileList[i], zipOutputSteam);
            }
        }
    }
}

/*
 * Stand-in for com.lzy.okgo.callback.FileCallback of OkGo, which no package registry serves.
 */
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Saves the response body as destFileDir/destFileName and hands that File to onSuccess.
 * downloadProgress is called on the main thread at most every 300 ms and once at the end.
 */
public abstract class FileCallback extends AbsCallback<File> {

    private static final long REFRESH_MS = 300;

    private final String destFileDir;
    private final String destFileName;

    /**
     * @param destFileDir  folder to save into; null means "download" on external storage
     * @param destFileName file name; null means the last segment of the URL path
     */
    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String dirPath = destFileDir;
        if (TextUtils.isEmpty(dirPath)) {
            dirPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "download";
        }
        String fileName = destFileName;
        // In this stub the file name comes only from the last segment of the URL path, falling
        // back to "download"; OkGo first reads the file name from a Content-Disposition response
        // header, then tries the URL, and falls back to "unknownfile_" followed by the current
        // time in milliseconds.
        if (TextUtils.isEmpty(fileName)) {
            List<String> segments = response.request().url().pathSegments();
            fileName = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
            if (TextUtils.isEmpty(fileName)) {
                fileName = "download";
            }
        }
        File dir = new File(dirPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create folder " + dir);
        }
        File file = new File(dir, fileName);
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot replace " + file);
        }

        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("no response body");
        }
        long total = body.contentLength();
        long current = 0;
        long lastReport = 0;
        boolean reported = true;
        InputStream in = body.byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport >= REFRESH_MS || current == total) {
                    lastReport = now;
                    postProgress(current, total);
                    reported = true;
                } else {
                    reported = false;
                }
            }
            out.flush();
        } catch (IOException e) {
            out.close();
            file.delete();
            throw e;
        } finally {
            out.close();
            in.close();
        }
        if (!reported) {
            postProgress(current, total);
        }
        return file;
    }

    private void postProgress(long current, long total) {
        final Progress progress = new Progress(current, total);
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        });
    }
}

/*
 * Runs downloads one at a time on a single background thread and keeps an in-memory list of every
 * task, seeded from FinalDb at construction. addNewDownload marks a task WAITING, appends it,
 * saves it and queues it. The worker resolves the target file and streams the HTTP body into it,
 * updating progress fields and callbacks as it goes. It then writes the final state back to the
 * database.
 */
package com.zenbefen.android.factory.videocache;

import android.content.Context;

import com.lidroid.xutils.http.HttpHandler;

import net.tsz.afinal.db.FinalDb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 视频/音频下载：任务存在 FinalDb 里，一次下载一个，用 okhttp 写到保存目录。
 * 队列按加入顺序，含已完成和失败的任务。
 */
public class DownloadManager {
    private final Context context;
    private final FinalDb db;
    private final int iconRes;
    /**
     * Locked on itself where it is searched or appended; the worker thread changes the
     * DownloadInfo objects inside it without that lock.
     */
    private final List<DownloadInfo> downloadQueue = new ArrayList<DownloadInfo>();
    /**
     * A single thread, so queued downloads run strictly in the order they were added.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Package-private; DownloadService builds the single instance. Saved rows enter the list with
     * their stored state but are not queued again, so an unfinished row stays unfinished until it
     * is added anew.
     */
    DownloadManager(Context context, FinalDb db, int iconRes) {
        this.context = context;
        this.db = db;
        this.iconRes = iconRes;
        if (db != null) {
            List<DownloadInfo> saved = db.findAll(DownloadInfo.class);
            if (saved != null) {
                downloadQueue.addAll(saved);
            }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<DownloadInfo> getDownloadQueue() {
        return downloadQueue;
    }

    /**
     * A linear scan that returns the first match in insertion order. A null url returns null.
     * Additions are not de-duplicated, so the earlier entry for the same URL wins.
     */
    public DownloadInfo getDownloadInfoByVideoUrl(String url) {
        synchronized (downloadQueue) {
            for (DownloadInfo info : downloadQueue) {
                if (url != null && url.equals(info.getDownloadUrl())) {
                    return info;
                }
            }
        }
        return null;
    }

    /** 记下任务并排进下载线程 */
    public void addNewDownload(Context context, final DownloadInfo info, final DownloadRequestCallBack callBack) {
        // The row is saved as WAITING with progress 0 before the worker touches it.
        info.setState_int(HttpHandler.State.WAITING.value());
        info.setProgress(0);
        synchronized (downloadQueue) {
            downloadQueue.add(info);
        }
        if (db != null) {
            db.save(info);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(info, callBack);
            }
        });
    }

    private File targetFile(DownloadInfo info) {
        String path = info.getFileSavePath();
        File f = new File(path);
        if (path.endsWith("/") || f.isDirectory()) {
            String url = info.getDownloadUrl();
            String name = url.substring(url.lastIndexOf('/') + 1);
            int q = name.indexOf('?');
            if (q >= 0) {
                name = name.substring(0, q);
            }
            if (name.length() == 0) {
                name = "download";
            }
            f = new File(f, name);
        }
        return f;
    }

    private void download(DownloadInfo info, DownloadRequestCallBack callBack) {
        info.setState_int(HttpHandler.State.STARTED.value());
        if (callBack != null) {
            callBack.onStart(info);
        }
        File file = targetFile(info);
        // Creates missing folders so FileOutputStream can open the file.
        file.getParentFile().mkdirs();
        Response response = null;
        try {
            // execute is synchronous and runs on the executor thread, so the next queued task
            // waits until this one ends.
            response = client.newCall(new Request.Builder().url(info.getDownloadUrl()).build()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                // Non-2xx responses become an IOException so they take the same FAILURE path as
                // network errors.
                throw new java.io.IOException("HTTP " + response.code());
            }
            long total = response.body().contentLength();
            info.setFileLength(total);
            info.setState_int(HttpHandler.State.LOADING.value());
            InputStream in = response.body().byteStream();
            FileOutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                long current = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    current += n;
                    info.setDownloadLength(current);
                    if (total > 0) {
                        // The multiply is done in long. With total 2,000,000 and current 500,000
                        // it gives 50,000,000 / 2,000,000 = 25. When total is -1 or 0, progress is
                        // left until the final 100.
                        info.setProgress((int) (current * 100 / total));
                    }
                    if (callBack != null) {
                        callBack.onLoading(info, total, current);
                    }
                }
            } finally {
                // The input side is released by response.close in the outer finally.
                out.close();
            }
            info.setProgress(100);
            // From here on, fileSavePath names the file itself, so targetFile would return it
            // directly.
            info.setFileSavePath(file.getAbsolutePath());
            info.setState_int(HttpHandler.State.SUCCESS.value());
            persist(info);
            if (callBack != null) {
                callBack.onSuccess(info);
            }
        } catch (Exception e) {
            // Any exception, including file write errors, marks the task FAILURE, saves it and
            // reaches onFailure.
            e.printStackTrace();
            info.setState_int(HttpHandler.State.FAILURE.value());
            persist(info);
            if (callBack != null) {
                callBack.onFailure(info, e);
            }
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /** 数据库里的这条换成当前状态 */
    private void persist(DownloadInfo info) {
        if (db == null) {
            return;
        }
        // Replaced by delete then save rather than an update. Between addNewDownload and this call
        // the stored row still says WAITING, because STARTED, LOADING and progress exist only in
        // memory.
        db.delete(info);
        db.save(info);
    }
}

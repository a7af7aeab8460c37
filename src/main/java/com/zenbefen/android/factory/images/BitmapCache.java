/*
 * Loads album thumbnails on a shared pool of three background threads and keeps the decoded
 * bitmaps in a per-instance map of soft references keyed by path, which the garbage collector may
 * clear under memory pressure. displayBmp answers at once from the map on the caller's thread when
 * it can. Otherwise it clears the view, decodes in the background, caches the result and posts the
 * callback to the main thread. The callback receives the source path as params[0], so it can check
 * that the view still shows the same image.
 */
package com.zenbefen.android.factory.images;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 相册缩略图的内存缓存, 在后台线程中读图, 读完后在主线程回调
 */
public class BitmapCache {

    /**
     * Static, so every instance shares these three threads; further tasks wait in the queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    /**
     * Guarded by the synchronized put and get, because pool threads write to it while the main
     * thread reads.
     */
    private final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface ImageCallback {
        /** params[0] 为原图路径 */
        void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }

    private synchronized void put(String path, Bitmap bmp) {
        if (!TextUtils.isEmpty(path) && bmp != null) {
            imageCache.put(path, new SoftReference<Bitmap>(bmp));
        }
    }

    private synchronized Bitmap get(String path) {
        SoftReference<Bitmap> ref = imageCache.get(path);
        // Null both when nothing was cached and when the soft reference has been cleared, so a
        // collected bitmap is simply decoded again.
        return ref == null ? null : ref.get();
    }

    /**
     * 显示图片: 有缩略图用缩略图, 否则缩小读入原图
     */
    public void displayBmp(final ImageView iv, final String thumbPath, final String sourcePath,
                           final ImageCallback callback) {
        if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
            return;
        }
        // The cache key is the thumbnail path when one is given, else the source path.
        final String key = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
        Bitmap cached = get(key);
        if (cached != null) {
            if (callback != null) {
                // On a hit the callback runs synchronously on the calling thread, before
                // displayBmp returns.
                callback.imageLoad(iv, cached, sourcePath);
            }
            return;
        }
        // Clears a recycled view so it does not show the previous row's image while this one
        // loads.
        iv.setImageBitmap(null);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap thumb = null;
                try {
                    if (!TextUtils.isEmpty(thumbPath)) {
                        thumb = Bimp.getSmallBitmap(thumbPath);
                    }
                    // Falls back to the original file when the thumbnail path was empty or its
                    // decode returned null.
                    if (thumb == null && !TextUtils.isEmpty(sourcePath)) {
                        thumb = Bimp.getSmallBitmap(sourcePath);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // put ignores null, so a failed decode is tried again next time; the callback
                // still runs with a null bitmap.
                put(key, thumb);
                final Bitmap result = thumb;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.imageLoad(iv, result, sourcePath);
                        }
                    }
                });
            }
        });
    }
}

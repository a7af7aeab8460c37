package com.zenbefen.android.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 图片加载的基础方法，实际加载交给 Glide。
 * <p>
 * Loads that only hand a Bitmap to a {@link LoadingImageListener}, and GIF resources shown in an
 * ImageView. Loads may be started from any thread; Glide itself is always driven from the main
 * thread. A load for an Activity that is finishing or destroyed is dropped.
 */
public class CoreImageLoaderUtil {

    private static Handler sMainHandler;

    /**
     * Result of a load. For the listener-only loads the resource is a {@link Bitmap}; for loads
     * into an ImageView it is the drawable that was set on the view.
     */
    public interface LoadingImageListener {

        <T> void onResourceReady(T resource);

        void onLoadFailed();
    }

    /**
     * Loads url (a web address or a local file path) as a Bitmap, at most about screen size.
     */
    public static void loadingImg(Context context, String url, LoadingImageListener listener) {
        loadingImg(context, url, listener, 0, 0);
    }

    /**
     * Loads url as a Bitmap decoded for width x height pixels (screen size when either is 0 or
     * less). An empty url reports onLoadFailed.
     */
    public static void loadingImg(Context context, String url, LoadingImageListener listener,
                                  int width, int height) {
        loadBitmap(context, TextUtils.isEmpty(url) ? null : url, 0, listener, width, height);
    }

    /**
     * Loads the drawable resource resId as a Bitmap of width x height pixels. placeholder is
     * passed to Glide as the placeholder and error image of the request.
     */
    public static void loadingImg(Context context, int resId, int placeholder,
                                  LoadingImageListener listener, int width, int height) {
        loadBitmap(context, resId, placeholder, listener, width, height);
    }

    /**
     * Shows the GIF resource resId animated in imageView.
     */
    public static void loadingGifImg(final Context context, final int resId, final ImageView imageView) {
        if (imageView == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!canLoad(context)) {
                    return;
                }
                Glide.with(context).load(resId).asGif().into(imageView);
            }
        });
    }

    private static void loadBitmap(final Context context, final Object model, final int placeholder,
                                   final LoadingImageListener listener, final int width, final int height) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!canLoad(context)) {
                    return;
                }
                RequestManager manager = Glide.with(context);
                BitmapRequestBuilder<?, Bitmap> builder;
                if (model instanceof Integer) {
                    builder = manager.load((Integer) model).asBitmap();
                } else {
                    builder = manager.load((String) model).asBitmap();
                }
                if (placeholder != 0) {
                    builder = builder.placeholder(placeholder).error(placeholder);
                }
                int[] size = limitToScreen(context, width, height);
                builder.into(new SimpleTarget<Bitmap>(size[0], size[1]) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (listener != null) {
                            listener.onResourceReady(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                    }
                });
            }
        });
    }

    /**
     * Glide may only be started on the main thread; other threads hand the work over to it.
     */
    protected static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        synchronized (CoreImageLoaderUtil.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        sMainHandler.post(runnable);
    }

    /**
     * False for a missing context and for an Activity that is finishing or destroyed, for which
     * Glide refuses to start a load.
     */
    protected static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Decode size for a load: width x height scaled down, keeping the ratio, so that neither side
     * is longer than the screen's long side. A missing size (0 or less) gives the screen size.
     */
    protected static int[] limitToScreen(Context context, int width, int height) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (width <= 0 || height <= 0) {
            return new int[]{dm.widthPixels, dm.heightPixels};
        }
        int max = Math.max(dm.widthPixels, dm.heightPixels);
        if (max > 0 && (width > max || height > max)) {
            float scale = Math.min((float) max / width, (float) max / height);
            width = Math.max(1, (int) (width * scale));
            height = Math.max(1, (int) (height * scale));
        }
        return new int[]{width, height};
    }
}

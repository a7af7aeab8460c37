package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.CoreImageLoaderUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片加载到 ImageView，实际加载交给 Glide。
 * <p>
 * Placeholders are drawable resource ids (0 for none); the placeholder is also shown when the
 * load fails or the url is empty. A width and height of 0 or less leave the decode size to the
 * view; otherwise the picture is decoded for that size (at most about screen size). The view's
 * scale type decides between center crop and fit center unless a form below says otherwise.
 * Loads fade in, except the WithOutAnim forms.
 */
public class ImageLoaderUtil extends CoreImageLoaderUtil {

    /** 小图默认图 */
    public static final int loading_50 = R.drawable.default_logo_50;
    /** 大图默认图 */
    public static final int loading_400 = R.drawable.default_logo_loading_400;

    /** Keys of the load map, see {@link #setImageLoadMap}. */
    public static final String IMAGE_URL = "image_url";
    public static final String PLEASE_HOLDER = "please_holder";
    /** Size of the stored picture as "width,height" text. */
    public static final String ORIGINAL_WIDTH_HEIGHT = "original_width_height";
    /** Size wanted on screen as "width,height" text. */
    public static final String WIDTH_HEIGHT = "width_height";
    /** "false" turns the fade-in off; it is on when the key is missing. */
    public static final String WITH_ANIM = "with_anim";
    private static final String CENTER_CROP = "center_crop";

    public static void loadingImg(Context context, String url, ImageView imageView) {
        display(context, url, imageView, 0, null, true, false, 0, 0, 0);
    }

    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder) {
        display(context, url, imageView, placeholder, null, true, false, 0, 0, 0);
    }

    public static void loadingImg(Context context, File file, ImageView imageView, int placeholder) {
        display(context, file, imageView, placeholder, null, true, false, 0, 0, 0);
    }

    /**
     * Shows the drawable resource resId (animated when it is a GIF).
     */
    public static void loadingImg(Context context, int resId, ImageView imageView, int placeholder) {
        display(context, resId, imageView, placeholder, null, true, false, 0, 0, 0);
    }

    public static void loadingImg(Context context, String url, ImageView imageView, int width, int height) {
        display(context, url, imageView, 0, null, true, false, width, height, 0);
    }

    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder,
                                  int width, int height) {
        display(context, url, imageView, placeholder, null, true, false, width, height, 0);
    }

    public static void loadingImg(Context context, String url, ImageView imageView,
                                  LoadingImageListener listener, int width, int height) {
        display(context, url, imageView, 0, listener, true, false, width, height, 0);
    }

    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder,
                                  LoadingImageListener listener, int width, int height) {
        display(context, url, imageView, placeholder, listener, true, false, width, height, 0);
    }

    /**
     * withAnim false shows the picture without fading in; centerCrop true crops it to fill
     * width x height whatever the view's scale type.
     */
    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder,
                                  LoadingImageListener listener, boolean withAnim, boolean centerCrop,
                                  int width, int height) {
        display(context, url, imageView, placeholder, listener, withAnim, centerCrop, width, height, 0);
    }

    /**
     * Loads from a map built by {@link #setImageLoadMap} (or by hand with the same keys). The url
     * is asked for at the WIDTH_HEIGHT size (see {@link #getImageUrlByWidthHeight}); the picture
     * is decoded for the view's own size.
     */
    public static void loadingImg(Context context, ImageView imageView, Map<String, ?> map,
                                  LoadingImageListener listener) {
        if (map == null) {
            display(context, null, imageView, 0, listener, true, false, 0, 0, 0);
            return;
        }
        int[] size = parseSize(map.get(WIDTH_HEIGHT));
        String url = getImageUrlByWidthHeight(map, size[0], size[1]);
        int placeholder = parseInt(map.get(PLEASE_HOLDER));
        boolean withAnim = !map.containsKey(WITH_ANIM) || Boolean.parseBoolean(String.valueOf(map.get(WITH_ANIM)));
        boolean centerCrop = Boolean.parseBoolean(String.valueOf(map.get(CENTER_CROP)));
        display(context, url, imageView, placeholder, listener, withAnim, centerCrop, 0, 0, 0);
    }

    public static void loadingImgWithOutAnim(Context context, String url, ImageView imageView) {
        display(context, url, imageView, 0, null, false, false, 0, 0, 0);
    }

    public static void loadingImgWithOutAnim(Context context, String url, ImageView imageView,
                                             int width, int height) {
        display(context, url, imageView, 0, null, false, false, width, height, 0);
    }

    public static void loadingImgWithOutAnim(Context context, String url, ImageView imageView,
                                             int placeholder, int width, int height) {
        display(context, url, imageView, placeholder, null, false, false, width, height, 0);
    }

    /**
     * Crops the picture to width x height and rounds its corners with radius pixels; a radius of
     * at least half the shorter side gives a circle (an oval for a non-square box).
     */
    public static void loadingCircleImage(Context context, String url, ImageView imageView, int width,
                                          int height, int radius, int placeholder) {
        display(context, url, imageView, placeholder, null, true, false, width, height, Math.max(radius, 0));
    }

    /**
     * Load map for {@link #loadingImg(Context, ImageView, Map, LoadingImageListener)}: the url,
     * the placeholder, the wanted size and the stored picture's size (0 or less when unknown).
     */
    public static HashMap<String, String> setImageLoadMap(String url, int placeholder, int width, int height,
                                                          int originalWidth, int originalHeight) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(IMAGE_URL, url == null ? "" : url);
        map.put(PLEASE_HOLDER, String.valueOf(placeholder));
        map.put(WIDTH_HEIGHT, width + "," + height);
        map.put(ORIGINAL_WIDTH_HEIGHT, originalWidth + "," + originalHeight);
        return map;
    }

    /**
     * As above, with the fade-in switch and center crop (fill the view, cutting off the overflow).
     */
    public static HashMap<String, String> setImageLoadMap(String url, int placeholder, boolean withAnim,
                                                          boolean centerCrop, int width, int height,
                                                          int originalWidth, int originalHeight) {
        HashMap<String, String> map = setImageLoadMap(url, placeholder, width, height, originalWidth, originalHeight);
        map.put(WITH_ANIM, String.valueOf(withAnim));
        map.put(CENTER_CROP, String.valueOf(centerCrop));
        return map;
    }

    /**
     * The map's url sized for width x height through {@link Util#getImageUrlByWidthHeight}. When
     * the stored picture's size is known and smaller, the request is scaled down to it (keeping
     * the wanted ratio), since a larger copy does not exist. An empty url gives "", a size of 0 or
     * less the url unchanged.
     */
    public static String getImageUrlByWidthHeight(Map<String, ?> map, int width, int height) {
        if (map == null || map.get(IMAGE_URL) == null) {
            return "";
        }
        String url = String.valueOf(map.get(IMAGE_URL));
        if (TextUtils.isEmpty(url) || width <= 0 || height <= 0) {
            return url;
        }
        int[] original = parseSize(map.get(ORIGINAL_WIDTH_HEIGHT));
        if (original[0] > 0 && original[1] > 0 && (width > original[0] || height > original[1])) {
            float scale = Math.min((float) original[0] / width, (float) original[1] / height);
            width = Math.max(1, (int) (width * scale));
            height = Math.max(1, (int) (height * scale));
        }
        return Util.getImageUrlByWidthHeight(url, width, height);
    }

    private static void display(final Context context, final Object model, final ImageView imageView,
                                final int placeholder, final LoadingImageListener listener,
                                final boolean withAnim, final boolean centerCrop,
                                final int width, final int height, final int radius) {
        if (imageView == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!canLoad(context)) {
                    return;
                }
                RequestManager manager = Glide.with(context);
                DrawableRequestBuilder<?> builder;
                if (model instanceof File) {
                    builder = manager.load((File) model);
                } else if (model instanceof Integer) {
                    builder = manager.load((Integer) model);
                } else {
                    // null (also for an empty url) makes Glide show the placeholder and fail
                    String url = model == null ? null : model.toString();
                    builder = manager.load(TextUtils.isEmpty(url) ? null : url);
                }
                if (placeholder != 0) {
                    builder = builder.placeholder(placeholder).error(placeholder);
                }
                if (width > 0 && height > 0) {
                    int[] size = limitToScreen(context, width, height);
                    builder = builder.override(size[0], size[1]);
                }
                if (!withAnim) {
                    builder = builder.dontAnimate();
                }
                if (radius > 0) {
                    builder = builder.transform(new RoundTransformation(context, radius));
                } else if (centerCrop) {
                    builder = builder.centerCrop();
                }
                if (listener != null) {
                    builder = builder.listener(new RequestListener<Object, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, Object loadModel, Target<GlideDrawable> target,
                                                   boolean isFirstResource) {
                            listener.onLoadFailed();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, Object loadModel,
                                                       Target<GlideDrawable> target, boolean isFromMemoryCache,
                                                       boolean isFirstResource) {
                            listener.onResourceReady(resource);
                            return false;
                        }
                    });
                }
                builder.into(imageView);
            }
        });
    }

    /** "w,h" text to {w, h}; parts that are missing or not numbers give 0. */
    private static int[] parseSize(Object value) {
        int[] size = new int[]{0, 0};
        if (value == null) {
            return size;
        }
        String[] parts = String.valueOf(value).split(",");
        for (int i = 0; i < parts.length && i < 2; i++) {
            size[i] = parseInt(parts[i]);
        }
        return size;
    }

    private static int parseInt(Object value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Center crop to the target size, then rounded corners of the given radius (clamped to half
     * the shorter side, which gives a circle for a square target).
     */
    private static class RoundTransformation extends BitmapTransformation {

        private final int radius;

        RoundTransformation(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap reuse = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
            Bitmap cropped = TransformationUtils.centerCrop(reuse, toTransform, outWidth, outHeight);
            if (reuse != null && reuse != cropped && !pool.put(reuse)) {
                reuse.recycle();
            }

            int width = cropped.getWidth();
            int height = cropped.getHeight();
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float r = Math.min(radius, Math.min(width, height) / 2f);
            new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), r, r, paint);

            // an intermediate crop goes back to the pool; toTransform itself belongs to Glide
            if (cropped != toTransform && !pool.put(cropped)) {
                cropped.recycle();
            }
            return result;
        }

        @Override
        public String getId() {
            return "ImageLoaderUtil.RoundTransformation(radius=" + radius + ")";
        }
    }
}

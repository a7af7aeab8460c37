/*
 * Loads an ImageData into an ImageView at a requested size. Without a url it falls back to a
 * placeholder resource, or clears the view when the placeholder is 0.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * 现场（爆料）模块的小工具
 */
public class SpotUtil {

    /**
     * 按宽高取图片地址并加载；图片为空时只显示占位图（placeholder 为 0 时不显示）。
     */
    public static void loadImage(Context context, ImageData image, ImageView imageView, int width, int height, int placeholder) {
        if (imageView == null) {
            return;
        }
        // With a null image or an empty url, the view is set right away and ImageLoaderUtil is
        // never called.
        if (image == null || android.text.TextUtils.isEmpty(image.getUrl())) {
            if (placeholder != 0) {
                imageView.setImageResource(placeholder);
            } else {
                imageView.setImageDrawable(null);
            }
            return;
        }
        // getImageUrlByWidthHeight returns the url unchanged; width and height still reach the
        // loader for scaling.
        String url = Util.getImageUrlByWidthHeight(image.getUrl(), width, height);
        ImageLoaderUtil.loadingImg(context, url, imageView, placeholder, width, height);
    }
}

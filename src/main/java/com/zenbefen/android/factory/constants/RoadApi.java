/*
 * Sizes and loads road pictures into ImageViews. setImgView derives the view size from the
 * picture's stated size and the available width, writes that size into the view's existing layout
 * params, and has ImageLoaderUtil load the picture at that size. It also makes a click open the
 * picture URL through Go2Util, under an "ImageViewer" route joined with sign. loadImage takes a
 * fixed target size and passes the URL, placeholder, original size and target size to the loader
 * in a map.
 */
package com.zenbefen.android.factory.constants;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.RoadIndexPicBean;
import com.zenbefen.android.factory.util.ConvertUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.HashMap;

public class RoadApi {
    public static final String road = "road";
    public static final String road_sort = "road_sort";
    public static final String road_detail = "road_detail";

    /**
     * pic must be non-null, and the view's layout params must already be
     * RelativeLayout.LayoutParams when isLive is true, else LinearLayout.LayoutParams, because
     * they are cast unchecked and edited in place.
     */
    public static void setImgView(final RoadIndexPicBean pic, int width, final Context mContext, final String sign, ImageView img, boolean isLive){
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int pics_width = ConvertUtils.toInt(pic.getImgwidth());
        int pics_height = ConvertUtils.toInt(pic.getImgheight());
        // This branch runs when either size is zero, so a picture with a missing size is shown
        // as a square.
        if(pics_width == 0 || pics_height == 0) {
            // isLive only picks the LayoutParams class; the sizes are the same in both branches.
            if (isLive) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
                params.width = width;
                params.height = width;
                ImageLoaderUtil.loadingImg(mContext, img, ImageLoaderUtil.setImageLoadMap(pic.getUrl(), 0, width, width, pics_width, pics_height), null);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
                params.width = width;
                params.height = width;
                ImageLoaderUtil.loadingImg(mContext, img, ImageLoaderUtil.setImageLoadMap(pic.getUrl(), 0, width, width, pics_width, pics_height), null);
            }
        }else if(pics_width > width/2){
            // The float cast is needed, because integer division would give 0 for every picture
            // wider than width.
            float scale = (float) width/pics_width;
            int height  = (int) (pics_height * scale);
            if (isLive) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
                params.width = width;
                params.height = height;
                ImageLoaderUtil.loadingImg(mContext, img, ImageLoaderUtil.setImageLoadMap(pic.getUrl(), 0, width, height, pics_width, pics_height), null);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
                params.width = width;
                params.height = height;
                ImageLoaderUtil.loadingImg(mContext, img, ImageLoaderUtil.setImageLoadMap(pic.getUrl(), 0, width, height, pics_width, pics_height), null);
            }
        }else{
            if (isLive) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
                params.width      = pics_width * 2;
                params.height     = pics_height * 2;
                ImageLoaderUtil.loadingImg(mContext, img, ImageLoaderUtil.setImageLoadMap(pic.getUrl(), 0, pics_width * 2,  pics_height * 2, pics_width, pics_height), null);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
                params.width      = pics_width * 2;
                params.height     = pics_height * 2;
                ImageLoaderUtil.loadingImg(mContext, img, ImageLoaderUtil.setImageLoadMap(pic.getUrl(), 0, pics_width * 2,  pics_height * 2, pics_width, pics_height), null);
            }
        }
        // The listener captures this call's pic, mContext and sign; a later call on the same view
        // replaces it.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("url", pic.getUrl());
                Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null),
                        "", "", bundle);
            }
        });
    }

    /**
     * Load image into the view, falling back to the default picture when there is no url
     *
     * @param mContext
     * @param imagesData
     * @param imageView
     */
    public static void loadImage(Context mContext, RoadIndexPicBean imagesData, ImageView imageView, int width, int height, int default_pic) {
        // Zero means no default was given; loading_50 then serves both as the image set directly
        // and as the loader's placeholder.
        if (default_pic == 0) {
            default_pic = ImageLoaderUtil.loading_50;
        }
        // A null bean, or a bean with a null or empty URL, gets the default resource and starts no
        // load.
        if (imagesData == null) {
            imageView.setImageResource(default_pic);
        } else {
            if (TextUtils.isEmpty(imagesData.getUrl())) {
                imageView.setImageResource(default_pic);
            } else {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put(ImageLoaderUtil.IMAGE_URL, TextUtils.isEmpty(imagesData.getUrl()) ? "" : imagesData.getUrl());
                int pic_w = 0;
                // Appending "" turns null into "null", which is not empty, so only an empty width
                // skips the conversion and leaves pic_w at 0; the height check below works the
                // same way.
                if (!TextUtils.isEmpty(imagesData.getImgwidth() + "")) {
                    pic_w = ConvertUtils.toInt(imagesData.getImgwidth());
                }
                int pic_h = 0;
                if (!TextUtils.isEmpty(imagesData.getImgheight() + "")) {
                    pic_h = ConvertUtils.toInt(imagesData.getImgheight());
                }
                map.put(ImageLoaderUtil.PLEASE_HOLDER, default_pic);
                // Sizes are passed as "w,h" strings: a 640x480 original shown at 300x200 gives
                // "640,480" and "300,200".
                map.put(ImageLoaderUtil.ORIGINAL_WIDTH_HEIGHT, pic_w + "," + pic_h);
                map.put(ImageLoaderUtil.WIDTH_HEIGHT, width + "," + height);
                map.put(ImageLoaderUtil.WITH_ANIM, false);
                ImageLoaderUtil.loadingImg(mContext, imageView, map, null);
            }
        }
    }
}

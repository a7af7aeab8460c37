/*
 * Decodes bitmaps with BitmapFactory, either from a resource id or from an open stream, and hands
 * back null where decoding fails.
 */
package com.zenbefen.android.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * 读取图片
 */
public class ImageUtils {

    /**
     * 读取 drawable 图片资源, 不是位图时返回 null
     */
    public static Bitmap getBitMapFromResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * 从流中读取图片, 流不关闭; 无法解码时返回 null
     */
    public static Bitmap getBitMapFromInputStream(InputStream is) {
        // A null stream returns null before BitmapFactory ever sees it.
        if (is == null) {
            return null;
        }
        return BitmapFactory.decodeStream(is);
    }
}

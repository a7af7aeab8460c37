/*
 * Prepares photos for saving: getSmallBitmap decodes a file at a reduced sample size,
 * readPictureDegree and rotateBitmap undo the rotation recorded in EXIF, and saveBitmapToSD writes
 * the result as JPEG and reports through ISaveImageListener. Callers chain these steps themselves;
 * rotateBitmap recycles its input whenever it returns a new bitmap.
 */
package com.zenbefen.android.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩、旋转与保存
 */
public class BitmapCompressUtil {

    /** 缩小后的目标尺寸 */
    private static final int REQ_WIDTH = 480;
    private static final int REQ_HEIGHT = 800;

    /** 保存 JPEG 的质量 */
    private static final int QUALITY = 80;

    /**
     * When a listener is given, each save call delivers exactly one of these two callbacks on the
     * calling thread.
     */
    public interface ISaveImageListener {
        void success(String filePath);

        void failed();
    }

    /**
     * 按 480x800 左右的尺寸采样读取图片, 文件不存在或不是图片时返回 null
     */
    public static Bitmap getSmallBitmap(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the image dimensions, allocating no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // A missing or undecodable file leaves outWidth and outHeight at -1, so null is returned
        // before the full decode.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = calculateInSampleSize(options, REQ_WIDTH, REQ_HEIGHT);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // Ratios are rounded and the smaller one wins, keeping at least one side near its
            // target: 3000x4000 gives widthRatio round(6.25)=6 and heightRatio 5, so inSampleSize
            // 5, which the decoder may round down to a power of two.
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        // Rounding can give 0: a 500x100 image exceeds 480 in width but 100/800 rounds to 0, so
        // the floor of 1 keeps the sample size valid.
        return Math.max(inSampleSize, 1);
    }

    /**
     * 读取照片 EXIF 中记录的旋转角度(0、90、180、270), 读不到时为 0
     */
    public static int readPictureDegree(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            // Only the three pure rotations map to angles; mirrored or transposed orientations
            // fall to the default and count as 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 顺时针旋转 degree 度, bitmap 为 null 或角度为 0 时原样返回
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // Multiples of 360, including negative ones like -360, return the input without copying.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Filtering smooths the rotated pixels; for 90 or 270 degrees the width and height swap.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the same object when nothing changes, so only a distinct result
        // allows recycling; callers must not use the input bitmap afterwards.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * 以 JPEG 保存到 filePath(上级目录不存在时创建), 在当前线程完成后回调
     */
    public static void saveBitmapToSD(String filePath, Bitmap bitmap, ISaveImageListener listener) {
        boolean ok = false;
        // An empty path or a null or recycled bitmap skips writing and reports failure.
        if (!TextUtils.isEmpty(filePath) && bitmap != null && !bitmap.isRecycled()) {
            File file = new File(filePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // If the directories cannot be created, the FileOutputStream constructor throws
                // FileNotFoundException, an IOException, and the save reports failure.
                parent.mkdirs();
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // compress returns false when encoding fails, which fails the save even without an
                // exception.
                ok = bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
                out.flush();
            } catch (IOException e) {
                ok = false;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        // A close error turns an otherwise successful write into a failure.
                        ok = false;
                    }
                }
            }
        }
        // The callback comes after the stream is closed, so on success the file is complete when
        // success runs.
        if (listener != null) {
            if (ok) {
                listener.success(filePath);
            } else {
                listener.failed();
            }
        }
    }
}

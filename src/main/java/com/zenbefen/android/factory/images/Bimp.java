/*
 * Holds static state shared by the image picking screens for the life of the process: picked
 * paths, camera shots, items being picked and confirmed, and the editing screen's image list. It
 * also decodes an image file at reduced size. getSmallBitmap first reads only the image bounds,
 * then derives a sample size from how far the image exceeds 480x800, and decodes a second time
 * with that size.
 */
package com.zenbefen.android.factory.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenbefen.android.factory.bean.BaoLiaoImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择过程中共用的数据
 */
public class Bimp {
    /** 选择图片后(路径集合)的事件名 */
    public static final String imageSelectedAction = "imageSelectedAction";
    /** 选择图片后(ImageItem 集合)的事件名 */
    public static final String imageSelectedItemAction = "imageSelectedItemAction";
    /** 还能选择的张数 */
    public static int max = 9;
    /** 选好的图片路径 */
    public static List<String> drr = new ArrayList<String>();
    /** 拍照得到的图片路径 */
    public static List<String> cameradrr = new ArrayList<String>();
    /** 选择中的图片 */
    public static List<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
    /** 确认选择的图片 */
    public static List<ImageItem> selectBitmap = new ArrayList<ImageItem>();
    /** 爆料编辑界面显示的图片(前2项为固定项) */
    public static List<BaoLiaoImageBean> imageLiveBeans = new ArrayList<BaoLiaoImageBean>();
    /** 选图界面中 imageLiveBeans 的工作副本, 完成时写回 imageLiveBeans */
    public static List<BaoLiaoImageBean> imageLiveBeans2 = new ArrayList<BaoLiaoImageBean>();

    /**
     * 打开选图界面前清空 imageLiveBeans, 只留前2项固定项("+" 在前); 选图界面把其后的项算作已选
     */
    public static void resetImageLiveBeans() {
        imageLiveBeans.clear();
        imageLiveBeans.add(new BaoLiaoImageBean());
        imageLiveBeans.add(new BaoLiaoImageBean());
    }

    /**
     * 按 480x800 缩小读入图片
     */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this first decode only fills outWidth and outHeight and
        // allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Example: a 3000x4000 image gives widthRatio round(6.25)=6 and heightRatio round(5.0)=5,
        // so the sample size is 5. BitmapFactory rounds that down to a power of two, 4, which
        // decodes to about 750x1000.
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Images that fit within 480x800 on both sides keep sample size 1. Taking the smaller
        // ratio keeps the decoded image at least roughly the target size on its tighter side.
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        // Guards against a ratio that rounds to zero. Example: an 801x100 image (height x width)
        // gives heightRatio round(1.001)=1 and widthRatio round(0.21)=0, so the minimum 0 is
        // raised to 1.
        return inSampleSize < 1 ? 1 : inSampleSize;
    }
}

package com.zenbefen.android.factory.pictureedit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 贴图: a bitmap and the matrix that places it in the view.
 */
public class StickerItem {
    public Bitmap bitmap;
    public Matrix matrix;
    /** The bitmap's own bounds. */
    public Rect srcRect;

    /** Places the bitmap centred in a view of the given size. */
    public StickerItem(Bitmap bitmap, int viewWidth, int viewHeight) {
        this.bitmap = bitmap;
        this.srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        this.matrix = new Matrix();
        matrix.postTranslate((viewWidth - bitmap.getWidth()) / 2f, (viewHeight - bitmap.getHeight()) / 2f);
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
    }

    /** Whether view position (x, y) falls on the sticker. */
    public boolean contains(float x, float y) {
        RectF dst = new RectF(srcRect);
        matrix.mapRect(dst);
        return dst.contains(x, y);
    }
}

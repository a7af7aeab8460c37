package com.zenbefen.android.factory.pictureedit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * 图片上的一段文字, placed by its left baseline point in view coordinates.
 */
public class TextItem {
    public String text;
    public float x, y;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextItem(Typeface typeface, String text, float textSize, float x, float y) {
        this.text = text;
        this.x = x;
        this.y = y;
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
    }

    /** Draws the text on a view-sized canvas. */
    public void draw(Canvas canvas) {
        canvas.drawText(text, x, y, paint);
    }

    /**
     * Draws the text onto the picture itself. imageMatrix maps picture pixels to the view, so its
     * inverse brings the text from where it shows on screen to the same place on the picture.
     */
    public void drawText(Canvas canvas, Matrix imageMatrix) {
        Matrix inverse = new Matrix();
        if (!imageMatrix.invert(inverse)) {
            inverse.reset();
        }
        canvas.save();
        canvas.concat(inverse);
        draw(canvas);
        canvas.restore();
    }

    /** Whether view position (px, py) falls on the text. */
    public boolean contains(float px, float py) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        bounds.offset((int) x, (int) y);
        return bounds.contains((int) px, (int) py);
    }
}

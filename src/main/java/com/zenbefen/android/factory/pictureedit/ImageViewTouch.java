/*
 * Shows one bitmap through a single display matrix that maps bitmap pixels to view positions. The
 * matrix is reset to a centred fit whenever the bitmap or the view size changes. After that,
 * two-finger pinches scale it about the pinch focus and one-finger moves shift it by the finger's
 * travel. Each change is pushed to the view with setImageMatrix, and getImageViewMatrix hands out
 * a copy of the same matrix.
 */
package com.zenbefen.android.factory.pictureedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放拖动的图片: the image starts fitted and centred; two fingers zoom, one finger drags.
 * getImageViewMatrix gives the matrix from bitmap pixels to view positions.
 */
public class ImageViewTouch extends ImageView {
    /**
     * The only matrix the image is drawn with. fitImage overwrites it while the gestures post onto
     * it, so any zoom or drag is lost whenever fitImage runs again.
     */
    private final Matrix displayMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes the view draw with the matrix given to setImageMatrix instead of
        // fitting the image itself.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the focus point keeps the spot between the fingers fixed on
                // screen. A factor of 1.1 at focus (100, 200) leaves that point at (100, 200) and
                // pushes everything else ten percent outward from it.
                displayMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(displayMatrix);
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A new bitmap starts again from a centred fit. If the view has no size yet, fitImage
        // returns early and onSizeChanged fits it later.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits on every size change, including the first layout, so a bitmap set before layout
        // gets fitted here.
        fitImage();
    }

    private void fitImage() {
        // Before layout the view is 0 by 0 and there is nothing to fit into.
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF src = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        // CENTER keeps the aspect ratio. A 2000x1000 bitmap in a 1000x1000 view is scaled by 0.5
        // to 1000x500 and moved down 250 so it sits in the middle.
        displayMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        setImageMatrix(displayMatrix);
    }

    /** A copy of the current bitmap-to-view matrix. */
    public Matrix getImageViewMatrix() {
        return new Matrix(displayMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees each event first, so isInProgress below already reflects this
        // event.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // When one of two fingers lifts, the drag continues from the finger that stays: if
                // index 0 lifts, index 1 remains. Without this the next move would jump by the
                // distance between the two fingers.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    displayMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(displayMatrix);
                }
                // Updated on every move, even during a pinch, so a drag after the pinch starts
                // from where the finger is now.
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // Claiming every event keeps the later moves and the up of the gesture coming to this
        // view.
        return true;
    }
}

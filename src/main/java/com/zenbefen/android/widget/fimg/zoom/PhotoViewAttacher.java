/*
 * Keeps three matrices for an ImageView. The base matrix fits the drawable centered in the padded
 * content area, the supplementary matrix holds the user's zoom and pan, and the draw matrix, base
 * followed by supplementary, is what the view shows. Gesture callbacks change only the
 * supplementary matrix, then checkAndApply re-centers the image or pulls it back to the edges
 * before pushing the draw matrix to the view. update() rebuilds the base and clears the zoom; it
 * runs on image changes and, deferred, on layout changes.
 */
package com.zenbefen.android.widget.fimg.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 给 ImageView 加上缩放与拖动：双指缩放、拖动、双击放大/还原，单击回调 OnViewTapListener。
 * 图片以 fitCenter 方式作为基础矩阵，缩放在其上叠加。
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    /**
     * These bound the supplementary scale, so 1.0 is the fitted size. A double tap toggles between
     * MID_SCALE and MIN_SCALE, and pinching is clamped to MIN_SCALE..MAX_SCALE.
     */
    public static final float MIN_SCALE = 1.0f;
    public static final float MID_SCALE = 2.0f;
    public static final float MAX_SCALE = 4.0f;

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private OnViewTapListener mViewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        mImageView.setOnTouchListener(this);
        mImageView.addOnLayoutChangeListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamping rewrites the factor so the result lands exactly on the bound. At scale
                // 3.5, a pinch factor of 1.5 would give 5.25, so the factor becomes 4/3.5 ≈ 1.143
                // and the scale ends at 4.0.
                float target = getScale() * factor;
                if (target < MIN_SCALE) {
                    factor = MIN_SCALE / getScale();
                } else if (target > MAX_SCALE) {
                    factor = MAX_SCALE / getScale();
                }
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkAndApply();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags are ignored while a pinch is in progress, so the two gestures never both
                // move the image at once.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndApply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2.0 it zooms to 2.0 around the tap; otherwise it returns to 1.0. For
                // example, at 3.0 the factor is 1/3.
                float scale = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                float factor = scale / getScale();
                mSuppMatrix.postScale(factor, factor, e.getX(), e.getY());
                checkAndApply();
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    /** 当前叠加的缩放倍数 */
    public float getScale() {
        // Only MSCALE_X is read. It equals the zoom because the supplementary matrix only ever
        // receives uniform postScale and postTranslate calls.
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** 图片更换或尺寸变化后重新计算基础矩阵并还原缩放 */
    public void update() {
        Drawable d = mImageView.getDrawable();
        int vw = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int vh = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        // Both matrices are reset first. A missing drawable, an unmeasured view (width or height
        // 0) or a drawable with no intrinsic size therefore leaves the identity base and drops any
        // zoom.
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, vw, vh);
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** 限制平移，使放大后的图片不离开视图边缘 */
    private void checkAndApply() {
        Drawable d = mImageView.getDrawable();
        if (d != null) {
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mDrawMatrix.mapRect(rect);
            float vw = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
            float vh = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
            float dx = 0, dy = 0;
            // Each axis is handled alone. Content narrower than the view is centered: a view 1000
            // wide with an image 800 wide at left 50 gives dx = 100 - 50 = 50. Wider content has
            // its gapped edge pulled back: left at 30 gives dx = -30.
            if (rect.width() <= vw) {
                dx = (vw - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < vw) {
                dx = vw - rect.right;
            }
            if (rect.height() <= vh) {
                dy = (vh - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < vh) {
                dy = vh - rect.bottom;
            }
            // The correction goes into the supplementary matrix, so it carries into the next
            // gesture instead of affecting only this frame.
            mSuppMatrix.postTranslate(dx, dy);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mImageView.setImageMatrix(mDrawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a drawable, returning false leaves the touch to other handlers; otherwise every
        // event is consumed.
        if (mImageView.getDrawable() == null) {
            return false;
        }
        if (getScale() > MIN_SCALE && v.getParent() != null) {
            // 放大后拖动图片，不让外层翻页
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The scale detector sees each event first, so isInProgress() is current by the time
        // onScroll checks it.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a real change of bounds reschedules update(), which would otherwise reset the zoom
        // on every layout pass. The call goes through Compat.postOnAnimation instead of running
        // inside the layout callback.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            Compat.postOnAnimation(v, new Runnable() {
                @Override
                public void run() {
                    update();
                }
            });
        }
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}

/*
 * ScrollView that stretches a header view when the user pulls down at the top. dispatchTouchEvent
 * tracks raw Y between moves and grows the target's height by a third of each downward step. On
 * release a Scroller, stepped in computeScroll, animates the height back to its default.
 * setTargetView must run before the first pull, and the target's params must be
 * LinearLayout.LayoutParams.
 */
package com.zenbefen.android.factory.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

public class TopZoomScrollView extends ScrollView {

    private View targetView;// 拉伸的View
    private int defaultHeight;
    private float mLastY;
    /**
     * Pull distance is divided by this, so a 30-pixel finger move adds 10 pixels of height.
     */
    private float OFFSET_RADIO = 3.0f; // 拉伸阻尼系数
    private int state = 0; // 1->PULL;  2->RESET; 
    public Scroller mScroller;


    public TopZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mScroller = new Scroller(context, new DecelerateInterpolator());
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
        defaultHeight = targetView.getLayoutParams().height;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // -1 marks that no gesture is being tracked; the first event then takes its own Y as the
        // reference, giving a delta of 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        float deltaY = ev.getRawY() - mLastY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mLastY = ev.getRawY();
                // Pulling starts only at scroll position 0 with a downward move, and then stays on
                // for the rest of the gesture.
                if (state == 1 || ((getScrollY() == 0) && deltaY > 0)) {
                    state = 1;
                } else {
                    state = 0;
                }
                // Upward moves still change the height while the header is taller than its
                // default, and updateHeaderHeight never lets it go below defaultHeight.
                if (state == 1 && (targetView.getLayoutParams().height > defaultHeight || deltaY > 0.0f)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                }
                break;

            default:
                // Every action other than a move, including down, up and cancel, resets tracking;
                // an active pull starts a 500 ms return.
                mLastY = -1;
                if (state == 2) {

                } else if (state == 1) {
                    resetHeaderHeight(500);
                }
                state = 0;
                break;
        }
        return super.dispatchTouchEvent(ev);

    }

    private void resetHeaderHeight(int dur) {
        final int height = targetView.getLayoutParams().height;
        if (height > defaultHeight) {
            int finalHeight = 0;
            if (height > defaultHeight) {
                finalHeight = defaultHeight;
            }

            // The Scroller only interpolates: its y runs from the current height to defaultHeight,
            // and computeScroll copies each step into the height.
            mScroller.startScroll(0, height, 0, finalHeight - height, dur);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) targetView.getLayoutParams();
            lp.height = mScroller.getCurrY();
            targetView.setLayoutParams(lp);
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    private void updateHeaderHeight(float height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) targetView.getLayoutParams();
        lp.height = Math.max(defaultHeight, (int) (lp.height + height));
        targetView.setLayoutParams(lp);
        fullScroll(View.FOCUS_UP);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void invokeOnScrolling() {
    }
}

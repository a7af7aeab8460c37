/*
 * A bridge web view that decides, for each touch gesture, whether its ancestor views may intercept
 * the touches. On ACTION_DOWN it records the touch point and blocks interception along the whole
 * parent chain. The first move of more than 5 pixels on an axis fixes the drag direction. After
 * that, a vertical drag lets ancestors intercept again, while a horizontal drag keeps them
 * blocked. Every event is still passed to the superclass, and the view also carries a
 * RelativeLayout through a getter and setter.
 */
package com.zenbefen.android.factory.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.RelativeLayout;

public class MyBridgeWebView extends BridgeWebView {
    /**
     * 0 means no direction chosen yet, 1 vertical, 2 horizontal; up or cancel resets it to 0 for
     * the next gesture.
     */
    public int dragDirection = 0;
    String TAG = "@";
    /**
     * Set only on ACTION_DOWN, so move distances are measured from where the gesture started, not
     * from the previous move.
     */
    public float mLastMotionY;
    public float mLastMotionX;

    public RelativeLayout getParentLayout() {
        return mParentLayout;
    }

    public void setParentLayout(RelativeLayout parentLayout) {
        mParentLayout = parentLayout;
    }

    public RelativeLayout mParentLayout;

    public MyBridgeWebView(Context context) {
        super(context);
    }

    public MyBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Walks up the parent chain recursively, calling requestDisallowInterceptTouchEvent on every
     * ancestor until getParent returns null; true stops them intercepting, false allows it again.
     */
    private void InterceptTouchEvent(ViewParent c, boolean father) {
        if (c != null) {
            c.requestDisallowInterceptTouchEvent(father);
            InterceptTouchEvent(c.getParent(), father);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float y = event.getY();
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture at once so no ancestor takes the first moves before the
                // direction is known.
                InterceptTouchEvent(getParent(), true);
                mLastMotionY = y;
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // The direction is chosen once per gesture; if both axes pass 5 pixels in the same
                // move, the second check wins, e.g. dx 8 and dy 6 give 2 (horizontal).
                if (dragDirection == 0) {
                    if (Math.abs(y - mLastMotionY) > 5) {
                        dragDirection = 1;// 竖滑动
                    }
                    if (Math.abs(x - mLastMotionX) > 5) {
                        dragDirection = 2;// 横滑动
                    }
                }
                // A vertical drag hands interception back to ancestors, so an enclosing scroll
                // container can take over.
                if (dragDirection == 1) {
                    InterceptTouchEvent(getParent(), false);
                }
                if (dragDirection == 2) {
                    InterceptTouchEvent(getParent(), true);
                }
                break;
        }
        // Runs for every action, so the web view still gets each event whatever was decided for
        // its parents.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}

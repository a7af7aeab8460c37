/*
 * Tracks an anchor row near the middle of the visible rows. Each onScroll adds how far that row's
 * top has moved since the last call, then picks a new anchor. Both onScrollStateChanged and
 * onScroll must be forwarded from the list's scroll listener; entering the idle state clears the
 * total.
 */
package com.zenbefen.android.factory.list;

import android.view.View;
import android.widget.AbsListView;

/**
 * 计算 ListView 一次滚动（从开始滚动到停止）内容移动的总距离，单位像素。
 * 内容向上移动为负，向下为正，可以直接加到浮在列表上的视图的 translationY 上。
 */
public class ListScrollDistanceCalculator {
    // 参照行：上一次看到的某一行的位置和它的顶边
    private int mAnchorPosition = AbsListView.INVALID_POSITION;
    /**
     * Top edge, in pixels, of the anchor row when it was last measured.
     */
    private int mAnchorTop;
    private int mTotalScrollDistance;

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 滚动停止，下一次滚动重新计数
            mTotalScrollDistance = 0;
            mAnchorPosition = AbsListView.INVALID_POSITION;
        } else if (mAnchorPosition == AbsListView.INVALID_POSITION) {
            mTotalScrollDistance = 0;
            // A scroll starting from idle anchors on the middle visible row: with first visible
            // position 10 and 6 children, that is row 13.
            setAnchor(view, view.getFirstVisiblePosition() + view.getChildCount() / 2);
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.getChildCount() == 0) {
            return;
        }
        if (mAnchorPosition != AbsListView.INVALID_POSITION) {
            int index = mAnchorPosition - view.getFirstVisiblePosition();
            // If the anchor row has left the visible children, this step's movement is not
            // counted.
            if (index >= 0 && index < view.getChildCount()) {
                // Example: the anchor top was 200 and is now 170, so -30 is added; the content
                // moved up 30 pixels.
                mTotalScrollDistance += view.getChildAt(index).getTop() - mAnchorTop;
            }
        }
        // Re-anchoring on every call makes each added delta cover only the movement since the
        // previous callback.
        setAnchor(view, firstVisibleItem + view.getChildCount() / 2);
    }

    private void setAnchor(AbsListView view, int position) {
        View first = view.getChildAt(position - view.getFirstVisiblePosition());
        // Null when the position is not among the current children; an invalid anchor makes the
        // next onScroll add nothing.
        if (first == null) {
            mAnchorPosition = AbsListView.INVALID_POSITION;
            return;
        }
        mAnchorPosition = position;
        mAnchorTop = first.getTop();
    }

    /** 本次滚动至今内容移动的距离 */
    public int getTotalScrollDistance() {
        return mTotalScrollDistance;
    }
}

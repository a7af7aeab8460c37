/*
 * Lays out a row of titles from a CommonNavigatorAdapter over an indicator layer. init discards
 * and rebuilds the whole hierarchy from the adapter and the options, and each layout pass measures
 * the titles into mPositionDataList and hands that list to the indicator. Page events update the
 * titles' enter and leave fractions, the indicator and the scroll position. mCurrentIndex and
 * mScrollState are shared by these paths: while the pager is idle a layout or a selection snaps
 * everything to the current title, and during a drag that is left to onPageScrolled.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.model.PositionData;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles from a CommonNavigatorAdapter with an indicator under them. In adjust mode the
 * titles share the width evenly, otherwise the row scrolls and keeps the selected title in view.
 * Set the options before setAdapter; notifyDataSetChanged rebuilds the row.
 */
public class CommonNavigator extends FrameLayout {
    /**
     * These options are read only when init builds the row; only mRightPadding is also applied to
     * a row already built.
     */
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private int mRightPadding;
    private int mItemPaddingH, mItemPaddingV;
    private int mItemMarginH, mItemMarginV;

    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    /**
     * One entry per child of the title container, rebuilt in each layout pass; this same list
     * object is handed to the indicator.
     */
    private final List<PositionData> mPositionDataList = new ArrayList<>();

    /**
     * May be set before any titles exist; init clamps it into the adapter's range, e.g. 5 with 3
     * titles becomes 2, and with none it becomes 0.
     */
    private int mCurrentIndex;
    /**
     * Last state from onPageScrollStateChanged; layout and selection snap only while it is idle.
     */
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /** Space kept free at the right end of the row (for a button over it). */
    public void setRightPadding(int rightPadding) {
        if (mRightPadding == rightPadding) {
            return;
        }
        mRightPadding = rightPadding;
        // In scroll mode the padding goes on the scroll view; in adjust mode mScrollView is null
        // and child 0 is the content frame. Before the first setAdapter there is no child and only
        // the field changes.
        View content = mScrollView != null ? mScrollView : getChildAt(0);
        if (content != null) {
            content.setPadding(0, 0, mRightPadding, 0);
        }
    }

    /** Padding inside every title: horizontal on both sides, vertical on top and bottom. */
    public void setTabItemPadding(int horizontal, int vertical) {
        mItemPaddingH = horizontal;
        mItemPaddingV = vertical;
    }

    /** Margin around every title: horizontal on both sides, vertical on top and bottom. */
    public void setTabItemMargin(int horizontal, int vertical) {
        mItemMarginH = horizontal;
        mItemMarginV = vertical;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        // Builds the row at once, so options set after this call apply only after
        // notifyDataSetChanged.
        init();
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentPosition() {
        return mCurrentIndex;
    }

    /**
     * Builds the titles again from the adapter. scroll moves the row to the selected title smoothly.
     */
    public void notifyDataSetChanged(boolean scroll) {
        init();
        // With scroll false the new scroll view starts at the left; either way the next layout
        // pass, when the pager is idle, scrolls to the current title.
        if (mScrollView != null && !scroll) {
            mScrollView.scrollTo(0, 0);
        }
    }

    private void init() {
        removeAllViews();
        mPositionDataList.clear();
        mIndicator = null;
        FrameLayout content = new FrameLayout(getContext());
        mIndicatorContainer = new FrameLayout(getContext());
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        // In adjust mode the title container fills the width so that the weights below can split
        // it.
        int width = mAdjustMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        // The indicator layer is added first, so the titles are drawn over it.
        content.addView(mIndicatorContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(mTitleContainer, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mAdjustMode) {
            mScrollView = null;
            content.setPadding(0, 0, mRightPadding, 0);
            addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mScrollView.setFillViewport(true);
            mScrollView.setPadding(0, 0, mRightPadding, 0);
            // Content may draw into the right padding, so titles pass under the kept space while
            // scrolling instead of being cut at its edge.
            mScrollView.setClipToPadding(false);
            mScrollView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            addView(mScrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Without an adapter the row stays empty, with no indicator.
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        if (mCurrentIndex >= count) {
            mCurrentIndex = Math.max(0, count - 1);
        }
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            // A title that is not a view is not added and gets no place in the row.
            if (!(title instanceof View)) {
                continue;
            }
            View titleView = (View) title;
            titleView.setPadding(mItemPaddingH, mItemPaddingV, mItemPaddingH, mItemPaddingV);
            LinearLayout.LayoutParams lp;
            if (mAdjustMode) {
                // Width 0 with weight 1 gives every title an equal share, e.g. 4 titles in 360 px,
                // margins aside, get 90 px each.
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            lp.setMargins(mItemMarginH, mItemMarginV, mItemMarginH, mItemMarginV);
            mTitleContainer.addView(titleView, lp);
            // Initial state without animation: the current title is fully selected (leave fraction
            // 0), every other title fully left (fraction 1).
            if (i == mCurrentIndex) {
                title.onSelected(i, count);
                title.onLeave(i, count, 0f);
            } else {
                title.onDeselected(i, count);
                title.onLeave(i, count, 1f);
            }
        }
        // An indicator that is not a view is not shown but still gets position data and page
        // events; null means no indicator.
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        // Runs after super.onLayout, so the titles' bounds are already set.
        preparePositionData();
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
            // Only when idle, so a layout during a drag does not pull the indicator back to the
            // current title.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mIndicator.onPageScrolled(mCurrentIndex, 0f, 0);
            }
        }
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            scrollToPosition(mCurrentIndex, 0f);
        }
    }

    private void preparePositionData() {
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.left = v.getLeft();
            data.top = v.getTop();
            data.right = v.getRight();
            data.bottom = v.getBottom();
            SimplePagerTitleView textView = null;
            if (v instanceof SimplePagerTitleView) {
                textView = (SimplePagerTitleView) v;
            } else if (v instanceof BadgePagerTitleView
                    && ((BadgePagerTitleView) v).getInnerPagerTitleView() instanceof SimplePagerTitleView) {
                textView = (SimplePagerTitleView) ((BadgePagerTitleView) v).getInnerPagerTitleView();
            }
            if (textView != null) {
                // Text width centred in the title, text size times 1.2 centred vertically: bounds
                // 100 to 200 with text width 60 give 120 to 180; bounds 0 to 100 with text size 40
                // give height 48, so 26 to 74. Halves are integer, so an odd size loses a pixel.
                int textWidth = textView.getContentWidth();
                int center = data.left + data.width() / 2;
                data.contentLeft = center - textWidth / 2;
                data.contentRight = center + textWidth / 2;
                int textHeight = (int) (textView.getTextSize() * 1.2f);
                int middle = data.top + (data.bottom - data.top) / 2;
                data.contentTop = middle - textHeight / 2;
                data.contentBottom = middle + textHeight / 2;
            } else {
                data.contentLeft = data.left;
                data.contentTop = data.top;
                data.contentRight = data.right;
                data.contentBottom = data.bottom;
            }
            mPositionDataList.add(data);
        }
    }

    /** Keeps the title at position (moved on by offset toward the next one) in the middle. */
    private void scrollToPosition(int position, float offset) {
        // Adjust mode has no scroll view, and before the first layout there is no position data.
        if (mScrollView == null || mPositionDataList.isEmpty()) {
            return;
        }
        // Both indices are clamped to the list, so at the last title next equals current and the
        // offset has no effect.
        int current = Math.min(Math.max(position, 0), mPositionDataList.size() - 1);
        int next = Math.min(current + 1, mPositionDataList.size() - 1);
        // The centre moves linearly toward the next title: centres 100 and 300 with offset 0.25
        // give 150, and a 200 px wide scroll view then gets scrollX 50. Negative values become 0.
        float center = mPositionDataList.get(current).horizontalCenter()
                + (mPositionDataList.get(next).horizontalCenter() - mPositionDataList.get(current).horizontalCenter()) * offset;
        int scrollX = (int) (center - mScrollView.getWidth() / 2f);
        mScrollView.scrollTo(Math.max(0, scrollX), 0);
    }

    private IPagerTitleView getTitle(int index) {
        if (mTitleContainer == null || index < 0 || index >= mTitleContainer.getChildCount()) {
            return null;
        }
        View v = mTitleContainer.getChildAt(index);
        return v instanceof IPagerTitleView ? (IPagerTitleView) v : null;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = getTitle(i);
            if (title == null) {
                continue;
            }
            // The title at position leaves and the next one enters by the same offset: position 2
            // with offset 0.3 gives title 2 onLeave 0.3 and title 3 onEnter 0.3, while all others
            // are fully left.
            if (i == position) {
                title.onLeave(i, count, positionOffset);
            } else if (i == position + 1) {
                title.onEnter(i, count, positionOffset);
            } else {
                title.onLeave(i, count, 1f);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        scrollToPosition(position, positionOffset);
    }

    /**
     * Marks position as selected. When the pager is not moving (or the call does not come from a
     * pager), the titles and the indicator jump to it at once.
     */
    public void onPageSelected(int position) {
        // Before the first setAdapter the index is only remembered; init clamps it and draws that
        // title as selected.
        if (mTitleContainer == null) {
            mCurrentIndex = position;
            return;
        }
        int count = mTitleContainer.getChildCount();
        // Out-of-range positions are ignored and the current index stays.
        if (position < 0 || position >= count) {
            return;
        }
        mCurrentIndex = position;
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = getTitle(i);
            if (title == null) {
                continue;
            }
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        // When idle, a zero-offset scroll snaps the titles, the indicator and the row to position;
        // during a drag the following scroll events do it.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            onPageScrolled(position, 0f, 0);
        }
    }

    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }
}

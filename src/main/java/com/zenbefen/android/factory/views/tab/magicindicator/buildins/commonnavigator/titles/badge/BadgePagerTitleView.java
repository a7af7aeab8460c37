/*
 * A FrameLayout holding an inner title view at index 0 and an optional badge view on top of it.
 * The title callbacks are forwarded to the inner title. onLayout first lets the frame lay out its
 * children, then moves the badge to positions that anchorPosition computes from the x and y rules
 * against either the frame or the estimated text box. Padding is handed to the inner title, so the
 * badge can sit anywhere over the full frame.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Wraps a title and shows a badge view (e.g. a red dot) over it. The badge's left edge goes to the
 * x rule and its top edge to the y rule (a CENTER rule centres it there). With autoCheckBadge the
 * badge goes away once the title is selected.
 */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    /**
     * May be any IPagerTitleView, but only when it is also a View is it added as a child and used
     * to place the badge.
     */
    private IPagerTitleView mInnerPagerTitleView;
    private View mBadgeView;
    private boolean mAutoCheckBadge;
    private BadgeRule mXBadgeRule;
    private BadgeRule mYBadgeRule;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setAutoCheckBadge(boolean autoCheckBadge) {
        mAutoCheckBadge = autoCheckBadge;
    }

    public IPagerTitleView getInnerPagerTitleView() {
        return mInnerPagerTitleView;
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        // Removing the previous inner view first keeps only one title child.
        if (mInnerPagerTitleView instanceof View) {
            removeView((View) mInnerPagerTitleView);
        }
        mInnerPagerTitleView = innerPagerTitleView;
        if (innerPagerTitleView instanceof View) {
            // Index 0 keeps the title underneath, so a badge added before or after is drawn over
            // it.
            addView((View) innerPagerTitleView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setBadgeView(View badgeView) {
        // Replacing the badge removes the old view first; passing null just removes it.
        if (mBadgeView != null) {
            removeView(mBadgeView);
        }
        mBadgeView = badgeView;
        if (badgeView != null) {
            addView(badgeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setXBadgeRule(BadgeRule xBadgeRule) {
        mXBadgeRule = xBadgeRule;
    }

    public void setYBadgeRule(BadgeRule yBadgeRule) {
        mYBadgeRule = yBadgeRule;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The padding belongs to the title inside, so the badge can sit anywhere over it.
        if (mInnerPagerTitleView instanceof View) {
            ((View) mInnerPagerTitleView).setPadding(left, top, right, bottom);
        } else {
            // Without an inner View, the frame takes the padding itself, so padding set before
            // setInnerPagerTitleView stays on the frame.
            super.setPadding(left, top, right, bottom);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places both children first; the badge is then moved but keeps its measured
        // size.
        super.onLayout(changed, left, top, right, bottom);
        if (mBadgeView == null || !(mInnerPagerTitleView instanceof View)) {
            return;
        }
        View inner = (View) mInnerPagerTitleView;
        int width = getWidth();
        int height = getHeight();
        int contentWidth = inner.getWidth();
        int contentHeight = inner.getHeight();
        // For a simple title, the content box is the measured text width by 1.2 times the text
        // size, centred in the frame; e.g. frame 200x100, text width 60 and size 30 give a box
        // with left 70, top 32 and height 36.
        if (inner instanceof SimplePagerTitleView) {
            contentWidth = ((SimplePagerTitleView) inner).getContentWidth();
            contentHeight = (int) (((SimplePagerTitleView) inner).getTextSize() * 1.2f);
        }
        int contentLeft = (width - contentWidth) / 2;
        int contentTop = (height - contentHeight) / 2;
        int badgeW = mBadgeView.getMeasuredWidth();
        int badgeH = mBadgeView.getMeasuredHeight();
        // An axis without a rule keeps the position FrameLayout already gave the badge.
        int x = mBadgeView.getLeft();
        int y = mBadgeView.getTop();
        if (mXBadgeRule != null) {
            // In the example above, CONTENT_RIGHT with offset -5 gives x = 130 - 5 = 125.
            x = anchorPosition(mXBadgeRule.getAnchor(), width, height, contentLeft, contentTop,
                    contentWidth, contentHeight, badgeW) + mXBadgeRule.getOffset();
        }
        if (mYBadgeRule != null) {
            y = anchorPosition(mYBadgeRule.getAnchor(), width, height, contentLeft, contentTop,
                    contentWidth, contentHeight, badgeH) + mYBadgeRule.getOffset();
        }
        mBadgeView.layout(x, y, x + badgeW, y + badgeH);
    }

    private static int anchorPosition(BadgeAnchor anchor, int width, int height, int contentLeft,
                                      int contentTop, int contentWidth, int contentHeight, int badgeSize) {
        // The result is where the badge's left or top edge goes. RIGHT and BOTTOM put that edge on
        // the far side of the frame, so the badge lies outside unless the offset is negative. Any
        // anchor works on either axis; e.g. TOP used as an x rule also gives 0.
        switch (anchor) {
            case LEFT:
            case TOP:
                return 0;
            case RIGHT:
                return width;
            case BOTTOM:
                return height;
            case CONTENT_LEFT:
                return contentLeft;
            case CONTENT_TOP:
                return contentTop;
            case CONTENT_RIGHT:
                return contentLeft + contentWidth;
            case CONTENT_BOTTOM:
                return contentTop + contentHeight;
            case CENTER_X:
                // Returns the start that centres the badge: frame 200 and badge 20 give 90.
                return (width - badgeSize) / 2;
            case CENTER_Y:
            default:
                return (height - badgeSize) / 2;
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onSelected(index, totalCount);
        }
        // The badge is dropped for good: later layouts skip it until setBadgeView supplies a new
        // one.
        if (mAutoCheckBadge && mBadgeView != null) {
            removeView(mBadgeView);
            mBadgeView = null;
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onLeave(index, totalCount, leavePercent);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onEnter(index, totalCount, enterPercent);
        }
    }
}

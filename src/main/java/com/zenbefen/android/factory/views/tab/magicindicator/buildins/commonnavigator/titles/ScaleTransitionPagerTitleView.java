/*
 * Adds scaling to the colour transitions. Both axes scale together: to mMaxScale when selected, to
 * 1 when deselected, and linearly between the two while entering or leaving. Each override runs
 * the superclass colour behaviour first.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * A colour-changing title that also grows to maxScale while selected.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private float mMaxScale = 1.1f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    private void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setScale(mMaxScale);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setScale(1f);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
        super.onLeave(index, totalCount, leavePercent);
        // Runs from mMaxScale down to 1: with 1.1 and leavePercent 0.5, the scale is 1.05.
        setScale(mMaxScale + (1f - mMaxScale) * leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
        super.onEnter(index, totalCount, enterPercent);
        // Mirror of onLeave: enterPercent 0 gives 1 and 1 gives mMaxScale.
        setScale(1f + (mMaxScale - 1f) * enterPercent);
    }
}

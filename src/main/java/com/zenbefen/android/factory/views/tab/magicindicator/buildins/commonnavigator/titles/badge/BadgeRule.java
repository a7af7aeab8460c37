package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Places a badge at an anchor plus an offset in px.
 */
public class BadgeRule {
    private BadgeAnchor mAnchor;
    private int mOffset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        mAnchor = anchor;
        mOffset = offset;
    }

    public BadgeAnchor getAnchor() {
        return mAnchor;
    }

    public int getOffset() {
        return mOffset;
    }
}

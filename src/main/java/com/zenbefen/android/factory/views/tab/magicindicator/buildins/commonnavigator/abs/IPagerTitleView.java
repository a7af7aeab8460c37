package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title of a CommonNavigator (implemented by a View).
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * While the pager scrolls: the title is the selected one with leavePercent 0 and fully left at 1.
     */
    void onLeave(int index, int totalCount, float leavePercent);

    /**
     * While the pager scrolls: the title is fully selected with enterPercent 1.
     */
    void onEnter(int index, int totalCount, float enterPercent);
}

package com.zenbefen.android.factory.views.xlistview;

import android.content.Context;
import android.view.View;

/**
 * 下拉刷新头部。XListView 自己记录头部的可见高度，通过这些方法让头部跟着变化。
 */
public interface IXListViewHeader {

    /** 下拉中，未到刷新高度 */
    int STATE_NORMAL = 0;
    /** 已到刷新高度，松手即刷新 */
    int STATE_READY = 1;
    /** 正在刷新 */
    int STATE_REFRESHING = 2;

    /**
     * Builds the header's views; implementations call it from their constructors.
     */
    void initView(Context context);

    /**
     * Loads the optional pull-down ad image into the header.
     */
    void initADImage();

    /**
     * Called whenever the visible height changes. height is the visible height in pixels;
     * offset is how far the pull has got towards the refresh height, from 0 up to height
     * (equal to height once the refresh height is reached).
     */
    void setState(int state, int height, float offset);

    /**
     * Called when the header starts closing, with the visible height it closes from.
     */
    void finishAnimation(float bottom);

    void setVisiableHeight(int height);

    int getVisiableHeight();

    /**
     * Fixed space, in pixels, kept above the header (e.g. under a bar laid over the list).
     */
    void setTopExtraMargin(int topExtraMargin);

    /**
     * The view added to the list as its first header.
     */
    View getView();

    /**
     * Height of the header's ad image, 0 when it has none.
     */
    int getAd_Height();
}

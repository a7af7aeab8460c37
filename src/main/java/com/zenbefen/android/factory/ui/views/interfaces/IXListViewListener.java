package com.zenbefen.android.factory.ui.views.interfaces;

/**
 * 下拉刷新、上拉加载更多的回调
 */
public interface IXListViewListener {

    /**
     * The user pulled the header down far enough and released it.
     */
    void onRefresh();

    /**
     * The list asks for the next page.
     */
    void onLoadMore();
}

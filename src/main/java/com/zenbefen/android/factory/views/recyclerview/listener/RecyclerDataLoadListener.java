package com.zenbefen.android.factory.views.recyclerview.listener;

/**
 * Loads a page for a recycler list layout.
 */
public interface RecyclerDataLoadListener {
    /**
     * @param recyclerLayout the layout asking
     * @param isRefresh      true to load the first page again, false for the next page
     */
    void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh);
}

/*
 * Receives the list view that needs data and a load-more flag.
 */
package com.zenbefen.android.factory.interfaces;

public interface DataLoadListener {
    void onLoadMore(DataListView dataListView, boolean isLoadMore);
}

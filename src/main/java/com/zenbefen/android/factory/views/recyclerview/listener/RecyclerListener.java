package com.zenbefen.android.factory.views.recyclerview.listener;

import android.view.View;

import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

/**
 * A pull-to-refresh recycler list layout with loading, failure and empty states, as seen by the
 * code that loads its data.
 */
public interface RecyclerListener {
    void showSuccess();

    void showFailure();

    void showEmpty();

    /** Shows the list, or the empty state when it has no item and no further page. */
    void showData(boolean isHasMore);

    BaseSimpleRecycleAdapter getAdapter();

    void setListLoadCall(RecyclerDataLoadListener listLoadCall);

    void stopRefresh();

    void startRefresh();

    void setPullRefreshEnable(boolean pullRefreshEnable);

    void setPullLoadEnable(boolean pullLoadEnable);

    void setHeaderView(View header);

    void removeHeaderView();
}

// Stand-in for XRefreshView of the outside pull-to-refresh library com.andview.refreshview
// (not served by any registry). Plainest working form: the support library's SwipeRefreshLayout
// does the pull-down refresh; load-more is reported by subclasses that see the end of their
// content (through notifyLoadMore).
package com.andview.refreshview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class XRefreshView extends SwipeRefreshLayout {

    public interface XRefreshViewListener {
        /** @deprecated use onRefresh(boolean) */
        @Deprecated
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    private XRefreshViewListener xRefreshViewListener;
    private boolean pullLoadEnable = true;
    private boolean loadingMore;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                notifyRefresh();
            }
        });
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.xRefreshViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        setEnabled(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
    }

    /**
     * Shows the refresh indicator and asks the listener for a refresh, as a pull-down does; does
     * nothing while a refresh is already running.
     */
    public void startRefresh() {
        if (isRefreshing()) {
            return;
        }
        setRefreshing(true);
        notifyRefresh();
    }

    public void stopRefresh() {
        setRefreshing(false);
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    private void notifyRefresh() {
        if (xRefreshViewListener != null) {
            xRefreshViewListener.onRefresh();
            xRefreshViewListener.onRefresh(true);
        }
    }

    /**
     * Called by a subclass when its content has been scrolled to the end: asks the listener for
     * the next page once, until stopLoadMore, and only when loading more is enabled.
     */
    protected void notifyLoadMore() {
        if (!pullLoadEnable || loadingMore || isRefreshing() || xRefreshViewListener == null) {
            return;
        }
        loadingMore = true;
        xRefreshViewListener.onLoadMore(false);
    }
}

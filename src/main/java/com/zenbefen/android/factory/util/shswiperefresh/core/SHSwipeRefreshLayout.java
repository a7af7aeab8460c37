/*
 * Adapts SwipeRefreshLayout to the four-method SHSOnRefreshListener. Only pull-to-refresh is
 * wired: when the spinner fires, the listener gets a full-pull state change and then onRefresh.
 * Nothing in this class calls onLoading or onLoadmorePullStateChange. The header layout id and the
 * load-more flag are only stored and read back.
 */
package com.zenbefen.android.factory.util.shswiperefresh.core;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新布局（基于 support 的 SwipeRefreshLayout）。只有一个子视图，下拉到位后回调 onRefresh，
 * 数据回来后调用 finishRefresh 收起。
 */
public class SHSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface SHSOnRefreshListener {
        void onRefresh();

        void onLoading();

        /** percent 为下拉进度 0~1，state 为当前状态 */
        void onRefreshPulStateChange(float percent, int state);

        void onLoadmorePullStateChange(float percent, int state);
    }

    private boolean loadmoreEnable = true;
    private int headerLayoutId;

    public SHSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SHSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final SHSOnRefreshListener listener) {
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A null listener still replaces any earlier one, so a pull then only spins until
                // finishRefresh.
                if (listener != null) {
                    // One full-progress report stands in for continuous pull updates, and state is
                    // always 0 here.
                    listener.onRefreshPulStateChange(1f, 0);
                    listener.onRefresh();
                }
            }
        });
    }

    /**
     * 记下头部布局；刷新进度由 SwipeRefreshLayout 的圆形进度条显示
     */
    public void setHeaderView(int layoutId) {
        this.headerLayoutId = layoutId;
    }

    public int getHeaderViewId() {
        return headerLayoutId;
    }

    public void setLoadmoreEnable(boolean enable) {
        this.loadmoreEnable = enable;
    }

    public boolean isLoadmoreEnable() {
        return loadmoreEnable;
    }

    public void finishRefresh() {
        // Only hides the spinner; the listener is not called.
        setRefreshing(false);
    }
}

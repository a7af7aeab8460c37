package com.zenbefen.android.factory.views.xrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.andview.refreshview.XRefreshView;

/**
 * 可下拉刷新的 ScrollView: the content added with addContentView scrolls inside; pull down refreshes.
 * Reaching the bottom asks for more (XRefreshView passes it on only when pull-load is enabled).
 */
public class XRefreshScrollView extends XRefreshView {
    private ScrollView scrollView;
    private LinearLayout contentLayout;
    private boolean moveFootWhenDisablePullLoadMore = true;

    public XRefreshScrollView(Context context) {
        this(context, null);
    }

    public XRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (t > oldt && !canScrollVertically(1)) {
                    notifyLoadMore();
                }
            }
        };
        scrollView.setFillViewport(true);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Adds a view to the scrolling content. */
    public void addContentView(View view, LinearLayout.LayoutParams params) {
        contentLayout.addView(view, params);
    }

    /** Whether the footer still follows the content when load-more is off (this view has no footer to move). */
    public void setMoveFootWhenDisablePullLoadMore(boolean move) {
        moveFootWhenDisablePullLoadMore = move;
    }

    public boolean isMoveFootWhenDisablePullLoadMore() {
        return moveFootWhenDisablePullLoadMore;
    }

    public ScrollView getScrollView() {
        return scrollView;
    }
}

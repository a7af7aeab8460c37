package com.zenbefen.android.factory.views.xrefreshview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;

/**
 * 可下拉刷新, 上拉加载的 RecyclerView: pull down refreshes; scrolling to the last item asks for
 * the next page. The list starts with a vertical LinearLayoutManager.
 */
public class XRefreshRecycleView extends XRefreshView {
    private RecyclerView recyclerview;

    public XRefreshRecycleView(Context context) {
        this(context, null);
    }

    public XRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerview = new RecyclerView(context);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the last item is fully shown.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    notifyLoadMore();
                }
            }
        });
        addView(recyclerview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerview() {
        return recyclerview;
    }
}

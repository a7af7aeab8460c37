/*
 * Builds a RecyclerViewLayout in code, registers itself as the layout's load callback and starts a
 * refresh. Each load then rebuilds the whole list from the local history store. Paging is switched
 * off, so every load brings the complete stored history at once.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;

import com.zenbefen.android.factory.adapter.ModUserCenterStyle11HistoryAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;

import java.util.ArrayList;

/**
 * 浏览历史（UserCenterGo2Util 的 browseHistory 入口）：列出详情页存入本地库的浏览记录
 * （BrowseHistoryDBUtil），每行由 ModUserCenterStyle11HistoryAdapter 显示，点击进入详情。
 */
public class BrowseHistoryActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {
    private ModUserCenterStyle11HistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setTitle(getString(R.string.user_browse_history));
        RecyclerViewLayout recyclerViewLayout = new RecyclerViewLayout(mContext);
        recyclerViewLayout.setEmpty_tip(getString(R.string.no_data));
        recyclerViewLayout.setListLoadCall(this);
        // The adapter receives sign and fdb, the same database handle the history is read from.
        adapter = new ModUserCenterStyle11HistoryAdapter(mContext, sign, fdb);
        recyclerViewLayout.setAdapter(adapter);
        recyclerViewLayout.setPullLoadEnable(false);
        setContentView(recyclerViewLayout);
        recyclerViewLayout.startRefresh();
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh) {
        ArrayList<ItemBaseBean> items = new ArrayList<>();
        // isRefresh is ignored; each record's fields are copied one by one into a new
        // ItemBaseBean, the type the adapter takes.
        for (BrowseHistoryBean history : BrowseHistoryDBUtil.getList(fdb)) {
            ItemBaseBean item = new ItemBaseBean();
            item.setId(history.getId());
            item.setContent_id(history.getContent_id());
            item.setContent_fromid(history.getContent_fromid());
            item.setModule_id(history.getModule_id());
            item.setOutlink(history.getOutlink());
            item.setTitle(history.getTitle());
            item.setPublish_time(history.getPublish_time());
            item.setImgUrl(history.getImgUrl());
            items.add(item);
        }
        // Clearing before appending replaces the rows, so repeated refreshes never show a record
        // twice. An empty store leaves no rows, and for that case the layout has the no_data tip
        // set.
        adapter.clearData();
        adapter.appendData(items);
        recyclerLayout.showData(false);
    }
}

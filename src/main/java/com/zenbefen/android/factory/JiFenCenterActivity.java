/*
 * Shows the current user's credit log as a paged list. onCreate builds a ListViewLayout, makes
 * this activity its load callback and starts the first load. Each onLoadMore call then fetches one
 * page and feeds it to the adapter. The layout and its adapter hold the paging state: the offset
 * of the next page is the number of rows the adapter already has, so a refresh must clear the
 * adapter before it appends.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;

import com.zenbefen.android.factory.adapter.MyJiFenAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.MyJiFenBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.WidgetJsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;

import java.util.ArrayList;

/**
 * 我的积分（UserCenterGo2Util 的 jifen 入口）：userInfo/m_credit_log 取积分记录，
 * 按日期分组（WidgetJsonUtil.parseMyjiFen），用 MyJiFenAdapter 显示。
 */
public class JiFenCenterActivity extends BaseSimpleActivity implements DataLoadListener {
    private ListViewLayout listViewLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setTitle(getString(R.string.user_my_jifen));
        listViewLayout = new ListViewLayout(this, null);
        // The load callback and the adapter are both set before firstLoad is called, because a
        // load reads the adapter and reports back through onLoadMore.
        listViewLayout.setListLoadCall(this);
        listViewLayout.setEmptyText(getString(R.string.no_data));
        listViewLayout.setAdapter(new MyJiFenAdapter(mContext));
        setContentView(listViewLayout);
        listViewLayout.firstLoad();
    }

    @Override
    public void onLoadMore(final DataListView listView, final boolean isRefresh) {
        // The offset is 0 on a refresh and otherwise the adapter's current row count. For example,
        // with 20 rows already shown, the request asks for offset=20 and DEFAULT_COUNT more.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_credit_log") + "&offset="
                + (isRefresh ? 0 : listView.getAdapter().getCount()) + "&count=" + Variable.DEFAULT_COUNT;
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The adapter is cleared only when a response arrives, so a refresh that fails
                // with an error keeps the old rows on screen.
                if (isRefresh) {
                    listView.getAdapter().clearData();
                }
                ArrayList<MyJiFenBean> list = null;
                // A response that is invalid or cannot be parsed leaves list null. A parse
                // exception is only printed, so the adapter keeps whatever it had.
                try {
                    list = ValidateHelper.isHogeValidData(mContext, response, false)
                            ? WidgetJsonUtil.parseMyjiFen(response) : null;
                    if (list != null) {
                        listView.getAdapter().appendData(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Loading more stays on only while a page brought at least one item. A null list
                // or an empty page turns it off.
                listView.setPullLoadEnable(list != null && !list.isEmpty());
                listView.showData(true);
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a network error the rows are left as they are, and the layout shows its
                // failure state.
                listView.showFailure();
            }
        });
    }
}

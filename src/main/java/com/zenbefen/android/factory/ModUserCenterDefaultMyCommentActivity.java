/*
 * Lists the current user's comments in pages. onCreate wires a ListViewLayout to this activity and
 * starts the first load. onLoadMore requests the page that starts at the adapter's row count and
 * appends it. Another page is allowed only after a full page came back.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;

import com.zenbefen.android.factory.adapter.ModUserCenterDefaultMyCommentAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.MyCommentBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;

import java.util.ArrayList;

/**
 * 我的评论（UserCenterGo2Util 的 myComment 入口）：userInfo/comment 分页取当前用户的评论，
 * 用 ModUserCenterDefaultMyCommentAdapter 显示。
 */
public class ModUserCenterDefaultMyCommentActivity extends BaseSimpleActivity implements DataLoadListener {
    private ListViewLayout listViewLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setTitle(getString(R.string.user_my_comment));
        listViewLayout = new ListViewLayout(this, null);
        listViewLayout.setListLoadCall(this);
        listViewLayout.setEmptyText(getString(R.string.no_data));
        // The adapter also gets the module sign.
        listViewLayout.setAdapter(new ModUserCenterDefaultMyCommentAdapter(mContext, sign));
        setContentView(listViewLayout);
        listViewLayout.firstLoad();
    }

    @Override
    public void onLoadMore(final DataListView listView, final boolean isRefresh) {
        // The offset is 0 on a refresh and otherwise the number of rows already shown. For
        // example, 20 shown rows give offset=20.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/comment") + "&offset="
                + (isRefresh ? 0 : listView.getAdapter().getCount()) + "&count=" + Variable.DEFAULT_COUNT;
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The list is cleared only when a refresh response arrives, so a refresh that
                // fails with an error keeps the old rows.
                if (isRefresh) {
                    listView.getAdapter().clearData();
                }
                if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                    ArrayList<MyCommentBean> list = JsonUtil.getJsonList(response, MyCommentBean.class);
                    listView.getAdapter().appendData(list);
                    // A page shorter than DEFAULT_COUNT is taken as the last one. For example, if
                    // DEFAULT_COUNT were 20, a page of 20 keeps loading on and a page of 7 stops
                    // it.
                    listView.setPullLoadEnable(list.size() >= Variable.DEFAULT_COUNT);
                } else {
                    // An invalid response turns loading more off but still ends the loading state.
                    listView.setPullLoadEnable(false);
                }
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

/*
 * Shows one refreshable list of contributions fetched from the "contribute_show" API.
 * getContentView hides the action bar and builds the RecyclerViewLayout with this fragment as its
 * data-load callback. onLoadMore then requests one page at a time, taking the offset from the
 * adapter's current item count. On a refresh over an empty list, a response saved earlier under
 * the same URL is shown first while the network request runs, and only refresh responses are saved
 * back. Pull-to-load is switched on only after a full page arrives.
 */
package com.zenbefen.android.factory;

import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.ModContributeStyle7Adapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.modcontributestyle7.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

public class ModContributeStyle7AllFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {
    private RecyclerViewLayout xRefreshRecycleView;
    private ModContributeStyle7Adapter adapter;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        Util.setVisibility(actionBar, View.GONE);
        initRecycleView();
        return xRefreshRecycleView;
    }

    private void initRecycleView() {
        xRefreshRecycleView = new RecyclerViewLayout(mContext);
        adapter = new ModContributeStyle7Adapter(mContext, module_data);
        adapter.appendData(new ArrayList());
        xRefreshRecycleView.setEmpty_tip(ResourceUtils.getString(R.string.no_data));
        xRefreshRecycleView.setListLoadCall(this);
        xRefreshRecycleView.setAdapter(adapter);
        // Paging stays off until a page of at least Variable.DEFAULT_COUNT items has arrived.
        xRefreshRecycleView.setPullLoadEnable(false);
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
        // showLoading comes before startRefresh so the list opens in its loading state.
        xRefreshRecycleView.showLoading();
        xRefreshRecycleView.startRefresh();
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        // A refresh always asks for offset 0. A load-more continues after the items already shown:
        // with 20 items in the adapter, the URL ends in "&offset=20".
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }
        final String url = ConfigureUtils.getUrl(api_data, "contribute_show") + "&offset=" + offset;
        // Cached data is used only for a refresh while the list is empty, so a refresh never swaps
        // visible items for older cached ones. The cache key is the full URL, which on a refresh
        // always ends in offset=0.
        if (isRefresh && xRefreshRecycleView.getAdapter().isEmpty()) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (null != dbListBean) {
                ArrayList<ContributeBean> dbList = null;
                // A cached body that fails to parse leaves dbList null and is skipped; the network
                // request below runs either way.
                try {
                    dbList = ContributeJsonUtil.getSubmitList(dbListBean.getData());
                } catch (Exception e) {
                }
                try {
                    if (dbList != null && dbList.size() > 0) {
                        adapter.clearData();
                        adapter.appendData(dbList);
                        xRefreshRecycleView.showData(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Invalid data: a refresh clears the list, while a load-more stops further paging
                // and tells the user there is no more.
                if (!ValidateHelper.isValidData(mActivity, response, false)) {
                    if (isRefresh) {
                        adapter.clearData();
                        xRefreshRecycleView.showData(false);
                    } else {
                        xRefreshRecycleView.setPullLoadEnable(false);
                        showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                    }
                } else {
                    ArrayList<ContributeBean> list = null;
                    if (isRefresh) {
                        // Only refresh responses are stored, under the same URL key that is read
                        // above.
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    // A parse failure is swallowed and handled like an empty page.
                    try {
                        list = ContributeJsonUtil.getSubmitList(response);
                    } catch (Exception e) {

                    }

                    if (list != null && list.size() > 0) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(list);
                        // A short page marks the end: if a page returns fewer than DEFAULT_COUNT
                        // items, pull-to-load is disabled.
                        xRefreshRecycleView.setPullLoadEnable(list.size() >= Variable.DEFAULT_COUNT);
                    } else {
                        // With no items, a refresh shows the empty tip and a load-more only shows
                        // a toast; in both cases paging ends.
                        if (isRefresh) {
                            adapter.clearData();
                            xRefreshRecycleView.showEmpty();
                        } else {
                            showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                        }
                        xRefreshRecycleView.setPullLoadEnable(false);
                    }
                    xRefreshRecycleView.showData(true);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String exception) {
                // Any request error shows the failure state and ends the refresh; the connection
                // toast appears only when the device is offline.
                xRefreshRecycleView.showFailure();
                xRefreshRecycleView.stopRefresh();
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });
    }

}

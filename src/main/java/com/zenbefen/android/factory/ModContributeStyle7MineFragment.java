/*
 * Shows the signed-in user's own contributions, or a login prompt when no user token is set. The
 * content is a RelativeLayout holding the inflated submit_login view, with the RecyclerViewLayout
 * stacked above it. onResume makes one of the two visible according to the token and, when logged
 * in, starts a refresh by calling onLoadMore directly. The login button runs the login flow and
 * calls onResume again on success so the view switches. Each request URL carries the token, user
 * id and offset, and refresh responses are cached under that URL. A cached copy is shown first
 * when the list is empty, and paging stays enabled only while full pages keep arriving.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.ModContributeStyle7Adapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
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
import java.util.HashMap;
import java.util.Map;

public class ModContributeStyle7MineFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {
    private RecyclerViewLayout xRefreshRecycleView;
    private ModContributeStyle7Adapter adapter;
    /**
     * This field hides the inherited mContentView. getContentView returns it, so the base receives
     * this layout only as that return value.
     */
    private RelativeLayout mContentView;
    private View contribute7_mine_submit_login;
    private Button contribute7_login_btn;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        Util.setVisibility(actionBar, View.GONE);
        initRecycleView();
        setListener();
        LoginUtil.getInstance(mContext).register(this);
        return mContentView;
    }

    private void initRecycleView() {
        mContentView = new RelativeLayout(mContext);
        // The login prompt is added first and the list second, so the list is drawn above it.
        // onResume keeps only one of them visible.
        contribute7_mine_submit_login = mLayoutInflater.inflate(R.layout.submit_login, null);
        contribute7_login_btn = (Button) contribute7_mine_submit_login.findViewById(R.id.submit_login_btn);
        mContentView.addView(contribute7_mine_submit_login, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        xRefreshRecycleView = new RecyclerViewLayout(mContext);
        mContentView.addView(xRefreshRecycleView);
        adapter = new ModContributeStyle7Adapter(mContext, module_data);
        adapter.appendData(new ArrayList());
        xRefreshRecycleView.setEmpty_tip(ResourceUtils.getString(R.string.no_data));
        xRefreshRecycleView.setListLoadCall(this);
        xRefreshRecycleView.setAdapter(adapter);
        // Paging stays off until a refresh returns at least Variable.DEFAULT_COUNT items.
        xRefreshRecycleView.setPullLoadEnable(false);
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
    }

    private void setListener() {
        contribute7_login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        // Calling onResume again re-reads the token, swaps the prompt for the list
                        // and loads the first page.
                        onResume();
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume: an empty token shows the prompt, and any other token reloads
        // the first page each time the fragment resumes.
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            Util.setVisibility(contribute7_mine_submit_login, View.VISIBLE);
            Util.setVisibility(xRefreshRecycleView, View.GONE);
        } else {
            Util.setVisibility(contribute7_mine_submit_login, View.GONE);
            Util.setVisibility(xRefreshRecycleView, View.VISIBLE);
            // With isRefresh true, the request uses offset 0 and its result replaces the list
            // contents.
            onLoadMore(xRefreshRecycleView, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginUtil.getInstance(mContext).unregister(this);
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        // A refresh starts at 0. A load-more continues after the items already shown, so 20 items
        // in the adapter send offset "20".
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }
        Map<String, String> realParams = new HashMap<>();
        realParams.put("access_token", Variable.SETTING_USER_TOKEN);
        realParams.put("user_id", Variable.SETTING_USER_ID);
        realParams.put("offset", offset + "");
        // Token and user id are part of the URL, so cached responses are kept apart per user as
        // well as per offset.
        final String url = ConfigureUtils.getUrl(api_data, "contribute_show_self", realParams);

        // The cache is read only for a refresh on an empty list, so visible items are never
        // replaced by older cached ones.
        if (isRefresh && xRefreshRecycleView.getAdapter().isEmpty()) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (null != dbListBean) {
                ArrayList<ContributeBean> dbList = null;
                try {
                    // A cached body that fails to parse leaves dbList null and is skipped; the
                    // network request below runs either way.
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
                // Invalid data: a refresh clears the list, while a load-more stops paging and
                // tells the user there is no more.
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
                    try {
                        // A parse failure is swallowed and handled like an empty page.
                        list = ContributeJsonUtil.getSubmitList(response);
                    } catch (Exception e) {

                    }
                    if (list != null && list.size() > 0) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(list);
                        // A page with fewer than DEFAULT_COUNT items marks the end and disables
                        // pull-to-load.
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

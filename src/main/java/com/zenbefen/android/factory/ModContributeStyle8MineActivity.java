/*
 * Shows a paged list of the user's own submissions, or of items tied to a search token, in a
 * pull-to-refresh recycler. onCreate binds the views, wires the login and "more" buttons,
 * registers with LoginUtil and starts a refresh. The recycler layout then calls onLoadMore, which
 * builds the request URL from the page counter and whichever token applies, fetches it, and merges
 * the parsed items into the list the adapter reads. The LoginUtil registration is undone in
 * onDestroy.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.ContributeMineAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ContributeMine;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modcontributestyle8.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ContributeJsonUtil;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.VLRecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: ModContributeStyle8MineActivity
 * @Package com.zenbefen.android.factory
 * @Description:
 * 用户投稿
 */

public class ModContributeStyle8MineActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {
    /**
     * Backing list handed to the adapter by reference; onLoadMore changes it in place and then
     * notifies the adapter, so it must not be reassigned.
     */
    private List<ContributeMine> list = new ArrayList<>();
    private ContributeMineAdapter adapter;
    private VLRecyclerViewLayout xRefreshRecycleView;
    private RelativeLayout rlGoMore;
    private View contribute_mine_login;
    private Button contribute_login_btn;
    /**
     * 1-based page index sent with each request: reset to 1 on refresh, bumped before a load-more
     * request and stepped back when that request fails, so a retry asks for the same page again.
     */
    private int page = 1;
    /**
     * Search token from the latest onNewIntent; while non-empty it takes precedence over the user
     * token in onLoadMore and puts the adapter in search mode.
     */
    private String newToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contribute_mine);
        initView();
        setListener();
        // Paired with the unregister call in onDestroy.
        LoginUtil.getInstance(mContext).register(this);
        // Runs after initView, since it toggles the views that method looks up and starts a
        // refresh that calls back into onLoadMore.
        initData();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackView(R.drawable.icon_detail_fanhui);
        actionBar.setTitle("我的报料");
    }

    private void initView() {
        xRefreshRecycleView = (VLRecyclerViewLayout) findViewById(R.id.rclv_contribute_mine);
        contribute_mine_login = findViewById(R.id.view_contribute_mine_login);
        contribute_login_btn = (Button) findViewById(R.id.submit_login_btn);
        rlGoMore = (RelativeLayout) findViewById(R.id.rl_conrtibute_mine_gomore);
        adapter = new ContributeMineAdapter(list, this);
        xRefreshRecycleView.getRecyclerview().setAdapter(adapter);
        xRefreshRecycleView.setBackgroundColor(ColorUtil.getColor("#fff2f3f2"));
        xRefreshRecycleView.setEmpty_bg(ColorUtil.getColor("#fff2f3f2"));
        xRefreshRecycleView.setEmpty_tip(ResourceUtils.getString(R.string.no_data));
        xRefreshRecycleView.setListLoadCall(this);
        // Loading more stays off until a page arrives; the success path turns it on only when that
        // page was full.
        xRefreshRecycleView.setPullLoadEnable(false);
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
    }

    private void setListener(){
        contribute_login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the user to log in; on success the listener calls onResume on this
                // activity.
                LoginUtil.getInstance(mContext).goLogin(sign, getClass().getName(), new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
                        onResume();
                    }
                });
            }
        });
        rlGoMore.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(mContext, Go2Util.join(sign,"ModContributeStyle8Login",null),"","",null);
            }
        });
    }

    private void initData() {
        Util.setVisibility(contribute_mine_login,View.GONE);
        Util.setVisibility(xRefreshRecycleView,View.VISIBLE);
        // Triggers onLoadMore with isRefresh true through the load callback set in initView.
        xRefreshRecycleView.startRefresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getBundleExtra("extra");
        // An empty or absent token leaves the list as it is; otherwise the list is reloaded from
        // page 1 with the search URL.
        newToken = bundle.getString("newToken", "");
        if(!TextUtils.isEmpty(newToken)){
            xRefreshRecycleView.startRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginUtil.getInstance(mContext).unregister(this);
    }

    @Override
    public void onLoadMore(final RecyclerListener listener, final boolean isRefresh) {
        if (isRefresh){
            page = 1;
        }else{
            page++;
        }
        String url;
        //是从搜索列表进入,new_token不为空
        if(TextUtils.isEmpty(newToken)){
            // Without a search token, a logged-in user token is required; with neither, the empty
            // view is shown and no request is made.
            if(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
                xRefreshRecycleView.showEmpty();
                return;
            }
            adapter.setIsFromSearch(false);
            // The base falls back to the given default when api_data has no news_api value; e.g.
            // token abc on page 2 gives ...Supervise/myBrokeNewsList?token=abc&page=2&size=20.
            url = ConfigureUtils.getMultiValue(api_data, "news_api", "https://news-api.example/") + "Supervise/myBrokeNewsList?" + "token="+Variable.SETTING_USER_TOKEN
                    +"&page="+page+"&size="+20;
        }else{
            adapter.setIsFromSearch(true);
            url = ConfigureUtils.getMultiValue(api_data, "news_api", "https://news-api.example/") + "Homepage/mobileNewsList?" + "new_token="+newToken
                    +"&page="+page+"&size="+20;
        }
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    // Only a code of "200" counts as success; any other code is handled like a
                    // network error.
                    if (TextUtils.equals(JsonUtil.parseJsonBykey(result,"code"),"200")){
                        JSONObject data = result.getJSONObject("data");
                        ArrayList<ContributeMine> contributes = ContributeJsonUtil.getContributeMine(data);
                        // A refresh replaces the list contents, while a load-more appends to them.
                        if(isRefresh){
                            list.clear();
                        }
                        list.addAll(contributes);
                        adapter.notifyDataSetChanged();
                        xRefreshRecycleView.showData(false);
                        // A page of fewer than 20 items is taken as the last one: 20 items leave
                        // load-more on, 7 turn it off.
                        xRefreshRecycleView.setPullLoadEnable(contributes.size() >= 20);
                    } else {
                        if(isRefresh){
                            xRefreshRecycleView.showFailure();
                        } else {
                            // A failed load-more undoes the increment made at the top of
                            // onLoadMore and keeps the items already shown; a failed refresh shows
                            // the failure view instead.
                            page--;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (isRefresh){
                        xRefreshRecycleView.showFailure();
                    } else {
                        page--;
                    }
                }

            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Same failure handling as a non-200 code or an unparseable body.
                if (isRefresh){
                    xRefreshRecycleView.showFailure();
                } else {
                    page--;
                }
            }
        });
    }

}

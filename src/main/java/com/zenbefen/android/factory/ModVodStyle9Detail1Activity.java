/*
 * Shows one column's detail screen. A header holds the column image, grade stars and expandable
 * brief, and a recycler list below holds the column's items. onCreate builds the list with a
 * single-column or two-column grid adapter, chosen by vod_detail_type, and fetches the header data
 * from the "column" API. onStart then starts a refresh that reaches onLoadMore, which pages
 * through the "vod" API and caches the first page by URL. A receiver registered in onCreate and
 * removed in onDestroy redraws the adapter after media state broadcasts, as onResume also does.
 */
package com.zenbefen.android.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.VodNewSingleListAdapter;
import com.zenbefen.android.factory.adapter.VodNewTwoWayListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.bean.VodDetailInfoBean;
import com.zenbefen.android.factory.modvodstyle9.R;
import com.zenbefen.android.factory.parse.VodJsonParse;
import com.zenbefen.android.factory.ui.views.ExpandableTextView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.StarView;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;

public class ModVodStyle9Detail1Activity extends BaseSimpleActivity implements RecyclerDataLoadListener {
    /**
     * Holds either the two-way grid adapter or the single-list adapter; onResume and the receiver
     * both redraw it.
     */
    private BaseSimpleRecycleAdapter adapter;
    private RecyclerViewLayout listViewLayout;
    /**
     * Taken from the bundle "id"; both the header URL and every page URL include it.
     */
    private String column_id = "";
    private String name = "";
    /**
     * Registered in onCreate and unregistered in onDestroy; it is set to null after unregistering,
     * so the cleanup runs only once.
     */
    private AudioStateReceiver receiver;
    /**
     * Becomes true after any success response in onLoadMore; until then each onStart shows
     * progress and starts a new refresh.
     */
    private boolean dataIsInView = false;

    /**
     * Header views filled by getTitleName once the column request returns.
     */
    private ImageView vod_newdetail_topview_indeximage;
    private StarView vod_newdetail_topview_starview;
    private TextView vod_newdetail_topview_grade;
    private ExpandableTextView vod_newdetail_topview_brief;
    private ImageView vod_newdetail_topview_expandimage;

    private RelativeLayout vod_newdetail_topview_layout;
    private View home_vod_newdetail_topview_mark;
    private TextView home_vod_newdetail_topview_title;
    private TextView home_vod_newdetail_topview_select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout relativeLayout1 = (RelativeLayout) mLayoutInflater.inflate(R.layout.main_layout, null);
        relativeLayout1.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", ""));
        initBaseViews(relativeLayout1);
        // The base loading layout is hidden; onStart shows progress through showProgressView
        // instead.
        mRequestLayout.setVisibility(View.GONE);
        listViewLayout = new RecyclerViewLayout(mContext);
        listViewLayout.setPadding(0, Util.toDip(45), 0, Util.toDip(15));
        listViewLayout.setListLoadCall(this);

        relativeLayout1.findViewById(R.id.space).setVisibility(View.GONE);
        listViewLayout.setHeaderView(getHeaderView());
        // A value of 2 gives a two-column GridLayoutManager; any other value, including the
        // default 0, keeps the single list with the layout's own manager.
        if (ConfigureUtils.getMultiNum(module_data, "attrs/vod_detail_type", 0) == 2) {
            adapter = new VodNewTwoWayListAdapter(mContext, module_data);
            ((VodNewTwoWayListAdapter) adapter).setClassName("ModVodStyle9");
            listViewLayout.setLayoutManager(new GridLayoutManager(mContext, 2));
        } else {
            adapter = new VodNewSingleListAdapter(mContext, module_data);
            ((VodNewSingleListAdapter) adapter).setClassName("ModVodStyle9");
        }
        listViewLayout.setAdapter(adapter);
        listViewLayout.setEmpty_tip(Util.getString(R.string.no_data));
        // Paging stays off until the first page arrives; onLoadMore then turns it on only for full
        // pages.
        listViewLayout.setPullLoadEnable(false);
        relativeLayout1.addView(listViewLayout, 0);

        setContentView(relativeLayout1, false);
        // Read before onStart runs startRefresh, so the first onLoadMore already has the column id
        // in its URL.
        column_id = bundle.getString("id");
        name = bundle.getString("name");
        // The bundle name is shown at once; getTitleName replaces it with the server's name when
        // the request succeeds.
        actionBar.setTitle(name);
        getTitleName();
        receiver = new AudioStateReceiver();
        // Only broadcasts whose action is this app's package name plus ".media.state" reach the
        // receiver.
        IntentFilter intFilter = new IntentFilter(mContext.getPackageName() + ".media.state");
        mContext.registerReceiver(receiver, intFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            // Redraws the items one second after the activity resumes.
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            }, 1000);
        }
    }

    private View getHeaderView() {
        View headerview = LayoutInflater.from(mContext).inflate(R.layout.vod_detail_typetwo_list_topview, null);
        vod_newdetail_topview_indeximage = (ImageView) headerview.findViewById(R.id.vod_newdetail_topview_indeximage);
        vod_newdetail_topview_starview = (StarView) headerview.findViewById(R.id.vod_newdetail_topview_starview);
        vod_newdetail_topview_grade = (TextView) headerview.findViewById(R.id.vod_newdetail_topview_grade);
        vod_newdetail_topview_brief = (ExpandableTextView) headerview.findViewById(R.id.vod_newdetail_topview_brief);
        vod_newdetail_topview_expandimage = (ImageView) headerview.findViewById(R.id.vod_newdetail_topview_expandimage);

        vod_newdetail_topview_layout = (RelativeLayout) headerview.findViewById(R.id.vod_newdetail_topview_layout);
        home_vod_newdetail_topview_mark = headerview.findViewById(R.id.home_vod_newdetail_topview_mark);
        home_vod_newdetail_topview_title = (TextView) headerview.findViewById(R.id.home_vod_newdetail_topview_title);
        home_vod_newdetail_topview_select = (TextView) headerview.findViewById(R.id.home_vod_newdetail_topview_select);

        home_vod_newdetail_topview_mark.setBackgroundColor(ConfigureUtils.getMultiColor(
                module_data, "attrs/button_backgroundcolor", "#ef4850"));

        vod_newdetail_topview_starview.setStarSzie(10, 4);
        return headerview;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!dataIsInView) {
            showProgressView(false, listViewLayout);
            listViewLayout.startRefresh();
        }
    }

    /**
     * 根据ID获取专辑名称
     */
    private void getTitleName() {
        // The same column id that the item pages use selects the header record.
        String url = ConfigureUtils.getUrl(api_data, "column") + "&id=" + column_id;
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {
                // A response that fails this check leaves the header empty and the bundle title in
                // place.
                if (!ValidateHelper.isHogeValidData(mContext, result)) {
                    return;
                }
                VodDetailInfoBean vodDetailInfoBean = VodJsonParse.getVodDetailInfo(result);
                // The text is the grade rounded to one decimal. A grade like "4.5" sets the text,
                // and the stars take its whole part. The empty catch lets
                // the rest of the header still fill.
                try {
                    vod_newdetail_topview_grade.setText("" + ConvertUtils.round(Float.valueOf(vodDetailInfoBean.getGrade()), 1));
                    vod_newdetail_topview_starview.setStarNum(Float.valueOf(vodDetailInfoBean.getGrade()).intValue());
                } catch (Exception e) {
                }

                actionBar.setTitle(vodDetailInfoBean.getName());
                // The brief is prefixed with the vod_introduce string.
                vod_newdetail_topview_brief.setText(getString(R.string.vod_introduce) + vodDetailInfoBean.getBrief());
                // The cover is loaded at 104 by 78 dip.
                ImageLoaderUtil.loadingImg(mContext, vodDetailInfoBean.getIndexpic(), vod_newdetail_topview_indeximage, Util.toDip(104), Util.toDip(78));
            }
        }, null);
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        final BaseSimpleRecycleAdapter adapter = (BaseSimpleRecycleAdapter) recyclerLayout.getAdapter();
        if (adapter == null) {
            return;
        }
        // A refresh uses offset 0, and loading more uses the current item count. Example: 15 items
        // request offset=15.
        int offset = !isRefresh ? adapter.getAdapterItemCount() : 0;
        final String url = ConfigureUtils.getUrl(api_data, "vod") + "&count=" + Variable.DEFAULT_COUNT + "&column_id=" + column_id + "&offset=" + offset;
        // The cache is read only for a refresh into an empty adapter, so only the offset-0 URL is
        // looked up here.
        if (isRefresh && recyclerLayout.getAdapter().isEmpty()) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<VodBean> list = VodJsonParse.getVodDetailList(dbListBean.getData());
                adapter.clearData();
                adapter.appendData(list);
                recyclerLayout.showData(false);
            }
        }
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {
                try {
                    if (!ValidateHelper.isValidData(mActivity, result)) {
                        // Invalid data still swaps progress for content, but dataIsInView stays
                        // false, so the next onStart refreshes again.
                        showContentView(false, listViewLayout);
                        return;
                    }
                    showContentView(false, listViewLayout);
                    if (isRefresh) {
                        // Only refresh pages are stored, so the cache holds just the first page.
                        Util.save(fdb, DBListBean.class, result, url);
                    }
                    ArrayList<VodBean> list = VodJsonParse.getVodDetailList(result);
                    Log.d("app_factory", "size = " + list.size());
                    // An empty page leaves the current items; the toast appears only when loading
                    // more.
                    if (list.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(list);
                    }
                    // Paging stays enabled only when the page had at least 15 items.
                    recyclerLayout.setPullLoadEnable(list.size() >= 15);
                    dataIsInView = true;
                    recyclerLayout.showData(true);
                } catch (Exception e) {
                    // An exception while parsing still marks the data as shown and ends the
                    // loading state.
                    dataIsInView = true;
                    recyclerLayout.showData(true);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                // The failure container replaces the list; dataIsInView stays false, so a later
                // onStart retries.
                showLoadingFailureContainer(false, listViewLayout);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
        // Requests a garbage collection once the receiver has been removed.
        System.gc();
    }

    /**
     * Each matching broadcast redraws the adapter after one second.
     */
    private class AudioStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null) {
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);
            }
        }
    }

}

/*
 * Shows a video list screen inside a fragment. It first loads a column list, which may add a
 * single tab, and then serves paged item requests from the list component. getContentView builds
 * the VodStyle7DataList and registers this fragment as its DataLoadListener, so it must run before
 * onStart calls loadTab. loadTab and onLoadMore each show a cached response (keyed by the request
 * URL) before asking the network. They save fresh first pages back to that cache. tag_list and
 * dataIsInView are shared between the network callbacks and the lifecycle methods.
 */
package com.zenbefen.android.factory;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.VodStyle7DataList;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.interfaces.BaseDataList;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;
import com.zenbefen.android.factory.modvodstyle7.R;
import com.zenbefen.android.factory.parse.VodJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;

public class ModVodStyle7Fragment extends BaseSimpleFragment implements DataLoadListener,
        ModuleBackEvent {
    /**
     * List component built in getContentView; its page requests come back to onLoadMore, and
     * loadTab gives it tabs and tells it when to show.
     */
    private BaseDataList dataView;
    /**
     * Read from the "tag" argument; it picks which tag_list entry becomes the tab and which fid
     * parameter onLoadMore appends.
     */
    private String tag;
    /**
     * Last parsed column list, from cache or network; the error callback uses it to choose between
     * showing the list and showing the failure layout, and getTagIds joins its ids.
     */
    private ArrayList<TagBean> tag_list;
    /**
     * Set only in onLoadMore's success callback; until then every onStart shows the loading layout
     * and runs loadTab again.
     */
    private boolean dataIsInView = false;

    @Override
    protected View getContentView(LayoutInflater layoutInflater) {
        RelativeLayout mainRelLayout = (RelativeLayout) layoutInflater.inflate(R.layout.main_layout,
                null);
        tag = getArguments().getString("tag");
        mainRelLayout.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", ""));
        initBaseViews(mainRelLayout);
        // The same openColumn flag is passed to the constructor and to enableTabBar, so both agree
        // on whether the tab bar exists.
        dataView = new VodStyle7DataList(mContext, module_data, actionBar, ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumn", "")));
        dataView.setDataLoadListener(this);
        dataView.enableTabBar(ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumn", "")));
        dataView.getView().setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", ""));// 设置背景色
        // Index 0 places the list beneath the loading and failure layouts that initBaseViews
        // added, so those overlays stay on top.
        mainRelLayout.addView(dataView.getView(), 0);
        setListener();
        return mainRelLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!dataIsInView) {
            mRequestLayout.setVisibility(View.VISIBLE);
            mLoadingFailureLayout.setVisibility(View.GONE);
            loadTab();
        }
        if (dataView != null) {
            // Runs on every start, even when loadTab is skipped because data is already shown.
            dataView.reinit();
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // Tapping the failure layout retries the column load and swaps it back to the loading
        // layout.
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadTab();
                mRequestLayout.setVisibility(View.VISIBLE);
                mLoadingFailureLayout.setVisibility(View.GONE);

            }
        });


    }

    /**
     * 加载栏目
     */
    public void loadTab() {
        // The URL also serves as the cache key, so the cached and network paths read and write the
        // same entry.
        final String url = ConfigureUtils.getUrl(api_data, "ccolumn");
        Log.d("app_factory", "url = "
                + url);
        // A cached response shows the list at once through show(true); the network request below
        // is still issued in either case.
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null) {
            try {
                tag_list = JsonUtil.getTagBeanList(dbListBean.getData());
                // A tab is built only when openColumn is on, the list is non-empty, and either tag
                // is "dianshi" or there are at least two entries. Example: tag "guangbo" with
                // three entries gives one tab from index 1; tag "dianshi" with one entry gives one
                // tab from index 0.
                if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumn", "")) && tag_list != null && tag_list.size() > 0
                        && ("dianshi".equals(tag) || tag_list.size() > 1)) {
                    ArrayList<TabData> tabs = new ArrayList<>();
                    if ("dianshi".equals(tag)) {
                        tabs.add(new TabData(tag_list.get(0).getName(), tag_list.get(0)));
                    } else {
                        tabs.add(new TabData(tag_list.get(1).getName(), tag_list.get(1)));
                    }
                    dataView.setTabs(tabs);
                }
                dataView.show(true);
            } catch (Exception e) {
            } finally {
                // The finally block hides both overlays even when parsing throws.
                mRequestLayout.setVisibility(View.GONE);
                mLoadingFailureLayout.setVisibility(View.GONE);
            }
        }

        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    if (!ValidateHelper.isValidData(mActivity, result)) {
                        return;
                    }
                    // Saved before parsing, so the next loadTab finds this response in the cache.
                    Util.save(fdb, DBListBean.class, result, url);
                    tag_list = JsonUtil.getTagBeanList(result);
                    // An empty list shows a toast and returns before show; the finally block still
                    // clears the overlays.
                    if (tag_list == null || tag_list.size() == 0) {
                        CustomToast.showToast(mContext, "无栏目数据", 0);
                        return;
                    }

                    // Same tab rule as the cached path; the size check is dropped because an empty
                    // list has already returned.
                    if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumn", ""))
                            && ("dianshi".equals(tag) || tag_list.size() > 1)) {
                        ArrayList<TabData> tabs = new ArrayList<>();
                        if ("dianshi".equals(tag)) {
                            tabs.add(new TabData(tag_list.get(0).getName(), tag_list.get(0)));
                        } else {
                            tabs.add(new TabData(tag_list.get(1).getName(), tag_list.get(1)));
                        }
                        dataView.setTabs(tabs);
                    }
                    dataView.show(false);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mRequestLayout.setVisibility(View.GONE);
                    mLoadingFailureLayout.setVisibility(View.GONE);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                ValidateHelper.showFailureError(mActivity, result);
                mRequestLayout.setVisibility(View.GONE);
                // If any column list was parsed earlier, from cache or a previous load, the list
                // is still shown; otherwise the failure layout offers a retry.
                if (tag_list != null && tag_list.size() != 0) {
                    dataView.show(false);
                } else {
                    mLoadingFailureLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataView != null) {
            dataView.destory();
        }
    }

    @Override
    protected boolean isBelowActionBar() {
        return true;
    }

    /**
     * Joins tag ids with commas. Example: ids 5, 7, 9 give "5,7,9"; a null or empty tag_list gives
     * "".
     */
    public String getTagIds() {
        StringBuilder stringBuilder = new StringBuilder();
        if (tag_list != null) {
            for (int i = 0; i < tag_list.size(); i++) {
                stringBuilder.append(tag_list.get(i).getId() + ",");
            }
        }
        if (stringBuilder.length() > 0) {
            // Drops the trailing comma left by the loop.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    @Override
    public void onLoadMore(final DataListView listLayout, final boolean isRefresh) {
        final DataListAdapter adapter = (DataListAdapter) listLayout.getAdapter();
        // A refresh starts at offset 0, and loading more starts after the items already held.
        // Example: 20 items in the adapter request offset=20.
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getCount();
        }

        String param = "";
        // Only these two tags add an fid filter; any other tag sends no fid.
        if ("dianshi".equals(tag)) {
            param += "&fid=131";
        } else if ("guangbo".equals(tag)) {
            param += "&fid=132";
        }
        final String url = ConfigureUtils.getUrl(api_data, "sub_column") + "&count=" + Variable.DEFAULT_COUNT + "&offset=" + offset + param;
        // The cache is read only for a refresh into an empty adapter, so the key is always the
        // offset-0 URL.
        if (isRefresh && listLayout.getAdapter().isEmpty()) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<VodBean> list = VodJsonParse.getVodList(dbListBean.getData());
                adapter.clearData();
                listLayout.showRefreshProgress((int) (60 * Variable.DESITY));
                listLayout.setRefreshTime(dbListBean.getSave_time());
                adapter.appendData(list);
                listLayout.showData(false);
            }
        }
        // A local list stops after the cache step and makes no network request.
        if (listLayout.isLocal()) {
            return;
        }
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    if (!ValidateHelper.isValidData(mActivity, result)) {
                        return;
                    }
                    if (isRefresh) {
                        // Only refresh responses are saved, so the cache holds just the first
                        // page.
                        Util.save(fdb, DBListBean.class, result, url);
                    }
                    ArrayList<VodBean> list = VodJsonParse.getVodList(result);
                    // An empty page keeps the current items; the toast appears only when loading
                    // more.
                    if (list.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, "没有更多数据", 0);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                            listLayout.updateRefreshTime();
                        }
                        adapter.appendData(list);
                    }
                    // A page shorter than Variable.DEFAULT_COUNT is taken as the last one, which
                    // turns pull-to-load off.
                    listLayout.setPullLoadEnable(list.size() >= Variable.DEFAULT_COUNT);
                } catch (Exception e) {
                } finally {
                    // The finally block runs even after the early return for invalid data, so any
                    // success response marks the data as shown.
                    dataIsInView = true;
                    listLayout.showData(true);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {

            @Override
            public void errorResponse(String result) {
                // A failure changes the list's state only; dataIsInView stays as it was, so a
                // later onStart may reload.
                listLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, result);
            }
        });

    }

    @Override
    public void goBack() {
    }
}

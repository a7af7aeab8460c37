/*
 * getContentView sets up the shared layout and reads the module settings, then loading is left to
 * the list layout that a subclass creates. onStart starts a first load only while nothing has been
 * shown and listViewLayout exists. onLoadMore, the DataLoadListener callback, requests the app
 * list, caches the raw response on refresh, keeps the categories that have modules and appends
 * them to the list's adapter. dataIsInView is set once a successful response has been handled, so
 * later onStart calls do not load again.
 */
package com.zenbefen.android.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modappsstyle2.R;
import com.zenbefen.android.factory.util.AppsModuleJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 应用模块的基类: 读取模块配置, 从接口 app_list 取分类及其应用, 交给子类的列表显示.
 * 子类在 getContentView 中创建 listViewLayout 并加入 mContentView.
 */
public class AppsBaseFragment extends BaseSimpleFragment implements DataLoadListener {
    protected RelativeLayout mContentView;
    protected ListViewLayout listViewLayout;
    protected List<LifeModuleBean> items = new ArrayList<>();
    protected boolean dataIsInView = false;
    protected int menuHight = 0;
    protected boolean hasModuleCustomization;// 是否支持订阅分类管理
    protected float moduleIconPercent;// 分类图片占比
    protected String showModuleSort;// 已订阅分类按照什么方式排序
    protected int appLines;// 每个分类下应用分成几列显示

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = (RelativeLayout) inflater.inflate(R.layout.main_layout, null);
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        mContentView.findViewById(R.id.space).setVisibility(View.GONE);
        initBaseViews(mContentView);
        // hasModuleCustomization comes from the global config map, not from module_data, so it is
        // one setting for the whole app; an empty value goes straight to ConvertUtils.toBoolean.
        hasModuleCustomization = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/hasModuleCustomization", ""));
        showModuleSort = ConfigureUtils.getMultiValue(module_data, "attrs/showModuleSort", "");
        moduleIconPercent = Float.parseFloat(ConfigureUtils.getMultiValue(module_data, "attrs/moduleIconPercent", "0.3"));
        try {
            // menuHight stays 0 unless the main UI is tabbed and this module is not the
            // more-module. In that case it takes attrs/menuActualHeight, falling back to
            // attrs/menuHeight and then to 0, and any exception resets it to 0.
            if (ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign)) {
                menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight",
                        ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
            }
        } catch (Exception e) {
            menuHight = 0;
        }
        return mContentView;
    }

    /** 给定默认值, 优先使用配置 appModelListNumberOfLines. */
    protected void setAppLinesDefault(String value) {
        // The passed value is only the fallback, so a configured appModelListNumberOfLines wins;
        // for example config "4" with default "3" gives appLines 4.
        appLines = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/appModelListNumberOfLines", value));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The load is skipped while no subclass has assigned listViewLayout.
        if (!dataIsInView && listViewLayout != null) {
            mRequestLayout.setVisibility(View.VISIBLE);
            mLoadingFailureLayout.setVisibility(View.GONE);
            listViewLayout.firstLoad();
        }
    }

    @Override
    public void onLoadMore(final DataListView listView, final boolean isRefresh) {
        mRequestLayout.setVisibility(View.GONE);
        final DataListAdapter adapter = listView.getAdapter();
        HashMap<String, String> params = new HashMap<>();
        // The running app's version code and version name both become parameters of the app_list
        // URL, and that URL is also the cache key.
        params.put("version_code", String.valueOf(Util.getVersionCode(mContext)));
        params.put("version", Util.getVersionName(mContext));
        final String url = ConfigureUtils.getUrl(api_data, "app_list", params);
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<LifeModuleBean> datas = new ArrayList<>();
                try {
                    // On invalid data the adapter is emptied and the method returns, but the
                    // finally block still marks the data as shown and calls showData(true).
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        adapter.clearData();
                        return;
                    }
                    if (isRefresh) {
                        // Only a refresh overwrites the cached response, and only after
                        // validation, so a non-refresh load never replaces it.
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    for (LifeModuleBean bean : AppsModuleJsonUtil.getLifeModuleList(response, mContext)) {
                        if (bean.getModules() != null) {
                            datas.add(bean);
                        }
                    }
                    // Categories whose getModules() is null are dropped. If none remain, even a
                    // refresh keeps the old rows, because clearData runs only inside this branch.
                    if (datas.size() > 0) {
                        if (isRefresh) {
                            adapter.clearData();
                            listViewLayout.setRefreshTime(System.currentTimeMillis() + "");
                        }
                        adapter.appendData(datas);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dataIsInView = true;
                    listViewLayout.showData(true);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                // A network error shows the failure view and leaves dataIsInView false, so the
                // next onStart tries again.
                listViewLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, message);
            }
        });
    }
}

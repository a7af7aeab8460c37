/*
 * Provides a base for a service/app list screen. getContentView inflates the layout and copies
 * display settings from the module configuration (module_data) and the global configuration
 * (config_map) into protected fields for subclasses. onStart calls listViewLayout.firstLoad()
 * until data has been shown, so listViewLayout must be set before onStart runs. onLoadMore, the
 * DataLoadListener callback, requests the "app_list" URL, keeps the modules that have sub-modules,
 * appends them to the list adapter and caches refresh responses. A failed request shows a retry
 * layout that restarts the first load. When enabled, an action-bar item with id 103 opens a sort
 * screen.
 */
package com.zenbefen.android.factory;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modservice.R;
import com.zenbefen.android.factory.util.AppsModuleJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.widget.GuideDialog;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 生活服务模块
 */
public class ModServiceBaseFragment extends BaseSimpleFragment implements DataLoadListener {
    protected RelativeLayout mContentView;
    protected ModServiceListView listViewLayout;
    /**
     * Set true in the success callback's finally block even for invalid or failing data, so
     * onStart stops reloading; an error response leaves it false.
     */
    protected boolean dataIsInView = false;
    protected int listbgc;
    protected int columnTitileColor;
    protected int modelListColumnHeight;
    /**
     * Stays 0 unless the main UI is tabbed and this is not a "more" module.
     */
    protected int menuHight = 0;
    protected List<LifeModuleBean> items = new ArrayList<>();
    protected boolean showModuleCustomization; //是否显示订阅分类管理，默认false

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = (RelativeLayout) inflater.inflate(R.layout.main_layout, null);
        listbgc = ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff");
        mContentView.setBackgroundColor(listbgc);
        mContentView.findViewById(R.id.space).setVisibility(View.GONE);
        initBaseViews(mContentView);
        // Unlike the settings around it, this flag comes from the global config_map rather than
        // this module's data.
        hasModuleCustomization = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/hasModuleCustomization", ""));// 是否支持订阅分类管理
        showModuleCustomization = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showModuleCustomization", ""));// 是否显示订阅分类管理，默认false
        showModuleSort = ConfigureUtils.getMultiValue(module_data, "attrs/showModuleSort", "");// 已订阅分类按照什么方式排序
        moduleIconPercent = Float.parseFloat(ConfigureUtils.getMultiValue(module_data, "attrs/moduleIconPercent", "0.3"));
        // These three configured sizes are halved with integer division, so the defaults give 9, 5
        // and 11.
        titleMarginBottom = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/titleMarginBottom", "18")) / 2;
        itemVerticalSpace = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/itemVerticalSpace", "10")) / 2;
        imageMarginTop = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/imageMarginTop", "22")) / 2;
        showModelListColumnTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showModelListColumnTitle", "1"));
        modelListColumnHeight = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/modelListColumnHeight", "35"));
        columnTitileColor = ConfigureUtils.getMultiColor(module_data, "attrs/columnTitleColor", "#888888");
        buttonColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#888888");
        try {
            // Prefers menuActualHeight, falls back to menuHeight and then 0; any exception leaves
            // menuHight at 0.
            if (ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign)) {
                menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
            }
        } catch (Exception e) {

        }
        GuideDialog.checkNeedGuide(module_data, mContext, "guide_1080_1920_apps");
        return mContentView;
    }

    protected int buttonColor;//按钮背景色
    protected boolean hasModuleCustomization;//是否支持订阅分类管理
    protected float moduleIconPercent;// 分类图片占比
    protected String showModuleSort;// 已订阅分类按照什么方式排序
    protected int titleMarginBottom;//标题距离下边的间距
    protected int itemVerticalSpace;//两个图标的垂直距离
    protected int imageMarginTop;//顶部图片距离顶部的距离
    protected boolean showModelListColumnTitle;// 是否显示分类标题
    protected int appLines;// 设置每个script分类下应用分成几行显示

    protected void setAppLinesDefault(String value) {
        //给定默认值，优先获取appModelListNumberOfLines的数值
        appLines = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/appModelListNumberOfLines", value));
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        if (showModuleCustomization) {
            TextView custom_sort = Util.getNewTextView(mContext);
            custom_sort.setText(Util.getString(R.string.life_sort_sub));
            custom_sort.setTextSize(18f);
            custom_sort.setGravity(Gravity.CENTER_VERTICAL);
            custom_sort.setPadding(0, 0, Util.toDip(10), 0);
            custom_sort.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
            // Id 103 is the id onMenuClick checks to open the sort screen.
            actionBar.addMenu(103, custom_sort, false);
        }
    }

    @Override
    public void onMenuClick(int menuId, View view) {
        super.onMenuClick(menuId, view);
        if (menuId == 103) {
            // Opens the "AppsSort" route joined to this module's sign.
            Go2Util.goTo(mContext, Go2Util.join(sign, "AppsSort", null), "", "", null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dataIsInView == false) {
            // Shows the loading layout and hides the failure layout before the first load.
            mRequestLayout.setVisibility(View.VISIBLE);
            mLoadingFailureLayout.setVisibility(View.GONE);
            listViewLayout.firstLoad();
        }
        if (mContentView != null) {
            ConfigureUtils.addIngoreView(mContentView);
        }
    }

    @Override
    public void onLoadMore(final DataListView listView, final boolean isRefresh) {
        mRequestLayout.setVisibility(View.GONE);
        final DataListAdapter adapter = listView.getAdapter();
        final String url;
        {
            // The query carries the app's version code and name, the debug flag and the stored
            // AD_IMG preference.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("version_code", String.valueOf(Util.getVersionCode(mContext)));
            hashMap.put("version", Util.getVersionName(mContext));
            hashMap.put("debug", Util.getDebug());
            hashMap.put("adimg", mSharedPreferenceService.get("AD_IMG", ""));
            url = ConfigureUtils.getUrl(api_data, "app_list", hashMap);
        }
        Log.e("response----------", url);
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<LifeModuleBean> datas = new ArrayList<LifeModuleBean>();
                Log.e("response----------", response);
                try {
                    // Invalid data clears the list and returns, but the finally block still runs
                    // and passes the empty datas to the view.
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        adapter.clearData();
                        return;
                    }
                    if (isRefresh) {
                        // Only refreshes are cached, keyed by the request URL.
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    ArrayList<LifeModuleBean> modelBeans = AppsModuleJsonUtil.getLifeModuleList(response, mContext);
                    for (int i = 0; i < modelBeans.size(); i++) {
                        // Modules whose getModules() is null are dropped.
                        if (modelBeans.get(i).getModules() != null) {
                            datas.add(modelBeans.get(i));
                        }
                    }

                    if (datas.size() == 0) {
                        // An empty refresh keeps the existing rows silently; an empty load-more
                        // shows the no-more-data toast.
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                    } else {
                        if (isRefresh) {
                            // A refresh clears the old rows before appending and stamps the
                            // refresh time.
                            adapter.clearData();
                            listViewLayout.setRefreshTime(System.currentTimeMillis() + "");
                        }
                        adapter.appendData(datas);
                    }

                } catch (Exception e) {

                } finally {
                    // Runs after a valid response, after invalid data and after an exception,
                    // which is swallowed above. Pull-to-load-more is then always disabled, so the
                    // list shows one page.
                    dataIsInView = true;
                    listViewLayout.showData1(true, datas);
                    listViewLayout.getListView().setPullLoadEnable(false);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                mLoadingFailureLayout.setVisibility(View.VISIBLE);
                // Retry hides the failure layout, shows loading and calls firstLoad again.
                mFailureRetryText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mLoadingFailureLayout.setVisibility(View.GONE);
                        mRequestLayout.setVisibility(View.VISIBLE);
                        listViewLayout.firstLoad();

                    }
                });
                ValidateHelper.showFailureError(mActivity, message);
            }
        });
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Hides the root view whenever the fragment is not menu-visible, as when another page is
        // selected in a host; nothing happens before the view exists.
        if (getView() != null) {
            if (menuVisible) {
                getView().setVisibility(View.VISIBLE);
            } else {
                getView().setVisibility(View.GONE);
            }
        }
    }
}

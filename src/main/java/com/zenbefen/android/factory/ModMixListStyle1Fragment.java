/*
 * Builds a tabbed pager of columns from a configured column list, optionally with a location tab
 * inserted, and lets the user subscribe to the column or reorder its tabs. getContentView reads
 * the module config, builds the pager, then either shows a single untabbed page or starts loading
 * the column list, going through loadLocateTab first when a location tab is configured. loadTab
 * shows the list cached in the local database at once and fetches it from the network a second
 * later. Every loader fills tag_list and posts SHOW_TAG, and mHandler then runs setTagsToView and
 * showInPagerView. Subscription broadcasts, event-bus events and the tab-sort callback later
 * replace or reselect tabs in the same shared tag_list.
 */
package com.zenbefen.android.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.facroty.mixliststyle1.R;
import com.zenbefen.android.factory.adapter.ModMixListStyle1PagerView;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.OthersSharedPreference;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ActionbarSearchLayout;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页卡类型
 */
public class ModMixListStyle1Fragment extends BaseSimpleFragment {
    /**
     * The pager that owns the tab bar and the pages; it is created in getContentView, and later
     * methods call it without a null check, so they rely on getContentView having run.
     */
    private ModMixListStyle1PagerView mPagerView;
    /**
     * Read from the arguments and passed both to the pager and to the bundle of the second-level
     * column activity opened by the checkColumn event.
     */
    private int menuHight;
    /**
     * 标签
     */
    private ArrayList<TagBean> tag_list;
    /**
     * When true, setTagsToView may show a one-time dialog that offers the column customization
     * page.
     */
    private boolean firstHintColumnSort;// 是否第一次提示栏目订制
    /**
     * 1 means the tab bar is on and the column list is loaded; 0 means one page with no tab bar.
     * getContentView forces it to 0 inside a list container, and setTagsToView forces it to 0 when
     * the list is empty.
     */
    private int openColumn;
    private int isFromListContainer;
    private String fid;
    // /////////////////////////标签构造//////////////////////////////
    private int openColumnSort;// 1 有栏目排序
    /**
     * Built only when openColumnSort is 1; it holds a clone of the location tag, not the instance
     * placed in tag_list.
     */
    private ArrayList<TagBean> net_list;//没有处理过的，原始目录

    /**
     * Registered only when subscribeSign is non-empty, so onDestroy unregisters it only when it is
     * non-null.
     */
    private RefreshColumnBR mRefreshColumnBR;
    /**
     * Static, so the double-click window in isFastDoubleClick is shared by every instance of this
     * fragment.
     */
    private static long lastClickTime;
    private WindowManager windowManager;
    private View viewGuide;
    /**
     * Loaded from shared preferences in initModuleData; addGuide clears it in memory and in
     * storage.
     */
    private boolean isFirstEnter;
    private OthersSharedPreference othersSp;

    /**
     * 本地化target_id tag编号
     **/
    private int localTagIndex = 1;

    /**
     * 本地化标签开关
     */
    private String columnLocalCity;
    /**
     * 本地化目录
     **/
    private TagBean localTag;

    /**
     * The order matters: initModuleData must run first because it sets openColumn,
     * columnLocalCity, othersSp and isFirstEnter, which the later steps read.
     */
    @Override
    protected View getContentView(LayoutInflater inflater) {
        initModuleData();

        menuHight = getArguments().getInt(Constants.MENU_HEIGHT);
        isFromListContainer = getArguments().getInt("isFromListContainer");

        firstHintColumnSort = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/firstHintColumnSort", "0"));
        // A fragment opened inside a list container never shows a tab bar, whatever the config
        // says.
        if (isFromListContainer == 1) {
            openColumn = 0;
        }

        mContentView = inflater.inflate(R.layout.main_layout, null);
        initBaseViews(mContentView);
        setListener();

        // The pager gets the child fragment manager, so its pages are nested fragments, and it
        // gets the same database and sign as the sort utility created below.
        mPagerView = new ModMixListStyle1PagerView(mContext, module_data, actionBar, getChildFragmentManager(), fdb, sign);
        mPagerView.setMenuHight(menuHight);
        mPagerView.setBundle(getArguments());
        mPagerView.setTabListener(listener);
        mPagerView.setIndex(index);

        sortUtil = new ColumnSortUtil(fdb, sign);// 栏目排序工具

        ((ViewGroup) mContentView).addView(mPagerView);

        mPagerView.setColumnBarModule(module_data, actionBar);

        // The progress view stays until the SHOW_TAG handler calls showContentView.
        showProgressView(false, mPagerView);

        // 注册事件总线
        EventUtil.getInstance().register(this);

        // With openColumn 0, SHOW_TAG is posted with no list, and setTagsToView then adds one
        // empty TagBean so the pager has a single page. Otherwise loadLocateTab resolves the
        // location tab first and calls loadTab on both success and failure.
        if (openColumn == 0) {
            showTagView(false, false);
        } else {
            if (TextUtils.isEmpty(columnLocalCity)) {
                loadTab();
            } else {
                loadLocateTab();
            }
        }

        // Posted on mHandler so that onDestroy, which clears mHandler, cancels the guide if the
        // fragment goes away within the two seconds.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                addGuide();
            }
        }, 2000);
        return mContentView;
    }

    /**
     * Retry calls loadTab directly and skips loadLocateTab, so it reuses whatever localTag was
     * already resolved.
     */
    private void setListener() {
        mFailureRetryText.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                loadTab();
            }
        });
    }

    /**
     * Shows the first-run guide overlay once. The flag is saved before the view is added, so the
     * guide never shows again even if adding the view fails.
     */
    private void addGuide() {
        if (!isFirstEnter) {
            return;
        }
        isFirstEnter = false;
        othersSp.putBoolean("isFirstEnter", false);
        viewGuide = LayoutInflater.from(mContext).inflate(R.layout.view_main_guide, null);
        ImageView view = (ImageView) viewGuide.findViewById(R.id.iv_main_guide);
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // 设置效果为背景透明
        layoutParams.format = PixelFormat.RGBA_8888;
        // 设置flags
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        if (windowManager != null && viewGuide != null) {
            windowManager.addView(viewGuide, layoutParams);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeGuide();
            }
        });
        ImageView leftView = (ImageView) viewGuide.findViewById(R.id.iv_main_tab);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftView.getLayoutParams();
        // Divides the screen width into fifths; at 1080 px the highlight is 216 px wide and starts
        // 216 px from the left, over the second of five equal slots.
        params.width = Variable.WIDTH / 5;
        params.leftMargin = Variable.WIDTH / 5;
    }

    /**
     * Nulling viewGuide makes a second call safe, for example a guide click followed later by
     * onDestroy.
     */
    private void removeGuide() {
        if (windowManager != null && viewGuide != null) {
            windowManager.removeView(viewGuide);
            viewGuide = null;
        }
    }

    //初始化部分配置信息
    private void initModuleData() {
        // An empty value turns the location tab off; a non-empty value is parsed in loadLocateTab.
        columnLocalCity = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnLocalCity", "");

        //是否开启订阅功能
        canSubscribe = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/canSubscribe", "0"));
        //订阅功能标识
        subscribeSign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/subscribeSign", "");
        if (!TextUtils.isEmpty(subscribeSign)) {
            //初始化改变订阅状态的广播
            initColumnBR();
        }
        column_id = ConfigureUtils.getMultiValue(module_data, "attrs/column_id", "");

        openColumnSort = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0);
        openColumn = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumn", 0);

        othersSp = OthersSharedPreference.getInstance(mContext);
        isFirstEnter = othersSp.getBoolean("isFirstEnter", true);
    }

    /**
     * Parses columnLocalCity as "index|default name", so "2|Center" gives localTagIndex 2 and
     * default name "Center". A non-numeric index leaves localTagIndex at 1; a value with no second
     * part keeps the parsed index and an empty default name, because the exception is swallowed.
     */
    private void loadLocateTab() {
        String[] localTagIndexStr = columnLocalCity.split("\\|");
        String defaultLocal = "";
        try {
            localTagIndex = Integer.valueOf(localTagIndexStr[0]);
            if (TextUtils.isEmpty(defaultLocal)) {
                defaultLocal = localTagIndexStr[1];
            }
        } catch (Exception e) {
        }

        //没有定位名称时使用配置的默认名称
        if (TextUtils.isEmpty(Variable.LOCATION_DISTRICT_NAME)) {
            Variable.LOCATION_DISTRICT_NAME = defaultLocal;
        }

        // Placeholder tag with id "-1" and the current district name; it stays in use when the
        // request fails or returns invalid data.
        localTag = new TagBean();
        localTag.setId("-1");
        localTag.setName(Variable.LOCATION_DISTRICT_NAME);
        localTag.setHaveSecondColumn("1");


        String url = ConfigureUtils.getUrl(api_data, "locate_column", null);
        url = url + "&name=" + Variable.LOCATION_DISTRICT_NAME;
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                if (!TextUtils.isEmpty(s) && ValidateHelper.isHogeValidData(mContext, s)) {
                    try {
                        // The id and name come from the first element of the returned JSON array;
                        // a parse failure keeps the placeholder values.
                        JSONObject obj = new JSONArray(s).getJSONObject(0);
                        localTag.setId(JsonUtil.parseJsonBykey(obj, "id"));
                        localTag.setName(JsonUtil.parseJsonBykey(obj, "name"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // loadTab runs on success and on error alike, so resolving the location tab never
                // blocks the column list.
                loadTab();
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                loadTab();
            }
        });
    }

    @Override
    protected void initActionBar() {
        groupbuy_search_ll = new ActionbarSearchLayout(mContext);
        groupbuy_search_ll.setModuleData(module_data);
        actionBar.addMenu(SEARCHLINK_NAVABAR, groupbuy_search_ll, false);
        super.initActionBar();
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("fid_name"))) {
            actionBar.setTitle(getArguments().getString("fid_name"));
        }
        // The subscribe menu appears only when subscribing is enabled and a column id is
        // configured; its label shows the current subscription state read from sortUtil.
        if (canSubscribe && !TextUtils.isEmpty(column_id)) {
            try {
                textmenu = Util.getNewTextView(mContext);
                textmenu.setTextSize(18);
                textmenu.setGravity(Gravity.CENTER_VERTICAL);
                textmenu.setPadding(0, 0, Util.toDip(10), 0);
                textmenu.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
                actionBar.addMenu(SUBSCRIBE_COLUMN, textmenu, false);
                if (sortUtil.isSubscribed(column_id)) {
                    textmenu.setText(Util.getString(R.string.mix_cancle_subscribe));
                } else {
                    textmenu.setText(Util.getString(R.string.mix_subscribe));
                }
            } catch (Exception e) {
            }
        }
        if (groupbuy_search_ll != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) groupbuy_search_ll.getLayoutParams();
            // The search box gets a 15 dp right margin when it is the only child of the right
            // layout, and 5 dp when other menus sit beside it.
            params.rightMargin = SizeUtils.dp2px(((LinearLayout) actionBar.getRightLayout()).getChildCount() == 1 ? 15 : 5);
            groupbuy_search_ll.setLayoutParams(params);
        }
        statusBar.setBackgroundColor(ConfigureUtils.parseColor("#ffe10c00"));

    }

    private TextView textmenu;

    /**
     * 点击事件
     *
     * @param resId
     * @param v
     */
    @Override
    public void onMenuClick(int resId, View v) {
        super.onMenuClick(resId, v);
        switch (resId) {
            case SUBSCRIBE_COLUMN:
                subscribeAction();
                break;
            case SEARCHLINK_NAVABAR:
                if (groupbuy_search_ll != null) {
                    Go2Util.goTo(mContext, "", groupbuy_search_ll.getLink(), "", null);
                }
                break;
        }
    }

    protected final int SUBSCRIBE_COLUMN = 5;
    private ActionbarSearchLayout groupbuy_search_ll;
    protected final int SEARCHLINK_NAVABAR = 5201;

    public ModMixListStyle1Fragment() {
    }

    /**
     * Shows the cached list first, then fetches from the network after one second on the thread
     * pool. The cache key is the full URL, fid included, so each fid has its own cache entry.
     */
    public void loadTab() {
        if (openColumn == 0) {
            showTagView(false, false);
            return;
        }
        String fidStr = "";
        if (getArguments() != null && getArguments().containsKey("fid")) {
            // The fid argument is appended as text.
            fid = String.valueOf(getArguments().get("fid"));
            fidStr = "&fid=" + fid;
        }
        final String url = ConfigureUtils.getUrl(api_data, "column_url", null) + fidStr;
        // A cache hit fills the tabs immediately; a miss leaves the progress view until the
        // network answers.
        final DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (bean != null) {
            loadTabFromDB(bean);
        }
        // The cached bean is passed along so that loadTabFromNet can skip redrawing when the
        // network data equals the cache.
        ThreadPoolUtil.executeScheduledThread(new Runnable() {

            @Override
            public void run() {
                loadTabFromNet(bean, url);
            }
        }, 1000L);
    }

    private final int SHOW_TAG = 4;

    /**
     * Posting the message moves setTagsToView onto mHandler's thread, which is needed because
     * network callbacks call this method. The two booleans travel as 1 or 0 in arg1 and arg2.
     */
    private void showTagView(boolean canBack, boolean canScroll) {
        Message msg = new Message();
        msg.what = SHOW_TAG;
        msg.arg1 = canBack ? 1 : 0;
        msg.arg2 = canScroll ? 1 : 0;
        mHandler.sendMessage(msg);
    }

    /**
     * The data is parsed twice to get two independent lists. The location tab is inserted only
     * when sorting is on (openColumnSort 1), and tag_list is then reordered by sortUtil using the
     * location tag and subscribeSign. An insert position past the list end throws; the catch then
     * skips showing the cached tabs.
     */
    private void loadTabFromDB(DBListBean bean) {
        try {
            tag_list = JsonUtil.getTagBeanList(bean.getData());
            if (openColumnSort == 1) {
                net_list = JsonUtil.getTagBeanList(bean.getData());
                if (localTagIndex > 0 && localTag != null) {//local
                    tag_list.add(localTagIndex - 1, localTag);
                    net_list.add(localTagIndex - 1, localTag.clone());
                }
                mPagerView.setNetList(net_list);
                tag_list = (ArrayList<TagBean>) sortUtil.getComparedList2(tag_list, openColumnSort, localTag, subscribeSign);
            }
            showTagView(false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Invalid data still posts SHOW_TAG, so whatever tag_list already holds, such as cached tabs,
     * is shown. Valid data that differs from the cache overwrites the cache and rebuilds the tabs
     * the same way as loadTabFromDB.
     */
    private void loadTabFromNet(final DBListBean bean, final String url) {
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                try {
                    if (!ValidateHelper.isValidData(mActivity, s)) {
                        showTagView(false, false);
                        return;
                    }
                    // When the network data equals the cached data nothing is posted, and the tabs
                    // already drawn from the cache stay as they are.
                    if (bean == null || !bean.getData().equals(s)) {
                        Util.save(fdb, DBListBean.class, s, url);
                        tag_list = JsonUtil.getTagBeanList(s);
                        if (openColumnSort == 1) {
                            net_list = JsonUtil.getTagBeanList(s);
                            if (localTagIndex > 0 && localTag != null) {//local
                                tag_list.add(localTagIndex - 1, localTag);
                                net_list.add(localTagIndex - 1, localTag.clone());
                            }
                            mPagerView.setNetList(net_list);
                            tag_list = (ArrayList<TagBean>) sortUtil.getComparedList2(tag_list, openColumnSort, localTag, subscribeSign);
                        }
                        showTagView(false, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                // The failure page with its retry text appears only when no tabs were ever shown
                // and the column bar is on; in every other case the pager is shown as it is.
                mRequestLayout.setVisibility(View.GONE);
                if (tag_list == null || tag_list.size() == 0) {
                    if (openColumn == 1) {
                        showLoadingFailureContainer(false, mPagerView);
                        ValidateHelper.showFailureError(mActivity, s);
                    } else {
                        // 直接显示栏目都隐藏的切页，不做提示错误使用
                        mPagerView.show(false, false);
                    }
                } else {
                    mPagerView.show(false, false);
                }
            }
        });
    }

    /**
     * 通过标签列表加载栏目
     **/
    private void setTagsToView() {
        if (tag_list == null) {
            tag_list = new ArrayList<TagBean>();
        }
        if (tag_list.size() == 0) {
            openColumn = 0;
            mPagerView.enableTabBar(false);
            tag_list.add(new TagBean());
        }

        // Both setters get the same list instance, the one the sort callbacks later change in
        // place.
        mPagerView.setTabList(tag_list);
        mPagerView.setTagBeans(tag_list);
        mPagerView.setCompColumnBarData();
        showContentView(false, mPagerView);

        showopenColumnSortTip();
    }

    /** 开启首次提示时，第一次打开页面提示进入栏目定制 */
    private void showopenColumnSortTip() {
        // The flag is stored before the dialog shows, so the dialog appears at most once. With
        // openColumn 0 the method returns without storing the flag, so the dialog can still appear
        // on a later visit that has tabs.
        if (firstHintColumnSort && !mSharedPreferenceService.get("IS_FIRST_OPEN", false)) {
            if (openColumn == 0) {
                return;
            }
            mSharedPreferenceService.put("IS_FIRST_OPEN", true);
            MMAlert.showAlert(mContext, null, "立即进入栏目定制页面", "提示：", "确定", "取消", new MMAlert.OnDialogClick() {
                @Override
                public void onOkListener(String message) {
                    // 跳转到栏目排序页面
                    if (mPagerView.getCompColumnBarBase() != null) {
                        mPagerView.getCompColumnBarBase().openColumnSort(false, 0);
                    }

                }

                @Override
                public void onClickPreListener(EditText et) {

                }

                @Override
                public void onCancelListener(EditText et) {

                }
            }
                    , true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the sort icon on each resume, so changes made on the sort page show up when
        // the user comes back.
        if (mPagerView.getCompColumnBarBase() != null) {
            mPagerView.getCompColumnBarBase().refreshSortLogo();
        }
    }

    @Override
    public void goBack() {
        // Goes back only when the pager allows it.
        if (mPagerView != null && mPagerView.canGoBack()) {
            super.goBack();
        }
    }

    @Override
    public void setDynamicBundle(Bundle bundle) {
        // The index arrives as a string and is parsed with Integer.valueOf, so a non-numeric value
        // throws NumberFormatException before the tab changes.
        if (null != bundle.getString("index")) {
            index = Integer.valueOf(bundle.getString("index"));
            dynamicChangeTab();
        }
        dynamicChangeTabWithBundle(bundle);
    }

    @Override
    public void dynamicChangeTab() {
        // Moves to the tab at index with a smooth scroll animation.
        mPagerView.getViewPager().setCurrentItem(index, true);

    }

    /**
     * 注册广播接收器，当订阅用此进行通讯
     **/
    private void initColumnBR() {
        mRefreshColumnBR = new RefreshColumnBR();
        IntentFilter filter = new IntentFilter();
        // The action ends with this fragment's sign. subscribeAction sends with its subscribeSign,
        // so a broadcast reaches the fragment whose sign equals the sender's subscribeSign.
        filter.addAction("com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + sign);
        mContext.registerReceiver(mRefreshColumnBR, filter);
    }

    private ColumnSortUtil sortUtil;
    private String subscribeSign;
    private String column_id;
    private boolean canSubscribe;

    /**
     * 订阅处理
     ***/
    private void subscribeAction() {
        // Toggles the subscription of column_id, notifies the target fragment by broadcast and
        // switches the menu label. Clicks within 1500 ms of the last accepted click are ignored.
        try {
            if (!isFastDoubleClick()) {
                if (!sortUtil.isSubscribed(column_id)) {
                    sortUtil.saveSubscribeColumn(column_id, module_data.get("name"));
                    mContext.sendBroadcast(new Intent("com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + subscribeSign));
                    textmenu.setText(Util.getString(R.string.mix_cancle_subscribe));
                } else {
                    sortUtil.deleteSubscribeColumn(column_id);
                    mContext.sendBroadcast(new Intent("com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + subscribeSign));
                    textmenu.setText(Util.getString(R.string.mix_subscribe));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否快速点击两次。返回TRUE就不在继续
     *
     * @return true 为是快速点击 ，false不是快速点击
     */
    private static boolean isFastDoubleClick() {
        // Example: with lastClickTime 0, a click at t=10000 is accepted and stored, a click at
        // 11000 is rejected, and a click at 11600 is accepted. Rejected clicks do not update
        // lastClickTime, so the window always counts from the last accepted click.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private Handler handler = new Handler();


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        mHandler.removeCallbacksAndMessages(null);
        removeGuide();
        if (mRefreshColumnBR != null) {
            mContext.unregisterReceiver(mRefreshColumnBR);
        }
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The status bar is shown only in portrait and hidden in landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            statusBar.setVisibility(View.VISIBLE);
        } else {
            statusBar.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the two flags decoded from the SHOW_TAG message to the pager, then swaps the progress
     * view for the content.
     */
    private void showInPagerView(boolean canBack, boolean isNotify) {
        mPagerView.show(canBack, isNotify);
        showContentView(false, mPagerView);
    }

    /**
     * Called by the pager's tab bar after sorting. An empty result, or the same list with the same
     * index, does nothing. A changed list replaces the contents of tag_list in place, reposts
     * SHOW_TAG and selects the returned index; an unchanged list only selects the index.
     */
    TabSortBaseViewNew.ITabSort listener = new TabSortBaseViewNew.ITabSort() {
        @Override
        public void callBack(ArrayList<TagBean> list, int index, boolean freshCarousel) {
            if (list == null || list.isEmpty()) {
                return;
            }
            if (list.equals(tag_list) && index == mPagerView.getCurrentIndex()) {
                return;
            }

            if (!list.equals(tag_list)) {
                tag_list.clear();
                tag_list.addAll(list);
                showTagView(false, false);
                mPagerView.setIndex(index);
                mPagerView.setCurrentIndex(index);
                mPagerView.getCompColumnBarBase().getTabLayout().onPageSelected(index);
                mPagerView.getCompColumnBarBase().getTabLayout().invalidate();
            } else {
                mPagerView.setIndex(index);
                mPagerView.setCurrentIndex(index);
                mPagerView.getCompColumnBarBase().getTabLayout().onPageSelected(index);
                mPagerView.getCompColumnBarBase().getTabLayout().invalidate();
            }
        }
    };

    public class RefreshColumnBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebuilds the tabs from sortUtil's selected tags and selects the last one; with 5
            // tags that is index 4. setTagsToView has already ensured at least one tag, so the
            // index is never negative.
            tag_list = (ArrayList<TagBean>) sortUtil.getSelectedTags();
            setTagsToView();
            mPagerView.setIndex(tag_list.size() - 1);
            // The pager is shown only after the configured delay, which gives the rebuilt tabs
            // time to settle before the pages refresh.
            Util.getHandler(mContext).postDelayed(new Runnable() {

                @Override
                public void run() {
                    mPagerView.show(false, false);
                }
            }, Variable.DYNAMIC_TAB_DELAY);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPagerView != null) {
            mPagerView.onPause();
        }
    }

    /**
     * Built at field initialization, so it uses the looper of the thread that creates the
     * fragment. It consumes every message but acts only on SHOW_TAG.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == SHOW_TAG) {
                setTagsToView();
                showInPagerView(msg.arg1 == 1, msg.arg2 == 1);
            }
            return true;
        }
    });

    @Override
    public void onEventMainThread(EventBean eventBean) {
        if (EventUtil.isEvent(eventBean, "video_play_sign", "video_play_action")) {
            if ((int) eventBean.object == 2) {//横屏
                Util.setVisibility(actionBar, View.GONE);
                if (openColumn == 1) {//不让滚动
                    mPagerView.enableTabBar(false);
                }
                mPagerView.setCanScroll(false);
            } else {//竖屏
                if (mPagerView.getCompColumnBarBase() != null && mPagerView.getCompColumnBarBase().getActionBarVisibility()) {
                    //当栏目排序的时候不让不该actionbar的隐藏和显示
                    Util.setVisibility(actionBar, View.VISIBLE);
                }
                if (openColumn == 1) {
                    mPagerView.enableTabBar(true);
                }
                mPagerView.setCanScroll(true);
            }
        } else if (EventUtil.isEvent(eventBean, Variable.InterceptSystemBackSign, "system_exit_action")) {
            //关闭栏目排序
            mPagerView.getCompColumnBarBase().closeColumnSort();
        } else if (EventUtil.isEvent(eventBean, sign, "sort")) {
            // Unlike the tab-sort listener, a changed list here resets the selection to the first
            // tab instead of using the event position.
            int position = ((Integer) eventBean.object).intValue();
            List<TagBean> list = sortUtil.getSelectedTags();
            if (list == null || list.isEmpty()) {
                return;
            }
            if (list.equals(tag_list) && position == mPagerView.getCurrentIndex()) {
                return;
            }

            if (!list.equals(tag_list)) {
                tag_list.clear();
                tag_list.addAll(list);
                showTagView(false, false);
                mPagerView.setIndex(0);
                mPagerView.setCurrentIndex(0);
                mPagerView.getCompColumnBarBase().getTabLayout().onPageSelected(0);
                mPagerView.getCompColumnBarBase().getTabLayout().invalidate();
            } else {
                mPagerView.setIndex(position);
                mPagerView.setCurrentIndex(position);
                mPagerView.getCompColumnBarBase().getTabLayout().onPageSelected(position);
                mPagerView.getCompColumnBarBase().getTabLayout().invalidate();
            }
        } else if (EventUtil.isEvent(eventBean, "checkColumn", "268")) {
            // Looks for the column with id "268" among the visible tabs first and selects it when
            // found. Otherwise it searches the hidden columns and opens it in
            // MixListContainerActivtity; if the id is in neither list, nothing happens.
            String column_id = "268";
            int index = -1;
            for (int i = 0; i < tag_list.size(); i++) {
                TagBean tb = tag_list.get(i);
                if (TextUtils.equals(tb.getId(), column_id)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                mPagerView.setIndex(index);
                mPagerView.setCurrentIndex(index);
                mPagerView.getCompColumnBarBase().getTabLayout().onPageSelected(index);
                mPagerView.getCompColumnBarBase().getTabLayout().invalidate();
                return;
            }
            //跳转二级栏目
            List<TagBean> hide = sortUtil.getHideColumns();
            if (hide == null || hide.isEmpty()) {
                return;
            }
            for (TagBean tb : hide) {
                if (TextUtils.equals(tb.getId(), column_id)) {
                    Intent intent = new Intent(mContext, MixListContainerActivtity.class);
                    intent.putExtra("name", tb.getName());
                    // The bundle carries this fragment's sign and menu height, so the opened
                    // container builds its list with the same configuration as this fragment.
                    Bundle _bundle = new Bundle();
                    _bundle.putString("sign", sign);
                    _bundle.putInt(Constants.MENU_HEIGHT, menuHight);
                    _bundle.putString("params", "show");
                    _bundle.putString("column_id", tb.getId());
                    _bundle.putString("column_name", tb.getName());
                    _bundle.putBoolean("SecondColumnParams", false);
                    intent.putExtra("bundle", _bundle);
                    startActivity(intent);
                    break;
                }
            }
        }
    }
}

/*
 * Shows one column of a mixed news list and loads its rows page by page. getContentView reads the
 * arguments, builds the list with a back-to-top button and an optional search header, then loads
 * at once or waits until setUserVisibleHint first shows the fragment. initData either calls
 * onLoadMore directly or first fetches second-level tabs in loadSubTag. onLoadMore computes the
 * offset, builds the query, may show cached rows and schedules loadDataFromUrl, which saves a
 * refresh, fills the adapter and toggles pull-to-load. Bus events, visibility changes and
 * foreground returns trigger refreshes, redraws, favorite toggles, tab re-sorting, video teardown
 * and a one-time guide overlay.
 */
package com.zenbefen.android.factory;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.facroty.mixliststyle1.R;
import com.zenbefen.android.factory.adapter.ModMixListStyle1Adapter;
import com.zenbefen.android.factory.baiduspeech.utils.ReflectServices;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.beans.NewsAsyncTask;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.list.BaseListVideoPlayer;
import com.zenbefen.android.factory.list.IListVideoPlayer;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.OthersSharedPreference;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.android.factory.widget.GuideDialog;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own DataLoadListener, so the list's refresh and load-more gestures call back
 * into onLoadMore.
 */
public class ModMixListStyle1SubFragment extends BaseSimpleFragment implements DataLoadListener {
    protected    RelativeLayout   mContentView;  //列表主页面
    private      ListViewLayout   mListViewLayout;  //列表Layout
    private      ModMixListStyle1Adapter mAdapter;   //列表Adapter

    private     boolean hasShow = false;  //是否显示验证提示框
    /**
     * Server offset of the next page: 0 on refresh, otherwise the adapter count minus rows that
     * are not server content.
     */
    private     int     offset;

    /**
     * Passed to NewsJsonUtil.getNewsList and replaced by getLoadedId after each parse; cleared
     * when a refresh saves new data.
     */
    private String loadedId = "";   //用于判断是否是重复的数据
    /**
     * Summed over pages from getLoadedCount and reset to 0 on each saving refresh.
     */
    private int loadedCount = 0;   //加载了多少条数据

    private int readNewsStyle;
    public  NewsAsyncTask mNewsAsyncTask;
    public  String        mNowNewsId;//当前咨询id
    /**
     * Set to true only when readNewsStyle is 1 and the reflective speech-file check returns
     * non-null; while non-null, each non-empty page starts a NewsAsyncTask.
     */
    private Object        isExistSpeechService;

    /**
     * Replaced on each refresh by the ad_news response; it goes to the adapter with a first page,
     * and each entry's ad position is subtracted when load-more computes the offset.
     */
    private ArrayList adBeans = new ArrayList(); //广告数据
    private ArrayList adHubBeans = new ArrayList(); //ADHub广告数据
    /**
     * False only during the single nested refresh that the ad callback requests, so that pass
     * skips the ad request; onLoadMore sets it back to true before continuing.
     */
    private boolean isShowAD = true; //是否请求ADHub广告

    private ModMixListStyle1Helper mixHepler;
    //搜索框相关属性
    private View topSearchView;

    //顶部推广数据Bean
    private NewsBean slideAdBean;
    /**
     * Module sign the search header opens; a non-empty value makes initView build the header.
     */
    private String searchSign;
    //搜索item
    private List<Map<DataListView,TextView>> searchList = new ArrayList<>();

    /**
     * Built in initData before any sub-tab request; it orders the second-level tabs and supplies
     * the user's selected order on sort events.
     */
    private ColumnSortUtil  sortUtil;
    /**
     * Second-level tabs in display order, set by loadSubTag's response and refilled in place by
     * sort events.
     */
    private ArrayList<TagBean> secondColumnList;


    /**
     * Reassigned in onLoadMore from mxu_params or the selected sub-tab, so after a load it holds
     * the column actually requested.
     */
    private String column_id;
    public String audio_column_id;
    private String column_name;

    private boolean isFavor;
    /**
     * "1" sends onStoreAction to network favorites; any other value uses the local database.
     */
    private String isCloudCollection;
    /**
     * Sort mode passed to getComparedList2 when loadSubTag orders the tabs; 0 when the attribute
     * is missing.
     */
    private int openColumnSort;
    private String isSearchBarHidden;

    /**
     * Set at the start of initData, so setUserVisibleHint does not start a first load twice and
     * onStart refreshes only a list that has loaded.
     */
    private boolean dataIsInView;   //是否已初始化数据
    private String secondColumnParams;
    private String containerSign;

    /**
     * 1 when hosted by a list container; such instances load inside getContentView and report
     * containerSign instead of sign to the video player.
     */
    private int    isFromListContainer;
    /**
     * Menu height in dp; it is passed to ListViewLayout and lifts the back-to-top button.
     */
    private int    menuHight;
    private ImageView scrollToTopBtn; //返回顶部按钮
    /**
     * When non-empty, the floating button is shown from the start and opens this link instead of
     * scrolling to the top.
     */
    private String   suspensionButtonOutLink;

    private View   viewGuide; //成曲的引导图
    private boolean isFirstEnterChengqu; //是不是首次点击成曲
    private OthersSharedPreference othersSp;

    /**
     * Class name that initReadNews hands to ReflectUtil.invoke to reach the speech service methods
     * by reflection.
     */
    private String mReflectServices_Path = "com.zenbefen.android.factory.baiduspeech.utils.ReflectServices";

    /**
     * Copy of the argument column id; unlike column_id it is never reassigned, so sort events and
     * the guide check keep matching the original column.
     */
    private String signColumn;
    /**
     * True from the argument, a non-empty second-column string or sub_column=1 in mxu_params; it
     * selects the sub-tab path in initData and stops mxu_params from supplying column_id in
     * onLoadMore.
     */
    private boolean haveSecondColumn;
    private boolean showBackTop = false;
    private String mxu_params;
    /**
     * Scroll callbacks of the current video player, taken when a player is created so its floating
     * view can follow the list.
     */
    private BaseListVideoPlayer.IListScrollListener listScrollListener;
    private IListVideoPlayer listVideoPlayer;
    /**
     * FrameLayout created in onCreateView and added to layout_4; each new video player is given it
     * as its parent.
     */
    private ViewGroup parent;
    /**
     * Posts the delayed guide; all its pending callbacks are cleared whenever the fragment becomes
     * invisible.
     */
    private Handler mHandler = new Handler();
    /** app 是否在前台运行 */
    private boolean isCurrentRunningForeground = true;
    /** 开启切回前台立即刷新 */
    private boolean openInstantlyRefresh;
    /**
     * 第一次进入的module
     */
    private String first;
    /**
     * When set and no sub-tab is selected, the request searches by this text instead of only by
     * column.
     */
    private String keywords;
    /**
     * Set when the guide overlay is added; removeGuide needs it to take the overlay off again.
     */
    private WindowManager windowManager;

    /**
     * Order matters: arguments must be read before initView uses menuHight and searchSign, and the
     * views must exist before initData and setListener touch mListViewLayout and scrollToTopBtn.
     * Only container-hosted or first-entry instances load here; the others load on first
     * visibility.
     */
    @Override
    protected View getContentView(LayoutInflater inflater) {
        getParams();
        initView();
        if (isFromListContainer == 1 || !TextUtils.isEmpty(first)) {
            initData();
        }
        setListener();
        return mContentView;
    }

    /**
     * Hides the base fragment's action bar and status bar, so the view holds only the list and its
     * overlays.
     */
    @Override
    protected void initActionBar() {
        Util.setVisibility(actionBar, View.GONE);
        Util.setVisibility(statusBar, View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                initReadNews();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isCurrentRunningForeground) {
            LogUtil.i(">>>>>>>>>>>>>>>>>>>切到前台 activity process");
            if (dataIsInView && openInstantlyRefresh && null != mListViewLayout) {
                onLoadMore(mListViewLayout, true);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (openInstantlyRefresh) {
            isCurrentRunningForeground = isRunningForeground();
        }
        if (!isCurrentRunningForeground) {
            LogUtil.i(">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        }
    }

    /**
     * Walks the running app processes looking for one with foreground importance whose name equals
     * this app's process name; if no entry matches, the app counts as background.
     */
    public boolean isRunningForeground () {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos  = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
            if(appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcess.processName.equals(mContext.getApplicationInfo().processName)) {
                    LogUtil.d("在前台运行");
                    return true;
                }
            }
        }
        LogUtil.d("在后台运行");
        return false;
    }

    /**
     * Argument reads run only when arguments exist; the menu-height fallback runs regardless,
     * taking attrs/menuActualHeight, then attrs/menuHeight, then 0, unless isMoreModule reports
     * true for the sign.
     */
    private void getParams() {

        Bundle bundle = getArguments();
        if (null != bundle) {
            column_name = bundle.getString("column_name");
            column_id = bundle.getString("column_id");
            signColumn = column_id;
            mxu_params = bundle.getString("mxu_params");
            keywords = bundle.getString("keywords");
            haveSecondColumn = bundle.getBoolean("SecondColumnParams", false);
            secondColumnParams = bundle.getString("SecondColumnParams");
            containerSign = bundle.getString("sign_of_listcontainer");
            // A non-empty second-column string or sub_column=1 anywhere in mxu_params forces the
            // sub-tab path; for example "&column_id=12&sub_column=1" sets haveSecondColumn.
            if (!TextUtils.isEmpty(secondColumnParams) || (!TextUtils.isEmpty(mxu_params) && mxu_params.contains("sub_column=1"))) {
                haveSecondColumn = true;
            }
            first = bundle.getString("params");
            searchSign = bundle.getString("searchSign");
            // An argument value wins; a missing or empty one falls back to the module's
            // attrs/searchSign.
            if (searchSign == null || "".equals(searchSign))
                searchSign = ConfigureUtils.getMultiValue(module_data, "attrs/searchSign", "");
            // The field is still null when first created, so it is read from module attrs; "1"
            // later makes a refresh scroll the search header out of view.
            if (isSearchBarHidden == null || "".equals(isSearchBarHidden))
                isSearchBarHidden = ConfigureUtils.getMultiValue(module_data, "attrs/isSearchBarHidden", "");

            // getInt yields 0 when the key is missing, which counts as not container-hosted.
            isFromListContainer = bundle.getInt("isFromListContainer");
            menuHight = bundle.getInt(Constants.MENU_HEIGHT);
            isCloudCollection = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", "0");
            openColumnSort = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0);
        }

        if(menuHight == 0 && !ConfigureUtils.isMoreModule(sign)) {
            menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map,"attrs/menuActualHeight",ConfigureUtils.getMultiNum(ConfigureUtils.config_map,"attrs/menuHeight",0));
        }

        othersSp = OthersSharedPreference.getInstance(mContext);
        // Defaults to true, so the guide stays pending until addGuide has run once for column 334.
        isFirstEnterChengqu = othersSp.getBoolean("isFirstEnterChengqu",true);
    }

    /**
     * Releases the floating video player; it runs on refresh, pause, invisibility and before each
     * new player, so only one player exists at a time.
     */
    private void destoryListVideoPlayer() {
        if (listVideoPlayer == null)
            return;
        listVideoPlayer.onDestroy();
        listVideoPlayer = null;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mContentView = new RelativeLayout(mContext);
        // ListViewLayout receives the menu height converted from dp to pixels.
        mListViewLayout = new ListViewLayout(mContext, null, 0, Util.dip2px(menuHight));
        mListViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        // The helper and the adapter both receive the map parsed from attrs/_listStyleSet.
        mixHepler = new ModMixListStyle1Helper(mContext, module_data, mListViewLayout, ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "attrs/_listStyleSet", "")), fdb);
        mAdapter = new ModMixListStyle1Adapter(mContext, null, fdb, 0, this, sign);
        // Registers this fragment as the load callback, so list refresh and load-more gestures
        // call onLoadMore.
        mListViewLayout.setListLoadCall(this);
        // The search header needs mListViewLayout and mAdapter, so it must be built after both
        // exist.
        if(!TextUtils.isEmpty(searchSign)){
            addNewsSearchLayout();
        }
        // module_data may still be null here; it is loaded by sign except for an empty or "web"
        // sign.
        if (module_data == null && !TextUtils.isEmpty(sign) && !TextUtils.equals("web", sign)) {
            module_data = ConfigureUtils.getModuleData(sign);
        }
        mAdapter.setModuleData(module_data, ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "attrs/_listStyleSet", "")));

        // A failing setAdapter is caught and printed, so the view is still built and returned.
        try {
            mListViewLayout.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mListViewLayout.setEmptyImage(R.drawable.mxu_empty_icon);
        // Pull-load starts off; loadDataFromUrl turns it on when a page yields at least 20 items.
        mListViewLayout.setPullLoadEnable(false);

        // Video rows call imgListener when tapped, which starts a floating player over that row.
        mAdapter.setVideoParent(imgListener);
        // The list is added before the button, so the button draws above the list.
        mContentView.addView(mListViewLayout);
        suspensionButtonOutLink = ConfigureUtils.getMultiValue(module_data,
                "attrs/suspensionButtonOutLink", "");

        scrollToTopBtn = new ImageView(mContext);
        Util.setVisibility(scrollToTopBtn, View.GONE);
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(Util.dip2px(40.0f), Util.dip2px(40.0f));
        btnParams.rightMargin = Util.dip2px(15.0f);
        // A bottom margin of menuHight + 30 dp keeps the button above the menu; menuHight 50 gives
        // an 80 dp margin.
        btnParams.bottomMargin = Util.dip2px(menuHight + 30);
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ThemeUtil.setImageResource(mContext, scrollToTopBtn, R.drawable.mix1_back_top);
        mContentView.addView(scrollToTopBtn, btnParams);
        // A configured out-link shows the button from the start; otherwise it stays hidden until
        // resetTopBtn sees the list scrolled.
        Util.setVisibility(scrollToTopBtn, TextUtils.isEmpty(suspensionButtonOutLink) ? View.GONE : View.VISIBLE);
        showBackTop = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showBackTop", "0"));
        openInstantlyRefresh = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/openInstantlyRefresh", "0"));
    }

    /**
     * Replaces any current player, sizes the new one to the tapped view, wires its scroll and
     * header-reset listeners into the list, then plays the ListVideoBean stored in the view's tag;
     * the tag must hold that type or the cast throws.
     */
    View.OnClickListener imgListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            destoryListVideoPlayer();
            listVideoPlayer = new BaseListVideoPlayer();
            listVideoPlayer.initVideoView(mContext, module_data, v.getMeasuredWidth(), v.getMeasuredHeight());
            listVideoPlayer.setParent(parent);
            listVideoPlayer.setFragmentParent(tintManager, layout_4);
            listScrollListener = listVideoPlayer.getScrollListener();
            mListViewLayout.setResetListHeaderListener(listVideoPlayer.getResetHeaderListener());
            // Container-hosted lists report the container's sign instead of their own.
            listVideoPlayer.setPlayInfo((ListVideoBean) v.getTag(), isFromListContainer == 1 ? containerSign : sign);
            listVideoPlayer.startMoveFloatContainer(v, true);
        }
    };

    /**
     * 添加引导提示
     */
    private void addGuide(){
        // The guide shows at most once and only for column 334; the flag is cleared in memory and
        // in shared preferences before the overlay is added, so later visibility changes never
        // post it again.
        if (!isFirstEnterChengqu){
            return;
        }
        if (TextUtils.equals(signColumn,"334")){
            isFirstEnterChengqu = false;
            //保存是否是首次点击成曲的标志
            othersSp.putBoolean("isFirstEnterChengqu",false);
            viewGuide = LayoutInflater.from(mContext).inflate(R.layout.view_chengqu_guide, null);
            ImageView iv = (ImageView) viewGuide.findViewById(R.id.iv_chengqu_guide);
            WindowManager.LayoutParams lp;
            windowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
            lp = new WindowManager.LayoutParams();
            lp.format = PixelFormat.RGBA_8888;
            // A non-focusable, non-touch-modal window lets touches outside the guide reach the app
            // below.
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            if (windowManager!= null && viewGuide != null){
                windowManager.addView(viewGuide, lp);
            }
            // Tapping the guide image removes the overlay.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //移除引导图
                    removeGuide();
                }
            });
        }
    }

    /**
     * 移除引导页
     */
    private void removeGuide(){
        // viewGuide is cleared after removal, so a later call, such as from onDetach after a tap,
        // does nothing.
        if (windowManager!= null && viewGuide != null){
            windowManager.removeView(viewGuide);
            viewGuide = null;
        }
    }

    /**处理“返回顶部”按钮显示与否*/
    private void resetTopBtn(int firstPos){
        // Acts only when back-to-top is enabled and no out-link is set; firstVisibleItem 0 hides
        // the button and 3 shows it.
        if (showBackTop && TextUtils.isEmpty(suspensionButtonOutLink)) {
            if (firstPos == 0) {
                scrollToTopBtn.setVisibility(View.GONE);
            } else {
                scrollToTopBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setListener() {
        //滑动监听返回顶部按钮
        mListViewLayout.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (listScrollListener != null)
                    listScrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (listScrollListener != null)
                    listScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                resetTopBtn(firstVisibleItem);
            }
        });

        scrollToTopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an out-link the button scrolls to position 0; with one it opens the
                // link.
                if (TextUtils.isEmpty(suspensionButtonOutLink)){
                    setListViewPos(0);
                } else {
                    Go2Util.goTo(mContext,"",suspensionButtonOutLink,"",null);
                }
            }
        });
    }

    /**
     * 移动列表
     * */
    private void setListViewPos(int scrollItem) {
        // smoothScrollToPosition needs API 8; older devices jump with setSelection.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            mListViewLayout.getListView().smoothScrollToPosition(scrollItem);
        } else {
            mListViewLayout.getListView().setSelection(scrollItem);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // sortUtil is built before any sub-tab request so its response can sort the tabs;
        // dataIsInView is set even before the mxu_outlink return, so such a column never loads
        // rows.
        sortUtil = new ColumnSortUtil(fdb,signColumn);
        dataIsInView = true;
        // An mxu_params of exactly "mxu_outlink" stops here without any request.
        if (TextUtils.equals("mxu_outlink",mxu_params)) {
            return;
        }
        // With sub-tabs, the first page is requested through loadSubTag instead of directly.
        if (haveSecondColumn) {
            mListViewLayout.setModule_data(module_data);
            loadSubTag();
        } else {
            onLoadMore(mListViewLayout, true);
        }
    }

    private void initReadNews() {
        // Only readNewsStyle 1 enables speech: the service is bound by reflection when
        // ReflectServices.mReadNewsService is null, and any non-null result from the speech-file
        // check marks it as present.
        readNewsStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/readNewsStyle", "0"));
        if (readNewsStyle == 1) {
            if (ReflectServices.mReadNewsService == null) {
                ReflectUtil.invoke(mReflectServices_Path, "BindSercice", new Class[]{Context.class, int.class, String.class}, mContext, readNewsStyle, sign);
            }
            Object speechFileCheck = ReflectUtil.invoke(mReflectServices_Path, "ExitsSpeechFile", new Class[]{});
            if (speechFileCheck != null) {
                isExistSpeechService = true;
            }
        }
        // Events arrive only after this background task registers; onDetach unregisters.
        EventUtil.getInstance().register(this);
        GuideDialog.checkNeedGuide(module_data, mContext, "guide_1080_1920_mixlist_style1");
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, boolean refresh) {
        // A refresh restarts at offset 0, drops the video player and asks the helper for ads;
        // load-more derives the offset from rows already shown.
        if (refresh) {
            destoryListVideoPlayer();
            offset = 0;
            // The helper's subscribe view becomes an adapter row; while it is set, load-more
            // subtracts one from the offset.
            mAdapter.setCompSubscirbeBase(mixHepler.getComSubscribeView());

            if (isShowAD) {
                // needReload restarts the refresh once with isShowAD false so that pass skips this
                // request; otherwise a list becomes the adapter's ad rows and is kept for offset
                // math, and a single NewsBean becomes the slide ad handed to the helper with the
                // next data.
                mixHepler.adHubDataAccept(sign, column_name, mxu_params, new ModMixListStyle1Helper.AdResponseListener() {
                    @Override
                    public void adResponse(Object adHubbean, Boolean needReload) {
                        // 重新走一遍ADHub流程
                        if (needReload) {
                            isShowAD = false;
                            onLoadMore(xListLayout, true);
                        } else {
                            if (adHubbean instanceof ArrayList) {
                                mAdapter.setAdHubData((ArrayList<NewsBean>) adHubbean);
                                adHubBeans = (ArrayList) adHubbean;
                            }
                            if (adHubbean instanceof NewsBean) {
                                slideAdBean = (NewsBean) adHubbean;
                            }

                        }
                    }
                });
            }
            isShowAD = true;
        } else {
            // With the flag on, each ad whose position is at most count + 1 counts as already
            // inserted; count 22 with ads at positions 5 and 30 gives adhubNum 1 and offset 21.
            if (Variable.IS_OPEN_ADHUB) {
                int adhubNum = 0;
                for (int i = 0; i < adHubBeans.size(); i++) {
                    NewsBean adhubBean = (NewsBean) adHubBeans.get(i);
                    if ((mAdapter.getCount() + 1) >= adhubBean.getAdPos()) {
                        adhubNum++;
                    }
                }
                offset = mAdapter.getCount() - adhubNum;
            } else {
                offset = mAdapter.getCount();
            }
            // One is subtracted for the subscribe row unless offset is already negative; offset 21
            // becomes 20.
            if (mAdapter.getCompSubscirbeBase() != null) {
                offset = offset >= 0 ? offset - 1 : offset;
            }

            // These ads count when their position is at most the count itself, not count + 1; with
            // count 22 and one ad at position 10, offset 20 becomes 19.
            if (adBeans != null && adBeans.size() > 0) {
                int adSize = 0;
                for (int i = 0; i < adBeans.size(); i++) {
                    NewsBean bean = (NewsBean) adBeans.get(i);
                    if (mAdapter.getCount() >= bean.getAdPos()) {
                        adSize++;
                    }
                }
                offset = offset - adSize;

            }
        }
        final String requestUrl;
        final String mparams;
        final String loadingUrl;
        // mxu_params applies only without sub-tabs: the column id is parsed from it and the string
        // is appended as is.
        if (!TextUtils.isEmpty(mxu_params)&&!haveSecondColumn) {
            audio_column_id = column_id = getColumnId();
            mparams = mxu_params;
        } else {
            // Otherwise a selected sub-tab wins, then keywords, then column_id; column_id "12"
            // named "News" gives "&column_id=12&column_name=" followed by the UTF-8 encoded name.
            String encodedName = column_name;
            TagBean tagBean = mListViewLayout.getSubTag();
            if (tagBean != null) {
                audio_column_id = column_id = tagBean.getId();
                try {
                    // column_name keeps the encoded tab name, which the ad helper receives on the
                    // next refresh.
                    column_name = encodedName = Util.enCodeUtf8(tagBean.getName());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                requestUrl = "";
            } else {
                if (!TextUtils.isEmpty(keywords)) {
                    // With keywords, both title and search_text carry the raw keywords, and a
                    // non-empty column_id is still appended below.
                    requestUrl = "&a=xs_get_content&title=" + keywords + "&search_text=" + keywords;
                } else if (!TextUtils.isEmpty(column_id)) {
                    requestUrl = "";
                    audio_column_id = column_id;
                    try {
                        encodedName = Util.enCodeUtf8(column_name);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    requestUrl = "";
                }
            }
            if (!TextUtils.isEmpty(column_id)) {
                mparams = requestUrl + "&column_id=" + column_id + "&column_name=" + encodedName;
            } else {
                mparams = requestUrl;
            }
        }
        // api_data is resolved from module_data by sign; an empty or "web" sign shows empty
        // content and returns without a request.
        if (api_data == null) {
            if (TextUtils.isEmpty(sign) || TextUtils.equals("web", sign)) {
                showContentView(false, mListViewLayout);
                return;
            } else {
                module_data = ConfigureUtils.getModuleData(sign);
                api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
            }
        }
        // Column "-1" uses the index URL without extra parameters; others append mparams. The page
        // size is fixed at 20, matching the pull-load check; offset 20 gives
        // "&count=20&offset=20".
        if (TextUtils.equals(column_id, "-1")) {
            loadingUrl = ConfigureUtils.getUrl(api_data, "content_url_index") + "&count=" + 20 + "&offset=" + offset;
        } else {
            loadingUrl = ConfigureUtils.getUrl(api_data, "content_url") + "&count=" + 20 + "&offset=" + offset + mparams;
        }

        // The network load waits 100 ms, or 1500 ms when cached rows were just shown.
        int accessDelay = 100;
        //刷新
        if (refresh) {
            offset = 0;
            //广告联播
            String adUrl = ConfigureUtils.getUrl(api_data, "ad_news") + "&colid=" + column_id;
            DataRequestUtil.getInstance(BaseApplication.getInstance()).request(adUrl, new DataRequestUtil.SuccessResponseListener() {
                @Override
                public void successResponse(String result) {
                    if (!ValidateHelper.isHogeValidData(mContext, result, false)) {
                        return;
                    }
                    List<NewsBean> adDatas = NewsJsonUtil.getNewsAdBean(result);
                    adBeans.clear();
                    adBeans.addAll(adDatas);
                }
            }, null);

            //从数据库中加载
            if (mAdapter.isEmpty()) {
                accessDelay = loadDataFromDB(loadingUrl, refresh);
            }
        }
        final boolean isRefresh = refresh;
        // The content request runs on a scheduled pool thread after accessDelay milliseconds.
        ThreadPoolUtil.executeScheduledThread(new Runnable() {
            @Override
            public void run() {
                loadDataFromUrl(loadingUrl, isRefresh);
            }
        }, accessDelay);
    }

    /**
     * 从数据库中获取数据并显示
     */
    private int loadDataFromDB(String url, boolean refresh) {
        // Looks up the stored response by the exact request URL, so a hit needs the same offset
        // and parameters. A hit clears the adapter, shows the stored rows with their save time and
        // returns 1500; a miss returns 100.
        DBListBean dbBean = Util.find(fdb, DBListBean.class, url);
        if (dbBean != null) {
            ArrayList<NewsBean> news = NewsJsonUtil.getNewsList(fdb, dbBean.getData(), offset, "");
            mAdapter.clearData();
            mListViewLayout.setRefreshTime(dbBean.getSave_time());
            mAdapter.appendData(news);
            // The helper receives the raw stored JSON and the current slide ad.
            mixHepler.adapterData(dbBean.getData(), slideAdBean);
            mListViewLayout.showData(false);
            refreshSearchHintText();

            return 1500;
        }

        return 100;
    }


    /**
     * 从网络获取数据并显示
     */
    private void loadDataFromUrl(final String url, final boolean isNeedSave) {
        // isNeedSave is the refresh flag; an empty response is ignored entirely and leaves the
        // list unchanged.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url,
                new DataRequestUtil.SuccessResponseListener() {
                    @Override
                    public void successResponse(String result) {

                        if (!Util.isEmpty(result)) {
                            // The validation tip is shown only while the fragment is visible to
                            // the user.
                            if (getUserVisibleHint()) {
                                showValidateTip(result);
                            }
                            // A refresh resets duplicate tracking and stores the raw response
                            // under the URL that loadDataFromDB looks up.
                            if (isNeedSave) {
                                loadedId = "";
                                loadedCount = 0;
                                Util.save(fdb, DBListBean.class, result, url);
                            }

                            // The two static getters report on the parse just done, so they are
                            // read right after it and before another parse.
                            ArrayList<NewsBean> newslist = NewsJsonUtil.getNewsList(fdb, result, offset, loadedId);
                            loadedId = NewsJsonUtil.getLoadedId();
                            loadedCount += NewsJsonUtil.getLoadedCount();

                            // A refresh clears old rows even when the new page is empty; an empty
                            // load-more only shows the no-more-data toast.
                            if (isNeedSave) {
                                mAdapter.clearData();
                                mListViewLayout.updateRefreshTime();
                                mixHepler.adapterData(result, slideAdBean);
                            } else if (newslist.size() == 0) {
                                CustomToast.showToast(mContext, R.string.mix_no_more_data, 0);
                            }

                            if (newslist.size() > 0) {
                                //广告数据
                                if (isNeedSave) {
                                    mAdapter.setExData(adBeans);
                                } else {
                                    mAdapter.setExData(null);
                                }

                                mAdapter.appendData(newslist);
                                if (isExistSpeechService != null) {
                                    // The speech task receives the first new item and the
                                    // adapter's full item list, cast to ArrayList.
                                    mNewsAsyncTask = new NewsAsyncTask(newslist.get(0), (ArrayList<NewsBean>) mAdapter.getItems(), audio_column_id);
                                    mNewsAsyncTask.execute();
                                }
                            }
                            refreshSearchHintText();
                            // Pull-load stays on only when the last parse loaded at least 20
                            // items: 20 keeps it on, 13 turns it off.
                            mListViewLayout.setPullLoadEnable((NewsJsonUtil.getLoadedCount() >= 20), false);
                            mListViewLayout.showData(true);

                            // With the bar set to hidden, a refresh registers a callback that
                            // scrolls by the header height over 100 ms and, 100 ms later, moves
                            // any floating video up by the same height.
                            if (isNeedSave && !TextUtils.isEmpty(searchSign) && topSearchView != null && TextUtils.equals("1", isSearchBarHidden)) {
                                mListViewLayout.getListView().setSmoothScroll(new XListView.OnExtraHeaderSmoothScrollListener() {
                                    @Override
                                    public void SmoothScroll() {
                                        final int height = topSearchView.getMeasuredHeight();
                                        mListViewLayout.getListView().smoothScrollBy(height, 100);
                                        Util.getHandler(mContext).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (listVideoPlayer != null) {
                                                    listVideoPlayer.moveFloatContainer(-height);
                                                }
                                            }
                                        }, 100);
                                    }
                                });
                            }
                        }
                    }
                },
                new DataRequestUtil.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String result) {
                        // A failed request shows the failure state and the error text from the
                        // response.
                        mListViewLayout.showFailure();
                        ValidateHelper.showFailureError(mActivity, result);
                    }
                });
    }

    /**
     * * 验证提示
     */
    private Dialog dialog;

    private void showValidateTip(String result) {
        // Shown at most once per fragment through hasShow, and skipped while an earlier dialog is
        // still showing.
        if (!TextUtils.isEmpty(NewsJsonUtil.getValidatebyTip(result)) && !hasShow) {
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            hasShow = true;
            dialog = MMAlert.showAlert(mContext, null, NewsJsonUtil.getValidatebyTip(result),
                    "提示", null, "取消", null, false, false);

        }
    }

    /**
     * 刷新头部文本
     */
    public void refreshSearchHintText() {
        // Puts the first row's title into each search text registered for this list; entries keyed
        // by another layout are skipped, and nothing changes while the adapter is empty.
        if (searchList != null) {
            for (Map<DataListView,TextView> map : searchList) {
                if (map.get(mListViewLayout) != null) {
                    if (mAdapter == null || mAdapter.getCount() <= 0) {
                        continue;
                    }
                    // Row 0 must be an ItemBaseBean or the cast throws.
                    ItemBaseBean bean = (ItemBaseBean) mAdapter.getItem(0);
                    String title = bean.getTitle();
                    map.get(mListViewLayout).setText(title);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !dataIsInView) {
            if (mAdapter != null && mAdapter.getCount() == 0) {
                initData();
            }
        }
        if (!isVisibleToUser)
            destoryListVideoPlayer();
        if (!isVisibleToUser) {
            // 不在当前视图
            mHandler.removeCallbacksAndMessages(null);
        }

        if (isVisibleToUser && isFirstEnterChengqu){
            //延迟两秒显示成曲引导图
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addGuide();
                }
            }, 2 * 1000);
        }
    }

    @Override
    public void goBack() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        parent = new FrameLayout(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        parent.setLayoutParams(layoutParams);
        layout_4.addView(parent);
        return layout_4;
    }

    /**
     * 订阅频道处理
     */
    @Override
    public void onEventMainThread(EventBean eventBean) {
        // Events matched on sign: "refresh" redraws, "share_action_collect_from_list" toggles a
        // favorite from a Bundle payload, "refreshMixList" refreshes;
        // "ReadNewsService"/"refrashitem" stores the news id from the payload and redraws.
        super.onEventMainThread(eventBean);
        if (EventUtil.isEvent(eventBean, sign, "refresh")) {//订阅更新
            mAdapter.notifyDataSetChanged();
        } else if (EventUtil.isEvent(eventBean, "ReadNewsService", "refrashitem")) {//adapter 刷新事件
            mNowNewsId = (String) eventBean.object;
            mAdapter.notifyDataSetChanged();
        } else if (EventUtil.isEvent(eventBean, sign, "share_action_collect_from_list")) {
            onStoreAction((Bundle) eventBean.object);
        } else if (EventUtil.isEvent(eventBean, sign, "refreshMixList")) {
            onLoadMore(mListViewLayout, true);
        }
        // The sort check is keyed by signColumn and runs independently of the branches above; its
        // payload is the selected tab index.
        if (EventUtil.isEvent(eventBean, signColumn, "sort")) {
            int sortPosition = (int) (eventBean.object);
            List<TagBean> sortList = sortUtil.getSelectedTags();
            if (sortList == null || sortList.isEmpty())
                return;
            // Nothing happens when no tags are selected, or when both the list and the index are
            // unchanged.
            if (sortList.equals(secondColumnList) && sortPosition == mListViewLayout.getSubIndex())
                return;
            if (!sortList.equals(secondColumnList)) {
                // A changed list refills secondColumnList in place and resets the tabs to index 0;
                // an unchanged list only moves to the new index.
                secondColumnList.clear();
                secondColumnList.addAll(sortList);
                List<TabData> list = new ArrayList<>();
                for (int i = 0; i < secondColumnList.size(); i++) {
                    list.add(new TabData(secondColumnList.get(i).getName(),
                            secondColumnList.get(i)));
                }
                mListViewLayout.setSubTagDates(list, 0, 0);
            } else {
                mListViewLayout.upDateSubTabPosition(sortPosition);
            }
        }
    }

    private String getColumnId() {
        // Splits mxu_params on "&" and returns the first segment containing "column_id=" with that
        // text removed; "&column_id=12&sub_column=1" gives "12". Returns null when the params are
        // empty or no segment matches.
        if (TextUtils.isEmpty(mxu_params))
            return null;
        String[] segments = mxu_params.split("&");
        if (segments != null && segments.length > 0) {
            for (int i = 0; i < segments.length; i++) {
                if (segments[i].contains("column_id=")) {
                    return "" + segments[i].replace("column_id=", "");
                }
            }
        }

        return null;
    }

    public boolean canGoBack() {
        // Returns true unless the header is a slider that is not on its first image; a slider at
        // position 2 returns false.
        View view = mAdapter.getHeaderView();
        if (view == null || !(view instanceof SliderImageViewBase)) {
            return true;
        } else {
            if (((SliderImageViewBase) view).getCurrentPos() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 加载二级栏目
     */
    private void loadSubTag() {
        String url;
        // Column 334 uses the column_url_chengqu endpoint; all others use column_url.
        if (TextUtils.equals(column_id, "334")) {
            url = ConfigureUtils.getUrl(api_data, "column_url_chengqu", null);
        } else {
            url = ConfigureUtils.getUrl(api_data, "column_url", null);
        }

        // Without second-column params, fid and name are appended; otherwise the params follow
        // "&", or follow directly when the URL ends in "?", so "...?" plus "a=1" gives "...?a=1".
        if (TextUtils.isEmpty(secondColumnParams)) {
            url += "&fid=" + column_id + "&name=" + column_name;
        } else {
            if (!url.endsWith("?")) {
                url += "&" + secondColumnParams;
            } else {
                url += secondColumnParams;
            }

        }

        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new DataRequestUtil.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {
                secondColumnList = JsonUtil.getTagBeanList(result);
                // An empty tab list or a failed request falls back to a plain refresh; otherwise
                // the tabs are sorted by sortUtil with openColumnSort, wrapped as TabData and
                // shown with the first selected.
                if (secondColumnList == null || secondColumnList.size() == 0) {

                    onLoadMore(mListViewLayout, true);
                } else {
                    secondColumnList = (ArrayList<TagBean>) sortUtil.getComparedList2(secondColumnList, openColumnSort, null, null);
                    List<TabData> list = new ArrayList<>();
                    for (int i = 0; i < secondColumnList.size(); i++) {
                        list.add(new TabData(secondColumnList.get(i).getName(), secondColumnList.get(i)));
                    }
                    mListViewLayout.setSubTagDates(list, 0, 0);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                onLoadMore(mListViewLayout, true);
            }
        });
    }

    private void addNewsSearchLayout() {
        // searchType "1" builds a 48 dp header with an optional edit button and registers its text
        // view for hint updates; otherwise a 55 dp header shows today's date and weekday. Both
        // open the searchSign module on tap.
        if ("1".equals(ConfigureUtils.getMultiValue(module_data, "attrs/searchType", "0"))) {
            topSearchView = LayoutInflater.from(mContext).inflate(R.layout.mix1_extra_search_header2, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, Util.toDip(48.0f));
            topSearchView.setLayoutParams(params);
            mListViewLayout.getListView().setExtraHeaderView(topSearchView, Util.toDip(48.0f));

            TextView searchEtv = (TextView) topSearchView.findViewById(R.id.mix1_search_text);
            Map<DataListView, TextView> map = new HashMap<>();
            map.put(mListViewLayout, searchEtv);
            searchList.add(map);

            RelativeLayout search_etv = (RelativeLayout) topSearchView.findViewById(R.id.search_content_ll);
            RelativeLayout rightEdit_btn = (RelativeLayout) topSearchView.findViewById(R.id.search_left_btn);
            search_etv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Go2Util.goTo(mContext, Go2Util.join(searchSign, "", null), null, null, null);
                }
            });

            // A title is set here only when rows already exist; later pages update it through
            // refreshSearchHintText.
            if (mAdapter != null && mAdapter.getCount() > 0) {
                ItemBaseBean bean = (ItemBaseBean)mAdapter.getItem(0);
                searchEtv.setText(bean.getTitle());
            }

            // Both branches show the header; attrs/isShowEdit only controls the edit button.
            if (ConfigureUtils.getMultiValue(module_data, "attrs/isShowEdit", "0").equals("1")) {
                topSearchView.setVisibility(View.VISIBLE);
                rightEdit_btn.setVisibility(View.VISIBLE);
            } else {
                topSearchView.setVisibility(View.VISIBLE);
                rightEdit_btn.setVisibility(View.GONE);
            }
            rightEdit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The edit button opens the ModContributeStyle6Edit page with the module sign
                    // from attrs/editJumpModuleSign, defaulting to "contribute".
                    String sign = ConfigureUtils.getMultiValue(module_data, "attrs/editJumpModuleSign", "contribute");
                    Bundle bundle = new Bundle();
                    bundle.putString("sign", sign);
                    Go2Util.startDetailActivity(mContext, sign, "ModContributeStyle6Edit", null, bundle);
                }
            });

        } else {
            topSearchView = LayoutInflater.from(mContext).inflate(R.layout.mix1_extra_search_header, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, Util.toDip(55.0f));
            topSearchView.setLayoutParams(params);
            mListViewLayout.getListView().setExtraHeaderView(topSearchView, Util.toDip(55.0f));
            TextView timeTV = (TextView) topSearchView.findViewById(R.id.time_text);
            LinearLayout search_etv = (LinearLayout) topSearchView.findViewById(R.id.search_content_ll);
            // The date uses the "MM月dd日" pattern followed by the current weekday.
            String timeStr = DataConvertUtil.timestampToString(System.currentTimeMillis(), "MM月dd日") + " " + DataConvertUtil.getNowWeek();
            Util.setText(timeTV, timeStr);

            search_etv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Go2Util.goTo(mContext, Go2Util.join(searchSign, "", null), null, null, null);
                }
            });
        }
    }

    @Override
    public void onDetach() {
        // Removes the guide overlay and unregisters from the event bus that initReadNews
        // registered with.
        super.onDetach();
        removeGuide();
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onPause() {
        // Pausing releases the floating video player.
        super.onPause();
        destoryListVideoPlayer();
    }

    protected void onStoreAction(Bundle bundle) {
        // isFavor from the payload tells the favorite handlers whether to remove or add; the cloud
        // path fills a FavorBean with the module id as both app and module ids and the title as
        // the brief.
        String newsid = bundle.getString("id", "");
        String module_id = bundle.getString("module_id", "");
        String title = bundle.getString("title", "");
        String thumb = bundle.getString("pic1", "");
        String comments = bundle.getString("comment_count", "");
        isFavor = bundle.getBoolean("share_is_favor");
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            FavorBean itemBean = new FavorBean();
            itemBean.setApp_uniqueid(module_id);
            itemBean.setMod_uniqueid(module_id);
            itemBean.setContent_id(newsid);
            itemBean.setTitle(title);
            IndexPicBean pictureBean = new IndexPicBean();
            pictureBean.setUrl(thumb);
            itemBean.setIndexpic(pictureBean);
            itemBean.setModule_id(module_id);
            itemBean.setContent_url(bundle.getString("content_url", ""));
            itemBean.setBrief(title);
            FavoriteUtil.handlerNetFavor(isFavor, mContext, sign, itemBean, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String result) {
                    ThirdStatisticsUtil.onEventMAgent(mContext,"shoucang",sign);
                    isFavor = true;
                    CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
                }
            }, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String result) {
                    isFavor = false;
                    CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mActivity, R.string.remove_favor_fail, 0);
                }
            });
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("id", newsid);
            params.put("module_id", module_id);

            // The local path needs a non-empty title, otherwise it only shows the add-failure
            // toast; a missing comment count is stored as "0".
            if (!TextUtils.isEmpty(title)) {
                params.put("title", title);
                params.put("pic1", thumb);
                params.put("comment_count", TextUtils.isEmpty(comments) ? "0" : comments);
                FavoriteUtil.handlerFavor(isFavor, fdb, params, new FavoriteUtil.HandleFavor() {
                    @Override
                    public void removeFavorite() {
                        isFavor = false;
                        CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                    }

                    @Override
                    public void addFavorite() {
                        ThirdStatisticsUtil.onEventMAgent(mContext,"shoucang",sign);
                        isFavor = true;
                        CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                    }
                });
            } else {
                CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientation changes are forwarded only while a player with a video view exists.
        super.onConfigurationChanged(newConfig);
        if (listVideoPlayer == null || listVideoPlayer.getVideoPlayer() == null)
            return;
        listVideoPlayer.onConfigurationChanged(newConfig);
    }

    private void getAdhubData(int count, int column) {


    }

    @Override
    protected void destoryRequest() {
    }
}

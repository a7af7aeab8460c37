/*
 * Hosts an external web page in an X5 bridge WebView inside a fragment. It builds the layout,
 * configures the web view, loads the page, and keeps the action bar's back, close, share and
 * outlink buttons in step with the web history. getContentView runs setup in a fixed order: module
 * colors, views, X5WebViewUtil parameters, web view clients and settings, listeners, then the
 * first load. OnWebViewClient page events update mCurrentUrl, the page-type flags and the share
 * data, and post delayed button and title refreshes through handler. JavaScript reaches native
 * code through the 'handler' and 'android' interfaces, and destroy() releases everything once.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.X5WebBaseFragment;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.images.ImageItem;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.InfoJSCallbackImpl;
import com.zenbefen.android.factory.util.PermissionUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.X5WebViewUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.webview.HogeX5BridgeWebViewClient;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;
import com.zenbefen.android.factory.views.webview.X5BridgeWebViewClient;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class X5BridgeOutLInkFragment extends X5WebBaseFragment implements X5BridgeWebView.OnScrollChangedListener {
    /**
     * Action bar ids dispatched in onMenuClick: SHARE_MENU and SHOW_OUTLINK_MENU are menu items,
     * while CLEAR_VIEW and GOBACK are left views.
     */
    private static final int SHARE_MENU = 16;
    private static final int CLEAR_VIEW = 17;
    private static final int GOBACK = 18;
    private static final int SHOW_OUTLINK_MENU = 19;
    /**
     * Set after the first ad statistic is sent, so feedBackAdStatistics reports at most once per
     * fragment, whichever of page finish or page error comes first.
     */
    private boolean isAdStatisticFinished = false;
    /**
     * Main-thread handler passed to X5WebViewUtil through X5WebViewParams. It reloads the page,
     * shows toasts, and on GET_SHARE_IMG injects a script that reads the first image of the page.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case X5WebViewUtil.SHOW_DATA:
                    showData();
                    break;
                case X5WebViewUtil.SHOW_TOAST:
                    showToast((String) msg.obj, 0);
                    break;
                case X5WebViewUtil.GET_SHARE_IMG:
                    // The injected script takes the src of the first img element, substitutes a
                    // fixed literal when that src is empty, and passes the result to
                    // window.android.getShareImg, the 'android' interface registered in
                    // setWebViewSetting.
                    mX5WebViewUtil.loadUrl("javascript:(function(){ var share_img = (document.getElementsByTagName('img'))[0].src;if( !share_img ){share_img = '默认图片路径';}window.android.getShareImg(share_img);})()");
                    break;
            }
        }
    };
    private ImageView webRefresh;
    private PlayCompletionBroadCastReceiver playreceiver;
    private RelativeLayout rootLayout;
    private int webNavTextcolor;
    private int globalBackground;
    private ProgressBar progress;
    private boolean showWebTitle;
    /**
     * Guards super.initActionBar so the base action bar is built only on the first initActionBar
     * call for a main (non-sub-activity) page; updateButton calls initActionBar again later.
     */
    private boolean isMainWebInitActionbarFinished = false;
    /**
     * Page-type flags that setMeituanParam recomputes for every started page. MeituanJSHandler and
     * onPageFinished read them to choose extra scripts and a longer refresh delay.
     */
    private boolean isMeituanUrl = false;
    private boolean isMeituanMoviePayurl = false;
    private boolean resetTitle = false;
    private boolean isWanda3DUrl = false;
    /**
     * True while the CLEAR_VIEW left view is shown. updateImageState uses it to add that view only
     * once for each stretch of non-empty back history.
     */
    private boolean btnChanged = false;
    /**
     * Set when a back press reloads mUrl because of webSpecialBack. updateButton treats the page
     * as having no history meanwhile, and onPageFinished clears history and resets the flag once
     * the reload finishes.
     */
    private boolean ishomePage = false;
    /**
     * Set by SignUpJavaScript.goToSignUp before it opens the edit page. onStart consumes it to
     * wipe cookies and cache and reload mUrl when the user comes back.
     */
    private boolean isNeedFeresh = false;
    private View webview_gesture_right;
    private View webview_gesture_left;
    private CustomAdBean adbean;
    /**
     * Taken from the 'id' argument. When non-empty, submitJsGetID pushes it to pages on the same
     * host as mUrl.
     */
    private String bundleParamID = "";
    private boolean maintab;
    private HashMap<String, String> shareMap;
    /**
     * Query suffix fetched by getParams; once set it always starts with '&'. A non-empty value
     * stops getParams from fetching and appending the suffix a second time.
     */
    private String urlParmas;
    private int navBarBackground;
    private int navBarTitleColor;
    /**
     * Makes destroy idempotent, because onPause (when the activity is finishing) and onDestroy can
     * both call it.
     */
    private boolean isDestory = false;

    /**
     * The LoginUtil and EventUtil registrations made here are undone in destroy. The initWechatPay
     * invoke is skipped when there is no activity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!TextUtils.isEmpty(sign)) {
            ThirdStatisticsUtil.onEventUmeng(mContext, sign);
        }
        Util.registerBeeCloud(module_data);
        if (mActivity != null) {
            mX5WebViewUtil.invoke("initWechatPay", null);
        }

        LoginUtil.getInstance(mContext).register(this);
        EventUtil.getInstance().register(this);
    }

    /**
     * Reads the share map, ad bean, tab flag and id from the arguments. A missing id becomes an
     * empty string; shareMap and adbean may stay null, and they are null-checked where they are
     * used.
     */
    @Override
    protected void getArgumentParams() {
        super.getArgumentParams();
        shareMap = (HashMap<String, String>) getArguments().getSerializable("shareMap");
        adbean = (CustomAdBean) getArguments().getSerializable("serializable_bean");
        maintab = getArguments().getBoolean("maintab");
        bundleParamID = getArguments().getString("id","");
    }

    /**
     * The order matters. getModuleAttrs supplies the colors, initView creates dataView and
     * web_view, initData needs rootLayout and progress, initWebView and setListener need
     * mX5WebViewUtil, and loadWebViewUrl needs the configured web view. dataView is inserted at
     * index 0 so the views added by initBaseViews are drawn above it.
     */
    @Override
    protected View getContentView(LayoutInflater inflater) {
        getModuleAttrs();

        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.outlink_main_layout, null);
        layout.setBackgroundColor(globalBackground);
        initBaseViews(layout);

        initView();

        rootLayout = (RelativeLayout) dataView.findViewById(R.id.root_layout);
        progress = (ProgressBar) dataView.findViewById(R.id.progress);
        webview_gesture_left = dataView.findViewById(R.id.webview_gesture_left);
        webview_gesture_right = dataView.findViewById(R.id.webview_gesture_right);

        initData();
        initWebView();
        setListener();

        loadWebViewUrl();

        layout.addView(dataView, 0);
        return layout;
    }

    protected View dataView;

    /**
     * The pull-down refresh button is made visible only when the webviewDownRefresh config equals
     * '1'. Otherwise it keeps the visibility set in the layout.
     */
    protected void initView() {
        dataView = mLayoutInflater.inflate(R.layout.outlink_x5bridge_webview, null);
        web_view = (X5BridgeWebView) dataView.findViewById(R.id.web_view);

        webRefresh = (ImageView)dataView.findViewById(R.id.web_refresh);
        if(TextUtils.equals("1",ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/webviewDownRefresh", "0"))){
            webRefresh.setVisibility(View.VISIBLE);

        }
    }

    /**
     * showWebTitle is true when the showWebTitle config is '0' (also the default) or when the page
     * runs in a sub-activity. setHeaderText does nothing while it is false.
     */
    private void getModuleAttrs() {
        showWebTitle = "0".equals(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "showWebTitle", "0")) || isSubActivityWeb();
        globalBackground = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
        webNavTextcolor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/webNavTextcolor", "#999999");

        navBarBackground = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", "#ffffff");
        navBarTitleColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff");
    }

    /**
     * Builds X5WebViewParams from the views and the handler, creates the X5WebViewUtil that every
     * later step relies on, attaches rootLayout, and registers the util's handlers.
     */
    private void initData() {
        X5WebViewUtil x5WebViewUtil = new X5WebViewUtil();
        mX5WebViewParams = x5WebViewUtil.new X5WebViewParams(mContext, mActivity, this, sign, web_view, handler, progress, actionBar, false);
        mX5WebViewUtil = new X5WebViewUtil(mX5WebViewParams);
        mX5WebViewUtil.setLayout(rootLayout);
        mX5WebViewUtil.registerHandler();
    }

    /**
     * In the tabbed main UI, a main-tab page outside the more module gets a bottom margin equal to
     * the menu height so it clears the tab bar, or 50 when no height is configured. Example:
     * menuHeight 49 gives a margin of toDip(49), a refresh button height of toDip(104) and a
     * bottom padding of toDip(64).
     */
    private void initWebView() {
        if (ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign) && maintab) {
            int menuHeight = 0;
            if (!ConfigureUtils.isMoreModule(sign)) {
                // menuActualHeight takes priority, menuHeight is the fallback, and the value is 0
                // when neither is configured.
                menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
                if ((RelativeLayout.LayoutParams) webRefresh.getLayoutParams() != null){
                    ((RelativeLayout.LayoutParams)webRefresh.getLayoutParams()).height = Util.toDip(menuHeight + 40 + 15);
                    webRefresh.setPadding(0,0,0,Util.toDip(menuHeight + 15));
                }
            }

            if (web_view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) web_view.getLayoutParams();
                params.setMargins(0, 0, 0, menuHeight == 0 ? Util.toDip(50.0f) : Util.toDip(menuHeight));
                web_view.setLayoutParams(params);
            }else if(web_view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) web_view.getLayoutParams();
                params.setMargins(0, 0, 0, menuHeight == 0 ? Util.toDip(50.0f) : Util.toDip(menuHeight));
                web_view.setLayoutParams(params);
            }
        }

        // The chrome client comes from mX5WebViewUtil. OnWebViewClient, wrapped in
        // X5BridgeWebViewClient, handles navigation, page start, page finish and errors.
        web_view.setWebChromeClient(mX5WebViewUtil.new GeoClient());
        web_view.setWebViewClient(new X5BridgeWebViewClient(web_view, new OnWebViewClient()));

        setWebViewSetting();
    }

    /**
     * Registers the JavaScript objects before any page loads. 'handler' receives the page HTML
     * after every finished load. 'android' is SignUpJavaScript in sign-up mode and
     * X5BridgeJSCallback otherwise.
     */
    protected void setWebViewSetting() {
        web_view.addJavascriptInterface(new MeituanJSHandler(), "handler");
        if(isModSignUp){
            web_view.addJavascriptInterface(new SignUpJavaScript(mX5WebViewUtil), "android");
        } else {
            web_view.addJavascriptInterface(new X5BridgeJSCallback(mX5WebViewUtil), "android");
        }
        WebSettings webSettings = web_view.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);              // 关闭webview中缓存
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        web_view.setDownloadListener(mX5WebViewUtil.new MyDownLoadListener());

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Geolocation, app cache and database paths are app-private directories, because mode 0
        // passed to getDir is Context.MODE_PRIVATE.
        webSettings.setGeolocationDatabasePath(mContext.getDir("geolocation", 0).getPath());
        webSettings.setAppCachePath(mContext.getDir("appcache", 0).getPath());
        webSettings.setDatabasePath(mContext.getDir("databases", 0).getPath());
        webSettings.setGeolocationEnabled(true);

        webSettings.setDomStorageEnabled(true);
    }

    /**
     * Wires the edge-swipe strips, the retry tap, the scroll listener, the outlink-menu callback
     * and the refresh button. Several listeners use mX5WebViewUtil, so initData must already have
     * run.
     */
    private void setListener() {
        GestureDetector leftTouchGesture = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                return false;
            }

            // A fling on the left strip, in any direction, leaves the page through goBack.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
                goBack();
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }
        });

        GestureDetector rightTouchGesture = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                return false;
            }

            // A fling on the right strip is forwarded to the host activity. The activity must
            // implement HomeEvent, or the cast throws ClassCastException.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
                HomeEvent homeEvent = (HomeEvent) getActivity();
                homeEvent.rightClick();
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }
        });

        // Returning true consumes each touch on the strip. The detector therefore sees the whole
        // gesture stream, and the web view underneath gets none of it.
        webview_gesture_left.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                leftTouchGesture.onTouchEvent(event);
                return true;
            }
        });

        webview_gesture_right.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rightTouchGesture.onTouchEvent(event);
                return true;
            }
        });

        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        // Only sign-up mode listens for scrolling, which onScrollChanged uses to fade in the
        // transparent action bar.
        if (isModSignUp)
            web_view.setOnScrollChangedListener(this);

        // This only sets the flag. The outlink item itself appears on the next showOutlinkMenu
        // call, from initActionBar or updateButton.
        mX5WebViewUtil.setShowOutlinkMenuListener(new X5WebViewUtil.IShowOutlinkMenuListener() {
            @Override
            public void ShowOutlink() {
                showOutlinkMenu = true;
            }
        });

        if (null != webRefresh){
            webRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads the current page (mCurrentUrl), not the entry URL.
                    mX5WebViewUtil.loadUrl(mCurrentUrl);
                }
            });
        }
    }

    /**
     * Copies app cookies into the X5 cookie store before loading. URLs containing 'avoidlogin' get
     * a replacement user agent with the OS release and app version, then go through login and the
     * parameter fetch. Other URLs keep the default agent with Util.getUserAgent appended and load
     * directly.
     */
    private void loadWebViewUrl() {
        Util.setHTTPCookieToX5WebView(mContext, mCurrentUrl);

        if (mCurrentUrl.contains("avoidlogin")) {
            web_view.getSettings().setUserAgentString("Android/" + android.os.Build.VERSION.RELEASE + "TzptApp/" + Util.getVersionName(mContext));
            getExtraParam();
        } else {
            String userAgentString = web_view.getSettings().getUserAgentString();
            web_view.getSettings().setUserAgentString(userAgentString + " " + Util.getUserAgent());
            showData();
        }
    }

    /**
     * After returning from the sign-up edit page, cookies and cache are wiped and mUrl is
     * reloaded. One second later the buttons update and history is cleared, so the page before
     * sign-up is no longer reachable by back. In every other case the buttons are refreshed and
     * the completion receiver is registered.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(isModSignUp && isNeedFeresh){
            isNeedFeresh = false;
            CookieSyncManager.createInstance(getActivity());
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
            web_view.clearCache(true);
            mX5WebViewUtil.loadUrl(mUrl);
            web_view.postDelayed(new Runnable() {
                @Override public void run() {
                    updateButton();
                    web_view.clearHistory();
                }
            }, 1000);
        }  else {
            updateButton();
            initRegisterReceiver();
        }
    }

    /**
     * Needs a user token. Without one, it opens login and fetches the parameters only after login
     * succeeds, clearing history first so the pre-login page is dropped.
     */
    public void getExtraParam() {
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                    web_view.clearHistory();
                    getParams();
                }
            });
        } else {
            getParams();
        }
    }

    /**
     * Fetches the m_appointment suffix once and appends it to mCurrentUrl before loading. If no
     * URL is configured, or a suffix was already fetched, it simply loads. Example: a result of
     * 'uid=5' becomes '&uid=5', so 'page?avoidlogin=1' loads as 'page?avoidlogin=1&uid=5'.
     */
    public void getParams() {
        String url = ConfigureUtils.getUrl(ConfigureUtils.baseset_map, "m_appointment");
        if (TextUtils.isEmpty(url) || !TextUtils.isEmpty(urlParmas)) {
            showData();
            return;
        }
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    urlParmas = object.optString("result");
                    if (!urlParmas.startsWith("&")) {
                        urlParmas = "&" + urlParmas;
                    }
                    mCurrentUrl = mCurrentUrl + urlParmas;
                    showData();
                } catch (JSONException e) {
                    // On a malformed response nothing loads and no failure layout is shown.
                    e.printStackTrace();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                // Skips UI changes when the fragment is detached or its activity is finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mRequestLayout.setVisibility(View.GONE);
                mLoadingFailureLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * If mUrl is already known, it just reloads. Otherwise it asks the webview_url API for the
     * URL, stores the answer as both mUrl and mCurrentUrl, and shows the failure layout again when
     * no URL came back.
     */
    private void loadData() {
        if (!TextUtils.isEmpty(mUrl)) {
            mRequestLayout.setVisibility(View.GONE);
            mLoadingFailureLayout.setVisibility(View.GONE);
            showData();
        } else {
            mRequestLayout.setVisibility(View.VISIBLE);
            mLoadingFailureLayout.setVisibility(View.GONE);

            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "webview/webview_url");
            url += "&m_id=";
            mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
                @Override
                public void successResponse(String json) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    try {
                        JSONObject object = new JSONObject(json);
                        mUrl = JsonUtil.parseJsonBykey(object, "url");

                        mCurrentUrl = mUrl;
                        showData();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        mRequestLayout.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(mUrl)) {
                            mLoadingFailureLayout.setVisibility(View.VISIBLE);
                        } else {
                            mLoadingFailureLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }, new DataRequestUtil.ErrorResponseListener() {
                @Override
                public void errorResponse(String errorMessage) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    mRequestLayout.setVisibility(View.GONE);
                    mLoadingFailureLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Loads mCurrentUrl after a 100 ms delay on Util's handler and skips an empty URL. Retry, JS
     * onRefresh, SHOW_DATA and the size-change result all reload through here.
     */
    private void showData() {
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(mCurrentUrl)) {
                    mX5WebViewUtil.loadUrl(mCurrentUrl);
                }
            }
        }, 100);
    }

    /**
     * Sign-up mode gets a transparent bar with a back icon and no title or divider. It also gets a
     * share item unless is_show_share in the module data is false, and returns before the normal
     * setup. In other modes the share item appears only when a share map was passed, and
     * sub-activity pages get a back view plus the configured colors and alpha.
     */
    @Override
    protected void initActionBar() {
        if (isModSignUp){
            actionBar.setBackView(R.drawable.nav_back_selector);
            actionBar.setBackgroundColor(Color.TRANSPARENT);
            String isShare = ConfigureUtils.getMultiValue(module_data, "artts/is_show_share", "1");
            if (ConvertUtils.toBoolean(isShare)) {
                actionBar.addMenu(SHARE_MENU, R.drawable.outlink_menu_selector);
            }
            actionBar.setTitle("");
            actionBar.setDividerVisible(false);
            Util.setVisibility(actionBar.getTitleView(), View.GONE);
            return;
        }
        if (shareMap != null && shareMap.size() > 0) {
            actionBar.addMenu(SHARE_MENU, R.drawable.outlink_menu_selector);
        }

        showOutlinkMenu();

        setHeaderText(web_view.getTitle());
        if (!isSubActivityWeb()) {
            if (!isMainWebInitActionbarFinished) {
                super.initActionBar();
            }
            isMainWebInitActionbarFinished = true;
            actionBar.removeMenu(1);
        } else {
            actionBar.setBackView(R.drawable.nav_back_selector);
            actionBar.addLeftView(GOBACK, mX5WebViewUtil.getLeftBackView(webNavTextcolor));
            actionBar.setBackgroundColor(navBarBackground);
            actionBar.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);
            actionBar.setTitleColor(navBarTitleColor);
        }
    }

    /**
     * Adds the outlink item only after mX5WebViewUtil has reported, through ShowOutlink, that the
     * page wants it.
     */
    private void showOutlinkMenu() {
        if (!showOutlinkMenu)
            return;
        actionBar.addMenu(SHOW_OUTLINK_MENU, R.drawable.outlink_menu_selector);
    }

    /**
     * Back (the icon or GOBACK) walks the web history first. With webSpecialBack it jumps straight
     * to mUrl and sets ishomePage so history is cleared after that load. With no history it leaves
     * the page: it closes a sub-activity page and resets a main page through tabWebViewClose.
     */
    @Override
    public void onMenuClick(int itemId, View view) {
        switch (itemId) {
            case SHARE_MENU:
                // Sharing prefers the map passed in the arguments. Without one, it calls the
                // page's own shareData() function.
                if (shareMap != null && shareMap.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("content", shareMap.get("content"));
                    bundle.putString("content_url", shareMap.get("content_url"));
                    bundle.putString("title", shareMap.get("title"));
                    bundle.putString("pic_url", shareMap.get("pic_url"));
                    Go2Util.goShareActivity(mContext, sign, bundle, null);
                } else {
                    mX5WebViewUtil.loadUrl("javascript:shareData()");
                }
                break;
            case HogeActionBar.ACTIONBAR_ICON:
            case GOBACK:
                if (web_view.canGoBack()) {
                    if (webSpecialBack) {
                        ishomePage = true;
                        updateButton();
                        mX5WebViewUtil.loadUrl(mUrl);
                    } else {
                        web_view.goBack();
                    }
                } else {
                    if (isSubActivityWeb()) {
                        goBack();
                    } else {
                        tabWebViewClose(view);
                    }
                }
                break;
            case CLEAR_VIEW:
                if (isSubActivityWeb()) {
                    goBack();
                } else {
                    tabWebViewClose(view);
                }
                break;
            case SHOW_OUTLINK_MENU:
                popMenu();
                break;
            default:
                super.onMenuClick(itemId, view);
                break;

        }
    }

    /**
     * In a tab of the tabbed main UI, the page is reset rather than closed: web state is cleared,
     * mUrl reloads, and one second later history is cleared and the buttons update. In other cases
     * the base class handles it as an action bar icon press.
     */
    private void tabWebViewClose(View view) {
        if (ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign)) {
            clearAllWeb();
            mX5WebViewUtil.loadUrl(mUrl);
            web_view.postDelayed(new Runnable() {
                @Override public void run() {
                    web_view.clearHistory();
                    updateButton();
                }
            }, 1000);
        } else {
            super.onMenuClick(HogeActionBar.ACTIONBAR_ICON,view);
        }
    }

    /**
     * A main page with an entry URL shows a back arrow and the outlink item while it has web
     * history and is not being reset to home. Otherwise its left views are cleared and
     * initActionBar rebuilds the bar. Sub-activity pages only refresh the outlink item, and
     * updateImageState then toggles the close view.
     */
    public void updateButton() {
        if (!isSubActivityWeb() && !TextUtils.isEmpty(mUrl)) {
            if (web_view.canGoBack() && !ishomePage) {
                actionBar.setBackView(R.drawable.nav_back_selector);
                btnChanged = false;
                actionBar.removeMenu(1);
                showOutlinkMenu();
            } else {
                actionBar.removeAllLeftView();
                actionBar.removeMenu(SHOW_OUTLINK_MENU);
                initActionBar();
            }
        } else {
            actionBar.removeMenu(1);
            showOutlinkMenu();
        }

        updateImageState();
    }

    /**
     * Swaps GOBACK for the CLEAR_VIEW close button once history appears, and removes the close
     * button when history is empty; btnChanged prevents repeated adds. A main page showing its
     * entry URL drops all left views.
     */
    private void updateImageState() {
        if (web_view == null)
            return;

        if (!btnChanged && web_view.canGoBack()) {
            btnChanged = true;
            actionBar.removeLeftView(GOBACK);
            actionBar.addLeftView(CLEAR_VIEW, mX5WebViewUtil.getLeftClearView(webNavTextcolor));
        } else if (!web_view.canGoBack()){
            btnChanged = false;
            actionBar.removeLeftView(CLEAR_VIEW);
        }

        if (!isSubActivityWeb() && TextUtils.equals(mCurrentUrl, mUrl)) {
            actionBar.removeAllLeftView();
        }
    }

    /**
     * Does nothing when titles are off or the text is empty. Otherwise it posts the change to the
     * main handler.
     */
    public void setHeaderText(final String txt) {
        if (!showWebTitle || Util.isEmpty(txt)) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                actionBar.setTitleWithLength(txt);
            }
        });
    }

    /**
     * Each share field is chosen by outFirstNotEmpty, with the explicit share_* value given before
     * the page_share_* value scraped from the page. hideShare is passed through unchanged.
     */
    protected void popMenu() {
        String title = ConvertUtils.outFirstNotEmpty(mX5WebViewUtil.share_title, mX5WebViewUtil.page_share_title);
        String content = ConvertUtils.outFirstNotEmpty(mX5WebViewUtil.share_content, mX5WebViewUtil.page_share_content);
        String urlLink = ConvertUtils.outFirstNotEmpty(mX5WebViewUtil.share_content_url, mX5WebViewUtil.page_share_content_url);
        String imgUrl = ConvertUtils.outFirstNotEmpty(mX5WebViewUtil.share_imgurl, mX5WebViewUtil.page_share_imgurl);
        mX5WebViewUtil.goShareInvoke(title, content, urlLink, imgUrl, mX5WebViewUtil.hideShare);
    }

    /**
     * Routes results by request code. File-chooser and system file-chooser results go to
     * mX5WebViewUtil. A size-change result reloads the page only when the request and result codes
     * both match. Every other result goes to handlerPayInvoke.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == X5WebViewUtil.FILECHOOSER_RESULTCODE) {
            mX5WebViewUtil.handlerResultData(data);
        } else if (requestCode == X5WebViewUtil.CHANGESIZE_RESULTCODE && resultCode == X5WebViewUtil.CHANGESIZE_RESULTCODE) {
            showData();
        } else if (requestCode == X5WebViewUtil.FILECHOOSER_RESULTCODE_SYSTEM) {
            mX5WebViewUtil.handlResuleDataBySystem(resultCode, data);
        } else {
            mX5WebViewUtil.handlerPayInvoke(data);
        }
    }

    /**
     * Compares hosts ignoring case, so hosts that differ only in letter case match. Returns false
     * when either URL is empty or mUrl has no host.
     */
    private boolean isSameHost(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(mUrl))
            return false;
        String host = Uri.parse(mUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * Calls the page's getID function with a JSON object holding the id argument, the user token,
     * the app id and the app key.
     */
    private void submitJsGetID() {
        String id="";

        id = bundleParamID + "," + Variable.SETTING_USER_TOKEN + "," + Variable.ANDROID_ID + "," + Variable.ANDROID_KEY;

        Map map = new HashMap();
        map.put("id", bundleParamID);
        map.put("access_token", Variable.SETTING_USER_TOKEN);
        map.put("appid", Variable.ANDROID_ID);
        map.put("appkey",Variable.ANDROID_KEY);
        mX5WebViewUtil.loadUrl("javascript:getID(" + JsonUtil.map2json(map) + ")");
    }

    /**
     * Sends client type '3' after a page finishes or '4' after an error, and only the first of
     * these is sent. Nothing is sent, and the flag stays unset, while there is no ad bean.
     */
    private void feedBackAdStatistics(String clientType) {
        if (isAdStatisticFinished) return;
        if (adbean == null) return;
        Util.customADStatistics(mContext, clientType, adbean.getAd_outlink(), adbean.getAd_id(), adbean.getAd_title(), null);
        isAdStatisticFinished = true;
    }

    /**
     * Recomputes the page flags from the URL text on each page start. resetTitle holds only for
     * URLs marked _outlink=false that are not already flagged by isMeituanUrl. isWanda3DUrl
     * matches the percent-encoded form of isWanda=true. Any of the three special kinds shows a
     * loading title and the loading layout until onPageFinished hides it.
     */
    private void setMeituanParam(String url) {
        isMeituanUrl = url.contains("_outlink=true")
                || (url.contains("m.maoyan") && url.contains("tmp=buy"));

        resetTitle = !isMeituanUrl && url.contains("_outlink=false");

        isMeituanMoviePayurl = url.contains("mpay.meituan.com")
                && url.contains("payment/index.html");
        isWanda3DUrl = url.contains("isWanda%3Dtrue");

        if (isMeituanUrl || isWanda3DUrl || isMeituanMoviePayurl) {
            setHeaderText(Util.getString(R.string.web_loading));
            mRequestLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds onRefresh to the shared JS callback. Interface methods run on the WebView's JavaScript
     * thread, so the reload is posted to the main handler.
     */
    public class X5BridgeJSCallback extends InfoJSCallbackImpl {

        public X5BridgeJSCallback(X5WebViewUtil mJsSystemObject) {
            super(mJsSystemObject);
        }

        @Override
        @JavascriptInterface
        public void onRefresh() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showData();
                }
            });
        }
    }

    /**
     * The script injected in onPageFinished calls show with the page's full HTML. On the main
     * thread, the flags decide which extra scripts are injected; share data is always requested
     * and the HTML always goes to loadVideoJs.
     */
    public class MeituanJSHandler {
        @JavascriptInterface
        public void show(String msg) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isMeituanUrl || isWanda3DUrl) {
                            mX5WebViewUtil.loadMeituanJs();
                        }
                        mX5WebViewUtil.getShareDataJs();
                        if (isMeituanMoviePayurl) {
                            mX5WebViewUtil.loadMeituanJsOfCs_Header();
                        }
                        if (isMeituanUrl || resetTitle) {
                            mX5WebViewUtil.removeMeituanTextJs();
                        }
                        mX5WebViewUtil.loadVideoJs(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private class OnWebViewClient extends HogeX5BridgeWebViewClient {

        /**
         * Consumes one custom scheme outright, plus any URL the util turns into a payment or call
         * action. Otherwise only navigations with a known hit-test type are filtered:
         * _ddtarget=push opens a new app page, and the rest go to the bridge client after
         * getFilterUrlOfShare. Navigations with an unknown hit type return handledByCookie
         * unchanged.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url, boolean handledByCookie) {
            if (url.startsWith("bytedance://"))
                return true;
            if (mX5WebViewUtil.changeToWxPay(url)) { // 微信支付回调
                return true;
            }
            if (mX5WebViewUtil.changeToAlipayNew(url)) { // APP 支付宝支付回调
                return true;
            }
            if (mX5WebViewUtil.changeToAlipay(url)) { // 支付宝支付回调
                return true;
            }

            if (mX5WebViewUtil.changeToCallMaker(url)) {
                return true;
            }

            WebView.HitTestResult result = web_view.getHitTestResult();
            if (null != result) {
                int nType = result.getType();

                if (nType != WebView.HitTestResult.UNKNOWN_TYPE) {
                    if(url.contains("_ddtarget=push")){
                        Go2Util.goTo(mContext, null, mX5WebViewUtil.getFilterUrlOfShare(url), null, null);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, mX5WebViewUtil.getFilterUrlOfShare(url), handledByCookie);
                }
            }
            return handledByCookie;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The current URL is recorded, and used as the fallback share URL, before
            // setMeituanParam runs. A loading title is shown while the page has no title yet.
            super.onPageStarted(view, url, favicon);

            startRefresh();

            mCurrentUrl = url;
            mX5WebViewUtil.page_share_content_url = url;
            setMeituanParam(url);

            if (TextUtils.isEmpty(web_view.getTitle())) {
                setHeaderText(Util.getString(R.string.web_loading));
            }
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            // Pushes the id to same-host pages, sends the HTML to handler.show and sets
            // window.HasBridge. If any explicit share field is empty, it schedules GET_SHARE_IMG
            // after 300 ms. The button and title refresh waits 400 ms, or 800 ms for the
            // isMeituanUrl and isMeituanMoviePayurl kinds.
            super.onPageFinished(view, url);
            stopRefresh();
            if (!Util.isEmpty(bundleParamID) && isSameHost(url))
                submitJsGetID();// h5,动态传入id

            mX5WebViewUtil.loadUrl("javascript:window.handler.show(document.documentElement.outerHTML);");
            mX5WebViewUtil.loadUrl("javascript:(function(){window.HasBridge=true;})()");
            if (TextUtils.isEmpty(mX5WebViewUtil.share_title) || TextUtils.isEmpty(mX5WebViewUtil.share_content) ||
                    TextUtils.isEmpty(mX5WebViewUtil.share_content_url) || TextUtils.isEmpty(mX5WebViewUtil.share_imgurl)) {
                handler.sendEmptyMessageDelayed(X5WebViewUtil.GET_SHARE_IMG, 300);
            }

            long delay = isMeituanUrl || isMeituanMoviePayurl ? 800l : 400l;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateButton();
                    setHeaderText(web_view.getTitle());

                    Util.setVisibility(mRequestLayout, View.GONE);
                }
            }, delay);

            // Completes the webSpecialBack reset: once the reloaded entry page finishes, history
            // is cleared so that page becomes the root.
            if (url.equals(mCurrentUrl) && ishomePage) {
                web_view.clearHistory();
                web_view.clearDisappearingChildren();
                ishomePage = false;
            }
            feedBackAdStatistics("3");
        }

        /**
         * Refreshes the buttons for whatever history exists and reports the error statistic if
         * none was sent yet.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            updateButton();
            feedBackAdStatistics("4");
        }

    }

    /**
     * Handles three events. Selected images go to chooseImage when the list is non-empty. A scan
     * result is reported with status '1', or '0' when empty. A weixin login result is resolved on
     * a worker thread.
     */
    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (eventBean == null)
            return;

        if (TextUtils.equals(Bimp.imageSelectedItemAction, eventBean.action)) { // 选择后的图片
            ArrayList<ImageItem> pathList = (ArrayList<ImageItem>) eventBean.object;
            if (pathList != null && pathList.size() > 0) {
                mX5WebViewUtil.chooseImage(pathList);
            }
        } else if (EventUtil.isEvent(eventBean, "qrcode_sign", "qrcode_action")) { // 扫码返回后
            String result = (String) eventBean.object;
            if (!Util.isEmpty(result)) {
                mX5WebViewUtil.scanQrObserver("1", result);
            } else {
                mX5WebViewUtil.scanQrObserver("0", result);
            }
        } else if (EventUtil.isEvent(eventBean, "weixin", "weixin_entry_action")) { // 微信登陆
            final String info = (String) eventBean.object;
            // getResultMap waits for the network answer, so it runs off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Map map = mX5WebViewUtil.getResultMap(info);
                    mX5WebViewUtil.bindingWeChatObserver(map);
                }
            }).start();
        }
    }

    private void initRegisterReceiver() {
        // onStart runs repeatedly; register only once so destroy() can unregister it
        if (playreceiver != null)
            return;
        playreceiver = new PlayCompletionBroadCastReceiver();
        // The broadcast action is the app's package name followed by '.complete', and each
        // matching broadcast triggers VoiceTimeObserver.
        IntentFilter callIntentFilter = new IntentFilter(mContext.getPackageName() + ".complete");
        mContext.registerReceiver(playreceiver, callIntentFilter);
    }

    /**
     * Empty hooks called when a page starts and finishes; subclasses can override them to show
     * refresh state.
     */
    protected void startRefresh() {
    }

    protected void stopRefresh() {
    }

    @Override
    public void left2Right() {

    }

    @Override
    public void right2Left() {

    }

    private class PlayCompletionBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mX5WebViewUtil.VoiceTimeObserver();
        }

    }

    /**
     * When isTabChangeGoBack is on, every new bundle fully resets the tab. Web state, cookies and
     * cache are cleared, both clients are replaced with fresh instances, mUrl reloads, and history
     * is cleared one second later.
     */
    @Override
    public void setDynamicBundle(final Bundle bundle) {
        super.setDynamicBundle(bundle);

        Boolean isGoBack = Boolean.valueOf(ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isTabChangeGoBack", "0")));
        if (isGoBack) {
            clearAllWeb();
            CookieSyncManager.createInstance(getActivity());
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
            web_view.setWebChromeClient(mX5WebViewUtil.new GeoClient());
            web_view.setWebViewClient(new X5BridgeWebViewClient(web_view, new OnWebViewClient()));
            web_view.clearCache(true);
            mX5WebViewUtil.loadUrl(mUrl);
            web_view.postDelayed(new Runnable() {
                @Override public void run() {
                    web_view.clearHistory();
                    updateButton();
                }
            }, 1000);
        }

    }

    /**
     * Fades the sign-up bar from transparent to white over the first 0.64 screen widths minus the
     * bar height. Example: WIDTH 1080 and a bar height of 150 give a 541.2 px range, and t = 270
     * gives (270*255)/541.2 = 127, hex 7f, color #7fFFFFFF.
     */
    @Override
    public void onScrollChanged(int t, int oldt) {
        if (web_view != null && actionBar != null) {
            String color = "";
            String alpha = "";
            Log.e("SZH", "web_view.t:" + t);
            if (t < Variable.WIDTH * 0.64 - actionBar.getHeight()) {
                int hex = (int) ((t * 255) / (Variable.WIDTH * 0.64 - actionBar.getHeight()));
                // A single hex digit is zero-padded so the string keeps the #AARRGGBB form that
                // Color.parseColor accepts.
                if (Integer.toHexString(hex).length() == 1) {
                    alpha = "0" + Integer.toHexString(hex);
                } else {
                    alpha = Integer.toHexString(hex);
                }
                color = "#" + alpha + "FFFFFF";
                Log.e("SZH", "color:" + color);
                actionBar.setBackgroundColor(Color.parseColor(color));
            } else {
                actionBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
    }


    /**
     * JS interface used in sign-up mode. Each call posts to handler so that fragment state and
     * navigation change on the main thread.
     */
    public class SignUpJavaScript extends X5BridgeJSCallback {

        public SignUpJavaScript(X5WebViewUtil mJsSystemObject) {
            super(mJsSystemObject);
        }

        @Override
        @JavascriptInterface
        public void goToMap(final String address, final String lat, final String lng, final String name) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", name);
                    bundle.putString("address", address);
                    bundle.putString("log", lng);
                    bundle.putString("lat", lat);
                    bundle.putString("sign", getArguments().getString("mod_sign", ""));
                    isNeedFeresh = false;
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModSignUpStyle2Map", null), "", "", bundle);
                }
            });
        }

        @JavascriptInterface
        public void goToSignUp() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        LoginUtil.getInstance(mContext).goLogin(sign, null);
                    } else {
                        isNeedFeresh = true;
                        Go2Util.goTo(mContext, Go2Util.join(getArguments().getString("mod_sign", ""), "ModSignUpStyle2Edit", null), "", "", getArguments());
                    }
                }
            });
        }



        @Override
        @JavascriptInterface
        public void makeTel(final String tel) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    new CustomDialog(mContext).show(Util.getString(R.string.web_dial_tel), tel,
                            new String[]{Util.getString(R.string.web_dial), Util.getString(R.string.web_cancel)}, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                                    X5BridgeOutLInkFragment.this.startActivity(it);
                                }
                            }, null);
                }
            });
        }

        @JavascriptInterface
        public void getShareData(final String shareData) {
            handler.post(new Runnable() {

                @Override
                public void run() {

                    JSONObject jasonShare;
                    try {
                        jasonShare = new JSONObject(shareData);
                        if (!mX5WebViewUtil.hasBrief) {//记录网页摘要作为分享内容
                            mX5WebViewUtil.page_share_content = JsonUtil.parseJsonBykey(jasonShare, "content");
                        }
                        mX5WebViewUtil.page_share_title = JsonUtil.parseJsonBykey(jasonShare, "title");
                        mX5WebViewUtil.page_share_content_url = JsonUtil.parseJsonBykey(jasonShare, "content_url");
                        JSONObject json = jasonShare.getJSONObject("pic");
                        String pic_url = JsonUtil.parseJsonBykey(json, "host") + JsonUtil.parseJsonBykey(json, "dir") + JsonUtil.parseJsonBykey(json, "filepath") + JsonUtil.parseJsonBykey(json, "filename");
                        mX5WebViewUtil.page_share_imgurl = pic_url;
                        mX5WebViewUtil.hideShare = false;
                        Bundle bundle = new Bundle();
                        bundle.putString("content", mX5WebViewUtil.page_share_content);
                        bundle.putString("pic_url", pic_url);
                        bundle.putString("title", mX5WebViewUtil.page_share_title);
                        bundle.putString("content_url", mX5WebViewUtil.page_share_content_url);
                        Go2Util.goShareActivity(mContext, sign, bundle, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        try{
            super.onPause();
            if(mActivity.isFinishing()){
                destroy();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        try{
            super.onDestroy();
            destroy();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Releases the web view and sets web_view to null, which updateImageState and onScrollChanged
     * check. It then unregisters from LoginUtil and EventUtil, unregisters the receiver if one was
     * registered, and destroys the util.
     */
    private void destroy(){
        if (isDestory)
            return;
        isDestory = true;
        if (web_view != null) {
            web_view.destroy();
            web_view = null;
        }
        LoginUtil.getInstance(mContext).unregister(this);
        EventUtil.getInstance().unregister(this);
        if (playreceiver != null)
            mContext.unregisterReceiver(playreceiver);
        if (null != mX5WebViewUtil) {
            mX5WebViewUtil.destory();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == X5WebViewUtil.REQUEST_AUDIO){
            for(int i = 0 ; i < grantResults.length;i++){
                if(Integer.valueOf(grantResults[i])== PackageManager.PERMISSION_GRANTED){
                    mX5WebViewUtil.startRecord();
                }else {
                    break;
                }
            }
            if(!PermissionUtil.Audio(mContext)){
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("提示");
                builder.setMessage(getResources().getString(R.string.permission_audio));
                builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PermissionUtil.AudioPermission((Activity) mContext,X5WebViewUtil.REQUEST_AUDIO);
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.cancel_label), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        }
    }
}

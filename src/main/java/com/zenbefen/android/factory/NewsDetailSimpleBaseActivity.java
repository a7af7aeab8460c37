/*
 * Shows one news or video article in a bridge WebView, fetching its detail through
 * NewsDetailPresenter and rendering it either by filling a local HTML template or, when isNet is
 * set, by calling JavaScript functions in the already loaded page. onCreate reads the bundle and
 * module configuration, lets the subclass build its views through initView, wires the JS bridge,
 * resolves the template and starts the detail request; the presenter then calls back
 * showSuccessPage, loadWebData, the image callbacks and setCommentCount. Page scripts call
 * NewsDetailJsInterface to report where inline video and audio elements sit, and the activity
 * overlays a video player or an audio bar as absolutely positioned children of the WebView at
 * those coordinates. Font size, night mode and favourites go through one INewsDetailCallBack and
 * the event bus, while the lifecycle methods forward to the video player and release the audio
 * timer, handlers and WebView.
 */
package com.zenbefen.android.factory;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.callbacks.INewsDetailCallBack;
import com.zenbefen.android.factory.callbacks.INewsDetailJSCallback;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.presenter.NewsDetailH5MarkUtil;
import com.zenbefen.android.factory.presenter.NewsDetailPresenter;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.simpleutil.NewsDetailApiUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailBDReadUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailBridgeUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailSimpleUtil;
import com.zenbefen.android.factory.util.AudioSharedPreference;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.X5FontPopWindow;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.INewsDetailView;
import com.zenbefen.android.factory.views.NewAudioViewLayout;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.factory.views.ObservableX5WebView;
import com.zenbefen.android.factory.views.jswebview.HogeBridgeWebViewClient;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Subclasses supply the layout through getResId, the template name through getTemplate and the
 * views through initView; setView must have run by the time initView returns, because onCreate
 * uses mNewsDetailSimpleUtil and getDetailData uses mNewsDetailPresenter right afterwards, and
 * both are created only in setView.
 */
public abstract class NewsDetailSimpleBaseActivity extends BaseSimpleActivity implements INewsDetailView, ObservableX5WebView.OnScrollChangedListener {


    //默认模版地址
    protected String LOCAL_PATH = "file:///android_asset/newstemplate";
    //模版正则
    protected Pattern pattern = Pattern.compile("\\{##([\\w/.]+?)##\\}");
    /**
     * Menu id for the share/more icon; MENU_READ (51) is the read-aloud icon, and any other id
     * falls through to the base class in onMenuClick.
     */
    protected final static int MENU_RIGHT = 11;

    //WebView
    protected SimpleBridgeWebView mWebView;
    //视频布局
    protected VideoPlayerBase mVideoViewLayout;
    //音频悬浮容器
    protected AbsoluteLayout audioContainer;
    //底部栏
    protected NewsDetailBottomBaseView detailBottomView;

    /**
     * ofVod picks video or news routing in getBundleData; isNet, set by showSuccessPage, makes
     * loadWebData update the live page through JavaScript instead of rebuilding the template.
     */
    protected boolean ofVod, isNet;
    /**
     * Main-thread handler for the delayed audio steps and the page-finish restore; onDestroy drops
     * everything still queued on it.
     */
    protected Handler handler = new Handler();
    /**
     * Delay in milliseconds before addAudioView shows the audio seek bar: 0 by default, 3000 after
     * the page requests audio, 300 when playback state is restored after a page load.
     */
    private long seekbar_show = 0;
    /**
     * While true, the one-second audio timer reads the stored audio state and posts REFRESH_AUDIO;
     * refreshAudio clears it once the service is idle, and addAudioView sets it again after five
     * seconds.
     */
    private boolean isRefresh = true;
    /**
     * Created lazily by initAudioView; whether it exists decides if page-load restore and scroll
     * docking do anything.
     */
    private NewAudioViewLayout mAudioViewLayout;
    /** Runs checkAudioClick's refresh every second until the page is destroyed. */
    private ScheduledExecutorService audioCheckTimer;
    /**
     * Created in setView; requests the detail, comment counts and images, and reports back through
     * the INewsDetailView methods below.
     */
    protected NewsDetailPresenter mNewsDetailPresenter;

    /**
     * Praise and digg switches read from config with default "0" and handed to the bridge in
     * showSuccessPage.
     */
    private String showZan, daftDigg;
    /**
     * Module-specific api map, set only when moduleSignForApi is given and that module has config;
     * while null, getDetailData uses the global api map.
     */
    private Map<String, String> detail_api_data;
    protected NewsDetailSimpleUtil mNewsDetailSimpleUtil;

    /********************
     * 必传参
     ********************/
    protected String id_2;//新闻id
    protected NewsDetailBean bean;
    /**
     * Starts as the template text from getHtmlUrl and is filled in place by loadWebData, so after
     * the first local render it holds the finished HTML and no placeholders.
     */
    protected String htmlUrl;//模板
    /**
     * Detail JSON, with keywords possibly blanked, embedded verbatim into the page as the value of
     * a "detail" key.
     */
    protected String responseData;//主数据源

    /**********W5批注********/
    protected NewsDetailBridgeUtil mBridgeUtil;

    /**
     * Exposed to page scripts under the name "news" in setView.
     */
    private NewsDetailJsInterface jsInterface;
    private String daftKeywordsSearch;

    /**
     * Last applied font size; newsDetailCallBack.setFontSize skips unchanged values, and the font
     * popup opens showing it.
     */
    private int fontSize;
    /**
     * Current night mode; setChangeNightMode returns early when asked for the mode already active.
     */
    private boolean isNightStyle;

    private NewsDetailBDReadUtil mNewsDetailDBReadUtil;
    /**
     * Zero means no read-aloud: no service, no read icon and no read events.
     */
    protected int readNewsStyle;//朗读类型
    private final static int MENU_READ = 51;
    protected abstract String getTemplate();
    private ArrayList items;
    /**
     * Maps an image URL to true once loadimgSuccess has run; a tapped image missing from this map
     * is reloaded instead of opening the gallery.
     */
    private Map<String, Boolean> isSuccessLoadImageMap;
    private String sign_draft;

    /**************************video show***************************/
    private int x, y, ratioWidth, ratioHeight, mCurrentPoint;

    /**************************audio show***************************/

    private static final int REFRESH_AUDIO = 1;//延时调用显示顶部
    /**
     * Source, title and duration given by page script in openAudioUrl and applied when
     * initAudioView first creates the bar, so a later openAudioUrl does not change an existing
     * bar's source.
     */
    private String audio_url, audio_title, audio_duration;
    private String audio_state;
    private int audio_progess;
    /**
     * When non-empty at page load, onPageFinished re-adds the audio bar at this position string to
     * restore playback.
     */
    private String postion = null;
    private String moduleId, moduleSignForApi;//模块ID
    private String hgOutlink;//跳转规则
    /**
     * Obtained in initAudioView, so it is null until an audio bar has been created.
     */
    protected AudioSharedPreference audioSharedPreference = null;
    public ImageView img;

    private View mContentView;


    /**
     * Single sink for font, favourite and night-mode changes coming from the util, the font popup
     * and the store action.
     */
    private INewsDetailCallBack newsDetailCallBack = new INewsDetailCallBack() {

        @Override
        public void setFontSize(int fontSize) {
            // An equal size needs no restyle of the WebView.
            if (NewsDetailSimpleBaseActivity.this.fontSize == fontSize) {
                return;
            }
            NewsDetailSimpleBaseActivity.this.fontSize = fontSize;
            mNewsDetailSimpleUtil.setAdjustFontSize(mWebView, fontSize);
        }

        @Override
        public void setFavor(boolean isFavor) {
            // onFavorAction is empty here; subclasses override it to reflect the new favourite
            // state.
            onFavorAction(isFavor);
        }

        @Override
        public void changeStyle(boolean isNightMode, boolean isClick) {
            setChangeNightMode(isNightMode, isClick);
        }
    };

    /**
     * Order matters: bundle data fixes id_2 and the routing before module config is read,
     * readNewsStyle from initModuleData decides whether initReadNewsService does anything,
     * initView must create the WebView and helpers before the bridge and template use them, and
     * the detail request comes last so its callbacks find everything ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = mLayoutInflater.inflate(getResId(), null);
        setContentView(mContentView, true);
        // Background falls back from the list colour to the global background and finally to
        // white.
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map
                , "attrs/listBackground", "attrs/globalBackground", "#ffffff"));

        getBundleData();
        initModuleData();

        initReadNewsService();
        initView();


        mBridgeUtil = new NewsDetailBridgeUtil(this, mWebView, sign, fdb);
        // Handlers are registered before loadWebData ever loads a page, so the page's first bridge
        // calls have a receiver.
        mBridgeUtil.registerHandler();
        // Makes onEventMainThread receive events; unregistered at the end of onDestroy.
        EventUtil.getInstance().register(this);
        htmlUrl = mNewsDetailSimpleUtil.getHtmlUrl(getTemplate());

        // Passes the routing chosen in getBundleData, news/NewsDetail or vod/VideoDetail, to the
        // util.
        mNewsDetailSimpleUtil.setParams(hgOutlink, moduleId);
        getDetailData();
    }

    /**
     * Creates the read-aloud helper only for a non-zero style; addRightMenu, onMenuClick and
     * onEventMainThread use it only while readNewsStyle is non-zero.
     */
    protected void initReadNewsService() {
        if (readNewsStyle == 0) {
            return;
        }
        mNewsDetailDBReadUtil = new NewsDetailBDReadUtil(mContext);
        mNewsDetailDBReadUtil.initReadNewsService(sign, readNewsStyle);
    }

    protected void getBundleData() {
        // With a bundle, the draft sign is read and persisted; without one, the id comes from the
        // intent extra and the sign from the last persisted value, so it carries over between
        // openings.
        if (bundle != null) {
            id_2 = bundle.getString("id");
            items = bundle.getParcelableArrayList("list");
            sign_draft = bundle.getString("sign_of_draft");
            mSharedPreferenceService.put("sign_draft", sign_draft);
            moduleSignForApi = bundle.getString("moduleSignForApi");
        } else {
            id_2 = getIntent().getStringExtra("id");
            sign_draft = mSharedPreferenceService.get("sign_draft", "");
        }

        // ofVod true routes to video detail with module id video; otherwise news detail with
        // module id news.
        if (ofVod) {
            hgOutlink = "vod/VideoDetail";
            moduleId = "video";
        } else {
            hgOutlink = "news/NewsDetail";
            moduleId = "news";
        }
    }

    /**
     * 初始化模块配置信息
     */
    protected void initModuleData() {
        // Without moduleSignForApi, detail_api_data stays null and the global api map is used.
        if (!TextUtils.isEmpty(moduleSignForApi)) {
            Map<String, String> moduleData = ConfigureUtils.getModuleData(moduleSignForApi);//取出模块配置信息
            detail_api_data = moduleData != null ? ConfigureUtils.toMap(moduleData.get("api")) : null;
        }

        // Only "1" keeps keywords in the page; any other value makes showSuccessPage blank them.
        daftKeywordsSearch = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftKeywordsSearch", "");
        showZan = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/draftPraise", "0");
        daftDigg = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftDigg", "0");
        // Parsed from config with default "2", then set to 0 on the next line, so the read-aloud
        // service, icon and events stay off.
        readNewsStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/readNewsStyle", "2"));

        readNewsStyle = 0;
    }

    /**
     * 初始化view
     */
    protected abstract void initView();

    protected abstract int getResId();

    @Override
    protected void initActionBarColor() {
        // Night colours are set without calling the base, so the base colouring applies only in
        // day mode.
        if (isNightStyle) {
            actionBar.setBackgroundResource(R.drawable.night_bg_color);
            actionBar.setBackView(R.drawable.nav_back_selector_night);
            actionBar.setTitleColor(0xFF999999);
        } else {
            super.initActionBarColor();
            actionBar.setBackView(R.drawable.nav_back_selector);
        }
    }

    protected void addRightMenu() {
        // Called once from setView; the read icon is added first and only when read-aloud is on,
        // then the more icon sized 37 by 25 dip.
        if (readNewsStyle != 0) {
            img = new ImageView(mContext);
            img.setPadding(0, Util.toDip(10), Util.toDip(0), Util.toDip(10));
            // Needs mNewsDetailDBReadUtil, which initReadNewsService creates whenever
            // readNewsStyle is non-zero.
            mNewsDetailDBReadUtil.setReadFlag(img, id_2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, Util.toDip(44));
            img.setLayoutParams(params);
            actionBar.addMenu(MENU_READ, img, false);
        }
        ImageView imageView = new ImageView(mContext);
        imageView.setPadding(0, Util.toDip(10), Util.toDip(10), Util.toDip(10));
        ThemeUtil.setImageResource(mContext, imageView, R.drawable.content_6_more_2x);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(Util.toDip(37), Util.toDip(25)));
        actionBar.addMenu(MENU_RIGHT, imageView, false);
    }

    @Override
    public void onMenuClick(int id, View v) {
        switch (id) {
            case MENU_RIGHT:
                onRightMenuAction();
                break;
            case MENU_READ: {
                mNewsDetailDBReadUtil.setReadContent(img, bean, id_2, getFragmentManager());
                break;
            }
            default:
                super.onMenuClick(id, v);
                break;
        }
    }

    protected void onRightMenuAction() {
        // Sharing needs the loaded detail, so taps before showSuccessPage are ignored.
        if (bean == null) {
            return;
        }
        // The last argument is false here and in the bottom bar, true from the video player's
        // share button.
        mNewsDetailSimpleUtil.goShareActivity(sign, bean, id_2, false);
    }

    /**
     * 设置数据的view
     */
    protected void setView() {
        // Creates the presenter, util and image map that onCreate and the presenter callbacks rely
        // on, and adds the action bar menus.
        addRightMenu();
        jsInterface = new NewsDetailJsInterface();
        //标记，WebView加载JS
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Page scripts reach NewsDetailJsInterface methods through the global object news.
        mWebView.addJavascriptInterface(jsInterface, "news");
        // Only the observable WebView reports scroll; any exception or error here is swallowed so
        // other WebViews still work without docking.
        try {
            if (mWebView instanceof ObservableX5WebView) {
                ((ObservableX5WebView) mWebView).setOnScrollChangedListener(this);
            }
        } catch (Exception e) {
        } catch (Error e) {
        }

        mNewsDetailPresenter = new NewsDetailPresenter(this, this);
        mNewsDetailSimpleUtil = new NewsDetailSimpleUtil(mActivity, sign);
        isSuccessLoadImageMap = new HashMap<>();

        mWebView.setBridgeWebViewClient(new HogeBridgeWebViewClient() {

            // Runs after each page load: shows the WebView, re-applies the stored font size and
            // night style through newsDetailCallBack, starts image loading and records a click
            // statistic.
            @Override
            public void onPageFinished(WebView webView, String url) {
                showContentView(true, mWebView);
                fontSize = mNewsDetailSimpleUtil.getTextSize(mSharedPreferenceService, newsDetailCallBack);
                mNewsDetailSimpleUtil.getNightStyle(mSharedPreferenceService, true, newsDetailCallBack);

                mNewsDetailPresenter.startLoadImg();
                mNewsDetailSimpleUtil.onStatiticsAction(bean, CloudEvent.click + "");
                // Only when an audio bar already exists, and half a second later: stored state
                // playing or play re-adds it as playing, pause re-adds it as paused, anything else
                // leaves it off.
                if (null != mAudioViewLayout) {
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(postion)) {
                                // A restored bar shows its seek bar after 300 ms instead of the
                                // 3000 ms used for a fresh request.
                                seekbar_show = 300;
                                audio_state = audioSharedPreference.getString(NewAudioViewLayout.AUDIO_STATE, "");
                                if (TextUtils.equals(audio_state, "playing") || TextUtils.equals(audio_state, "play")) {
                                    //当处于播放状态时，重新定位播放进度
                                    audio_progess = audioSharedPreference.getInt(NewAudioViewLayout.AUDIO_PROGRESS, 0);
                                    addAudioView(postion);
                                    mAudioViewLayout.setState("playing");
                                } else if (TextUtils.equals(audio_state, "pause")) {
                                    addAudioView(postion);
                                    mAudioViewLayout.setState("pause");
                                }
                            }
                        }
                    }, 500);
                }
            }
        });
        // Download and danmu are no-ops here; the two comment entries differ only in the final
        // flag passed to goCommentActivity.
        detailBottomView.setCallBackListener(new MixBottomLayoutListener() {

            @Override
            public void onShareAction() {
                mNewsDetailSimpleUtil.goShareActivity(sign, bean, id_2, false);
            }

            @Override
            public void onFaverAction() {
                mNewsDetailSimpleUtil.onStoreAction(fdb, bean, id_2, newsDetailCallBack);

            }

            @Override
            public void onDownloadPicAction() {
            }

            @Override
            public void onDanmuAction(boolean isOpen) {
            }

            @Override
            public void onCommentAction() {
                mNewsDetailSimpleUtil.goCommentActivity(sign, bean, id_2, moduleSignForApi, true);
            }

            @Override
            public void goCommentList() {
                mNewsDetailSimpleUtil.goCommentActivity(sign, bean, id_2, moduleSignForApi, false);
            }
        });
    }

    /**
     * isClick only decides whether the WebView is restyled; in both cases the bottom bar, action
     * bar and loading and failure backgrounds follow the mode, and a request for the current mode
     * changes nothing.
     */
    private void setChangeNightMode(boolean isNightMode, boolean isClick) {
        if (isNightStyle == isNightMode) {
            return;
        }
        isNightStyle = isNightMode;
        if (isClick) {
            mNewsDetailSimpleUtil.setNightStyle(mWebView, isNightMode);
        }
        detailBottomView.changeStyle(isNightMode);
        initActionBarColor();
        if (isNightMode) {
            mRequestLayout.setBackgroundResource(R.drawable.night_bg_color);
            mLoadingFailureLayout.setBackgroundResource(R.drawable.night_bg_color);
        } else {
            // Day mode uses the light grey 0xFFF9F9F9 for the loading and failure layouts.
            mRequestLayout.setBackgroundColor(0xFFF9F9F9);
            mLoadingFailureLayout.setBackgroundColor(0xFFF9F9F9);
        }
    }

    private void getDetailData() {
        // Example: with a module api map the url is its detail_url plus "&id=" plus id_2;
        // otherwise publish/detail_url from the global api map with the same suffix.
        String url = detail_api_data != null ? ConfigureUtils.getUrl(detail_api_data, "detail_url") + "&id=" + id_2
                : ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + "&id=" + id_2;
        mNewsDetailPresenter.getDetailData(url);
    }

    protected void checkComment() {
        // Skipped until the detail bean arrives; it runs again on every onResume so the count
        // stays current after returning to this screen.
        if (bean == null) {
            return;
        }
        String commentCountUrl = NewsDetailApiUtil.getCommentCountUrl(detail_api_data);
        mNewsDetailPresenter.getCommentCount(commentCountUrl, bean, id_2);
    }


    @Override
    public void showFailurePage() {
        showLoadingFailureContainer(false, mWebView);
    }

    @Override
    public void showSuccessPage(JSONObject json, NewsDetailBean detailBean, boolean _isNet) {
        try {
            isNet = _isNet;
            // Unless the keyword-search switch is "1", keywords are emptied in the JSON so the
            // page receives none.
            if (!"1".equals(daftKeywordsSearch)) {
                json.put("keywords", "");
            }
            responseData = json.toString();
        } catch (Exception e) {
        }

        if (detailBean == null) {
            return;
        }
        this.bean = detailBean;

        checkComment();
        mBridgeUtil.setCommomParams(detailBean, id_2, showZan, daftDigg);
        setActionTitle(detailBean);

        // The bottom bar is shown unless comments are disabled with "0"; in that case the praise
        // and digg switches are also turned off.
        if (!TextUtils.equals("0", detailBean.getIsComment())) {
            Util.setVisibility(detailBottomView, View.VISIBLE);
        } else {
            showZan = "0";
            daftDigg = "0";
        }
    }

    protected void setActionTitle(NewsDetailBean bean) {
        // A non-empty column name becomes the action bar title; subclasses may override this.
        if (!TextUtils.isEmpty(bean.getColumn_name())) {
            actionBar.setTitle(bean.getColumn_name());
        }
    }

    @Override
    public void setCommentCount(int count) {
        detailBottomView.setCommentNum(count + "");
    }

    @Override
    public void loadWebData(final String content) {
        try {
            if (isNet) {
                // WebView must be driven from the UI thread; content is placed inside single
                // quotes, so it becomes a JavaScript string literal exactly as given.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same {"detail": ...} wrapper as the template's newdetail placeholder, so
                        // the page receives one shape on both paths.
                        String detailContent = "{\"detail\":" + responseData + "}";
                        mWebView.loadUrl("javascript:updateNewsdetail(" + detailContent + ")");
                        mWebView.loadUrl("javascript:updateContent('" + content + "')");
                        mNewsDetailPresenter.startLoadImg();
                    }
                });

            } else {
                final long time = System.currentTimeMillis();
                // {appDIYSystem} points asset references in the template at the bundled template
                // folder.
                htmlUrl = htmlUrl.replace("{appDIYSystem}", LOCAL_PATH);
                // Root font size scales width in dp against a 750-unit design: WIDTH 1080 with
                // DESITY 3 gives 1080 / 3 / 750 * 100 = 48.0.
                htmlUrl = htmlUrl.replace("{appFontSize}", String.valueOf((Variable.WIDTH / Variable.DESITY / 750.0f * 100.0f)));

                // Placeholders look like {##name##} with word characters, slashes or dots; for
                // "{##content##}" group(1) is "content". The matcher scans the template as it was,
                // each replace covers every occurrence so repeats are harmless, and unknown names
                // stay untouched.
                Matcher matcher = pattern.matcher(htmlUrl);
                while (matcher.find()) {
                    if (TextUtils.equals("newdetail", matcher.group(1))) {//main关键字
                        htmlUrl = htmlUrl.replace("{##newdetail##}", "{\"detail\":" + responseData + "}");
                    } else if (TextUtils.equals("content", matcher.group(1))) {// column关键字
                        htmlUrl = htmlUrl.replace("{##content##}", content);
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("ivy", isNet + " 替换模板耗时-->" + (System.currentTimeMillis() - time) + " ms");
                        // LOCAL_PATH as base URL makes relative asset paths in the filled HTML
                        // resolve against the bundled template.
                        mWebView.loadDataWithBaseURL(LOCAL_PATH, htmlUrl, "text/html", "UTF-8", "");
                        mWebView.setVisibility(View.VISIBLE);
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadimgSuccess(String url, String js) {
        // Tells the page to show the loaded image and marks its URL, so later taps open the
        // gallery.
        mWebView.loadUrl("javascript:showPic('" + js + "')");
        isSuccessLoadImageMap.put(url, true);
    }

    @Override
    public void loadimgFailed(String url, String js) {
        // A failure leaves the URL unmarked, so the next tap on it retries the load.
        mWebView.loadUrl("javascript:showReloadPic('" + js + "')");
    }

    /******************************************************************************************** video *****************************************************************************************/

    protected VideoPlayListener videoPlayListener = new VideoPlayListener() {

        @Override
        public void loadVideoUrl(String url) {
            mVideoViewLayout.setUploadData(false, url, "", "", "").setVideoUrl(url);
        }

        @Override
        public void finish() {

        }

        @Override
        public void comment() {
            mNewsDetailSimpleUtil.goCommentActivity(sign, bean, id_2, moduleSignForApi, true);
        }

        @Override
        public void back() {
            // In landscape, back leaves fullscreen and keeps the playback position; in portrait it
            // destroys the player and clears every WebView child, audio bar included, so
            // initVideoView builds a new player next time.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mVideoViewLayout.setPlay_position(mVideoViewLayout.getCurrentPosition());//播放位置
            } else {
                mVideoViewLayout.onDestroy();
                mWebView.removeAllViews();
                mVideoViewLayout = null;
            }
        }

        @Override
        public void share() {
            mNewsDetailSimpleUtil.goShareActivity(sign, bean, id_2, true);
        }

        @Override
        public void fullScreen() {
            // Remembers the scroll and scrolls to the top before rotating, because in landscape
            // the player is laid out at 0,0 of the WebView.
            mCurrentPoint = mWebView.getScrollY();
            mWebView.setScrollY(0);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 横屏
        }
    };

    protected void initVideoView() {
        // Keeps an existing player; when VideoPlayer returns none, nothing is configured.
        if (mVideoViewLayout != null) {
            return;
        }
        mVideoViewLayout = VideoPlayer.getVideoPlayerStandard(mContext);
        if (null == mVideoViewLayout) return;
        mVideoViewLayout.setOnVideoPlayListener(videoPlayListener);
        mVideoViewLayout.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                // Auto-next only when module attrs/vodPlayAutoNext is "1": from fullscreen it
                // first returns to portrait, otherwise it hides the player, and then right2Left is
                // called.
                if (module_data != null && ConfigureUtils.getMultiValue(module_data, "attrs/vodPlayAutoNext", "").equals("1")) {
                    if (mVideoViewLayout.isFull()) {
                        // 横屏，屏幕处于竖屏，之后竖屏epg,播放下一条
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        // 竖屏，需要隐藏播放View，播放下一条
                        Util.setVisibility(mVideoViewLayout, View.GONE);
                    }
                    // 开始epg
                    right2Left();
                }
            }
        });
    }

    public void addVideoView(String url, String postion) {
        initVideoView();
        // position is "left,top,width,height"; each value is scaled by DESITY and top also gets
        // the current scroll. Example: "10,20,300,200" with DESITY 2 and scrollY 100 gives x=20,
        // y=140, size 600 by 400, laid out as 601 by 401.
        String[] mPosition = postion.split(",");

        x = (int) (ConvertUtils.toFloat(mPosition[0]) * Variable.DESITY);
        y = (int) (ConvertUtils.toFloat(mPosition[1].trim()) * Variable.DESITY + mWebView.getScrollY());
        ratioWidth = (int) (ConvertUtils.toFloat(mPosition[2]) * Variable.DESITY);
        // x, y, ratioWidth and ratioHeight are shared with the audio bar and
        // onConfigurationChangedAction, so the overlay placed last defines where the player goes
        // after a portrait rotation.
        ratioHeight = (int) (ConvertUtils.toFloat(mPosition[3]) * Variable.DESITY);

        mVideoViewLayout
                .setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, ratioWidth)
                .setProgramName(bean.getTitle())
                .setAutoRoate(true)
                .setOnVideoPlayListener(videoPlayListener)
                .onOrientationPortrait();

        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(ratioWidth + 1, ratioHeight + 1, x, y);

        mVideoViewLayout.showVideoCloseBtn();
        // Removing first lets a second tap move the existing player instead of adding it twice.
        mWebView.removeView(mVideoViewLayout);
        mWebView.addView(mVideoViewLayout, layoutParams);
        mVideoViewLayout.setUploadData(false, url, "", "", "").setVideoUrl(url);

    }

    /******************************************************************************************** autio *****************************************************************************************/

    protected void initAudioView() {
        // Creates the bar only once, with the url, title and duration recorded by openAudioUrl.
        if (mAudioViewLayout != null) {
            return;
        }

        audioSharedPreference = AudioSharedPreference.getInstance(mContext);
        mAudioViewLayout = new NewAudioViewLayout(mContext, mSharedPreferenceService, id_2);
        try {
            // A failed receiver registration is printed and the bar is still used.
            mAudioViewLayout.registerReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAudioViewLayout.initProgress();
        mAudioViewLayout.setUrl(audio_url);
        mAudioViewLayout.setName(audio_title);
        mAudioViewLayout.setTime(audio_duration);
    }

    protected void addAudioView(String postion) {
        if (mAudioViewLayout == null) {
            initAudioView();
        }

        // Unlike the video path, y is not offset by the WebView scroll, and every existing WebView
        // child, including a video player, is removed first. Example: "0,50,320,60" with DESITY 3
        // gives x=0, y=150, size 960 by 180, laid out as 961 by 181.
        String[] mPosition = postion.split(",");
        x = (int) (ConvertUtils.toFloat(mPosition[0]) * Variable.DESITY);
        y = (int) (ConvertUtils.toFloat(mPosition[1].trim()) * Variable.DESITY);
        ratioWidth = (int) (ConvertUtils.toFloat(mPosition[2]) * Variable.DESITY);
        ratioHeight = (int) (ConvertUtils.toFloat(mPosition[3]) * Variable.DESITY);


        if (mWebView.getChildCount() > 0) {
            mWebView.removeAllViews();
        }

        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(ratioWidth + 1, ratioHeight + 1, x, y);
        mWebView.addView(mAudioViewLayout, layoutParams);

        // Three steps go onto the main handler: play now, show the seek bar after seekbar_show ms,
        // and after five seconds start the status timer; onDestroy drops any that are still
        // pending.
        handler.post(new Runnable() {

            @Override
            public void run() {
                mAudioViewLayout.play();
            }
        });

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mAudioViewLayout.showSeekbar();
            }
        }, seekbar_show);

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                isRefresh = true;
                checkAudioClick();
            }
        }, 5000);
    }


    public void checkAudioClick() {
        // One timer at a time: a later audio view replaces the earlier timer.
        ThreadPoolUtil.releaseThreadPool(audioCheckTimer);
        // Every second, starting after one second, the pool task reads the stored audio state and
        // posts REFRESH_AUDIO to the main thread; once isRefresh is false the task keeps running
        // but does nothing.
        audioCheckTimer = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {

            @Override
            public void run() {
                if (isRefresh) {
                    audio_state = audioSharedPreference.getString(NewAudioViewLayout.AUDIO_STATE, "");
                    Message msg = Message.obtain();
                    msg.what = REFRESH_AUDIO;
                    newDetailHandler.sendMessage(msg);
                }
            }
        }, 1000, 1000);
    }

    /**
     * Created with the activity, so timer ticks from the pool thread are handled on the main
     * thread in refreshAudio.
     */
    private Handler newDetailHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case REFRESH_AUDIO:
                    refreshAudio();
                    break;
            }
            return false;
        }
    });

    public void refreshAudio() {
        // Stops further state reads once the audio service is idle and a bar exists; the next
        // addAudioView turns them back on.
        if (AudioService.playing == false && mAudioViewLayout != null) {
            isRefresh = false;
        }
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Events are filtered by this screen's sign, and collect also needs the event object to
        // equal this news id so other details ignore it; unmatched events reach the read helper
        // only while read-aloud is on.
        if (EventUtil.isEvent(eventBean, sign, "share_action_collect") && TextUtils.equals(id_2, (CharSequence) eventBean.object)) {
            mNewsDetailSimpleUtil.onStoreAction(fdb, bean, id_2, newsDetailCallBack);
        } else if (EventUtil.isEvent(eventBean, sign, "share_action_change_font")) {//修改字体大小
            new X5FontPopWindow(mContext, newsDetailCallBack).show(fontSize);
        } else if (EventUtil.isEvent(eventBean, sign, "news_font_size")) {//设置字体大小
            // Stored under myFontUrl and applied directly; the fontSize field is not updated here.
            int size = (Integer) eventBean.object;
            mSharedPreferenceService.put("myFontUrl", size);
            mNewsDetailSimpleUtil.setAdjustFontSize(mWebView, size);
        } else if (EventUtil.isEvent(eventBean, sign, "news_change_nightmode")) {//修改夜间模式
            // Night mode is persisted as 1 or 0 under myStyleUrl and applied with isClick true, so
            // the WebView is restyled too.
            boolean isNightMode = (boolean) eventBean.object;
            int isNightModeInt = isNightMode ? 1 : 0;
            mSharedPreferenceService.put("myStyleUrl", isNightModeInt);
            setChangeNightMode(isNightMode, true);
        } else if (readNewsStyle != 0) {
            mNewsDetailDBReadUtil.onEventMainThreadAction(eventBean, img, id_2);
        }
    }


    /************************************************************************************************************************
     * 横竖屏切换
     ************************************************************************************************************************/
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onConfigurationChangedAction(newConfig);
    }

    protected void onConfigurationChangedAction(Configuration newConfig) {
        // mVideoViewLayout is dereferenced on both branches and bean on the portrait branch, so
        // both must exist when a rotation reaches here.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏  
            enabledActionBar(false);
            // Landscape gives the player Variable.HEIGHT as width and Variable.WIDTH as height at
            // 0,0, turns off the action bar, bottom bar and system bar tint, and scrolls the
            // WebView to the top.
            AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(Variable.HEIGHT, Variable.WIDTH, 0, 0);
            mVideoViewLayout.setLayoutParams(layoutParams);
            mCurrentPoint = mWebView.getScrollY();//WebView当前滑动距离
            mWebView.setScrollY(0);//不能滑动
            mVideoViewLayout.showVideoBackBtn();
            Util.setVisibility(detailBottomView, View.GONE);
            mVideoViewLayout.onOrientationLandscape();
            SystemBarTintUtil.enabledSystemBarTintManager(tintManager, this, layout_4, false);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            enabledActionBar(true);
            // Portrait puts the player back at the rectangle last stored in x, y, ratioWidth and
            // ratioHeight and restores the saved scroll.
            AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(ratioWidth + 1, ratioHeight + 1, x, y);
            mVideoViewLayout.setLayoutParams(layoutParams);
            mWebView.setScrollY(mCurrentPoint);
            mVideoViewLayout.showVideoCloseBtn();
            if (!TextUtils.equals("0", bean.getIsComment())) {
                Util.setVisibility(detailBottomView, View.VISIBLE);
            }
            mVideoViewLayout.onOrientationPortrait();
            SystemBarTintUtil.enabledSystemBarTintManager(tintManager, this, layout_4, true);
        }
    }

    /**
     * Empty hook called from newsDetailCallBack.setFavor.
     */
    protected void onFavorAction(boolean isFavor) {

    }

    /******************************************************************************************** webView上下滑动 *****************************************************************************************/

    @Override
    public void onScrollChanged(int l, int t) {
        // Docks the audio bar at the top of audioContainer when it leaves the visible range and
        // puts it back into the WebView at x, y when it returns; nothing happens without a
        // container or with a non-positive x or y.
        if (null != mAudioViewLayout) {
            if (audioContainer == null || x <= 0 || y <= 0) {
                return;
            }
            // Out of range when l is past the bar's bottom or the bar's top lies below l plus the
            // screen height minus 120 dp of bars. Example: y=150, ratioHeight=180 and l=400 gives
            // 400 > 330, so the bar docks.
            if (l > y + ratioHeight || y > l + Variable.HEIGHT - Util.dip2px(50) - Util.dip2px(70)) {//要在播放layout的上方或下方
                // Moves only when not already docked, so repeated scroll events change nothing.
                if (audioContainer.getChildCount() == 0) {
                    AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) mAudioViewLayout.getLayoutParams();
                    params.y = 0;
                    params.width = Variable.WIDTH;
                    params.x = 0;
                    audioContainer.setVisibility(View.VISIBLE);
                    audioContainer.removeAllViews();
                    mWebView.removeView(mAudioViewLayout);
                    // A view can have only one parent, so any remaining parent is cleared before
                    // the bar joins the container.
                    if (mAudioViewLayout.getParent() != null) {
                        ((ViewGroup) mAudioViewLayout.getParent()).removeAllViews();
                    }
                    mAudioViewLayout.setBg();
                    audioContainer.addView(mAudioViewLayout, params);
                }
            } else {
                // Reuses the docked params and overwrites them with the original rectangle before
                // re-adding the bar to the WebView.
                if (audioContainer.getChildCount() != 0) {
                    AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) mAudioViewLayout.getLayoutParams();
                    audioContainer.removeAllViews();
                    audioContainer.setVisibility(View.INVISIBLE);
                    params.x = x;
                    params.y = y;
                    params.width = ratioWidth;
                    params.height = ratioHeight;
                    mAudioViewLayout.resetBg();
                    mWebView.addView(mAudioViewLayout, params);
                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mVideoViewLayout) {
            mVideoViewLayout.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != mVideoViewLayout) {
            mVideoViewLayout.onStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the comment count each time the screen returns to the foreground.
        checkComment();
        if (null != mVideoViewLayout) {
            mVideoViewLayout.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases in order: player first, then pending handler posts and the audio timer so no
        // callback touches released views, then the audio receiver, the WebView's children and the
        // WebView itself, and finally the event bus registration.
        super.onDestroy();
        if (null != mVideoViewLayout) {
            mVideoViewLayout.onDestroy();
            mVideoViewLayout = null;
        }
        handler.removeCallbacksAndMessages(null);
        ThreadPoolUtil.releaseThreadPool(audioCheckTimer);
        if (null != mAudioViewLayout) {
            mAudioViewLayout.unregisterReceiver();
            mAudioViewLayout = null;
        }
        if (mWebView.getChildCount() > 0) {
            mWebView.removeAllViews();
        }
        mWebView.destroy();

        layout_4.removeAllViews();
        EventUtil.getInstance().unregister(this);
    }

    /**
     * 供js调用的接口
     */
    public class NewsDetailJsInterface implements INewsDetailJSCallback {

        /**
         * WebView invokes these methods on its own background thread, so each UI action is posted
         * with runOnUiThread; goToLink calls Go2Util directly.
         */
        @Override
        @JavascriptInterface
        public void openVideoUrl(String s, final String imgUrl, final String videoUrl) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Sends the page a script built from the image and video URLs; getPosition is
                    // the entry through which a position and video URL then place the player.
                    mWebView.loadUrl(NewsDetailH5MarkUtil.getJSOfVideoPosition(imgUrl, videoUrl));
                }
            });
        }

        /**
         * 获取视频位置
         *
         * @param position
         * @param videoUrl
         */
        @Override
        @JavascriptInterface
        public void getPosition(final String position, final String videoUrl) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addVideoView(videoUrl, position);
                }
            });
        }

        /**
         * @param url
         * <p/>
         * 打开图集
         */
        @Override
        @JavascriptInterface
        public void openImageUrl(final String url, final int position) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Tapping an image that has not loaded successfully re-shows its placeholder
                    // and retries that one URL instead of opening the gallery.
                    if (isSuccessLoadImageMap.get(url) == null || !isSuccessLoadImageMap.get(url)) {
                        mWebView.loadUrl(NewsDetailH5MarkUtil.getJSOfReloadImg(url));
                        mNewsDetailPresenter.startLoadImg(url);
                        return;
                    }
                    // Opens the gallery on the bean's material list at the tapped index.
                    mNewsDetailSimpleUtil.openImageUrl(url, bean.getMaterial(), position);
                }
            });
        }

        @Override
        @JavascriptInterface
        public void openImageUrls(final String url, final String column) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isSuccessLoadImageMap.get(url) == null || !isSuccessLoadImageMap.get(url)) {
                        mWebView.loadUrl(NewsDetailH5MarkUtil.getJSOfReloadImg(url));
                        mNewsDetailPresenter.startLoadImg(url);
                        return;
                    }

                    mNewsDetailSimpleUtil.openImageUrls(bean.getContent_material_list(), column);
                }
            });
        }

        /**
         * 打开音频
         *
         * @param audio
         * @param videoPath
         */
        @Override
        @JavascriptInterface
        public void openAudioUrl(final String audio, final String videoPath, String title, String duration) {
            // These fields are set on the bridge thread before posting; seekbar_show 3000 delays
            // the seek bar of the bar placed by the later getAudioPosition.
            seekbar_show = 3000;
            audio_url = audio;
            audio_title = title;
            audio_duration = duration;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(NewsDetailH5MarkUtil.getJSOfAudioPosition(videoPath, audio));
                }
            });
        }

        /**
         * 获取音频位置
         *
         * @param position
         * @param audioUrl
         */
        @Override
        @JavascriptInterface
        public void getAudioPosition(final String position, final String audioUrl) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty audio URL places nothing; otherwise the position string is also
                    // saved under the news id.
                    if (!TextUtils.isEmpty(audioUrl)) {
                        addAudioView(position);

                        if (id_2 != null) {
                            // audioSharedPreference is set here because addAudioView has just
                            // created the bar if it was missing.
                            audioSharedPreference.putString(id_2, position);//保存新闻位置信息（全局）
                        }
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void goToLink(String link) {
            // Empty links are ignored.
            if (TextUtils.isEmpty(link)) {
                return;
            }
            Go2Util.goTo(mContext, "", link, "", null);
        }
    }
}

/*
 * Drives an abstract news-video detail screen that shows a video above an HTML article rendered in
 * a WebView. onCreate reads the launch bundle and module configuration, builds the views (the
 * subclass supplies the layout and its widgets), reads the asset template and attaches the shared
 * player. After a 200 ms delay it loads the detail JSON, either from the database cache or from
 * the network. showDataToView parses the JSON, fills the template's {##key##} placeholders and
 * loads the page; onPageFinished then sends the JSON to the page and starts comments, statistics
 * and optional autoplay. Page scripts call back through the "news" JavaScript bridge, while
 * favorites, night mode and font size are kept in fields that event-bus events, bottom-bar
 * callbacks and NewsDetailUtil callbacks all update.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dueeeke.videoplayer.player.VideoView;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.controller.DetailVideoController;
import com.zenbefen.android.factory.controller.NormalVideoController;
import com.zenbefen.android.factory.listener.VideoPlayerMoreOperateListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.seamless.SeamlessPlayHelper;
import com.zenbefen.android.factory.simpleutil.NewsDetailJSCallback;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.DetailJsonUtil;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.FontPopWindow;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.NewDetailsPreference;
import com.zenbefen.android.factory.util.NewsDetailUtil;
import com.zenbefen.android.factory.util.NewsRequestUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.StatusBarUtils;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.utils.share.WeiXin;
import com.zenbefen.android.factory.utils.share.WeiXinMoments;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.factory.views.NewsDetailCommentDanmuView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the asset template name, the layout id and initSingleView, which must assign
 * the view fields before setView dereferences them. They can also override the empty hooks
 * setTopRightLayout, handlerFavoriteAction and handlerAboutNews.
 */
public abstract class VideoDetailActivity extends BaseSimpleActivity implements VideoPlayerMoreOperateListener {
    /**
     * Comes from SeamlessPlayHelper rather than the layout, so the same player view can be moved
     * here from another screen and has to be detached from its old parent before it is added.
     */
    protected VideoView mVideoView;
    protected View mEmptySpace;
    /**
     * Holds the "api" map of the module named by moduleSignForApi. When it is null, loadData falls
     * back to the global publish/detail_url entry.
     */
    private Map<String, String> detail_api_data;

    /**
     * True only when attrs/newsDetailVideoCache is exactly 1. It is handed to NewsDetailUtil when
     * that helper is built.
     */
    private boolean needVideoDownload;
    /**
     * Stays null until showDataToView parses a response. Several click handlers and bridge methods
     * read it, and faver's cloud branch dereferences it directly.
     */
    protected NewsDetailBean bean;
    /**
     * The content id from the bundle. It is the key for the detail URL, the cache update time, the
     * saved scroll position, favorites and comment requests.
     */
    protected String id_2;
    protected NewsDetailBottomBaseView detailBottomView;

    protected WebView mWebView;
    protected RelativeLayout video_layout;
    protected ImageView video_back;
    protected ImageView video_img;
    protected ImageView video_play_img;
    protected ImageView video_more;
    private int commentCountStyle;
    protected String buttom_comment_style2;
    private String daftKeywordsSearch;
    private String daftDigg;

    /**
     * A cache lifetime in seconds for stored detail responses; 0 turns cached reads off
     * completely.
     */
    private int textDetailsDatabaseCacheTime;
    protected NewsDetailUtil mNewsDetailUtil;
    protected String currentVideoUrl;
    private Handler handler = new Handler();


    //评论弹幕控件
    private NewsDetailCommentDanmuView danmakuView;
    /**
     * Keeps the last comment list delivered to getCommentList so danmuAction can replay it when
     * danmaku is switched back on. It stays null until the first delivery.
     */
    private ArrayList<CommentBean> comment_list;

    private String moduleSignForApi;
    private String sign_draft;
    /**
     * Filled with bundle.getBoolean, so it is false rather than null when the key is missing. That
     * makes the unboxing in initVideoView fine.
     */
    private Boolean isSeamlessPlay;


    /**
     * The first JSON object of the detail response; array responses contribute only their element
     * 0. martch resolves placeholders from it, and onPageFinished passes it to the page script.
     */
    private JSONObject obj;
    /**
     * Used as the base URL for loadDataWithBaseURL, so relative references in the template resolve
     * against the app's assets folder.
     */
    private static final String LOCAL_PATH = "file:///android_asset/";
    /**
     * "1" selects the server-side favorite calls (queryNetFavor and handlerNetFavor); any other
     * value uses the local database through fdb.
     */
    private String isCloudCollection;
    /**
     * "1" starts playback from onPageFinished; "0" instead shows the cover image and the play
     * button in showDataToView.
     */
    private String isAutoPlay;
    /**
     * The video area's height is Variable.WIDTH times this ratio, so a width of 1080 with the
     * default 0.75 gives 810 pixels.
     */
    private float heightWidthRatio;


    /**
     * Holds the HTML text being filled, not a URL. showDataToView resets it from htmlTemplate,
     * martch edits it in place, and inflateData loads it.
     */
    private String htmlUrl = "";
    /**
     * The template after replaceChineseInTemplate but before any data is filled in. Every data
     * load copies it again, so a reload never sees placeholders that were already replaced.
     */
    private String htmlTemplate = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: bundle data must be read before configuration, because
        // initModuleData uses moduleSignForApi.
        super.onCreate(savedInstanceState);
        getBundleData();

        StatusBarUtils.initStatusBar(mActivity, false);
        statusBar.setBackgroundColor(ConfigureUtils.parseColor("#000000"));
        actionBar.setVisibility(View.GONE);
        setContentView(getResId(), true);

        initModuleData();
        // Has to run before getHtmlUrl and initVideoView, because setView creates mNewsDetailUtil,
        // which getHtmlUrl uses, and initSingleView assigns video_layout, which initVideoView
        // uses.
        initView();
        getHtmlUrl();
        initVideoView();
        setTopRightLayout();
        // The first load is posted on the activity's own handler, so the
        // removeCallbacksAndMessages call in onDestroy cancels it if the screen closes within 200
        // ms. When Variable.IS_OPEN_ADHUB is set, this path loads nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!Variable.IS_OPEN_ADHUB) {
                    loadData(id_2);
                }
            }
        }, 200);
        // Registers for the events handled in onEventMainThread; onDestroy undoes the
        // registration.
        EventUtil.getInstance().register(this);
    }

    /**
     * Besides the id, this stores the optional list used for swipe navigation. currentIndex
     * becomes the position of the entry whose id matches, and the last match wins when ids repeat;
     * with ids [a, b, c] and id b, currentIndex is 1 and size is 3.
     */
    private void getBundleData() {
        id_2 = bundle.getString("id");
        items = bundle.getParcelableArrayList("list");
        sign_draft = bundle.getString("sign_of_draft");
        moduleSignForApi = bundle.getString("moduleSignForApi");
        isSeamlessPlay = bundle.getBoolean("seamless_play");
        if (items != null && items.size() > 0) {
            size = items.size();
            for (int i = 0; i < size; i++) {
                if (((NewsBean) items.get(i)).getId().equals(id_2)) {
                    currentIndex = i;
                }
            }
        }
    }

    protected abstract String getTemplate();

    protected abstract int getResId();


    /**
     * When moduleSignForApi is empty, detail_api_data keeps its current value, which is null on
     * first use. It is only set to null explicitly when the module lookup itself returns nothing.
     */
    protected void initModuleData() {
        if (!TextUtils.isEmpty(moduleSignForApi)) {
            Map<String, String> module_data = ConfigureUtils.getModuleData(moduleSignForApi);
            if (module_data != null) {
                detail_api_data = ConfigureUtils.toMap(module_data.get("api"));
            } else {
                detail_api_data = null;
            }
        }

        commentCountStyle = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "comment_count_style", 0);
        textDetailsDatabaseCacheTime = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "textDetailsDatabaseCacheTime", 0);

        // Unlike its neighbours, the autoplay flag is read from the module's own data
        // (module_data), not from the global config_map.
        isAutoPlay = ConfigureUtils.getMultiValue(module_data, "attrs/newsVodAutoPlay", "0");

        isCloudCollection = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", "0");

        // A missing, empty or unparsable value falls back to 0.75: "abc" and "" both give 0.75,
        // while "0.5625" gives 0.5625.
        String ratio = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/heightWidthRatio", "0.75");
        if (!TextUtils.isEmpty(ratio)) {
            try {
                heightWidthRatio = Float.parseFloat(ratio);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                heightWidthRatio = 0.75f;
            }
        } else {
            heightWidthRatio = 0.75f;
        }

        needVideoDownload = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/newsDetailVideoCache", 0) == 1;

        daftKeywordsSearch = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftKeywordsSearch", "0");

        daftDigg = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftDigg", "0");

        buttom_comment_style2 = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/buttom_comment_style2", "0");
    }

    /**
     * In night mode the colors come from mNewsDetailUtil, so this depends on setView having
     * created that helper.
     */
    @Override
    protected void initActionBarColor() {
        if (isNight) {
            actionBar.setBackgroundColor(mNewsDetailUtil.night_bg_color);
            actionBar.setDividerColor(mNewsDetailUtil.night_line_color);
        } else {
            super.initActionBarColor();
        }
    }

    /**
     * An empty hook that subclasses may override. onCreate calls it after the player is attached.
     */
    protected void setTopRightLayout() {
    }

    /**
     * setView must come last, because it relies on the widgets assigned by initBaseViews and
     * initSingleView.
     */
    private void initView() {
        initBaseViews();

        initSingleView();

        setView();
    }


    /**
     * Must assign mWebView, video_layout, video_back, video_more, video_play_img and
     * detailBottomView, because setView and setListeners call methods on each of them.
     */
    protected abstract void initSingleView();

    /**
     * Builds the helper that all later loading, styling and sharing code goes through, then
     * configures the WebView and sizes the video area.
     */
    protected void setView() {
        initDanmaku();

        detailBottomView.setCallBackListener(footerListener);

        mNewsDetailUtil = new NewsDetailUtil(mContext, mWebView, handler, needVideoDownload);
        mNewsDetailUtil.setApiData(moduleSignForApi, detail_api_data);
        // Stores the night-mode flag the helper reports. The helper may also call back into
        // listener, which can change night mode and font size.
        isNight = mNewsDetailUtil.getStyle(fdb, false, listener);

        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Exposes MyJavaScriptInterface to page scripts as the global object "news". Scripts can
        // call only its @JavascriptInterface methods.
        mWebView.addJavascriptInterface(new MyJavaScriptInterface(), "news");

        // Gives the video container the full screen width and a height of width times
        // heightWidthRatio, for example 1080 × 0.75 = 810.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
        video_layout.setLayoutParams(params);

        setListeners();
    }

    protected NormalVideoController normalVideoController;


    /**
     * A view can have only one parent, and addView throws if the shared player is still attached
     * elsewhere, so the player is detached before it gets this screen's controller.
     */
    private void initVideoView() {
        mVideoView = SeamlessPlayHelper.getInstance(this).getVideoView();
        removePlayerFormParent();
        normalVideoController = new DetailVideoController(this);
        normalVideoController.setMorePlayerOperateListener(this);
        mVideoView.setVideoController(normalVideoController);

        // When playback carries over from the previous screen, the new controller copies the
        // player's current states and resume is called after 200 ms, so playback continues instead
        // of restarting. The loading mask is hidden at once.
        if (isSeamlessPlay) {
            //如果触发无感播放
            Util.setVisibility(mRequestLayout, View.GONE);
            video_layout.setVisibility(View.VISIBLE);
            normalVideoController.setPlayState(mVideoView.getCurrentPlayState());
            normalVideoController.setPlayerState(mVideoView.getCurrentPlayerState());
            video_layout.addView(mVideoView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //播放
                    mVideoView.resume();
                }
            }, 200);
        }
    }

    /**
     * Only a RelativeLayout parent is handled; a player inside any other kind of parent stays
     * where it is.
     */
    private void removePlayerFormParent() {
        ViewParent parent = mVideoView.getParent();
        if (parent instanceof RelativeLayout) {
            ((RelativeLayout) parent).removeView(mVideoView);
        }
    }

    /**
     * Detaches the player, drops its controller and then releases it. Only onBackPressed calls
     * this, after the activity has started finishing.
     */
    private void releaseVideoView() {
        removePlayerFormParent();
        mVideoView.setVideoController(null);
        mVideoView.release();
    }


    private void setListeners() {
        video_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        video_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNewsDetailUtil.goShareActivity(sign, bean, id_2, hgOutlink, isFavor);
            }
        });

        // The failure screen doubles as a retry button: it reloads the same id and shows the
        // progress view over the WebView again.
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData(id_2);
                showProgressView(true, mWebView);
            }
        });

        // Runs after every page load, including each loadDataWithBaseURL from inflateData. It uses
        // bean and obj, which showDataToView sets before that load begins.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // In night mode the page colors are swapped first and the loading mask is removed
                // 300 ms later, so the page is not seen in day colors in between.
                if (isNight) {
                    mNewsDetailUtil.changeNight();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.setVisibility(mRequestLayout, View.GONE);

                        }
                    }, 300);
                } else {
                    Util.setVisibility(mRequestLayout, View.GONE);
                }
                mNewsDetailUtil.onNewsStatiticsAction(bean, String.valueOf(CloudEvent.click));
                fontSize = mNewsDetailUtil.getTextSize(fdb, listener);
                NewsRequestUtil.onClickAction(bean.getContent_fromid(), bean.getTitle(), bean.getBundle_id(), bean.getModule_id(), bean.getColumn_id());
                mNewsDetailUtil.startLoadImage();
                // Related news arrives as JSON, is parsed into NewsDetailBean items and handed to
                // the handlerAboutNews hook, which does nothing unless a subclass overrides it.
                mNewsDetailUtil.getAboutNews(bean, new NewsDetailUtil.AboutNewsCallBack() {
                    @Override
                    public void aboutNews(String data) {
                        ArrayList<NewsDetailBean> aboutNewsList = new ArrayList<NewsDetailBean>();
                        aboutNewsList.addAll(JsonUtil.getJsonList(data, NewsDetailBean.class));
                        handlerAboutNews(aboutNewsList);

                    }
                });
                // 显示热门评论
                if ("1".equals(bean.getIsComment())) {
                    mNewsDetailUtil.getHotCommentList(id_2, bean);
                    mNewsDetailUtil.loadPariseInfo(bean);
                }
                // Calls the page's getContentData with the detail JSON. JSONObject.quote turns the
                // text into a quoted, escaped JavaScript string literal, so quotes inside the data
                // do not break the call.
                mWebView.loadUrl("javascript:getContentData(" + JSONObject.quote(obj.toString()) + ")");
                if (TextUtils.equals("1", isAutoPlay)) {
                    playVideo();
                }
                // daftDigg may have been forced to "0" in showDataToView when comments are turned
                // off, and then no digg info is loaded.
                if ("1".equals(daftDigg)) {
                    mNewsDetailUtil.loadDiggInfo(id_2, bean, null);
                }
                mNewsDetailUtil.setKeyWords(bean.getKeywords(), daftKeywordsSearch);
            }
        });

        video_play_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });

    }

    /**
     * A WebView scroll offset read from NewDetailsPreference for id_2. Code that uses it treats -1
     * as "no saved position".
     */
    private int mCurrentPoint;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mCurrentPoint = NewDetailsPreference.getNewDetailPos(id_2);
        if (mCurrentPoint != -1) {
            mWebView.setScrollY(mCurrentPoint);
        }
    }

    /**
     * Favorite state, comment count and danmaku comments are reloaded on every resume, so changes
     * made on other screens, such as the share sheet or the comment page, show up when the user
     * returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mCurrentPoint = NewDetailsPreference.getNewDetailPos(id_2);
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            checkFavor();
        } else {
            // The local branch queries the database for a "video" favorite with this id inside the
            // callback and passes the result to handlerFavoriteAction.
            FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {
                @Override
                public void isFavorite() {
                    if (FavoriteUtil.isFavor(fdb, id_2, "video")) {
                        isFavor = true;
                    } else {
                        isFavor = false;
                    }

                    handlerFavoriteAction(isFavor);
                }
            });
        }
        mNewsDetailUtil.getCommentCount(bean, id_2, new NewsDetailUtil.ICommentCountListener() {
            @Override
            public void onNext(int count) {
                detailBottomView.setCommentNum(count + "");
            }
        });
        if (mVideoView != null) mVideoView.resume();
        // Set by the bridge's getLink when the user opens a related item. On the way back the
        // style is reapplied with true as the second argument, and the flag is cleared so this
        // happens once per visit.
        if (isGoAboutNews) {
            mNewsDetailUtil.getStyle(fdb, true, listener);
            isGoAboutNews = false;
        }
        getCommentList();
    }

    /**
     * Does nothing until the bottom view reports danmaku on and bean is loaded. A resume before
     * the first response therefore loads nothing; showDataToView calls this again once bean is
     * set.
     */
    private  void getCommentList(){
        if (detailBottomView.getDaftBullet()){
                if (bean != null) {
                    mNewsDetailUtil.loadCommentList(bean, id_2, new NewsDetailUtil.ICommentListListener() {
                        @Override
                        public void onNext(ArrayList<CommentBean> comments) {
                            comment_list = comments;
                            createDanmaku(comments);
                        }
                    });
                }
        }
    }

    /**
     * Treats any result that contains the character "1" as favorited, so "1" and "[1]" both count.
     * On error isFavor keeps its previous value.
     */
    private void checkFavor() {
        FavorBean bean = new FavorBean();
        bean.setContent_id(id_2);
        bean.setMod_uniqueid("video");
        FavoriteUtil.queryNetFavor(mContext, sign, bean, new FavoriteUtil.FavorListener() {
            @Override
            public void success(String result) {
                if (!TextUtils.isEmpty(result) && result.contains("1")) {
                    isFavor = true;
                } else {
                    isFavor = false;
                }
                handlerFavoriteAction(isFavor);
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Pauses the player and stores the WebView's scroll offset under id_2. onResume reads it back,
     * and showDataToView scrolls to it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
        mCurrentPoint = mWebView.getScrollY();
        NewDetailsPreference.addNewsDetailPos(id_2, mCurrentPoint);
    }

    /**
     * Clears everything pending on the activity's handler, including the delayed first load and
     * the 300 ms night-mode mask removal, so none of it runs after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mNewsDetailUtil.clearVariable();
        EventUtil.getInstance().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Collect events are filtered both by sign and by the event object matching id_2, so other
        // detail screens under the same sign ignore them.
        if (EventUtil.isEvent(event, sign, "share_action_collect") && TextUtils.equals(id_2, (CharSequence) event.object)) {
            faver();
        } else if (EventUtil.isEvent(event, sign, "share_action_change_font")) {
            fontPop = new FontPopWindow(mContext, fdb, listener);
            fontPop.show(fontSize);
        } else if (EventUtil.isEvent(event, sign, "news_font_size")) {
            setAdjustFontSize((Integer) event.object);
        } else if (EventUtil.isEvent(event, sign, "news_change_nightmode")) {
            setChangeNightMode((boolean) event.object, true);
        }
        // 付费内容在这些事件后重新请求接口
        if (bean != null && !Util.isEmpty(bean.getIs_fee())) {
            switch (event.action) {
                case "AUTHORITY_LOGIN_SUCCESS":
                case "1":
                    loadData(id_2);
                    break;
            }
        }

    }

    @Override
    public void onMenuClick(int menuId, View view) {
        if (menuId == HogeActionBar.ACTIONBAR_ICON) {
            finish();
        }
    }

    private int currentIndex = 0;
    private int size;
    private ArrayList items;


    /*
     * 手势向左向右切换
     */
    @Override
    protected void left2Right() {
        // Swiping works only when the module's attrs/moduleDetailSlide is "1", and it needs the
        // list passed in the launch bundle.
        String attr = ConfigureUtils.getMultiValue(module_data, "attrs/moduleDetailSlide", "0");
        if (!attr.equals("1")) {
            return;
        }
        if (currentIndex == 0) {
            return;
        }
        Bundle bundle = new Bundle();
        // Pre-decrements, so from index 2 the screen opens item 1. The whole list goes into the
        // new bundle so that the next screen can find its own index, and this screen then
        // finishes.
        NewsBean newsBean = (NewsBean) items.get(--currentIndex);

        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("id", newsBean.getId());
        extraMap.put("title", newsBean.getTitle());
        extraMap.put("outLink", newsBean.getOutlink());

        bundle.putParcelableArrayList("list", items);

        Go2Util.goTo(this, Go2Util.join(newsBean.getModule_id(), "", extraMap), newsBean.getOutlink(), null, bundle);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    @Override
    protected void right2Left() {
        String attr = ConfigureUtils.getMultiValue(module_data, "attrs/moduleDetailSlide", "0");
        if (!attr.equals("1")) {
            return;
        }
        // size stays 0 when no list was passed, and the next check stops at the last item: with
        // size 3 and currentIndex 2 nothing happens.
        if (size == 0) {
            return;
        }
        if (currentIndex == size - 1) {
            return;
        }
        Bundle bundle = new Bundle();
        NewsBean newsBean = (NewsBean) items.get(++currentIndex);

        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("id", newsBean.getId());
        extraMap.put("title", newsBean.getTitle());
        extraMap.put("outLink", newsBean.getOutlink());

        bundle.putParcelableArrayList("list", items);

        Go2Util.goTo(this, Go2Util.join(newsBean.getModule_id(), "", extraMap), newsBean.getOutlink(), null, bundle);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }


    /**
     * 初始化弹幕
     */
    private void initDanmaku() {
        danmakuView = (NewsDetailCommentDanmuView) findViewById(R.id.news_xcdanmu_layout);
    }

    /**
     * Replaces the danmaku view's data with the given comments, which may be null when danmuAction
     * runs before any list has arrived.
     */
    private void createDanmaku(ArrayList<CommentBean> comments) {

        danmakuView.setData(comments);
    }

    /**
     * 弹幕相关操作
     */
    private void danmuAction(boolean isZone) {
        if (isZone) {
            Util.setVisibility(danmakuView, View.VISIBLE);
            createDanmaku(comment_list);
        } else {
            danmakuView.hideDanmaku();
            Util.setVisibility(danmakuView, View.GONE);
        }
    }

    /**
     * Appends "&id=" to the configured URL, so the configured value is expected to already contain
     * a query string; "…?a=b" becomes "…?a=b&id=42". The full URL is also the database cache key.
     */
    private void loadData(final String id) {
        String url = "";
        if (detail_api_data != null) {
            url = ConfigureUtils.getUrl(detail_api_data, "detail_url") + "&id=" + id;
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + "&id=" + id;
        }
        long dbTime = NewDetailsPreference.getUpdateTime(id);
        final String finalUrl = url;
        DBDetailBean dbDetail = Util.find(fdb, DBDetailBean.class, finalUrl);
        // The network path is taken when nothing is cached, the entry is older than the configured
        // seconds, or caching is off (0). With 600 s, an entry 700 s old is fetched again, while
        // one 300 s old is shown straight from the database.
        if (dbDetail == null || System.currentTimeMillis() - dbTime > textDetailsDatabaseCacheTime * 1000 || textDetailsDatabaseCacheTime == 0) {

        } else {
            if (dbDetail != null) {
                showDataToView(dbDetail.getData());
            }
            return;
        }
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A response that fails validation closes the screen instead of showing an error.
                if (!ValidateHelper.isValidData(mActivity, response)) {
                    finish();
                    return;
                }
                // When the helper reports no image map, the response is dropped: nothing is shown
                // and nothing is cached.
                if (mNewsDetailUtil.getIsSuccessLoadImageMap() == null) {
                    return;
                }
                // The update time is recorded before the response is saved, so the next loadData
                // measures the cache's age from this moment.
                NewDetailsPreference.setUpdateTime(id, System.currentTimeMillis());
                showDataToView(response);
                Util.save(fdb, DBDetailBean.class, response, finalUrl);
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Skips the toasts when the activity is already finishing. Otherwise the message
                // depends on connectivity, and the failure layout is shown, where a tap retries.
                if (isFinishing()) {
                    return;
                }
                if (!Util.isConnected()) {
                    CustomToast.showToast(mActivity, R.string.no_connection, 100);
                } else {
                    CustomToast.showToast(mActivity, R.string.error_connection, 100);
                }
                showLoadingFailureContainer(true, mWebView);
            }
        });
    }


    /**
     * Any exception in parsing, templating or helper calls is logged and swallowed, which leaves
     * the screen in its current loading state.
     */
    private void showDataToView(String data) {
        try {
            // A response that starts with "[" is treated as an array, and only its first object is
            // kept; "[{"id":"1"}]" and "{"id":"1"}" give the same obj.
            if (data.startsWith("[")) {
                obj = new JSONArray(data).getJSONObject(0);
            } else {
                obj = new JSONObject(data);
            }

            bean = DetailJsonUtil.getNewsDetailContent(data);
            if (bean == null) {
                return;
            }
            // Runs now because getCommentList skips the request while bean is still null.
            getCommentList();

            currentVideoUrl = bean.getVideo_url();
            // playVideo returns at once until this PlayBean exists, so the play button does
            // nothing before the first successful parse.
            playBean = new PlayBean();
            playBean.setM3u8(bean.getVideo_url());
            playBean.setId(bean.getId());
            if (!TextUtils.isEmpty(bean.getColumn_name())) {
                actionBar.setTitle(bean.getColumn_name());
            }
            //判断评论模块的显示
            if (!TextUtils.equals("0", bean.getIsComment())) {
                Util.setVisibility(detailBottomView, View.VISIBLE);
                Util.setVisibility(mEmptySpace, View.VISIBLE);
            } else {
                daftDigg = "0";
            }
            mNewsDetailUtil.setDraftDigg(daftDigg);

            //内容区的处理
            htmlUrl = mNewsDetailUtil.replaceInTemplate(htmlTemplate);

            mNewsDetailUtil.getCommentCount(bean, id_2, new NewsDetailUtil.ICommentCountListener() {
                @Override
                public void onNext(int count) {
                    detailBottomView.setCommentNum(count + "");
                }
            });

            video_layout.setVisibility(View.VISIBLE);
            if (TextUtils.equals("0", isAutoPlay)) {
                ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), video_img, ImageLoaderUtil.loading_400, Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
                Util.setVisibility(video_img, View.VISIBLE);
                Util.setVisibility(video_play_img, View.VISIBLE);

            }
            if (TextUtils.equals("1", bean.getIs_audio())) {

            }
            // The helper prepares the HTML body, then calls doNext, which fills the template and
            // loads the page. The Audio callback is ignored here.
            mNewsDetailUtil.handelHtmlThread(bean, new NewsDetailUtil.HandelHtmlListener() {
                @Override
                public void doNext() {
                    inflateData();
                }

                @Override
                public void Audio(String url) {

                }
            });
            // Applies the saved scroll offset now, before the new page has been loaded into the
            // WebView.
            if (mCurrentPoint != -1) {
                mWebView.setScrollY(mCurrentPoint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the placeholders and then loads the result with the asset base URL, which in turn
     * triggers onPageFinished.
     */
    private void inflateData() {
        try {
            martch();
            mWebView.loadDataWithBaseURL(LOCAL_PATH, htmlUrl, "text/html", "UTF-8", "");
            Util.setVisibility(mWebView, View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到内容
     */
    private void getHtmlUrl() {

        InputStream input = null;
        try {
            input = this.getResources().getAssets().open(getTemplate());
            byte[] buffer = new byte[input.available()];
            input.read(buffer);
            htmlUrl = (new String(buffer, "UTF-8"));
            htmlUrl = mNewsDetailUtil.replaceChineseInTemplate(htmlUrl);
            htmlTemplate = htmlUrl;

        } catch (FileNotFoundException exception) {
            exception.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 匹配到的正则并替换
     */
    private void martch() {
        // 正则匹配处理
        Pattern pattern = Pattern.compile("\\{##([\\w/.]+?)##\\}");
        // The matcher walks the string htmlUrl pointed to at this moment, and strings are
        // immutable, so replacements made during the loop do not disturb the iteration. Because
        // String.replace replaces every copy, a repeated placeholder is filled on its first match.
        Matcher matcher = pattern.matcher(htmlUrl);
        String replace = "";
        while (matcher.find()) {
            // 内容的处理
            if (TextUtils.equals("content", matcher.group(1))) {
                // The body comes from the helper (getBody with 1), not from a JSON path.
                replace = mNewsDetailUtil.getBody(bean, 1);
                htmlUrl = htmlUrl.replace("{##" + "content" + "##}", replace);
                continue;
            }
            // 内容的处理
            else if (TextUtils.equals("adinfo", matcher.group(1))) {
                replace = mNewsDetailUtil.getSpecialData(bean);
                htmlUrl = htmlUrl.replace("{##" + "adinfo" + "##}", replace);
                continue;
            }
            // 开启广告时跳过这些占位符
            else if (TextUtils.equals(matcher.group(1), "ad.news_detail.1.material") && Variable.IS_OPEN_ADHUB
                    || TextUtils.equals(matcher.group(1), "ad.news_detail.1.link") && Variable.IS_OPEN_ADHUB
                    || TextUtils.equals(matcher.group(1), "ad.news_detail.1.param.card_mark") && Variable.IS_OPEN_ADHUB
                    || TextUtils.equals(matcher.group(1), "ad.news_detail.1.param.card_mark_color") && Variable.IS_OPEN_ADHUB) {
                continue;
            } else {
                getMatchData(matcher.group(0), matcher.group(1));
            }
        }

    }

    /**
     * Splits the dotted key into a JSON path, so "indexpic.host" becomes ["indexpic", "host"].
     * DetailJsonUtil keeps its result in static state, so initJsonString must reset it before
     * parseJson fills it and getJsonString reads it.
     */
    private void getMatchData(String group, String key) {
        try {
            String[] jsonKey = key.split("\\.");
            DetailJsonUtil.initJsonString();
            DetailJsonUtil.parseJson(obj, jsonKey, 0);
            String replace = DetailJsonUtil.getJsonString();
            htmlUrl = htmlUrl.replace(group, replace);
            // When a value is empty, the first class="key…" attribute gets " hide" added before
            // its closing quote: class="author" becomes class="author hide". The greedy group runs
            // to the last quote on that line.
            if (TextUtils.isEmpty(replace)) {
                Pattern pattern = Pattern.compile("class=\"" + key + "(.*)\"");
                Matcher matcher = pattern.matcher(htmlUrl);
                if (matcher.find()) {
                    htmlUrl = htmlUrl.replace(matcher.group(), matcher.group().substring(0, matcher.group().length() - 1) + " hide\"");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private PlayBean playBean;
    /**
     * Protects newsPraise's login callback, so one tap leads to one praise even if the callback
     * fires more than once.
     */
    private boolean isFirst;
    private boolean isGoAboutNews;

    /**
     * Paid items (a non-empty is_fee) get an access_token query parameter: the user's token when
     * logged in, otherwise the fixed value below. "a.m3u8" with token "t" becomes
     * "a.m3u8?access_token=t". The player is detached from any parent, attached full-size to
     * video_layout, given the URL and started.
     */
    private void playVideo() {
        if (playBean == null) return;
        String url;
        if (!Util.isEmpty(bean.getIs_fee())) {
            if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                url = bean.getVideo_url() + "?access_token=d4703f297aedf447c7dd85db46a3d075";
            } else {
                url = bean.getVideo_url() + "?access_token=" + Variable.SETTING_USER_TOKEN;
            }
        } else {
            url = bean.getVideo_url();
        }
        playBean.setM3u8(url);
        removePlayerFormParent();
        video_layout.addView(mVideoView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        normalVideoController.setTitle(bean.getTitle());
        mVideoView.setUrl(url);
        mVideoView.start();
    }

    @Override
    public void share() {
        mNewsDetailUtil.goShareActivity(sign, bean, id_2, hgOutlink, "1", isFavor);
    }

    @Override
    public void screenShotShare() {
        ArrayList pics = Util.getScreenShotPicture();
        if (pics == null || pics.size() == 0) {
            CustomToast.showToast(mContext, getResources().getString(com.zenbefen.android.factory.compplayerbase.R.string.video_screen_shot_tip), 0);
            return;
        }
        Bundle extraData = new Bundle();
        extraData.putSerializable("pictures", Util.getScreenShotPicture());
        Go2Util.startDetailActivity(mContext, sign, "PictureEdit", null, extraData);
    }

    /**
     * The route string passed to every share call on this screen, and into the share bundles.
     */
    private String hgOutlink = "vod/VideoDetail";

    protected boolean isNight;

    /**
     * Returns early when the mode has not changed. isChange decides only whether the page colors
     * are swapped through the helper; the helper flag, bottom bar, action bar and background
     * layouts are updated either way.
     */
    private void setChangeNightMode(boolean isNightMode, boolean isChange) {

        if (isNightMode == isNight) {
            return;
        }
        isNight = isNightMode;
        if (isChange) {
            if (isNight) {
                mNewsDetailUtil.changeNight();
            } else {
                mNewsDetailUtil.changeDay();
            }
        }
        mNewsDetailUtil.setNightMode(isNight);

        detailBottomView.changeStyle(isNight);
        initActionBarColor();
        if (isNight) {
            mRequestLayout.setBackgroundResource(R.color.night_bg_color);
            mLoadingFailureLayout.setBackgroundResource(R.color.night_bg_color);
        } else {
            // Day mode uses a fixed light gray (0xFFF9F9F9) for the loading and failure
            // backgrounds, while night mode uses the night_bg_color resource.
            mRequestLayout.setBackgroundColor(0xFFF9F9F9);
            mLoadingFailureLayout.setBackgroundColor(0xFFF9F9F9);
        }
    }

    private IShare iShare = null;
    /**
     * The value page scripts read through getTextSize. It starts at 2 and is otherwise set only by
     * setAdjustFontSize.
     */
    private int fontSize = 2;

    /**
     * Only 0 and 2 are kept as they are; any other input is stored as 1 and selects the middle
     * size, so 5 becomes 1. The default label's position among the cases does not change which
     * case matches.
     */
    private void setAdjustFontSize(int size) {
        switch (size) {
            case 0:
                fontSize = 0;
                mWebView.loadUrl("javascript:showSmallSize()");
                break;
            default:
                fontSize = 1;
                mWebView.loadUrl("javascript:showMidSize()");
                break;
            case 2:
                fontSize = 2;
                mWebView.loadUrl("javascript:showBigSize()");
                break;
        }
    }

    private FontPopWindow fontPop;

    /**
     * Lets NewsDetailUtil and FontPopWindow push font size, favorite state and night mode back
     * into this activity.
     */
    NewsDetailUtil.INewsDetailCallBack listener = new NewsDetailUtil.INewsDetailCallBack() {

        @Override
        public void setFontSize(int size) {
            setAdjustFontSize(size);
        }

        @Override
        public void setFavor(boolean isFavor) {
            VideoDetailActivity.this.isFavor = isFavor;
        }

        @Override
        public void changeStyle(boolean isNightMode, boolean isChange) {
            setChangeNightMode(isNightMode, isChange);
        }
    };
    protected boolean isFavor = false;

    /**
     * Routes bottom-bar actions. The comment actions differ only in the last flag passed to
     * goCommentActivity: true for writing a comment, false for opening the list.
     */
    MixBottomLayoutListener footerListener = new MixBottomLayoutListener() {
        @Override
        public void onShareAction() {
            mNewsDetailUtil.goShareActivity(sign, bean, id_2, hgOutlink, isFavor);
        }

        @Override
        public void onDownloadPicAction() {

        }

        @Override
        public void onCommentAction() {
            mNewsDetailUtil.goCommentActivity(sign, bean, id_2, true);
        }

        @Override
        public void goCommentList() {
            mNewsDetailUtil.goCommentActivity(sign, bean, id_2, false);
        }

        @Override
        public void onFaverAction() {
            faver();
        }

        @Override
        public void onDanmuAction(boolean isZone) {
            danmuAction(isZone);
        }
    };

    /**
     * Toggles the favorite according to the current isFavor. In handlerNetFavor the first listener
     * handles a successful add and the second a successful removal, and both set isFavor and call
     * handlerFavoriteAction. A missing comment count is sent as "0".
     */
    protected void faver() {
        String defaultCount = "0";
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            FavorBean bean = new FavorBean();
            bean.setApp_uniqueid("video");
            bean.setMod_uniqueid("video");
            bean.setContent_id(id_2);
            bean.setTitle(this.bean.getTitle());
            bean.setIndexpic(this.bean.getIndexpicBean());
            bean.setModule_id(this.bean.getModule_id());
            bean.setBrief(this.bean.getBrief());
            bean.setContent_url(this.bean.getContent_url());
            bean.setComment_num(!TextUtils.isEmpty(this.bean.getComm_num()) ? this.bean.getComm_num() : defaultCount);
            FavoriteUtil.handlerNetFavor(isFavor, mContext, sign, bean, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String result) {
                    ThirdStatisticsUtil.onEventMAgent(mContext, "shoucang", sign);
                    mNewsDetailUtil.onNewsStatiticsAction(VideoDetailActivity.this.bean, String.valueOf(CloudEvent.collect));
                    isFavor = true;
                    CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                    handlerFavoriteAction(isFavor);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
                }
            }, new FavoriteUtil.FavorListener() {

                @Override
                public void success(String result) {
                    isFavor = false;
                    handlerFavoriteAction(isFavor);
                    CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mActivity, R.string.remove_favor_fail, 0);
                }
            });
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("id", id_2);
            params.put("module_id", "video");
            // The local path needs a loaded item with a title; otherwise it only shows the
            // add-failure toast and leaves isFavor unchanged.
            if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
                params.put("title", bean.getTitle());
                params.put("pic1", bean.getIndexpic());
                params.put("comment_count", !TextUtils.isEmpty(bean.getComm_num()) ? bean.getComm_num() : defaultCount);

                FavoriteUtil.handlerFavor(isFavor, fdb, params, new FavoriteUtil.HandleFavor() {
                    @Override
                    public void removeFavorite() {
                        isFavor = false;
                        CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                        handlerFavoriteAction(isFavor);
                    }

                    @Override
                    public void addFavorite() {
                        ThirdStatisticsUtil.onEventMAgent(mContext, "shoucang", sign);
                        mNewsDetailUtil.onNewsStatiticsAction(VideoDetailActivity.this.bean, String.valueOf(CloudEvent.collect));
                        isFavor = true;
                        CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                        handlerFavoriteAction(isFavor);
                    }
                });
            } else {
                CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
            }

        }
    }

    /**
     * An empty hook called whenever isFavor has just been set, so subclasses can update their
     * favorite icon.
     */
    protected  void  handlerFavoriteAction(boolean isFavor){

    }

    /**
     * When the player reports that it handled back, the activity stays open. Otherwise the
     * activity finishes and the shared player is released.
     */
    @Override
    public void onBackPressed() {
        if (!mVideoView.onBackPressed()) {
            super.onBackPressed();
            releaseVideoView();
        }
    }

    /**
     * Page scripts reach these methods through the "news" object. Calls arrive on a WebView thread
     * rather than the UI thread, which is why goToShare posts its work with runOnUiThread.
     */
    public class MyJavaScriptInterface implements NewsDetailJSCallback {
        /**
         * Holds the result of the latest getAppState check made by openApp.
         */
        boolean isInstalled;

        @JavascriptInterface
        public int getTextSize() {
            return fontSize;
        }

        @JavascriptInterface
        public void submitVote(String content_id) {
            Bundle bundle = new Bundle();
            bundle.putString("id", content_id);
            Go2Util.goTo(mContext, Go2Util.join("vote", "VoteDetail", null), "", "", bundle);
        }

        /**
         * Opens the same vote screen as submitVote, with "isShow" set to false added to the
         * bundle.
         */
        @JavascriptInterface
        public void multivotesubmit(String content_id) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShow", false);
            bundle.putString("id", content_id);
            Go2Util.goTo(mContext, Go2Util.join("vote", "VoteDetail", null), "", "", bundle);
        }

        @Override
        @JavascriptInterface
        public void goToLink(String outlink) {
            Go2Util.goTo(mContext, "", outlink, "", null);
        }


        @Override
        @JavascriptInterface
        public void goToShare(final String plat_name) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (TextUtils.equals(plat_name, "more")) {
                        mNewsDetailUtil.goShareActivity(sign, bean, id_2, hgOutlink, isFavor);
                        return;
                    }

                    iShare = null;

                    if (TextUtils.equals("weiXinFriend", plat_name)) {
                        iShare = new WeiXin(mActivity);
                    } else if (TextUtils.equals("weiXinTimeline", plat_name)) {
                        iShare = new WeiXinMoments(mActivity);
                    } else if (TextUtils.equals("sina", plat_name)) {
                        iShare = new SinaWeibo(mActivity);
                    } else if (TextUtils.equals("qq", plat_name)) {
                        iShare = new QQ(mActivity);
                    } else if (TextUtils.equals("qzone", plat_name)) {
                        iShare = new QQZone(mActivity);
                    }

                    if (iShare == null || bean == null) return;

                    mNewsDetailUtil.onNewsStatiticsAction(bean, String.valueOf(CloudEvent.share));
                    // Loads the cover scaled to 640 × 480 dip. If the bitmap loads, it is sent
                    // along as full-quality PNG bytes under "bitmap"; a null bitmap still shares,
                    // just without an image.
                    String img = Util.getImageUrlByWidthHeight(bean.getIndexpic(), Util.toDip(640f), Util.toDip(480f));
                    if (!TextUtils.isEmpty(img)) {
                        ShareUtils.displayImg(mActivity, img, new ShareUtils.IDisplayImgListener() {
                            @Override
                            public void displayListener(Bitmap bm) {
                                Bundle bundle = mNewsDetailUtil.getShareBundle(bean, id_2, hgOutlink);
                                if (bm != null) {
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                    bundle.putByteArray("bitmap", baos.toByteArray());
                                }
                                ShareUtils.startShare(mActivity, sign, iShare, bundle, null, false);
                            }
                        });
                    } else {
                        ShareUtils.startShare(mActivity, sign, iShare, mNewsDetailUtil.getShareBundle(bean, id_2, hgOutlink), null, false);
                    }
                }
            });

        }

        @Override
        @JavascriptInterface
        public void goToCommentList() {
            mNewsDetailUtil.goCommentActivity(sign, bean, id_2, false);
        }

        @JavascriptInterface
        public void getLink(String outlink, final String data_type, String video_id, String tag_id) {
            // Set before navigating so that onResume reapplies the page style when the user comes
            // back.
            isGoAboutNews = true;
            // An empty outlink, or the text "undefined" that the page sends for an unset value,
            // means routing by data_type: news, vod and tuji open video_id, and any other type
            // opens tag_id.
            if (TextUtils.isEmpty(outlink) || TextUtils.equals("undefined", outlink)) {
                if (TextUtils.equals("news", data_type) || TextUtils.equals("vod", data_type) || TextUtils.equals("tuji", data_type)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("id", video_id);
                    Go2Util.goTo(mContext, Go2Util.join(data_type, "", params), "", "", null);
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("id", tag_id);
                    Go2Util.goTo(mContext, Go2Util.join(data_type, "", params), "", "", null);
                }
            } else {
                Go2Util.goTo(mContext, "", outlink, "", null);
            }
        }

        @Override
        @JavascriptInterface
        public void openVideoUrl(String videoUrl) {
            mNewsDetailUtil.openVideoUrl(videoUrl, null);
        }

        @Override
        public void openAudioUrl(String videoUrl) {

        }

        @Override
        @JavascriptInterface
        public void openImageUrl(String url) {
            mNewsDetailUtil.openImageUrl(url, sign, bean);
        }

        @Override
        @JavascriptInterface
        public void openImageUrls(String urls) {
            mNewsDetailUtil.openImageUrls(urls, sign);
        }

        @JavascriptInterface
        public void getPosition(String str) {
        }

        @JavascriptInterface
        public void adHubClick() {
        }

        @Override
        @JavascriptInterface
        public void goToMoreNews() {
            // The configured attrs/draftMore value wins, then sign_draft as the default, then sign
            // when the result is empty. "1" only closes the screen; anything else is opened as a
            // link before closing.
            String draft = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/draftMore", sign_draft);
            if (TextUtils.isEmpty(draft)) {
                draft = sign;
            }
            if (TextUtils.equals("1", draft)) {
                finish();
            } else {
                goToLink(draft);
                finish();
            }
        }

        @Override
        public boolean openApp(final String uniqueId, final String className, final String extraJson) {
            final boolean installed = Util.getAppState(uniqueId, mContext);
            isInstalled = installed;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (installed) {
                        if (TextUtils.isEmpty(uniqueId)) {
                            showToast(R.string.news_detail_open_fail, 100);
                        } else {
                            Util.openApp(mContext, uniqueId, className, extraJson);
                        }
                    }
                }
            });

            return isInstalled;
        }

        @JavascriptInterface
        public void newsPraise() {
            // Without a user token, the user logs in first and the praise is sent only after login
            // succeeds. isFirst makes a repeated success callback send it only once. After a
            // praise, the praise info is reloaded.
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                isFirst = true;
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
                        if (isFirst) {
                            isFirst = false;
                            mNewsDetailUtil.praiseAction(bean, new NewsDetailBaseActivity.NotifyDataListener() {
                                @Override
                                public void notifyData() {
                                    mNewsDetailUtil.loadPariseInfo(bean);
                                }
                            });
                        }
                    }
                });
            } else {
                mNewsDetailUtil.praiseAction(bean, new NewsDetailBaseActivity.NotifyDataListener() {
                    @Override
                    public void notifyData() {
                        mNewsDetailUtil.loadPariseInfo(bean);
                    }
                });
            }
        }

        @Override
        @JavascriptInterface
        public void digg(String digId) {
            mNewsDetailUtil.diggOfLogin(digId, bean, id_2);
        }

        /**
         * Expects a JSON object with bundle_id, module_id, content_id, id, cmid and useful. Text
         * that cannot be parsed shows a failure toast, and a successful praise refreshes the hot
         * comment list.
         */
        @JavascriptInterface
        public void praise(String data) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (jsonObject == null) {
                showToast("点赞失败");
                return;
            }
            final CommentBean commentBean = new CommentBean();
            commentBean.setApp_uniqueid(JsonUtil.parseJsonBykey(jsonObject, "bundle_id"));
            commentBean.setMod_uniqueid(JsonUtil.parseJsonBykey(jsonObject, "module_id"));
            commentBean.setContentID(JsonUtil.parseJsonBykey(jsonObject, "content_id"));
            commentBean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
            commentBean.setCmid(JsonUtil.parseJsonBykey(jsonObject, "cmid"));
            commentBean.setUseful(JsonUtil.parseJsonBykey(jsonObject, "useful"));

            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
                        mNewsDetailUtil.praiseAction(sign, fdb, commentBean, new NewsDetailBaseActivity.NotifyDataListener() {
                            @Override
                            public void notifyData() {
                                mNewsDetailUtil.getHotCommentList(id_2, bean);
                            }
                        });
                    }
                });
            } else {
                mNewsDetailUtil.praiseAction(sign, fdb, commentBean, new NewsDetailBaseActivity.NotifyDataListener() {
                    @Override
                    public void notifyData() {
                        mNewsDetailUtil.getHotCommentList(id_2, bean);
                    }
                });
            }
        }

        /**
         * Builds the reply bundle from the page's JSON, with is_reply set to 1 and the current
         * night mode. uid_reply is added only after any login, so it holds the id of the user who
         * is logged in at that point.
         */
        @JavascriptInterface
        public void reply(String data) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (jsonObject == null) {
                showToast("评论失败");
                return;
            }

            final Bundle bundle = new Bundle();
            bundle.putString("app_uniqueid", JsonUtil.parseJsonBykey(jsonObject, "bundle_id"));
            bundle.putString("mod_uniqueid", JsonUtil.parseJsonBykey(jsonObject, "module_id"));
            bundle.putString("cmid", JsonUtil.parseJsonBykey(jsonObject, "cmid"));
            bundle.putString("content_id", JsonUtil.parseJsonBykey(jsonObject, "content_id"));
            bundle.putString("fid", JsonUtil.parseJsonBykey(jsonObject, "id"));
            bundle.putInt("is_reply", 1);
            bundle.putString("content_title", JsonUtil.parseJsonBykey(jsonObject, "content_title"));
            bundle.putBoolean("is_night_mode", isNight);
            ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/isExistReport", 0);
            bundle.putString("column_id", JsonUtil.parseJsonBykey(jsonObject, "column_id"));

            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
                        bundle.putString("uid_reply", Variable.SETTING_USER_ID);
                        Go2Util.goToComment(context, sign, true, bundle);
                    }
                });
            } else {
                bundle.putString("uid_reply", Variable.SETTING_USER_ID);
                Go2Util.goToComment(mContext, sign, true, bundle);
            }

        }
    }

    /**
     * Share results come back through a new intent. They are forwarded only when a share handler
     * exists and the last share on this screen used the SinaWeibo class.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WbShareHandler shareHandler = SinaWeibo.getShareHandler();
        if (shareHandler != null && iShare != null) {
            if (iShare instanceof SinaWeibo) {
                shareHandler.doResultIntent(intent, (SinaWeibo) iShare);
            }
        }
    }

    /**
     * An empty hook that receives the parsed related-news list from onPageFinished.
     */
    protected void handlerAboutNews(ArrayList<NewsDetailBean> newsList) {

    }

    /**
     * A granted screen-capture permission is stored in the global Variable fields only if none was
     * stored before, and the "screenpermission" flag is saved. A refusal changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION) {
            if (resultCode != RESULT_OK) {
                return;
            }
            if (Variable.CAPTUREINTENT == null) {
                Variable.CAPTUREINTENT = data;
                Variable.CAPTURERESULT = resultCode;
                mSharedPreferenceService.put("screenpermission", true);
            }
        }
    }
}

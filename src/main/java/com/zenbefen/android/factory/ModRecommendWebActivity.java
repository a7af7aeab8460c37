/*
 * Shows a recommendation web page in a bridged WebView and lets page script open native screens or
 * make network requests. At start it loads an address cached in shared preferences, then fetches
 * the address again from a remote setting, saving it and loading it only when nothing was cached.
 * Page-load callbacks from the WebView client decide whether Back navigates the web history, and
 * queue messages to MyHandler that toggle the close button and the loading overlay. Script calls
 * arrive at webSyncCallBack, which opens native pages by name, and webAsyncCallBack, which runs
 * GET or POST requests and answers the script with a JSON object holding a code.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.dsbridge.CompletionHandler;
import com.zenbefen.android.factory.dsbridge.DWebView;
import com.zenbefen.android.factory.dsbridge.JsApi;
import com.zenbefen.android.factory.modrecommendstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.OthersSharedPreference;
import com.zenbefen.android.util.LogUtil;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ModRecommendWebActivity extends Activity implements JsApi.JsApiListener{
    private LinearLayout mRequestLayout;
    private LinearLayout mllReWebBack;
    private TextView mTvReWebClose;
    private DWebView mDwFunction;

    private JsApi mJsApi;

    private OthersSharedPreference mSp;

    /**
     * True when the current page URL lacks "floor=1"; then the back button goes back in web
     * history and the close button is shown, otherwise back finishes the activity.
     */
    private boolean isCanGoBack;
    /**
     * True when a cached address was loaded in initData; the later fetched address is then only
     * saved for the next launch instead of replacing the page.
     */
    private boolean isUrlCanLoad;

    /**
     * Recommendation address; its scheme and authority decide which pages may use the async API,
     * and it stays null if nothing was cached and the fetch has not succeeded.
     */
    private String mUrl;
    /** The page now shown; only a page from the recommendation address may use the async API. */
    private volatile String mPageUrl;

    /**
     * The name constants are matched against the "name" field of script calls, and the class-name
     * constants pick the native audio or video detail page.
     */
    private static final String PATH_RECOMMEND_REQUEST = "https://recommend.example/tuijianurl.php",
            SP_URL_RECOMMEND = "url_recommend",NAME_API = "asyncApi",NAME_WEISHI="微视",NAME_HUODONG="活动",
            SIGN_VOD ="vod",CLASSNAME_VIDEODETIAL7="ModVodStyle7Detail1",CLASSNAME_VOD_7_AUDIO_DETAIL = "ModVodStyle7AudioDetails2"
            ,NAME_DIANBO = "点播";

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity
     * reachable.
     */
    private final MyHandler mHandler = new MyHandler(this);

    private static final int MSG_UPDATE_BACKSTATE = 1,MSG_START_ANIM=2,MSG_STOP_ANIM=3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.recommend_web_layout);

        // Order matters: the other init steps use the views found here, and the bridge object and
        // client must be in place before initData issues the first loadUrl.
        initView();
        initWebView();
        initListener();
        initData();
    }

    private void initView(){
        mRequestLayout = (LinearLayout)findViewById(com.zenbefen.android.factory.compbase.R.id.request_layout);
        mllReWebBack = (LinearLayout)findViewById(R.id.ll_reweb_back);
        mTvReWebClose = (TextView)findViewById(R.id.tv_reweb_close);
        mDwFunction = (DWebView)findViewById(R.id.dw_function);

        mSp = OthersSharedPreference.getInstance(this);
    }

    private void initWebView(){
        if (mJsApi ==null){
            mJsApi = new JsApi();
            mJsApi.registerJsApiListener(this);
        }
        // Exposes mJsApi, with this activity registered as its listener, to page script.
        mDwFunction.addJavascriptObject(mJsApi,null);

        mDwFunction.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtil.d("shouldOverrideUrlLoading:"+url);
                // Returning false lets the WebView load every URL itself; the override only logs.
                return false;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                LogUtil.d("onPageStarted:"+url);
                // Updated at page start, so async calls made while a new page loads are checked
                // against that new page.
                mPageUrl = url;
                isCanGoBack = upDateCanBack(url);
                if (isCanGoBack){//如果能返回才去显示loading进度条，默认是不能返回的，所以只有在往下层跳转时，显示loading
                    // A queued stop from the previous page is dropped first, otherwise it could
                    // hide the overlay right after this start shows it.
                    mHandler.removeMessages(MSG_STOP_ANIM);
                    mHandler.sendEmptyMessage(MSG_START_ANIM);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                LogUtil.d("onPageFinished:"+url);
                // The back state is applied only when loading ends, and a start still queued is
                // removed so it cannot reopen the overlay after this stop.
                mHandler.sendEmptyMessage(MSG_UPDATE_BACKSTATE);
                mHandler.removeMessages(MSG_START_ANIM);
                mHandler.sendEmptyMessage(MSG_STOP_ANIM);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Errors end loading the same way as a finished page, so the overlay never stays
                // up on a failed load.
                mHandler.sendEmptyMessage(MSG_UPDATE_BACKSTATE);
                mHandler.removeMessages(MSG_START_ANIM);
                mHandler.sendEmptyMessage(MSG_STOP_ANIM);
            }
        });

        // The overlay starts visible and stays until the first page finishes or fails, or the
        // address fetch fails with nothing cached.
        isCanGoBack = false;
        mRequestLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Plain substring test: "list?floor=2" gives true, "index?floor=1" gives false, and
     * "index?floor=12" also gives false because it contains "floor=1".
     */
    private boolean upDateCanBack(String url){
        return !url.contains("floor=1");
    }

    private void initListener(){
        mllReWebBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCanGoBack){
                    mDwFunction.goBack();
                }else{
                    finish();
                }
            }
        });

        mTvReWebClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData(){
        // A cached address is loaded right away, before the remote request returns.
        mUrl = mSp.getString(SP_URL_RECOMMEND, null);
        if(mUrl!=null){
            mDwFunction.loadUrl(mUrl);
            isUrlCanLoad = true;
        }else{
            isUrlCanLoad = false;
        }

        // The address is a setting (api "tuijianurl") that defaults to the fixed one.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "tuijianurl", PATH_RECOMMEND_REQUEST),
                new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(response!=null){
                    JSONObject responseJson = JSON.parseObject(response);
                    String linkUrl = responseJson.getString("url");
                    if(linkUrl!=null && (linkUrl.startsWith("http://")||linkUrl.startsWith("https://"))){
                        mSp.putString(SP_URL_RECOMMEND,linkUrl);
                        if(!isUrlCanLoad){
                            mUrl = linkUrl;
                            mDwFunction.loadUrl(mUrl);
                        }
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // With a cached page loading, the page callbacks hide the overlay; only when
                // nothing was loaded must this error hide it.
                if(!isUrlCanLoad){
                    mHandler.sendEmptyMessage(MSG_STOP_ANIM);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the lifecycle to the WebView so its page pauses and resumes with the activity.
        if (mDwFunction != null) {
            mDwFunction.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mDwFunction != null) {
            mDwFunction.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued messages are cleared and the listener unregistered before the WebView is
        // destroyed, so no callback reaches views of a dead activity.
        mHandler.removeCallbacksAndMessages(null);
        if (mJsApi!=null){
            mJsApi.unRegisterJsApiListener();
        }
        if(mDwFunction!=null){
            mDwFunction.destroy();
        }
    }

    @Override
    public void webSyncCallBack(String jsKey) {//ModVodStyle7AudioDetails2->在线点播音频，ModVodStyle7Detail1->在线点播视频
        //js调用栏目化原生页面，同步回调
        LogUtil.d(jsKey);
        // Expects {"name": ..., "data": {...}}; a missing name or data, or an unmatched name, does
        // nothing.
        JSONObject paramsJson = JSON.parseObject(jsKey);
        String jsKeyName = paramsJson.getString("name");
        JSONObject jsKeyValue = paramsJson.getJSONObject("data");
        if(jsKeyName!=null && jsKeyValue!=null){
            switch (jsKeyName){
                case NAME_WEISHI:
                case NAME_HUODONG:
                    String id = jsKeyValue.getString("id");
                    String title = jsKeyValue.getString("title");
                    String contentFromId = jsKeyValue.getString("content_fromid");
                    String moduleId = jsKeyValue.getString("module_id");
                    String outLink = jsKeyValue.getString("outlink");
                    // Only id, title and content_fromid go into the joined link built from
                    // module_id; outlink is passed separately.
                    Map<String,String> paramsMap = new HashMap<>();
                    paramsMap.put("id",id);
                    paramsMap.put("title",title);
                    paramsMap.put("content_fromid",contentFromId);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("sign_of_draft",null);
                    Go2Util.goTo(this, Go2Util.join(moduleId,"",paramsMap),outLink,"",mBundle);
                    break;
                case NAME_DIANBO:

                    String idToPlay = jsKeyValue.getString("id");
                    String nameToPlay = jsKeyValue.getString("name");
                    String isAudio = jsKeyValue.getString("is_audio");

                    Bundle mBundleDianBo = new Bundle();
                    mBundleDianBo.putString("id", idToPlay);
                    mBundleDianBo.putString("name", nameToPlay);
                    // Stored under "Is_audio", while the value is read from "is_audio".
                    mBundleDianBo.putString("Is_audio", isAudio);
                    // The null-safe test sends every value except "1", including a missing one, to
                    // the video detail page.
                    if ("1".equals(isAudio)) {//说明是音频
                        Go2Util.goTo(this, Go2Util.join(SIGN_VOD,CLASSNAME_VOD_7_AUDIO_DETAIL,null), "", "", mBundleDianBo);
                    } else {
                        Go2Util.goTo(this, Go2Util.join(SIGN_VOD,CLASSNAME_VIDEODETIAL7,null), "", "", mBundleDianBo);
                    }

                    break;
            }
        }
    }

    /**
     * Every branch ends in one complete call, either directly or from one of the request
     * listeners, with a JSON string whose "code" is "200", "400" or "500".
     */
    @Override
    public void webAsyncCallBack(String jsKey, final CompletionHandler<Object> handler) {
        //js调用栏目化原生API，异步回调
        LogUtil.d(jsKey);
        // Hides the overlay since a script call shows the page has loaded far enough to run.
        mHandler.sendEmptyMessage(MSG_STOP_ANIM);
        Uri page = mPageUrl == null ? null : Uri.parse(mPageUrl);
        Uri home = mUrl == null ? null : Uri.parse(mUrl);
        if (page == null || home == null || !TextUtils.equals(page.getScheme(), home.getScheme())
                || !TextUtils.equals(page.getAuthority(), home.getAuthority())) {
            handler.complete(failResult());
            return;
        }
        JSONObject paramsJson = JSON.parseObject(jsKey);
        String jsKeyName = paramsJson.getString("name");
        JSONObject jsKeyValue = paramsJson.getJSONObject("data");
        if(jsKeyName!=null){
            switch (jsKeyName){
                case NAME_API:
                    if(jsKeyValue!=null){
                        String host = jsKeyValue.getString("host");
                        String api = jsKeyValue.getString("api");
                        String methods = jsKeyValue.getString("methods");
                        // The request URL is host and api joined with no separator added.
                        String url = host+api;

                        HashMap<String,Object> metData = new HashMap<>();
                        // heaData stays null when the header object is absent or empty, and is
                        // passed on as null; metData is always a map, possibly empty.
                        HashMap<String,String> heaData = null;

                        JSONObject metadata = jsKeyValue.getJSONObject("metadata");
                        JSONObject header = jsKeyValue.getJSONObject("header");
                        if(metadata!=null){

                            Set<String> metKey = metadata.keySet();
                            if(metKey.size()>0){
                                for (String item:metKey){
                                    // Values keep their parsed types here; GET turns them into
                                    // strings, POST passes the map as is.
                                    metData.put(item,metadata.get(item));
                                }
                            }
                        }

                        if(header!=null){
                            Set<String> heaKey = header.keySet();
                            if (heaKey.size()>0){
                                heaData = new HashMap<>();
                                for(String item :heaKey){
                                    heaData.put(item,header.getString(item));
                                }
                            }
                        }

                        // Method names match case-sensitively, so "GET" falls to the 400 branch.
                        if ("get".equals(methods)){
                            StringBuilder sBuilder = new StringBuilder(url);
                            if(metData.size()>0){
                                sBuilder.append("?");
                                for (Map.Entry<String,Object> entry:metData.entrySet()){
                                    sBuilder.append(Uri.encode(entry.getKey()));
                                    sBuilder.append("=");
                                    sBuilder.append(Uri.encode(String.valueOf(entry.getValue())));
                                    sBuilder.append("&");
                                }
                            }

                            DataRequestUtil.getInstance(BaseApplication.getInstance()).request(sBuilder.toString(),0,heaData, new DataRequestUtil.SuccessResponseListener() {
                                @Override
                                public void successResponse(String response) {
                                    Map<String,Object> success = new HashMap<String,Object>();
                                    success.put("code","200");
                                    // The response body is parsed and nested, so a body {"x":1}
                                    // reaches the script as {"code":"200","data":{"x":1}}.
                                    success.put("data",JSON.parse(response));
                                    String successStr = JSON.toJSONString(success);
                                    LogUtil.d("success:"+successStr);
                                    handler.complete(successStr);
                                }
                            }, new DataRequestUtil.ErrorResponseListener() {
                                @Override
                                public void errorResponse(String error) {
                                    Map<String,Object> err = new HashMap<String,Object>();
                                    // The error text is not forwarded; the script only sees
                                    // {"code":"500"}.
                                    err.put("code","500");
                                    String errorStr = JSON.toJSONString(err);
                                    LogUtil.d("error:"+errorStr);
                                    handler.complete(errorStr);
                                }
                            });
                        }else if("post".equals(methods)){
                            // POST uses the bare url and sends the metadata map as the final
                            // argument instead of a query string.
                            DataRequestUtil.getInstance(BaseApplication.getInstance()).post(url,0,heaData, new DataRequestUtil.SuccessResponseListener() {
                                @Override
                                public void successResponse(String response) {
                                    Map<String,Object> success = new HashMap<String,Object>();
                                    success.put("code","200");
                                    success.put("data",JSON.parse(response));
                                    String successStr = JSON.toJSONString(success);
                                    LogUtil.d("success:"+successStr);
                                    handler.complete(successStr);
                                }
                            }, new DataRequestUtil.ErrorResponseListener() {
                                @Override
                                public void errorResponse(String error) {
                                    Map<String,Object> err = new HashMap<String,Object>();
                                    err.put("code","500");
                                    String errorStr = JSON.toJSONString(err);
                                    LogUtil.d("error:"+errorStr);
                                    handler.complete(errorStr);
                                }
                            },metData);
                        }else{
                            // Any methods value other than "get" or "post", including null, is
                            // answered with 400.
                            handler.complete(failResult());
                        }
                    }else{
                        handler.complete(failResult());
                    }
                    break;
                default:
                    // Names other than the async API name are answered with 400 and logged.
                    Map<String,Object> fail = new HashMap<String,Object>();
                    fail.put("code","400");
                    String failStr = JSON.toJSONString(fail);
                    LogUtil.d("fail:"+failStr);
                    handler.complete(failStr);
                    break;
            }
        }else{
            Map<String,Object> fail = new HashMap<String,Object>();
            fail.put("code","400");
            String failStr = JSON.toJSONString(fail);
            LogUtil.d("fail:"+failStr);
            handler.complete(failStr);
        }

    }

    /**
     * Builds the {"code":"400"} reply used by the origin check and the invalid-data branches,
     * without logging.
     */
    private static String failResult(){
        Map<String,Object> fail = new HashMap<String,Object>();
        fail.put("code","400");
        return JSON.toJSONString(fail);
    }

    /**
     * Runs the view changes queued by the page callbacks and script calls; sendEmptyMessage calls
     * land here in order.
     */
    private static class MyHandler extends Handler{

        private final WeakReference<ModRecommendWebActivity> mActivity;

        MyHandler(ModRecommendWebActivity activity){
            mActivity = new WeakReference<>(activity);
        }
       @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected the message is dropped.
            final ModRecommendWebActivity activity = mActivity.get();
            if(activity!=null){
                switch (msg.what){
                    case MSG_UPDATE_BACKSTATE:
                        // The close button shows only when back would navigate the web history,
                        // giving a way to leave the activity directly.
                        if (activity.isCanGoBack){
                            activity.mTvReWebClose.setVisibility(View.VISIBLE);
                        }else{
                            activity.mTvReWebClose.setVisibility(View.GONE);
                        }
                        break;
                    case MSG_START_ANIM:
                        if (activity.mRequestLayout!=null){
                            activity.mRequestLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case MSG_STOP_ANIM:
                        if (activity.mRequestLayout!=null){
                            activity.mRequestLayout.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
    }
}

/*
 * Binds one X5 bridge web view to native app features. The params constructor takes the views,
 * handler and flags from an X5WebViewParams. registerHandler maps JavaScript bridge names to the
 * inner BridgeHandler classes, and GeoClient and MyDownLoadListener send page events back into the
 * same object. Work that finishes later, such as file choosers, image picking, recording, QR
 * scanning and account binding, parks a ValueCallback or CallBackFunction in a field; a public
 * method the host screen calls afterwards consumes it. Share data lives in public fields filled
 * from hgWebShare URL parameters, injected page scripts or bridge calls, and payments reach
 * classes loaded by reflection.
 */
package com.zenbefen.android.factory.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.WebActivity;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.images.ImageItem;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImagePathUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.jswebview.BridgeHandler;
import com.zenbefen.android.factory.views.jswebview.CallBackFunction;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.json.CoreJsonUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

/**
 * Usable instances come from the params constructor, normally through getInStances; the
 * no-argument constructor leaves every view, context and callback field null and mainly serves as
 * the enclosing instance that the inner X5WebViewParams class needs.
 */
public class X5WebViewUtil {
    public static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * SHOW_DATA and SHOW_TOAST are the Message.what values uploadFormData sends to mHandler, while
     * FILECHOOSER_RESULTCODE_SYSTEM and CHANGESIZE_RESULTCODE are the request codes passed to
     * startActivityForResultByChild; the host must route results back with these same numbers to
     * handlResuleDataBySystem and the share menu handling.
     */
    public static final int SHOW_DATA = 11;
    public static final int SHOW_TOAST = 12;
    public static final int GET_SHARE_IMG = 13;
    public static final int FILECHOOSER_RESULTCODE_SYSTEM = 14;
    public static final int CHANGESIZE_RESULTCODE = 2;
    private DataRequestUtil mDataRequestUtil;
    /**
     * Pending multi-URI chooser callback from onShowFileChooser; it is stored before the picker
     * opens and reset to null once onActivityResultAboveL delivers, so a second result for the
     * same request is ignored.
     */
    ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Pending single-URI chooser callback from the openFileChooser overloads, answered and cleared
     * by handlResuleDataBySystem only when no multi-URI callback is waiting.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Picks how handlerResultData resolves a picked URI: API 19 and later go through
     * ImagePathUtil, older systems query the MediaStore DATA column directly.
     */
    private final boolean mIsKitKat = (Build.VERSION.SDK_INT >= 19);
    private boolean mIsMenuFramLeftWebFragment;
    /**
     * Starts true and becomes false in updateShareData once a loaded URL carries any hgWebShare
     * parameter; nothing here sets it back, and goShareInvoke ANDs it with its hideShare argument,
     * so the share action is hidden only when both are true.
     */
    private boolean mHideShareByUrl = true;
    /**
     * Created reflectively in the constructor; it stays null when the union pay class cannot be
     * loaded or built.
     */
    private Object mUnionpayUtil;
    /**
     * True when the configured showWebTitle value is "0", which is also the default, so page
     * titles reach the action bar unless the configuration sets another value.
     */
    private boolean mShowWebTitle;
    private SharedPreferenceService mSharedPreferenceService;
    /**
     * Set by the clearHistory bridge call so the host can read it through isClearHistory.
     */
    private boolean mClearHistory = false;
    /**
     * Last string passed through updateShareData; since loadUrl filters everything it loads,
     * injected javascript: strings overwrite it as well.
     */
    public String currentUrl = "";
    /**
     * Cleared by showShareBtn and by a shareTo call with showShareButton set to "1"; nothing here
     * sets it back to true.
     */
    public boolean hideShare = true;
    private WebAudioRecordUtil recordUtil;
    /**
     * Share values used by the share menu; they are filled from URL parameters, the showShareBtn
     * and shareTo bridge calls, and are kept across page loads until overwritten.
     */
    public String share_title;
    public String share_content_url;
    public String share_content;
    public String share_imgurl;
    /**
     * Only page_share_title is written in this class, from onReceivedTitle when titles are shown.
     */
    public String page_share_title;
    public String page_share_content_url;
    public String page_share_content;
    public String page_share_imgurl;
    /**
     * Set from outside this class: mCurrentClickTag is the form field name used as the fileMap
     * key, mCurrentClickImg is the preview name that handlerResultData fills with the picked
     * image.
     */
    public String mCurrentClickTag;
    public String mCurrentClickImg;
    /**
     * Maps a form field name to a local file path; uploadFormData sends each entry as a File
     * parameter, and entries are replaced per field but never removed here.
     */
    private Map<String, String> fileMap = new HashMap<String, String>();
    private Cursor mCursor;

    public Context mContext;
    public Activity mActivity;
    public BaseSimpleFragment mFragment;
    public X5BridgeWebView mX5BridgeWebView;
    public String mSign;
    public Handler mHandler;
    private ProgressBar mProgressBar;
    private HogeActionBar mActionBar;
    /**
     * Becomes true the first time a URL containing hgWebShareBrief passes through updateShareData
     * and is not reset in this class.
     */
    public boolean hasBrief=false;
    /**
     * The full-screen view shown by showCustomView; non-null means the web view is currently
     * swapped out of mRelativeLayout.
     */
    private View myView;
    /**
     * Container that holds either the web view or the custom view; setLayout must supply it before
     * a page enters full screen, because showCustomView uses it without a check.
     */
    private RelativeLayout mRelativeLayout;
    private IWXAPI mWApi;
    /**
     * Configured switch with default "1": "0" makes the openFileChooserOfSystem methods return at
     * once, while "1" makes loadFormJs return at once, so the default keeps the system chooser and
     * skips form script injection, "0" does the reverse, and any other value enables both.
     */
    private String mRemoveInputfileEvent;
    /**
     * Shared instance handed out by getInStances, replaced whenever a different web view is passed
     * in.
     */
    private static X5WebViewUtil mX5WebViewUtil;
    /**
     * Request code for the microphone permission prompt in StartAudioRecordHandler; after a grant
     * arrives with this code the host has to call startRecord itself to begin and answer the page.
     */
    public static final int REQUEST_AUDIO = 648;
    /**
     * Form action set by getFormValue and read by uploadFormData, so getFormValue must run first.
     */
    private String actionUrl;
    /**
     * Each stored bridge callback is overwritten by the newest call of its bridge name, so only
     * the most recent page request receives the later answer.
     */
    private CallBackFunction choosefunction;
    private CallBackFunction callBackFunction;
    private CallBackFunction voiceTimeObserverfunction;
    private CallBackFunction scanQrObserverfunction;
    private CallBackFunction bindingWeChatObserverfunction;

    public X5WebViewUtil() {
    }

    /**
     * Field order matters: mContext must be set before the preference service, the reflective
     * union pay object and DataRequestUtil are created from it, and mProgressBar must be non-null
     * because it is styled immediately; initPlat runs last so the WeChat API registers with the
     * final context.
     */
    public X5WebViewUtil(X5WebViewParams params) {
        mContext = params.attrscontext;
        mActivity = params.attrsactivity;
        mFragment = params.attrsfragment;
        mSign = params.attrssign;
        mX5BridgeWebView = params.attrswebview;
        mHandler = params.attrshandler;
        mProgressBar = params.attrsprogressBar;
        mActionBar = params.attrsaractionBar;
        mIsMenuFramLeftWebFragment=params.attrsisMenuFramLeftWebFragment;
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        // Any failure to load or construct the union pay class is printed and leaves mUnionpayUtil
        // null, so construction still completes in builds without that class.
        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.util.pay.UnionpayUtil");
            Constructor<?> c = cls.getConstructor(Context.class);
            mUnionpayUtil = c.newInstance(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        // A ClipDrawable clipped from the left horizontally reveals the color in proportion to the
        // bar's level, so setProgress in onProgressChanged fills the bar from left to right in the
        // configured color scheme color, white when none is set.
        mProgressBar.setProgressDrawable(new ClipDrawable(new ColorDrawable(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff")), Gravity.LEFT, ClipDrawable.HORIZONTAL));
        mShowWebTitle= "0".equals(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"showWebTitle","0"));
        // Read once here; changing the configuration later has no effect on an existing instance.
        mRemoveInputfileEvent=ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"removeInputfileEvent","1");
        recordUtil = WebAudioRecordUtil.getInstance(mContext);
        initPlat();
    }

    /**
     * 返回与当前页面 webview 绑定的工具类
     */
    public static X5WebViewUtil getInStances(X5WebViewParams params) {
        // Locking on the class makes concurrent callers share one instance; the cache is keyed
        // only on web view identity, so passing a different web view builds a new instance and
        // drops the static reference to the old one along with its pending callbacks.
        synchronized (X5WebViewUtil.class) {
            if (mX5WebViewUtil == null || mX5WebViewUtil.mX5BridgeWebView != params.attrswebview) {
                mX5WebViewUtil = new X5WebViewUtil(params);
            }
            return mX5WebViewUtil;
        }
    }

    /**
     * Being a non-static inner class, a params object can only be created through an existing
     * X5WebViewUtil instance, for example the one from the no-argument constructor; its private
     * fields are read directly by the outer constructor.
     */
    public class X5WebViewParams {
        private Context attrscontext;
        private Activity attrsactivity;
        private BaseSimpleFragment attrsfragment;
        private String attrssign;
        private X5BridgeWebView attrswebview;
        private Handler attrshandler;
        private ProgressBar attrsprogressBar;
        private HogeActionBar attrsaractionBar;
        private boolean attrsisMenuFramLeftWebFragment;


        public X5WebViewParams(Context context, Activity activity,
                               BaseSimpleFragment fragment, String sign, X5BridgeWebView webView,
                               Handler handler, ProgressBar pb, HogeActionBar actionBar,boolean isMenuFramLeftWebFragment) {
            this.attrscontext = context;
            this.attrsactivity = activity;
            this.attrsfragment = fragment;
            this.attrssign = sign;
            this.attrswebview = webView;
            this.attrshandler = handler;
            this.attrsprogressBar = pb;
            this.attrsaractionBar = actionBar;
            this.attrsisMenuFramLeftWebFragment=isMenuFramLeftWebFragment;
        }
    }

    public void setLayout(RelativeLayout mRelativeLayout) {
        // Must be called before a video enters full screen; showCustomView and hideCustomView swap
        // views inside this layout.
        this.mRelativeLayout = mRelativeLayout;
    }

    /**
     * Must run after construction and before the page calls native code; bridge names not listed
     * here fall to the default handler, which does nothing and never calls the page back.
     */
    public void registerHandler() {
        //default Handler 处理那些没有callHandler的default
        mX5BridgeWebView.setDefaultHandler(new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

            }

        });
        mX5BridgeWebView.registerHandler("getUserInfo", new UserInfoHandler());  //获取用户信息
        mX5BridgeWebView.registerHandler("getSystemInfo", new SystemInfoHandler());//获取用户系统信息
        mX5BridgeWebView.registerHandler("linkTo", new GoToLinkHandler());
        mX5BridgeWebView.registerHandler("goLogin", new GoLoginHandler());
        mX5BridgeWebView.registerHandler("makeCall", new MakeTelephoneHandler());//拨打电话
        mX5BridgeWebView.registerHandler("getLocation", new GetLocationHandler());//获取经纬度
        mX5BridgeWebView.registerHandler("sendMail", new SendMailHandler());//发送邮件
        mX5BridgeWebView.registerHandler("sendSMS", new SendSMSHandler());//发送短信
        mX5BridgeWebView.registerHandler("goUcenter", new GoUCenterHandler());//跳转到个人中心
        mX5BridgeWebView.registerHandler("goBack", new GoBackHandler());//返回上一页
        mX5BridgeWebView.registerHandler("goRoot", new GoRootHandler());//回到首页
        mX5BridgeWebView.registerHandler("appALiPay", new AppALiPayHandler());//前端支付接口
        mX5BridgeWebView.registerHandler("appUnionPay", new AppUnionHandler());//银联支付
        mX5BridgeWebView.registerHandler("goMap", new GoMapHandler());
        mX5BridgeWebView.registerHandler("shareTo", new GoShareHandler());
        mX5BridgeWebView.registerHandler("openApp", new OpenAppHandler());
        mX5BridgeWebView.registerHandler("hideTopView", new HideTopViewAction());
        mX5BridgeWebView.registerHandler("showShareBtn", new ShowShareBtnAction());
        mX5BridgeWebView.registerHandler("clickImage", new ClickImageAction());
        mX5BridgeWebView.registerHandler("fullScreenPlay", new FullScreenPlayHandler());
        mX5BridgeWebView.registerHandler("appCommonPay", new AppBCPayHandler());//前端支付接口
        mX5BridgeWebView.registerHandler("clearHistory", new ClearHistoryHandler());//清除历史
        mX5BridgeWebView.registerHandler("getRequestHeader", new GetRequestHeaderHandler());//得到请求头
        mX5BridgeWebView.registerHandler("openHardwareSpeed", new OpenHardwareSpeedHandler());
        mX5BridgeWebView.registerHandler("startRecord", new StartAudioRecordHandler());//开始录音
        mX5BridgeWebView.registerHandler("stopRecord", new StopAudioRecordHandler());//停止录音
        mX5BridgeWebView.registerHandler("playVoice", new PlayAudioRecordHandler());//播放录音
        mX5BridgeWebView.registerHandler("pauseVoice", new PauseAudioRecordHandler());//暂停录音
        mX5BridgeWebView.registerHandler("pauseVoice", new PauseAudioRecordHandler());//暂停录音
        mX5BridgeWebView.registerHandler("chooseImage", new ChooseImageHandler());//选择图片
        mX5BridgeWebView.registerHandler("voiceTimeObserver", new VoiceTimeObserver());//语音播放的监听
        mX5BridgeWebView.registerHandler("scanQRCode", new ScanQrObserver());//扫一扫
        mX5BridgeWebView.registerHandler("bindingWeChat", new BindingWeChatObserver());//绑定微信

    }

    public void loadUrl(String url) {
        // Every URL, including javascript: snippets injected by this class, passes through
        // getFilterUrlOfShare first, so share parameters are stripped and recorded before loading,
        // and the request headers from Util.getRequestHeader are attached.
        mX5BridgeWebView.loadUrl(getFilterUrlOfShare(url), Util.getRequestHeader(mContext));
    }

    /**
     * 得到app的简写名
     */
    protected String getAppName() {
        // Uses the configured useragent_username when present; otherwise takes the text after the
        // last dot of the package name, so a package "a.b.news" yields "news", and a name without
        // dots is kept whole because lastIndexOf returns -1 and substring starts at 0.
        String appName = ConfigureUtils.getMultiValue(ConfigureUtils.baseset_map, "useragent_username", "");
        if (TextUtils.isEmpty(appName)) {
            try {
                String packagename = mContext.getPackageName();
                appName = packagename.substring(packagename.lastIndexOf(".") + 1,
                        mContext.getPackageName().length());
            } catch (Exception e) {
                e.printStackTrace();
                // Fixed fallback when reading the package name throws.
                appName = "appname_en";// 用于防范可能的异常情况的
            }
        }
        return appName;
    }

    public String getUserAgentString() {
        // Builds the engine default agent followed by space-separated app name, version name and a
        // fixed tag, giving "<default agent> news <version> (m2oapp 1.0.0)" for the example
        // package above.
        String info = mX5BridgeWebView.getSettings().getUserAgentString();
        info += " " + getAppName();
        info += " " + Util.getVersionName(mContext);
        info += " " + "(m2oapp 1.0.0)";
        return info;
    }

    public TextView getLeftClearView(int color) {
        // Builds a wrap-content 15sp close label in the given color for the host's action bar.
        TextView textView = Util.getNewTextView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textView.setText(Util.getString(R.string.web_close));
        textView.setTextSize(15);
        textView.setLayoutParams(params);
        textView.setTextColor(color);
        return textView;
    }

    public TextView getLeftBackView(int color) {
        // Same layout as getLeftClearView but with the return label.
        TextView textView = Util.getNewTextView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textView.setText(ResourceUtils.getString(R.string.str_return));
        textView.setTextSize(15);
        textView.setLayoutParams(params);
        textView.setTextColor(color);
        return textView;
    }

    public void setWebViewFont(Intent intent) {
        // Reads "textsize" from the "extra" bundle, which must be present: 1 selects smaller text,
        // 3 larger, and any other value, including a missing key that getInt reports as 0, selects
        // normal.
        int textSize = intent.getBundleExtra("extra").getInt("textsize");
        switch (textSize) {
            case 1:
                mX5BridgeWebView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                break;
            case 3:
                mX5BridgeWebView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                break;

            default:
                mX5BridgeWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                break;
        }
    }

    public boolean isClearHistory() {
        return mClearHistory;
    }

    public void setClearHistory(boolean flag) {
        this.mClearHistory = flag;
    }

    /**
     * Loads BeeCloudUtil by name, gets its singleton through the static getInstance(Activity),
     * then calls the method named by the first argument with the given parameter types and values;
     * failures are only logged and the return value is null in every case.
     */
    public Object invoke(String beeCloudPay, Class<?>[] class1, Object... objects) {
        try {
            Class<?> c = Class.forName("com.zenbefen.android.factory.util.pay.BeeCloudUtil");
            Method getInstanceMethod = c.getMethod("getInstance", Activity.class);
            Object beeCloudUtil = getInstanceMethod.invoke(null, mActivity);
            Method payMethod = c.getMethod(beeCloudPay, class1);
            payMethod.invoke(beeCloudUtil, objects);

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return null;
    }

    public void unionPayInvoke(String params) {
        // Calls goUnionpay on the instance built in the constructor; reflection failures are
        // printed and the page gets no reply.
        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.util.pay.UnionpayUtil");
            Method m = cls.getMethod("goUnionpay", String.class);
            m.invoke(mUnionpayUtil, params);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    public void handlerPayInvoke(Intent data) {
        // Forwards a payment activity result to handleUnionpayBack with a null callback, so no
        // success or failure URL is opened from here.
        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.util.pay.UnionpayUtil");
            Method m = cls.getMethod("handleUnionpayBack", Intent.class,
                    OrderPayCallBack.class);
            m.invoke(mUnionpayUtil, data, null);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    public void goShareInvoke(String share_title, String share_content,
                              String share_content_url, String share_imgurl, boolean hideShare) {
        // Opens the out-link menu screen by class name with the share extras; the parameters
        // shadow the share_* fields, so the extras come from the arguments, and hide_share becomes
        // false as soon as either mHideShareByUrl or the argument is false.
        Intent intent = new Intent();
        Class clazz = ReflectUtil.getClass("com.zenbefen.android.factory.OutLinkMenuActivity");
        intent.setClass(mContext, clazz);
        intent.putExtra("title", share_title);
        intent.putExtra("content", share_content);
        intent.putExtra("pic_url", share_imgurl);
        intent.putExtra("content_url", share_content_url);
        intent.putExtra("hide_share", mHideShareByUrl & hideShare);
        mFragment.startActivityForResultByChild(intent, CHANGESIZE_RESULTCODE);
    }

    public void openImage(String url) {
        // Opens the image viewer route under this page's sign with the image URL in the bundle.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        Go2Util.goTo(mContext, Go2Util.join(mSign, "ImageViewer", null), null,
                null, bundle);
    }

    public boolean changeToWxPay(String link) {
        // Returns whether the link was handled: only links with the wap pay scheme prefix are sent
        // to the system as a VIEW intent, anything else returns false untouched.
        boolean isWxPay = (!TextUtils.isEmpty(link) && link
                .startsWith("weixin://wap/pay?"));
        if (isWxPay) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(link);
            intent.setData(content_url);
            mFragment.startActivity(intent);
        }
        return isWxPay;
    }

    public boolean changeToAlipayNew(final String link) {
        // The "alipay" prefix also covers "alipays:", so any link starting with "alipay" is
        // treated as a payment link; the method reports true even when no app could open it, in
        // which case an install prompt is shown instead.
        boolean isAlipay = !TextUtils.isEmpty(link)
                && (link.startsWith("alipays:")|| link.startsWith("alipay"));
        if (isAlipay) {
            try {
                mActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
            } catch (Exception e) {
                // Shown only when starting the VIEW intent threw; the positive button opens the
                // download page in a browser and the negative button just closes the dialog.
                new AlertDialog.Builder(mContext).setMessage("未检测到支付宝客户端，请安装后重试。").setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                        mActivity.startActivity(new Intent(
                                "android.intent.action.VIEW", alipayUrl));
                    }
                }).setNegativeButton("取消", null).show();
            }
        }
        return isAlipay;
    }

    public boolean changeToAlipay(String link) {
        boolean isAlipay = (!TextUtils.isEmpty(link) && link.startsWith("intent://"));
        if (isAlipay) {
            try {
                Intent intent = Intent.parseUri(link, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                mActivity.startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        return isAlipay;
    }

    public boolean changeToCallMaker(final String url) {
        // For "tel:12345" the dialog asks to dial "12345"; confirming sends ACTION_DIAL with the
        // original URL, which opens the dialer without placing the call, and cancelling does
        // nothing.
        boolean isCallMaker = (!TextUtils.isEmpty(url) && url.startsWith("tel:"));
        if (isCallMaker) {
            final String phone = url.replace("tel:", "");
            MMAlert.showAlert(
                    mContext,
                    null,
                    Util.getString(R.string.web_confirm_dial) + phone
                            + "?", Util.getString(R.string.web_dial_tel),
                    null, null, new MMAlert.OnDialogClick() {
                        @Override
                        public void onOkListener(String info) {
                            Intent intent = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse(url));
                            mFragment.startActivity(intent);
                        }

                        @Override
                        public void onCancelListener(EditText editText) {

                        }

                        @Override
                        public void onClickPreListener(EditText editText) {

                        }
                    }, true);
        }
        return isCallMaker;
    }

    public void setShowOutlinkMenuListener(IShowOutlinkMenuListener showOutlinkMenuListener) {
        this.showOutlinkMenuListener = showOutlinkMenuListener;
    }

    /**
     * Notified by the shareTo bridge call when the page asks for the share button, so the host can
     * show its menu entry.
     */
    private IShowOutlinkMenuListener showOutlinkMenuListener;

    public interface IShowOutlinkMenuListener {
        void ShowOutlink();
    }

    // WebView 配置
    public class GeoClient extends WebChromeClient {

        /**
         * Routes full-screen video requests to showCustomView and hideCustomView, which swap views
         * inside mRelativeLayout.
         */
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissionsCallback callback) {// 获取地理位置权限
            // Grants geolocation to every requesting origin for this request only, the last
            // argument asking the engine not to retain the decision.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            // Returns true after showing a non-cancelable dialog, so the page's alert stays
            // blocked until the user presses the button and result.confirm runs.
            super.onJsAlert(view, url, message, result);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity)
                    .setTitle("提示：")
                    .setMessage(message)
                    .setPositiveButton("知道了",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    result.confirm();
                                }
                            });
            alertDialog.setCancelable(false);
            alertDialog.create();
            alertDialog.show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar is made visible on every update and hidden only when progress reaches
            // exactly 100.
            mProgressBar.setProgress(newProgress);
            mProgressBar.setVisibility(View.VISIBLE);
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The title reaches the action bar only when titles are enabled, the title is
            // non-empty and the page is not in the left menu fragment; it is also stored as
            // page_share_title.
            if (mShowWebTitle && !TextUtils.isEmpty(title)&&!(mIsMenuFramLeftWebFragment)) {
                page_share_title = title;
                mActionBar.setTitleWithLength(title);
            }
        }

        /**
         * Overloads for older engine entry points: the one-argument and three-argument forms limit
         * the picker to images, the two-argument form allows any type, and all of them go through
         * the single-URI callback.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooserOfSystem(uploadMsg);
        }

        public void openFileChooser(ValueCallback uploadMsg,
                                    String acceptType) {
            openFileChooserOfSystem3(uploadMsg);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            openFileChooserOfSystem(uploadMsg);
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the engine the app owns the chooser and will answer
            // filePathCallback later through onActivityResultAboveL.
            openFileChooserOfSystem5(filePathCallback);
            return true;
        }
    }

    private void openFileChooserOfSystem(ValueCallback<Uri> uploadFile) {
        // With removeInputfileEvent set to "0" the file inputs are handled by loadFormJs instead
        // of this chooser.
        if("0".equals(mRemoveInputfileEvent))
            return;
        mUploadMessage = uploadFile;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // All chooser variants share FILECHOOSER_RESULTCODE_SYSTEM, so handlResuleDataBySystem
        // tells them apart by which callback field is non-null.
        mFragment.startActivityForResultByChild(
                Intent.createChooser(i, "File Chooser"),
                FILECHOOSER_RESULTCODE_SYSTEM);
    }

    private void openFileChooserOfSystem3(ValueCallback<Uri> uploadFile) {
        if("0".equals(mRemoveInputfileEvent))
            return;
        mUploadMessage = uploadFile;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        mFragment.startActivityForResultByChild(
                Intent.createChooser(i, "File Browser"),
                FILECHOOSER_RESULTCODE_SYSTEM);
    }

    private void openFileChooserOfSystem5(ValueCallback<Uri[]> filePathCallback) {
        if("0".equals(mRemoveInputfileEvent))
            return;
        mUploadCallbackAboveL = filePathCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        mFragment.startActivityForResultByChild(
                Intent.createChooser(i, "File Chooser"),
                FILECHOOSER_RESULTCODE_SYSTEM);
    }

    public class MyDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            try {
                // Downloads are handed to whatever app handles ACTION_VIEW for the URL; a failure
                // such as no matching app is swallowed and the page gets no signal.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mActivity.startActivity(intent);
            } catch (Exception e) {

            }
        }

    }

    public void getFormValue(String action) {
        if (TextUtils.isEmpty(action)) {
            Util.log("web", "反馈表单链接为空！");
        } else {
            if (!action.startsWith("http://") && !action.startsWith("https://")) {
                action = "http://" + action;
            }
            actionUrl = action;
            // The injected script needs jQuery on the page and a native window.android object
            // exposing getSerializValue, which receives the first form's serialized fields.
            loadUrl("javascript:(function(){" + "window.android.getSerializValue($('form').serialize())" + "})()");
        }
    }

    /**
     * 上传表单数据以及文件
     *
     * @param serializValue
     */
    public void uploadFormData(String serializValue) {
        String url = actionUrl + "?" + serializValue;
        HashMap<String, Object> paramsList = new HashMap<String, Object>();
        for (String key : fileMap.keySet()) {
            File file = new File(fileMap.get(key));
            paramsList.put(key, file);
        }
        // A non-cancelable progress dialog covers the screen until either listener closes it.
        final ProgressDialog mDialog = MMProgress.showProgressDlg(
                mContext, null, "正在提交数据，请稍候...", true, false, null);
        DataRequestUtil.getInstance(mContext).post(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                if (mDialog != null) {
                    mDialog.cancel();
                    mDialog.dismiss();
                }
                // A valid response has its script tags removed and is run in the page as a
                // JavaScript function body; a response containing "feedback_id" also tells the
                // host through SHOW_DATA.
                if (ValidateHelper.isHogeValidData(mContext, json)) {
                    json = json.replace("<script>","").replace("</script>","");
                    loadUrl("javascript:(function(){" + json + "})()");
                    if (json.contains("feedback_id")) {
                        mHandler.sendEmptyMessage(SHOW_DATA);
                    }
                }
            }

        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                if (mDialog != null) {
                    mDialog.cancel();
                    mDialog.dismiss();
                }
                // A lost connection shows the no_connection text; otherwise the error text is
                // shown only when non-empty, so an empty error produces no message.
                if (!Util.isConnected()) {
                    Message msg = new Message();
                    msg.what = SHOW_TOAST;
                    msg.obj = mContext
                            .getString(R.string.no_connection);
                    mHandler.sendMessage(msg);
                } else if (!TextUtils.isEmpty(errorInfo)) {
                    Message msg = new Message();
                    msg.what = SHOW_TOAST;
                    msg.obj = errorInfo;
                    mHandler.sendMessage(msg);
                }
            }

        }, paramsList);
    }

    public void handlerResultData(Intent intent) {
        // Resolves the picked file to a local path, records it under mCurrentClickTag, then
        // encodes a preview as a PNG data URI and injects it into the preview boxes that
        // loadFormJs created; a null intent or URI does nothing.
        String path = "";
        ContentResolver resolver = mContext.getContentResolver();
        if (intent != null && intent.getData() != null) {
            try {
                Uri originalUri = intent.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                if (intent.getData() != null
                        && intent.getData().toString()
                        .startsWith("file:///")) {// 针对有些第三方的图片选择器
                    path = intent.getData().toString()
                            .split("///")[1];
                    fileMap.put(mCurrentClickTag, path);
                } else {
                    if (mIsKitKat) {// 对4.4之后的版本进行兼容
                        path = ImagePathUtil.getPath(mContext, originalUri);
                        fileMap.put(mCurrentClickTag, path);
                    } else {
                        // Pre-KitKat content URIs are resolved through the MediaStore DATA column
                        // of the first row.
                        mCursor = resolver.query(originalUri, proj, null, null, null);
                        mCursor.moveToFirst();
                        path = mCursor
                                .getString(mCursor.getColumnIndex(proj[0]));
                        fileMap.put(mCurrentClickTag, path);
                    }
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Non-images make getSmallBitmap return null, so a video thumbnail is tried next
                // with the kind value passed as shown.
                Bitmap bm = BitmapCompressUtil.getSmallBitmap(path);
                if (bm == null) {
                    bm = ThumbnailUtils.createVideoThumbnail(path, 2);
                }
                bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
                String data = Base64.encodeToString(baos.toByteArray(),
                        Base64.DEFAULT);
                // Updates the preview in the main document by class and in every iframe by the
                // img_name id and the box_ container id, matching the markup loadFormJs inserts in
                // both places.
                loadUrl("javascript:(function(){ " + " var img_name = '"
                        + mCurrentClickImg + "';"
                        + " $('.'+img_name).find('img').attr('src', 'data:image/png;base64," + data + "');"
                        + " $('.'+img_name).show();"
                        + "var wid = document.getElementsByTagName('iframe');"
                        +"if(wid.length){"
                        +"for(k=0 ; k<wid.length ; k++){"
                        +"wid[k].contentWindow.document.getElementById(img_name).src='data:image/png;base64," + data + "';"
                        +"wid[k].contentWindow.document.getElementById('box_' + img_name).style.display='block';}}"
                        + "})()");

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // mCursor is only set on the pre-KitKat branch; closing it here runs even when
                // decoding or encoding threw.
                if (mCursor != null) {
                    mCursor.close();
                }
            }
        }
    }

    public void handlResuleDataBySystem(int resultCode, Intent intent) {
        // A cancelled picker or a missing intent yields a null result, which is still delivered so
        // the page's file input is answered.
        Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                : intent.getData();

        // The multi-URI callback has priority; the single-URI callback is answered only when no
        // multi-URI request is pending, and with neither pending the result is dropped.
        if (mUploadCallbackAboveL != null) {
            onActivityResultAboveL(resultCode, intent);

        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    private void onActivityResultAboveL(int resultCode, Intent data) {
        if (mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;

        // Multi-select results come from ClipData, but when the intent also has a data string that
        // single URI replaces the array, so a one-file pick always arrives as one element.
        if (resultCode == Activity.RESULT_OK && data != null) {

            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();

            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        // Cancellation sends null rather than skipping the call, and clearing the field afterwards
        // keeps a later result from reaching a finished request.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    public void hideCustomView() {
        // Puts the web view back into mRelativeLayout and tells the engine through the callback
        // stored by showCustomView that full screen has ended.
        if (myView == null && mRelativeLayout == null) {
            return;
        }
        mRelativeLayout.removeAllViews();
        myView = null;
        mRelativeLayout.addView(mX5BridgeWebView);
        myCallBack.onCustomViewHidden();
    }

    private IX5WebChromeClient.CustomViewCallback myCallBack = null;

    public void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // A second full-screen request while one is showing is refused by immediately reporting it
        // hidden.
        if (myView != null && mRelativeLayout != null) {
            callback.onCustomViewHidden();
            return;
        }
        // The web view is removed rather than hidden, so while in full screen the layout holds
        // only the video view on a black background.
        mRelativeLayout.removeView(mX5BridgeWebView);
        mRelativeLayout.addView(view);
        myView = view;
        myView.setBackgroundColor(mContext.getResources().getColor(
                android.R.color.black));
        myCallBack = callback;
    }

    public boolean inCustomView() {
        // Lets the host decide whether a back press should leave full screen rather than navigate.
        return (myView != null);
    }


    public String getFilterUrlOfShare(String url) {
        // updateShareData runs first on the unmodified URL; when any marker is present an "&" is
        // appended so the last parameter also ends with "&" for the lazy patterns, each found
        // parameter is removed by its raw value, and one trailing "&" or "?" is trimmed.
        updateShareData(url);
        if (url.contains("hgWebShareTitle=")
                || url.contains("hgWebShareBrief=")
                || url.contains("hgWebShareImgUrl=")
                || url.contains("hgWebShareContentUrl=")
                || url.contains("showOutlinkMenu=")) {
            url = url + "&";
            Pattern p = Pattern.compile("hgWebShareTitle=([\\s\\S]*?)&");
            Matcher m = p.matcher(url);
            if (m.find()) {
                // Title and brief are URL-decoded, so "A%20B" is stored as "A B"; the title is
                // stored even when empty, while the other parameters need a non-empty value.
                try {
                    share_title = URLDecoder.decode(m.group(1), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    share_title = m.group(1);
                }
                // 按原始（未解码）的参数值移除
                if (url.contains("?hgWebShareTitle")) {
                    url = url.replace("?hgWebShareTitle=" + m.group(1) + "&", "?");
                } else if (url.contains("&hgWebShareTitle")) {
                    // A parameter preceded by "&" is removed without its trailing "&":
                    // "?x=1&hgWebShareTitle=T&" becomes "?x=1&", and the final trim drops the "&".
                    url = url.replace("&hgWebShareTitle=" + m.group(1), "");
                }
            }
            p = Pattern.compile("hgWebShareBrief=([\\s\\S]*?)&");
            m = p.matcher(url);
            if (m.find() && !TextUtils.isEmpty(m.group(1))) {
                try {
                    share_content = URLDecoder.decode(m.group(1), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    share_content = m.group(1);
                }
                if (url.contains("?hgWebShareBrief")) {
                    url = url.replace("?hgWebShareBrief=" + m.group(1) + "&", "?");
                } else if (url.contains("&hgWebShareBrief")) {
                    url = url.replace("&hgWebShareBrief=" + m.group(1), "");
                }
            }
            p = Pattern.compile("hgWebShareImgUrl=([\\s\\S]*?)&");
            m = p.matcher(url);
            if (m.find() && !TextUtils.isEmpty(m.group(1))) {
                // Image and content URLs are stored undecoded, exactly as they appear in the
                // query.
                share_imgurl = m.group(1);

                if (url.contains("?hgWebShareImgUrl")) {
                    url = url.replace("?hgWebShareImgUrl=" + share_imgurl + "&", "?");
                } else if (url.contains("&hgWebShareImgUrl")) {
                    url = url.replace("&hgWebShareImgUrl=" + share_imgurl, "");
                }
            }
            p = Pattern.compile("hgWebShareContentUrl=([\\s\\S]*?)&");
            m = p.matcher(url);
            if (m.find() && !TextUtils.isEmpty(m.group(1))) {
                share_content_url = m.group(1);
                if (url.contains("?hgWebShareContentUrl")) {
                    url = url.replace("?hgWebShareContentUrl="
                            + share_content_url + "&", "?");
                } else if (url.contains("&hgWebShareContentUrl")) {
                    url = url.replace("&hgWebShareContentUrl="
                            + share_content_url, "");
                }
            }
            // showOutlinkMenu is only stripped from the URL; its value is not kept here.
            p = Pattern.compile("showOutlinkMenu=([\\s\\S]*?)&");
            m = p.matcher(url);
            if (m.find() && !TextUtils.isEmpty(m.group(1))) {
                if (url.contains("?showOutlinkMenu")) {
                    url = url.replace("?showOutlinkMenu=" + m.group(1) + "&", "?");
                } else if (url.contains("&showOutlinkMenu")) {
                    url = url.replace("&showOutlinkMenu=" + m.group(1), "");
                }
            }
            if (url.endsWith("&") || url.endsWith("?")) {
                url = url.substring(0, url.length() - 1);
            }
            LogUtil.i(url);
        }
        return url;
    }

    public void updateShareData(String url) {
        // Records the URL and, without changing it, copies any non-empty share parameters into the
        // share fields and marks that the URL enables sharing; showOutlinkMenu alone does not
        // count.
        currentUrl = url;
        if(url.contains("hgWebShareBrief")){
            hasBrief=true;
        }
        if (currentUrl.contains("hgWebShareTitle=")
                || currentUrl.contains("hgWebShareBrief=")
                || currentUrl.contains("hgWebShareImgUrl=")
                || currentUrl.contains("hgWebShareContentUrl=")
                ) {
            mHideShareByUrl = false;
            // The extra "&" lets each lazy pattern stop at the end of the last parameter; these
            // patterns use "." and so do not match across line breaks, unlike the ones in
            // getFilterUrlOfShare.
            String tempUrl = currentUrl + "&";
            Pattern p = Pattern.compile("hgWebShareTitle=(.*?)&");
            Matcher m = p.matcher(tempUrl);
            if (m.find()) {
                if (!TextUtils.isEmpty(m.group(1))) {
                    try {
                        share_title = URLDecoder.decode(m.group(1), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        share_title = m.group(1);
                    }
                }

            }
            p = Pattern.compile("hgWebShareBrief=(.*?)&");
            m = p.matcher(tempUrl);
            if (m.find() && !TextUtils.isEmpty(m.group(1))) {
                try {
                    share_content = URLDecoder.decode(m.group(1), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    share_content = m.group(1);
                }
            }
            p = Pattern.compile("hgWebShareImgUrl=(.*?)&");
            m = p.matcher(tempUrl);
            if (m.find() && !TextUtils.isEmpty(m.group(1))) {
                share_imgurl = m.group(1);
            }
            p = Pattern.compile("hgWebShareContentUrl=(.*?)&");
            m = p.matcher(tempUrl);
            if (m.find() && !TextUtils.isEmpty(m.group(1))) {
                share_content_url = m.group(1);
            }
        }
    }

    private class HideTopViewAction implements BridgeHandler {
        @Override
        public void handler(String json, CallBackFunction function) {
            try {
                JSONObject object = new JSONObject(json);
                String isShow = JsonUtil.parseJsonBykey(object, "isShow");
                hideTopView(TextUtils.equals("1", isShow));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private class OpenHardwareSpeedHandler implements BridgeHandler {

        @Override
        public void handler(String json, CallBackFunction function) {
            if (mX5BridgeWebView != null) {
                int sdkInt = Build.VERSION.SDK_INT;
            }

        }

    }

    private class ShowShareBtnAction implements BridgeHandler {
        @Override
        public void handler(String json, CallBackFunction function) {
            try {
                JSONObject object = new JSONObject(json);
                String title = JsonUtil.parseJsonBykey(object, "title");
                String url = JsonUtil.parseJsonBykey(object, "contentURL");
                String content = JsonUtil.parseJsonBykey(object, "brief");
                String picurl = JsonUtil.parseJsonBykey(object, "imageLink");
                showShareBtn(title, content, url, picurl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public void hideTopView(boolean isShow) {
        // Util.setVisibility receives the action bar, which may be absent when the host passed
        // none.
        Util.setVisibility(mActionBar, isShow ? View.VISIBLE : View.GONE);
    }

    public void showShareBtn(String title, String content, String url,
                             String pic) {
        // Shows the share action and overwrites only the fields given non-empty values, so a call
        // with just a title keeps the previous brief, URL and picture.
        hideShare = false;
        share_title = TextUtils.isEmpty(title) ? share_title : title;
        share_content = TextUtils.isEmpty(content) ? share_content : content;
        share_content_url = TextUtils.isEmpty(url) ? share_content_url : url;
        share_imgurl = TextUtils.isEmpty(pic) ? share_imgurl : pic;
    }

    /**
     * Hides fixed page parts by tag, class and id and sets the document title to a fixed text; the
     * header and footer are hidden without a presence check, so the page must contain both, while
     * the other targets are checked first.
     */
    public void loadMeituanJs() {
        // 隐藏页面中的部分元素
        loadUrl(
                "javascript:(function(){ "
                        +"var header = document.getElementsByTagName('header')[0];"
                        +"var footer = document.getElementsByTagName('footer')[0];"
                        +"header.style.display = 'none';"
                        +"footer.style.display = 'none';"
                        +"var title = document.getElementsByTagName('title')[0];"
                        +"if(title){"
                        +"title.innerHTML='电影票'"
                        +"}"
                        +"var pop = document.getElementById('pop');"
                        +"if(pop){"
                        +"pop.style.display = 'none';"
                        +"}"
                        +"var agreement = document.getElementsByClassName('agreement')[0];"
                        +"if(agreement){"
                        +"agreement.style.display = 'none';"
                        +"}"
                        +"var campaign = document.getElementsByClassName('campaign-tip')[0];"
                        +"if(campaign){"
                        +"campaign.style.display = 'none';"
                        +"}"
                        +"var deal = document.getElementById('deal-feedback');"
                        +"if(deal){"
                        +"deal.style.display = 'none';"
                        +"}"
                        +"var recommand = document.getElementById('recommand');"
                        +"if(recommand){"
                        +"recommand.style.display = 'none';"
                        +"}"
                        +"var changebuy = document.getElementsByClassName('change-buy')[0];"
                        +"var appdown = document.getElementsByClassName('p-appdown-3')[0];"
                        +"var flexbtn = document.getElementsByClassName('flex1');"
                        +"if( changebuy ){"
                        +"changebuy.style.display = 'none';"
                        +"}"
                        +"if( appdown ){"
                        +"appdown.style.display = 'none';"
                        +"}"
                        +"if( flexbtn ){"
                        +"for(i=0;i<flexbtn.length;i++){"
                        +"if( flexbtn[i].getAttribute(\"gaevent\") == \"imt/home\" ){"
                        +"flexbtn[i].style.display = 'none';"
                        +"}"
                        +"}"
                        +"}"
                        + "})()");
    }

    public void loadMeituanJsOfCs_Header() {
        // Runs 200 ms later on mHandler's thread, so the cs-header element has to exist by then
        // for it to be hidden.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadUrl(
                        "javascript:(function(){"
                                +"var csheader = document.getElementsByClassName('cs-header')[0];"
                                +"if(csheader){"
                                +"csheader.style.display = 'none';"
                                +"}"
                                +"})()");
            }

        }, 200);
    }

    public void removeMeituanTextJs() {
        // Rewrites the document title 100 ms later on mHandler's thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadUrl(
                        "javascript:(function(){"
                                +"var title = document.getElementsByTagName('title')[0];"
                                +"if(title){"
                                +"title.innerHTML='电影票'"
                                +"}"
                                +"})()");
            }

        }, 100);
    }

    public void loadFormJs() {
        // Skipped under the default configuration value "1"; see mRemoveInputfileEvent.
        if("1".equals(mRemoveInputfileEvent))
            return;
        // Two passes rewrite forms: after two seconds every iframe form gets file inputs that call
        // window.android.chooseFile and submit buttons turned into buttons calling uploadFormFile
        // with the form action, and at once the main document gets the same treatment through
        // jQuery; preview names are the element index plus "_img", so the third element of a form
        // gets "2_img".
        loadUrl(
                "javascript:(function(){ "
                        +"var MC = $('body'), "
                        +"f =MC.find('form');"
                        +"setTimeout(function(){"
                        +"var wid = document.getElementsByTagName('iframe');"
                        +"for(k=0 ; k<wid.length ; k++){"
                        +"var form = wid[k].contentWindow.document.getElementsByTagName('form');"
                        +"for(a=0 ; a<form.length ; a++){"
                        +"var action = form[a].action;"
                        +"for ( i=0; i<form[a].length; i++){"  // 查找 <input type='file' />
                        +"if (form[a][i].type=='file') {"
                        +"var name = form[a][i].name;"  // 获取 该 input 的 name 值
                        +"var img_name = i + '_img';"


                        // 截取到 input , 并替换。模拟弹窗点击
                        +"form[a][i].onclick = function(){"
                        +"window.android.chooseFile( name, img_name );"  // 调用本地方法
                        +"};"


                        +"var ss = '<div id=\"box_'+ img_name +'\" class=\"'+ img_name +'\" onclick=\"window.android.deleteImg()\" style=\"display:none;width:25vw;height:25vw;position:relative;margin:15px 15px 15px 0px;\">"
                        +"<div class=\"display:block;width:25vw;height:25vw;position:absolute;top:0;left:0;background:rgba(244,174,164,0.6);\">轻触删除</div>"
                        +"<img id=\"'+ img_name +'\" style=\"width:25vw;height:25vw;\" />"
                        +"</div>';"
                        +"var newNode = document.createElement('div');"
                        +"newNode.innerHTML = ss;"
                        +"form[a].insertBefore( newNode , form[a][i].nextSibling );"


                        +"}"

                        // 截取到 input , 并替换。模拟点击提交
                        +"if (form[a][i].type=='submit') {"
                        +"form[a][i].type = 'button';"
                        +"form[a][i].onclick = function(){"
                        +"window.android.uploadFormFile( action );"   // 调用本地方法，传入 表单 action 执行地址
                        +"};"
                        +"}"
                        +"}"
                        +"}"
                        +"}"
                        +"},'2000');"

                        +"if(f){"
                        +"var type_f = MC.find(\"input[type='file']\");"
                        +"if( type_f.length > 0 ){"
                        +" var type_s = MC.find(\"[type='submit']\");"
                        +" if(type_s){"
                        +"     var ac = f.attr('action'); "
                        +"\ttype_s.attr('type','button');"
                        +"     type_s.attr('onclick','window.android.uploadFormFile(\"'+ac+'\")');"  // 调用本地方法，传入 表单 action 执行地址
                        +" }"

                        +" type_f.map(function( k , v ){"
                        +"var name = $(this).attr('name');"

                        +"var img_name = k + '_img';"
                        +"var ss = '<div class=\"'+ img_name +'\" onclick=\"window.android.deleteImg()\" style=\"display:none;width:25vw;height:25vw;position:relative;margin:15px 15px 15px 0px;\">"
                        +"<div class=\"display:block;width:25vw;height:25vw;position:absolute;top:0;left:0;background:rgba(244,174,164,0.6);\">轻触删除</div>"
                        +"<img style=\"width:25vw;height:25vw;\" />"
                        +"</div>';"
                        +"$(this).after( ss );"
                        +"$(this).attr(\"onclick\" , \"window.android.chooseFile('\"+ name +\"', '\"+ img_name +\"')\");"
                        +" })"

                        +" }"
                        +" }"
                        + "})()");
    }

    public void loadVideoJs(String url) {
        try {
            if (!(url.contains("video") || Jsoup.parse(url).select("embed").size() > 0 || Jsoup.parse(url).select("object").size() > 0 || Jsoup.parse(url).select("video").size() > 0)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the page one second later that playback is not running, and only if a
     * voiceTimeObserver call stored a callback; the callback is kept, so every call sends another
     * notice.
     */
    public void VoiceTimeObserver() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != voiceTimeObserverfunction) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("isPlay", "0");
                    voiceTimeObserverfunction.onCallBack(JsonUtil.map2json(map));
                }
            }

        }, 1000);
    }

    public void chooseImage(ArrayList<ImageItem> imageItems) {
        // Builds one map per non-null item with path, name, size, type and a base64 PNG preview,
        // then answers the pending chooseImage bridge call; null items are skipped and without a
        // pending callback the list is discarded.
        ArrayList<Map<String, Object>> array = new ArrayList<Map<String, Object>>();
        for (ImageItem imageItem : imageItems) {
            LogUtil.i("执行次数");
            Map<String, Object> map = new HashMap<String, Object>();
            if (imageItem != null) {
                map.put("filePath", imageItem.getImagePath());
                map.put("name", imageItem.getImageName());
                map.put("size", imageItem.getImageSize());
                map.put("type", imageItem.getImageSType());
                map.put("imageData", encodeBase64Image(imageItem.getImagePath()));
                array.add(map);
            }
        }
        LogUtil.i("在循环之后");
        if (null != choosefunction) {
            choosefunction.onCallBack(CoreJsonUtil.list2json(array));
        }
    }

    public String encodeBase64File(String path) {
        // Reads the whole file with one read into a buffer sized from the file length and returns
        // its base64 text, or an empty string when opening or reading throws.
        String base64 = "";
        try {
            File file = new File(path);
            FileInputStream inputFile = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            base64 = Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64;
    }

    public String encodeBase64Image(String imageFile) {
        if (imageFile.startsWith("file:///")) {
            imageFile = imageFile.split("///")[1];
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bm = BitmapCompressUtil.getSmallBitmap(imageFile);
        if (bm == null) {
            bm = ThumbnailUtils.createVideoThumbnail(imageFile, 2);
        }
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        String data = Base64.encodeToString(baos.toByteArray(),
                Base64.DEFAULT);
        return data;
    }

    public void aliPayInvoke(String params) {
        // Builds the payment helper by name with the activity, then asks it to fetch and run the
        // order with this page's sign and the request helper; reflection failures are printed and
        // the page gets no reply.
        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.util.pay.AliPayUtil");
            Constructor<?> aliPayUtil = cls.getConstructor(Activity.class);
            Object object = aliPayUtil.newInstance(mActivity);
            Method m = cls
                    .getMethod("getAlipayOrderFromNet", String.class, String.class, DataRequestUtil.class,
                            OrderPayCallBack.class);
            // Each outcome opens the URL stored in shared preferences under errorUrl, successUrl
            // or cancelUrl, read when the callback fires; an empty stored value opens nothing.
            OrderPayCallBack orderPayCallBack = new OrderPayCallBack() {

                @Override
                public void payFailListener() {
                    String errorUrl = mSharedPreferenceService.get("errorUrl", "");
                    goPayCallBack(errorUrl);
                }

                @Override
                public void paySuccessListener() {
                    String successUrl = mSharedPreferenceService.get("successUrl", "");
                    goPayCallBack(successUrl);
                }

                @Override
                public void payCancleListener() {
                    String cancelUrl = mSharedPreferenceService.get("cancelUrl", "");
                    goPayCallBack(cancelUrl);
                }

            };
            m.invoke(object, params, mSign, mDataRequestUtil, orderPayCallBack);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    public void bcAliPayInvoke(final String params) {
        // Fields stay empty when params is not valid JSON, in which case neither channel branch
        // runs.
        String channel = "";
        String price = "";
        String name = "";
        String orderNumber = "";
        try {
            JSONObject object = new JSONObject(params);
            channel = JsonUtil.parseJsonBykey(object, "channel");
            price = JsonUtil.parseJsonBykey(object, "price");
            name = JsonUtil.parseJsonBykey(object, "name");
            orderNumber = JsonUtil.parseJsonBykey(object, "orderNumber");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the channels "alipay" and "weixin" start a payment through invoke; any other
        // channel does nothing and the page gets no reply.
        if ("alipay".equals(channel)) {
            OrderPayCallBack orderPayCallBack = new OrderPayCallBack() {

                @Override
                public void payFailListener() {
                    // Each outcome shows a toast, then re-parses the original params to find its
                    // target: success opens the "success" URL, while failure and cancel both open
                    // the "error" URL.
                    CustomToast.showToast(mActivity, "支付失败", 101);
                    try {
                        JSONObject object = new JSONObject(params);
                        String error = JsonUtil.parseJsonBykey(object, "error");
                        goPayCallBack(error);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void paySuccessListener() {
                    CustomToast.showToast(mActivity, "支付成功", 102);
                    try {
                        JSONObject object = new JSONObject(params);
                        String success = JsonUtil.parseJsonBykey(object, "success");
                        goPayCallBack(success);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void payCancleListener() {
                    CustomToast.showToast(mActivity, "取消支付", 100);
                    try {
                        JSONObject object = new JSONObject(params);
                        String error = JsonUtil.parseJsonBykey(object, "error");
                        goPayCallBack(error);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            };
            invoke("goAlipay", new Class[]{
                    String.class, String.class, String.class, Map.class,
                    OrderPayCallBack.class}, name, price, orderNumber, null,
                    orderPayCallBack);
        } else if ("weixin".equals(channel)) {
            OrderPayCallBack orderPayCallBack = new OrderPayCallBack() {

                @Override
                public void payFailListener() {
                    CustomToast.showToast(mActivity, "支付失败", 101);
                    try {
                        JSONObject object = new JSONObject(params);
                        String error = JsonUtil.parseJsonBykey(object, "error");
                        goPayCallBack(error);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void paySuccessListener() {
                    CustomToast.showToast(mActivity, "支付成功", 102);
                    try {
                        JSONObject object = new JSONObject(params);
                        String success = JsonUtil.parseJsonBykey(object, "success");
                        goPayCallBack(success);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void payCancleListener() {
                    CustomToast.showToast(mActivity, "取消支付", 100);
                    try {
                        JSONObject object = new JSONObject(params);
                        String error = JsonUtil.parseJsonBykey(object, "error");
                        goPayCallBack(error);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            };
            invoke("goWeiXinPay",
                    new Class[]{String.class, String.class, String.class,
                            Map.class, OrderPayCallBack.class}, name, price,
                    orderNumber, null, orderPayCallBack);
        }
    }

    private void goPayCallBack(String url) {
        // Empty URLs are ignored; otherwise the URL opens through the OutLink route under this
        // page's sign.
        if (!Util.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            Go2Util.goTo(mContext, Go2Util.join(mSign, "OutLink", null), null,
                    null, bundle);
        }
    }

    public void getShareDataJs() {
        // Runs only while at least one of title, content, URL or image is still empty; the script
        // reads the page title, location and meta description, falls back to the title inside the
        // meta loop, and passes the three values to a native window.android.getShareData.
        if(TextUtils.isEmpty(share_title) || TextUtils.isEmpty(share_content) || TextUtils.isEmpty(share_content_url)||TextUtils.isEmpty(share_imgurl)){
        loadUrl("javascript:(function(){ "
                + "var share_title = (document.getElementsByTagName('title'))[0].innerText;"
                + "var share_url = document.location.href;"
                + "var meta = document.getElementsByTagName('meta'),share_content;"
                + "for(i=0;i<meta.length;i++){"
                + "if( meta[i].name==\"description\"){" + "share_content = meta[i].content;" + "\t}"
                + "if( !share_content ){" + "share_content = share_title;" + "}" + "}"
                + "window.android.getShareData(share_title,share_url,share_content);"
                + "})()");
        }
    }
    
    public void bindOfWeixin(){
        // Sends an authorization request asking for user info scope with a fixed state value; the
        // answer does not come back through this method, and the page learns the outcome only
        // through bindingWeChatObserver. mWApi must not have been released by destory.
        SendAuth.Req req = new SendAuth.Req();  
        req.scope = "snsapi_userinfo";  
        req.state = "wechat_sdk_demo_test";  
        mWApi.sendReq(req);  
    }

    /**
     * 初始化并注册微信 API
     */
    private void initPlat() {
        // Uses the application context and no signature check; registering here lets bindOfWeixin
        // send requests through the same API object.
        mWApi = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), Variable.WEIXIN_APP_ID, false);
        mWApi.registerApp(Variable.WEIXIN_APP_ID);
    }


    /**
     * Runs the token request on a new thread and joins it, so the network call leaves the calling
     * thread while the caller still blocks until it ends.
     */
    public  Map<Object, Object>  getResultMap(final String code) {
        final Map<Object, Object> map = new HashMap<Object, Object>();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String Path = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                        + Variable.WEIXIN_APP_ID + "&secret="
                        + Variable.WEIXIN_SECRET + "&code="
                        + code + "&grant_type=authorization_code";
                try {
                    String result=Util.loadUrl(Path);
                    if(!TextUtils.isEmpty(result)) {
                        JSONObject json = new JSONObject(result);
                        // A response containing "errcode" puts its errmsg under "errorText"; any
                        // other non-empty response puts its openid under "openid"; an empty or
                        // failed response leaves the map empty.
                        if (result.contains("errcode")) {
                            String errorText = JsonUtil.parseJsonBykey(json, "errmsg");
                            map.put("errorText", errorText);
                        } else {
                            String unid = JsonUtil.parseJsonBykey(json, "openid");
                            map.put("openid", unid);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            // If the wait is interrupted the flag is restored and the map is returned at once,
            // possibly still empty while the worker keeps running.
            Thread.currentThread().interrupt();
        }
        return map;
    }
    
    public void destory() {
        // Releases the API object once; later calls find it null and do nothing.
        if (null != mWApi) {
            mWApi.unregisterApp();
            mWApi = null;
        }
    }

    private class UserInfoHandler implements BridgeHandler {
        @Override
        public void handler(String jsonData, CallBackFunction function) {
            // 1. 获取用户登录信息
            String result = "";
            // Without a login token the page receives "{}"; otherwise it receives a userInfo
            // object whose m2ouid is the app name followed by the user id, for example "news" and
            // "42" give "news42", and an empty mobile number is sent as "".
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                result = "{}";
            } else {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("username", Variable.SETTING_USER_NAME);
                map.put("picurl", Variable.SETTING_USER_AVATAR);
                map.put("userid", Variable.SETTING_USER_ID);
                map.put("userTokenKey", Variable.SETTING_USER_TOKEN);
                map.put("telephone", Util.isEmpty(Variable.SETTING_USER_MOBILE) ? "" : Variable.SETTING_USER_MOBILE);
                map.put("m2ouid", getAppName() + Variable.SETTING_USER_ID);
                result = "{" + "\"userInfo\":" + JsonUtil.map2json(map) + "}";
            }
            function.onCallBack(result);
        }
    }

    private class GetLocationHandler implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            // Replies once location ends: on failure both coordinates are empty strings, on
            // success the values come from Variable.LAT and Variable.LNG rather than from the
            // location argument.
            LocationUtil.getLocation(mContext, new CurrentLocationListener() {
                @Override
                public void onReceiveLocationFail() {
                    Map<String, Object> item = new HashMap<String, Object>();
                    item.put("latitude", "");
                    item.put("longitude", "");
                    function.onCallBack(JsonUtil.map2json(item));
                }

                @Override
                public void onReceiveLocationSuccess(BDLocation location) {
                    Map<String, Object> item = new HashMap<String, Object>();
                    item.put("latitude", Variable.LAT);
                    item.put("longitude", Variable.LNG);
                    function.onCallBack(JsonUtil.map2json(item));
                }
            });
        }
    }

    private class SendSMSHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            JSONObject object;
            // Empty data is ignored; otherwise the "sms" value goes to Util.sendMsg and the page
            // gets no reply.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                object = new JSONObject(data);
                String sms = JsonUtil.parseJsonBykey(object, "sms");
                Util.sendMsg(mContext, sms, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private class SendMailHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            JSONObject object;
            // Same flow as SendSMSHandler but passes the "mailto" value to Util.sendEmail.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                object = new JSONObject(data);
                String mailto = JsonUtil.parseJsonBykey(object, "mailto");
                Util.sendEmail(mContext, mailto, null, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class MakeTelephoneHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            // Asks for confirmation with the "tel" value; the call uses ACTION_CALL, which places
            // it directly, so without the CALL_PHONE permission the click simply returns without
            // asking for it, and the page gets no reply either way.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                JSONObject object = new JSONObject(data);
                final String tel = JsonUtil.parseJsonBykey(object, "tel");
                CustomDialog dialog = new CustomDialog(mContext);
                dialog.show("拨打电话", tel, new String[]{"取消", "拨打"},
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                                if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                mActivity.startActivity(dialIntent);
                            }
                        }, null);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class GoLoginHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            // Acts only when no user is logged in; after a successful login the current page
            // reloads through loadUrl so its share parameters are filtered again, and an already
            // logged-in user gets nothing.
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(mContext).goLogin(Util.isEmpty(mSign) ? "sign" : mSign,
                        new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context context) {
                                String url = mX5BridgeWebView.getUrl();
                                loadUrl(url);
                            }
                        });
            }
        }
    }

    private class GoToLinkHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            JSONObject object;
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                object = new JSONObject(data);
                // The innerLink value is handed to Go2Util.goTo as the link argument, with no sign
                // or bundle.
                String url = JsonUtil.parseJsonBykey(object, "innerLink");
                Go2Util.goTo(mContext, null, url, null, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class SystemInfoHandler implements BridgeHandler {
        @Override
        public void handler(String json, final CallBackFunction function) {
            // The reply waits for the location attempt, embedding the coordinates on success and a
            // failure note otherwise, always wrapped as a deviceInfo object.
            LocationUtil.getLocation(mContext, new CurrentLocationListener() {
                @Override
                public void onReceiveLocationFail() {
                    String jsonData = "{" + "\"deviceInfo\":" + Util.getDeviceInfo(mContext, "get location failure") + "}";
                    function.onCallBack(jsonData);
                }

                @Override
                public void onReceiveLocationSuccess(BDLocation location) {
                    try {
                        String jsonData = "{" + "\"deviceInfo\":" + Util.getDeviceInfo(mContext, Variable.LAT, Variable.LNG) + "}";
                        function.onCallBack(jsonData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    private class GoUCenterHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            // Logged-out users go to login and the page reloads afterwards; logged-in users open
            // the user center; both use "sign" when this page has no sign.
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(mContext).goLogin(!Util.isEmpty(mSign) ? mSign : "sign", new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
                        String url = mX5BridgeWebView.getUrl();
                        loadUrl(url);
                    }
                });
            } else {
                Go2Util.goUserCenterActivity(mContext,
                        !Util.isEmpty(mSign) ? mSign : "sign");
            }
        }
    }

    private class GoBackHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            // Steps back in web history when possible; with no history only a WebActivity host is
            // finished, other hosts stay as they are.
            if (mX5BridgeWebView.canGoBack()) {
                mX5BridgeWebView.goBack();
            } else {
                if (mActivity instanceof WebActivity)
                    mActivity.finish();
            }
        }
    }

    private class GoRootHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            // The host activity must implement HomeEvent; otherwise the cast throws, the exception
            // is printed and nothing happens.
            try {
                //注意处理多频道
                ((HomeEvent) mActivity).toHome();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class AppALiPayHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            JSONObject object;
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                object = new JSONObject(data);
                // Passes the "params" string through to aliPayInvoke; empty data or malformed JSON
                // stops before any payment starts.
                String appALiPay_params = JsonUtil.parseJsonBykey(object, "params");
                aliPayInvoke(appALiPay_params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private class AppUnionHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            JSONObject object;
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                object = new JSONObject(data);
                // Same shape as AppALiPayHandler but forwards "params" to unionPayInvoke.
                String params = JsonUtil.parseJsonBykey(object, "params");
                unionPayInvoke(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class GoMapHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            JSONObject object;
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                object = new JSONObject(data);
                // Copies name, address, lat and lng into a bundle for the DiscountDetailMap route
                // under this page's sign.
                Bundle bundle = new Bundle();
                bundle.putString("name",
                        JsonUtil.parseJsonBykey(object, "name"));
                bundle.putString("address",
                        JsonUtil.parseJsonBykey(object, "address"));
                bundle.putString("lat",
                        JsonUtil.parseJsonBykey(object, "lat"));
                bundle.putString("lng",
                        JsonUtil.parseJsonBykey(object, "lng"));
                Go2Util.goTo(mContext, Go2Util.join(mSign, "DiscountDetailMap",
                        null), "", "", bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class GoShareHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            JSONObject object;
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                object = new JSONObject(data);
                String title = JsonUtil.parseJsonBykey(object, "title");
                String url = JsonUtil.parseJsonBykey(object, "contentURL");
                String content = JsonUtil.parseJsonBykey(object, "brief");
                String picurl = JsonUtil.parseJsonBykey(object, "imageLink");

                String updateShareData = JsonUtil.parseJsonBykey(object, "updateShareData");
                String showShareButton = JsonUtil.parseJsonBykey(object, "showShareButton");
                // With updateShareData or showShareButton present the call only updates state: "1"
                // in updateShareData replaces all four share fields even with empty values, and
                // "1" in showShareButton shows the button and notifies the listener; without
                // either key the share screen opens at once, but only when both title and
                // contentURL are non-empty.
                if (!TextUtils.isEmpty(updateShareData) || !TextUtils.isEmpty(showShareButton)) {
                    if (TextUtils.equals("1", updateShareData)) {
                        share_title = title;
                        share_content = content;
                        share_content_url = url;
                        share_imgurl = picurl;
                    }
                    if (TextUtils.equals("1", showShareButton)) {
                        hideShare = false;
                        if (showOutlinkMenuListener != null)
                            showOutlinkMenuListener.ShowOutlink();
                    }
                } else {
                    if (!Util.isEmpty(title) && !Util.isEmpty(url))
                        goShareInvoke(title, content, url, picurl, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private class OpenAppHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            JSONObject object;
            try {
                object = new JSONObject(data);
                String packagename = JsonUtil.parseJsonBykey(object, "packageName");
                String mainActivity = JsonUtil.parseJsonBykey(object, "mainActivity");
                String params = JsonUtil.parseJsonBykey(object, "params");

                // Replies with "true" or "false" for the install state; when the app is reported
                // installed but the package name is empty the method returns before replying.
                boolean bShareInstalled = Util.getAppState(packagename, mContext);
                if (bShareInstalled) {
                    if (TextUtils.isEmpty(packagename)) {
                        return;
                    }
                    Util.openApp(mContext, packagename, mainActivity, params);
                }
                function.onCallBack(bShareInstalled + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class ClickImageAction implements BridgeHandler {
        @Override
        public void handler(String json, CallBackFunction function) {
            try {
                JSONObject object = new JSONObject(json);
                // Opens the image viewer for the "url" value; malformed JSON is printed and
                // nothing opens.
                String url = JsonUtil.parseJsonBykey(object, "url");
                openImage(url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class FullScreenPlayHandler implements BridgeHandler {

        @Override
        public void handler(String json, CallBackFunction function) {
            try {
                JSONObject object = new JSONObject(json);
                // Opens the video player route under the fixed "video" sign rather than this
                // page's sign, passing playURL and playTitle.
                String uri = JsonUtil.parseJsonBykey(object, "playURL");
                String title = JsonUtil.parseJsonBykey(object, "playTitle");
                Bundle bundle = new Bundle();
                bundle.putString("url", uri);
                bundle.putString("title", title);

                Go2Util.goTo(mContext, Go2Util.join("video", "VideoPlayer", null),
                        null, null, bundle);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class AppBCPayHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            // Passes the whole JSON string to bcAliPayInvoke, which reads the channel and order
            // fields itself.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            bcAliPayInvoke(data);
        }

    }

    /**
     * 清除历史
     */
    private class ClearHistoryHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            // The flag is set before the history is cleared so the host can read it through
            // isClearHistory; the page gets no reply.
            if (mX5BridgeWebView != null) {
                setClearHistory(true);
                mX5BridgeWebView.clearHistory();
            }
        }
    }

    /**
     * 得到请求头
     */
    private class GetRequestHeaderHandler implements BridgeHandler {
        @Override
        public void handler(String json, CallBackFunction function) {
            // Sends the page the same header map that loadUrl attaches to its requests.
            Map<String, String> map = Util.getRequestHeader(mContext);
            function.onCallBack(JsonUtil.map2json(map));
        }
    }

    /**
     * 开始录音
     */
    public class StartAudioRecordHandler implements BridgeHandler {
        @Override
        public void handler(String json, final CallBackFunction function) {
            // Runs on mHandler's thread and stores the callback first, so after a permission
            // prompt the host can call startRecord and the same page request is answered.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    callBackFunction = function;
                    boolean audio = PermissionUtil.Audio(mActivity);
                    if (!audio) {
                        PermissionUtil.AudioPermission(mActivity, REQUEST_AUDIO);
                    } else {
                        startRecord();
                    }
                }
            });
        }
    }

    public void startRecord() {
        // Answers "true" through the callback stored by the startRecord bridge call, once the
        // recorder has been asked to start.
        recordUtil.startRecord();
        if (null != callBackFunction) {
            callBackFunction.onCallBack("true");
        }
    }

    /**
     * 停止录音
     */
    public class StopAudioRecordHandler implements BridgeHandler {

        @Override
        public void handler(String json, final CallBackFunction function) {
            // The finish listener is set before finishRecord so the result reaches this call's
            // callback: a null path replies with an error text, otherwise the duration, the base64
            // file contents and the local path.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    recordUtil.setOnFinishedRecordListener(new WebAudioRecordUtil.OnFinishedRecordListener() {
                        @Override
                        public void onFinishedRecord(String audio_path) {
                            if (audio_path == null) {
                                function.onCallBack("error:请先录音");
                            } else {
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("audioDuration", recordUtil.getRecordTime());
                                map.put("audioData", encodeBase64File(audio_path));
                                map.put("localPath", audio_path);
                                function.onCallBack(JsonUtil.map2json(map));
                            }
                        }

                        @Override
                        public void goFinish() {

                        }
                    });
                    recordUtil.finishRecord();
                }
            });
        }
    }

    /**
     * 播放录音
     */
    public class PlayAudioRecordHandler implements BridgeHandler {

        @Override
        public void handler(String json, CallBackFunction function) {
            // An empty or missing url replies "false"; otherwise the audio service is started in
            // play state and "true" is sent without waiting for playback to begin.
            try {
                JSONObject object = new JSONObject(json);
                String url = JsonUtil.parseJsonBykey(object, "url");
                if (!TextUtils.isEmpty(url)) {
                    Intent aduioService = new Intent(mContext, AudioService.class);
                    aduioService.putExtra("state", "play");
                    aduioService.putExtra("url", url);
                    mContext.startService(aduioService);
                    function.onCallBack("true");
                } else {
                    function.onCallBack("false");
                }
            } catch (Exception e) {
                e.printStackTrace();
                function.onCallBack("false");
            }
        }
    }

    /**
     * 暂停录音
     */
    public class PauseAudioRecordHandler implements BridgeHandler {

        @Override
        public void handler(String json, CallBackFunction function) {
            // Sends the pause state to the audio service and replies "true", or "false" if
            // starting the service threw.
            try {
                Intent aduioService = new Intent(mContext, AudioService.class);
                aduioService.putExtra("state", "pause");
                mContext.startService(aduioService);
                function.onCallBack("true");
            } catch (Exception e) {
                e.printStackTrace();
                function.onCallBack("false");
            }

        }
    }

    /**
     * 选择图片
     */
    public class ChooseImageHandler implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            // The callback is stored before the picker opens, and the picker is limited to one
            // image with its previous selection reset; the answer is sent later by chooseImage
            // with the picked items.
            choosefunction = function;
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putInt(CameraConfig.camera_image_max_num, 1);
                    bundle.putBoolean(CameraConfig.camera_is_callback_item, true);
                    Bimp.resetImageLiveBeans();
                    Go2Util.go2ImagesSelection(mContext, bundle);
                }
            });
        }
    }

    /**
     * 语音播放的监听
     */
    public class VoiceTimeObserver implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            // Only stores the callback; VoiceTimeObserver() sends the notices later.
            voiceTimeObserverfunction = function;
        }
    }

    /**
     * 绑定微信的监听
     */
    public class BindingWeChatObserver implements BridgeHandler{
        @Override
        public void handler(String data, CallBackFunction function) {
            // Stores the callback for bindingWeChatObserver, then sends the authorization request
            // either at once or after a successful login when no user is logged in.
            bindingWeChatObserverfunction = function;
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(mContext).goLogin(Util.isEmpty(mSign) ? "sign" : mSign,
                        new ILoginListener() {

                            @Override
                            public void onLoginSuccess(Context context) {
                            	bindOfWeixin();
                            }
                        });
            }else{
            	bindOfWeixin();
            }
        }
    }
    
    /**
     * 扫一扫的监听
     */
    public class ScanQrObserver implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            // Stores the callback and opens the scanner; scanQrObserver delivers the outcome.
            scanQrObserverfunction = function;
            Go2Util.gotoEWM(mContext,true);
        }
    }

    /**
     * 扫一扫结果的回调
     */
    public void scanQrObserver(final String scanSuccess,final String resultStr) {
        // Answers one second later with the scan flag and result text, only when a scanQRCode call
        // stored a callback; the callback is kept for later scans.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != scanQrObserverfunction) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("scanSuccess", scanSuccess);
                    map.put("resultStr", resultStr);
                    scanQrObserverfunction.onCallBack(JsonUtil.map2json(map));
                }
            }

        }, 1000);
    }

    /**
     * 绑定微信结果的回调
     */
    public void bindingWeChatObserver(final Map<Object, Object> map) {
        // Sends the given map, such as the one built by getResultMap, to the stored bindingWeChat
        // callback one second later; without a stored callback the map is dropped.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != bindingWeChatObserverfunction) {
                    bindingWeChatObserverfunction.onCallBack(JsonUtil.map2json(map));
                }
            }

        }, 1000);
    }
}

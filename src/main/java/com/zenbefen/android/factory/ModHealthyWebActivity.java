package com.zenbefen.android.factory;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.QrCodeBean;
import com.zenbefen.android.factory.dsbridge.CompletionHandler;
import com.zenbefen.android.factory.dsbridge.DWebView;
import com.zenbefen.android.factory.dsbridge.DeviceApi;
import com.zenbefen.android.factory.dsbridge.JsApi;
import com.zenbefen.android.factory.dsbridge.PageApi;
import com.zenbefen.android.factory.modhealthy.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.OthersSharedPreference;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.json.CoreJsonUtil;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the JsApi listener, registered in initWebView and unregistered in onDestroy; both
 * listener callbacks below do nothing.
 */
public class ModHealthyWebActivity extends BaseActivity implements JsApi.JsApiListener {
    /**
     * Message codes handled by MyHandler: update the close text, show the loading layout, hide the
     * loading layout.
     */
    private static final int MSG_UPDATE_BACKSTATE = 0x01;
    private static final int MSG_START_ANIM = 0x02;
    private static final int MSG_STOP_ANIM = 0x03;
    /**
     * Created with the activity itself; onDestroy clears its queue so no message runs against a
     * destroyed page.
     */
    private final MyHandler mHandler = new MyHandler(this);
    public DWebView mDwFunction;
    private TextView mTvReWebClose;
    private LinearLayout mLlReWebBack;
    /**
     * Page address parsed from the request reply; reloadPage loads it again.
     */
    private String Url;
    public TextView mTvtitle;//如果有标题取得标题。
    /**
     * Set by scan and completed either by the QR-code event or by a denied camera request; only
     * the most recent handler is kept.
     */
    private CompletionHandler<Object> scanHandler;//扫码得到的数据交给web
    //获取配置的服务标题
    private String servuceTitle;
    public  TextView  tv_heweb_cs;
    /**
     * Written when a page finishes and read both by the handler and by onPageStarted; it starts
     * false, so the first page start posts no show message and relies on the loading layout made
     * visible in initWebView.
     */
    private boolean isCanGoBack;
    private LinearLayout mRequestLayout;
    private JsApi mJsApi;
    private PageApi PageApi;
    private DeviceApi deviceApi;

    /**
     * 拨号权限与相机权限的请求码
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;
    /**
     * The two request codes let onRequestPermissionsResult tell a dial request from a scan
     * request.
     */
    public static final int REQUEST_REQUEST_CAMERA = 10112;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.healthy_web_layout);
        // Registers for events so onEventMainThread can receive scan results.
        EventUtil.getInstance().register(this);

        // Read before initView, which uses it; the empty default leaves the layout's own title in
        // place.
        servuceTitle = OthersSharedPreference.getInstance(this).getString("ServuceTitle", "");

        // Order matters: the views must exist before the web view and listeners are set up, and
        // initData runs last because its reply loads into the web view.
        initView();
        initWebView();
        initListener();
        initData();

    }


    private void initView() {
        mRequestLayout = (LinearLayout) findViewById(com.zenbefen.android.factory.compbase.R.id.request_layout);
        mLoadingFailureLayout = (LinearLayout) this.findViewById(R.id.loading_failure_layout);
        mTvtitle = (TextView) this.findViewById(R.id.tv_heweb_Title);
        //设置标题
        if(!"".equals(servuceTitle)){
            mTvtitle.setText(servuceTitle);
        }
        mLlReWebBack = (LinearLayout) this.findViewById(R.id.ll_heweb_back);
        mTvReWebClose = (TextView) this.findViewById(R.id.tv_heweb_close);
        mDwFunction = (DWebView) findViewById(R.id.dw_function);
        tv_heweb_cs = (TextView) this.findViewById(R.id.tv_heweb_cs);
    }

    private void initWebView() {
        //创建JsApi
        mJsApi = new JsApi(this);
        mJsApi.registerJsApiListener(this);
        PageApi = new PageApi(this);
        deviceApi = new DeviceApi(this);
        //将JsApi和window对象，即DWebView原型链上的对象，绑定到一起
        mDwFunction.addJavascriptObject(mJsApi, null);
        mDwFunction.addJavascriptObject(PageApi, "page");
        mDwFunction.addJavascriptObject(deviceApi, "device");

        mDwFunction.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d("shouldOverrideUrlLoading:" + url);
                // Returning false lets the web view load every link itself; the override only
                // logs.
                return false;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.d("onPageStarted:" + url);
                // The loading layout is shown for a new page only after a finished page has left
                // back history.
                if (isCanGoBack) {
                    // Drops any queued hide message so that only the show message is waiting.
                    mHandler.removeMessages(MSG_STOP_ANIM);
                    mHandler.sendEmptyMessage(MSG_START_ANIM);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.d("onPageFinished:" + url);
                // Recomputed on each finished page; the result comes only from the web view's own
                // history.
                isCanGoBack = upDateCanBack(url);
                // Updates the close text first, then cancels any pending show and hides the
                // loading layout.
                mHandler.sendEmptyMessage(MSG_UPDATE_BACKSTATE);
                mHandler.removeMessages(MSG_START_ANIM);
                mHandler.sendEmptyMessage(MSG_STOP_ANIM);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On an error the back state is not recomputed, so the close text follows the last
                // finished page.
                mHandler.sendEmptyMessage(MSG_UPDATE_BACKSTATE);
                mHandler.removeMessages(MSG_START_ANIM);
                mHandler.sendEmptyMessage(MSG_STOP_ANIM);

            }
        });
        isCanGoBack = false;
        mRequestLayout.setVisibility(View.VISIBLE);
    }

    private boolean upDateCanBack(String url) {
        return mDwFunction.canGoBack();
    }

    private void initListener() {
        mLlReWebBack.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The back button walks web history and closes the activity only when there is
                // none.
                if (mDwFunction.canGoBack()) {
                    mDwFunction.goBack();
                } else {
                    finish();
                }
            }
        });
        mTvReWebClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {

        // The address is a setting (api "member_health") that defaults to the fixed one.
        String url= ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "member_health", "http://mobile.example/member/health.php") + "?appid=YOUR_APP_ID&appkey=YOUR_APP_KEY&access_token="+Variable.SETTING_USER_TOKEN+"&version=1.0";

        // The request is made through the application instance, and both listeners below act on
        // this activity's views.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(response!=null){
                    JSONObject jb = null;
                    JSONArray ja=null;
                    try {
                        // The reply must be a JSON array whose first element holds the address;
                        // "[]" makes getJSONObject(0) throw, so it takes the failure path like any
                        // other malformed reply.
                        ja = new JSONArray(response);
                        jb = ja.getJSONObject(0);
                        Url = CoreJsonUtil.parseJsonBykey(jb,"healthwuhan");

                    } catch (JSONException e) {
                        e.printStackTrace();
                        mRequestLayout.setVisibility(View.GONE);
                        mLoadingFailureLayout.setVisibility(View.VISIBLE);
                        // Tapping the failure layout hides it, shows the loading layout and runs
                        // the whole request again.
                        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLoadingFailureLayout.setVisibility(View.GONE);
                                mRequestLayout.setVisibility(View.VISIBLE);
                                initData();
                            }
                        });
                        return;
                    }

                if(Url != null && (Url.startsWith("http://")||Url.startsWith("https://"))) {

                        mDwFunction.loadUrl(Url);

                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMessage) {
                // On a request error the failure layout is shown, and tapping it hides the layout
                // and repeats the request.
                mLoadingFailureLayout.setVisibility(View.VISIBLE);
                mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadingFailureLayout.setVisibility(View.GONE);
                        initData();
                    }
                });
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The web view is paused and resumed together with the activity.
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
        // Clears every pending message, unregisters the listener and then destroys the web view.
        mHandler.removeCallbacksAndMessages(null);
        if (mJsApi != null)
            mJsApi.unRegisterJsApiListener();
        if (mDwFunction != null) {
            mDwFunction.destroy();
        }
    }

    public void scan(CompletionHandler<Object> handler) {
        // The handler is stored before the permission check so that a denial in
        // onRequestPermissionsResult can complete it.
        scanHandler = handler;
        // With the camera already granted the scanner opens at once; otherwise the request result
        // decides.
        if (checkReadPermission(Manifest.permission.CAMERA, REQUEST_REQUEST_CAMERA)) {
            Go2Util.gotoEWM(getApplicationContext(), true);
        }
    }

    @Override
    public void webSyncCallBack(String param) {

    }

    @Override
    public void webAsyncCallBack(String param, CompletionHandler<Object> handler) {

    }
    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Only events with the "qrcode_sign" sign and "qrcode_action" action are handled. The
        // event object's string form is put in a QrCodeBean and serialized with fastjson, then
        // parsed back, so "data" reaches the page as a JSON object holding the bean's fields, with
        // state "1".
        if (EventUtil.isEvent(event, "qrcode_sign", "qrcode_action")) {
            Object object = event.object;
            Map<String, Object> first = new HashMap<String, Object>();
            QrCodeBean bean = new QrCodeBean();
            bean.setQrCode(object.toString());
            String jsonString = com.alibaba.fastjson.JSONObject.toJSONString(bean);
            com.alibaba.fastjson.JSONObject second = JSON.parseObject(jsonString);
            first.put("state", "1");//state是与js约定的字段
            first.put("data", second);// data是与js约定的字段
            JSONObject jso = new JSONObject(first);
            scanHandler.complete(jso);
        }
    }

    /**
     * 设置标题
     * @param title
     */
    public void setPageTitle(String title) {
        mTvtitle.setText(title);
    }

    /**
     * 设置web右上角
     * @param name
     * @param handler
     */
    public void startNaviRightBtn(String name, CompletionHandler<Object> handler) {
       // Shows the right-hand text with the given name; String.valueOf turns a null name into
       // "null". Each call replaces the click listener, so only the latest handler is completed.
       tv_heweb_cs.setVisibility(View.VISIBLE);
       tv_heweb_cs.setText(String.valueOf(name));
       tv_heweb_cs.setOnClickListener(new View.OnClickListener(){

           @Override
           public void onClick(View v) {
               // A tap answers the page with state "1" and a fixed success text as data.
               Map<String, Object> first = new HashMap<String, Object>();
               first.put("state", "1");//state是与js约定的字段
               first.put("data", "成功");// data是与js约定的字段
               JSONObject jso = new JSONObject(first);
               // JavaScript调用Java方法的时候，会在Java方法执行完之后，执行js的回调函数
               handler.complete(jso);
           }
       });
    }

    public void reloadPage() {
        mDwFunction.loadUrl(Url);

    }

    /**
     * 关闭界面
     */
    public void closePage() {
        finish();
    }
    /**
     * Kept so that a granted dial request can repeat the call with the same number.
     */
    String phone;

    /**
     * 拨打电话
     *
     * @param number
     */

    public void phoneCall(String number) {
        // A number such as "12345" becomes the URI "tel:12345".
        phone = "tel:" + number;
        call(phone);
    }

    /**
     * 拨打电话.
     *
     * @param phone
     */
    public void call(final String phone) {
        // ACTION_CALL dials directly, which is why the call permission is checked first.
        if (checkReadPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION)) {
            Uri uri = Uri.parse(phone);
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            startActivity(intent);
        }
    }

    /**
     * Returns true when the permission is already held. Otherwise it starts a request and returns
     * false, and the caller's action continues in onRequestPermissionsResult.
     */
    public boolean checkReadPermission(final String permission, int requestCode) {
        boolean result = true;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            result = false;
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PERMISSION:
                // A denial is judged from the first result only; otherwise the call is retried
                // with the stored number.
                if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
                } else {
                    call(phone);
                }
                break;

            case REQUEST_REQUEST_CAMERA:
                // On a camera denial the page is answered with state "0" and an error message;
                // otherwise the scanner opens.
                if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请允许摄像权限后再试", Toast.LENGTH_SHORT).show();
                    Map<String, Object> first = new HashMap<String, Object>();
                    first.put("state", "0");
                    first.put("errorMsg", "没有摄像权限，请开启后重试");
                    JSONObject jso = new JSONObject(first);
                    // JavaScript调用Java方法的时候，会在Java方法执行完之后，执行js的回调函数
                    scanHandler.complete(jso);
                } else {
                    Go2Util.gotoEWM(getApplicationContext(), true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The handler is static and holds the activity through a weak reference, so a queued message
     * does not keep a finished activity alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ModHealthyWebActivity> mActivity;

        MyHandler(ModHealthyWebActivity activity) {
            mActivity = new WeakReference<ModHealthyWebActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has been collected are ignored.
            ModHealthyWebActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_START_ANIM://开启加载圈
                    if (activity.mRequestLayout != null) {
                        activity.mRequestLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_STOP_ANIM://关闭加载圈
                    if (activity.mRequestLayout != null) {
                        activity.mRequestLayout.setVisibility(View.GONE);
                    }
                    break;
                case MSG_UPDATE_BACKSTATE://更新后退按钮
                    // The close text is visible only while the web view has back history.
                    if (activity.isCanGoBack) {
                        activity.mTvReWebClose.setVisibility(View.VISIBLE);
                    } else {
                        activity.mTvReWebClose.setVisibility(View.GONE);
                    }
                    break;

            }
        }
    }

}

/*
 * Runs the account flows of the login module as a single shared instance: sending SMS and email
 * codes, checking codes, binding and rebinding a mobile or email, logging in, resetting or setting
 * a password, editing the profile and unbinding platforms. Each flow builds a query URL from the
 * configured API map plus appended parameters, sends it through DataRequestUtil, and reports back
 * through an IMobileLogin callback, a toast, or a LoginEvent posted through LoginUtil. The
 * send-code methods store the target TextView and start a 60-second scheduled task. That task
 * posts ticks to the handler, which rewrites the view's text, color and clickability until the
 * count ends or a failed send posts an OVER message. Only one countdown runs at a time, and
 * destory() must be called to release its executor. The progress dialog, theme colors and the
 * static FinalDb are also shared by every flow.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.GraphCodeBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.security.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * countDown()由sendMobileCode等发送接口调用，在destory()里释放
 */
public class MobileLoginUtil implements IMobileLoginUtil {

    /**
     * Created on the first getInstance call and reused afterwards, so the context and loginStyle
     * passed in later calls are ignored.
     */
    private static MobileLoginUtil mInstance;
    /**
     * With style 2, buttons take the nav bar color and the countdown changes only text color; any
     * other style redraws a stroke background on the send view instead.
     */
    public static final int LOGIN_STYLE_1 = 1;
    public static final int LOGIN_STYLE_2 = 2;
    private Context mContext;
    /**
     * Fixed at construction; it picks the button color, the countdown styling and which password
     * screen onBindAction opens.
     */
    private int loginStyle;
    private DataRequestUtil mDataRequestUtil;

    /**
     * Static and replaceable: the fdb overload of getInstance swaps it in whenever it is non-null,
     * and getLoginPlat writes its cached response into it.
     */
    private static FinalDb fdb;
    /**
     * Read from attrs/colorScheme, defaulting to white; used for re-enabled send views and for
     * stroke backgrounds.
     */
    private int main_color;
    /**
     * Same as main_color except in style 2, where it comes from attrs/navBarBackground; it fills
     * enabled and disabled buttons in enableButton.
     */
    private int button_color;

    /**
     * Bundle keys; OPRATION_TYPE, _NAME and _CODE fill the bundle that onBindAction hands to the
     * password screen.
     */
    public final static String IS_REGISTER_VERIFYCODE = "is_register_verifycode";
    public final static String OPRATION_TYPE = "opration_type";
    public final static String _TYPE = "type";
    public final static String _NAME = "name";
    public final static String _PASSWORD = "password";
    public final static String _EMAIL = "email";
    public final static String _MOBILE = "mobile";
    public final static String _CODE = "code";
    public final static int MOBILE_REQUEST_CODE = 11;
    public final static int EMAIL_REQUEST_CODE = 12;

    /**
     * Operation codes passed as titleResId; they select the action parameter in the send and check
     * requests. RESET_PASSWORD is only written into a bundle here.
     */
    public final static int REGISTER_BY_MOBILE = 1;
    public final static int REGISTER_BY_EMAIL = 2;
    public final static int LOGIN_BY_MOBILE = 3;
    public final static int BIND_BY_MOBILE = 4;
    public final static int BIND_BY_EMAIL = 5;
    public final static int FORGET_BY_EMAIL = 6;
    public final static int FORGET_BY_MOBILE_OLD = 12;//使用旧的发送验证码的拼接参数
    public final static int FORGET_BY_MOBILE = 7;
    public final static int RESET_PASSWORD = 8;
    public final static int RESET_BY_MOBILE = 9;
    public final static int RESET_BY_EMAIL = 10;
    public final static int UPDATE_PASSWORD = 11;
    private final static String TAG = "login";
    /**
     * Seconds left in the running countdown; reset to 60 by countDown and decremented once per
     * tick by the scheduled task.
     */
    private int TIME;
    /**
     * At most one progress dialog is held; createDialog dismisses the previous one before showing
     * another.
     */
    private ProgressDialog mDialog;
    public final int TIP_EMPTY_CODE = R.string.email_code_input_hint;

    /**
     * Message codes for the handler: the COUNTDOW values carry remaining seconds in arg1, and the
     * OVER values restore the view at once.
     */
    public static final int MOBILE_COUNTDOW = 1;
    public static final int EMAIL_COUNTDOW = 2;
    public static final int MOBILE_COUNTDOW_OVER = 3;
    public static final int EMAIL_COUNTDOW_OVER = 4;
    /**
     * Opaque gray applied to a send view while its countdown runs and it is not clickable.
     */
    private int gray_color = 0xff999999;
    /**
     * Replaced on every send call, so ticks always update the most recently passed view.
     */
    private TextView mobile_view;
    private TextView email_view;
    private boolean needNext;
    /**
     * The single running countdown task; countDown releases any earlier one before scheduling a
     * new one.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Which kind of countdown is running, so that starting the other kind first sends an OVER
     * message to restore the old view.
     */
    private int countDownWhat;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the singleton, so view
     * updates posted from the executor thread run there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Remaining seconds; 0 means the count finished and the view is made clickable again.
            int time = msg.arg1;
            switch (msg.what) {
                case MOBILE_COUNTDOW:
                    if (time == 0) {
                        mobile_view.setTextColor(main_color);
                        mobile_view.setText(mContext.getString(R.string.user_send_again));
                        mobile_view.setClickable(true);
                        // Style 2 changes only the text color; other styles redraw the stroke
                        // border in the same color.
                        if (loginStyle == LOGIN_STYLE_2) {
                            mobile_view.setTextColor(main_color);
                        } else {
                            setStrokeBg(mobile_view, main_color);
                        }
                    } else {
                        // 59 is the first tick: countDown sets TIME to 60 and the task runs at
                        // once and decrements it, so the first message greys and locks the view.
                        // Later ticks only rewrite the text, e.g. "(58)" down to "(1)".
                        if (time == 59) {
                            mobile_view.setTextColor(gray_color);
                            mobile_view.setClickable(false);
                            if (loginStyle == LOGIN_STYLE_2) {
                                mobile_view.setTextColor(gray_color);
                            } else {
                                setStrokeBg(mobile_view, gray_color);
                            }
                        }
                        mobile_view.setText(mContext.getString(R.string.user_send_again) + "(" + time + ")");
                    }
                    break;
                case EMAIL_COUNTDOW:
                    if (time == 0) {
                        email_view.setTextColor(main_color);
                        email_view.setText(mContext.getString(R.string.new_email_send_again));
                        email_view.setClickable(true);
                        // The style-dependent color or border step runs only when the email view
                        // carries a tag; text and clickability change either way.
                        if (email_view.getTag() != null) {
                            if (loginStyle == LOGIN_STYLE_2) {
                                email_view.setTextColor(main_color);
                            } else {
                                setStrokeBg(email_view, main_color);
                            }
                        }
                    } else {
                        if (time == 59) {
                            email_view.setTextColor(gray_color);
                            email_view.setClickable(false);
                            if (email_view.getTag() != null) {
                                if (loginStyle == LOGIN_STYLE_2) {
                                    email_view.setTextColor(gray_color);
                                } else {
                                    setStrokeBg(email_view, gray_color);
                                }
                            }
                        }
                        email_view.setText(mContext.getString(R.string.new_email_send_again) + "(" + time + ")");
                    }
                    break;
                // Sent when a send fails or when a countdown of the other kind replaces this one;
                // it restores the view whatever time remains.
                case MOBILE_COUNTDOW_OVER:
                    mobile_view.setTextColor(main_color);
                    mobile_view.setText(mContext.getString(R.string.user_send_again));
                    mobile_view.setClickable(true);
                    if (loginStyle == LOGIN_STYLE_2) {
                        mobile_view.setTextColor(main_color);
                    } else {
                        setStrokeBg(mobile_view, main_color);
                    }
                    break;
                case EMAIL_COUNTDOW_OVER:
                    email_view.setTextColor(main_color);
                    email_view.setText(mContext.getString(R.string.new_email_send_again));
                    email_view.setClickable(true);
                    if (email_view.getTag() != null) {
                        if (loginStyle == LOGIN_STYLE_2) {
                            email_view.setTextColor(main_color);
                        } else {
                            setStrokeBg(email_view, main_color);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Only the first call constructs; later calls update the static fdb when a non-null one is
     * given, and ignore context and loginStyle.
     */
    public static MobileLoginUtil getInstance(Activity context, FinalDb fdb, int loginStyle) {
        if (mInstance == null) {
            mInstance = new MobileLoginUtil(context, fdb, loginStyle);
        } else if (fdb != null) {
            MobileLoginUtil.fdb = fdb;
        }
        return mInstance;
    }

    /**
     * Never touches fdb, so a database set earlier by the other overload stays in place.
     */
    public static MobileLoginUtil getInstance(Activity context, int loginStyle) {
        if (mInstance == null) {
            mInstance = new MobileLoginUtil(context, loginStyle);
        }
        return mInstance;
    }

    private MobileLoginUtil(Activity context, int loginStyle) {
        this(context, null, loginStyle);
    }

    private MobileLoginUtil(Activity context, FinalDb fdb, int loginStyle) {
        // Keeps the application context, so the long-lived singleton holds no Activity; dialogs
        // and navigation below also run on this context.
        mContext = context.getApplicationContext();
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        // Colors are read once here; configuration changed later is not picked up by the existing
        // instance.
        main_color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff");
        if (loginStyle == LOGIN_STYLE_2) {
            button_color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", "#ffffff");
        } else {
            button_color = main_color;
        }
        MobileLoginUtil.fdb = fdb;
        this.loginStyle = loginStyle;
    }


    /**
     * 判断是否绑定手机号或者邮箱
     *
     * @param mobile
     * @param email
     * @param listener
     */
    @Override
    public void checkBind(String mobile, String email, final IMobileLogin listener) {
        // Sends tel when mobile is non-empty, otherwise email; invalid or unparsable responses
        // produce no callback, and the listener receives the is_bind string from the first array
        // element.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_check_mobile_bind");
        if (!TextUtils.isEmpty(mobile)) {
            url = url + "&tel=" + mobile;
        } else {
            url = url + "&email=" + email;
        }
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                if (ValidateHelper.isHogeValidData(mContext, data)) {
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        JSONObject object = jsonArray.getJSONObject(0);
                        String is_bind = JsonUtil.parseJsonBykey(object, "is_bind");
                        if (listener != null) {
                            listener.callBack(is_bind);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showErrorToast();
            }
        });
    }

    /**
     * Adds tel and code only when both are non-empty; otherwise the bare endpoint is requested.
     * The response is handled as in checkBind.
     */
    public void checkBind1(String mobile, String code, final IMobileLogin listener) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_check_mobile_bind");
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(code)) {
            url = url + "&tel=" + mobile + "&code=" + code;
        }
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                if (ValidateHelper.isHogeValidData(mContext, data)) {
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        JSONObject object = jsonArray.getJSONObject(0);
                        String is_bind = JsonUtil.parseJsonBykey(object, "is_bind");
                        if (listener != null) {
                            listener.callBack(is_bind);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showErrorToast();
            }
        });
    }

    /**
     * 发送手机验证码
     *
     * @param mobile
     * @param titleResId
     * @param area
     * @param listener
     * @param textView
     * @param apiAction
     */
    @Override
    public void sendMobileCode(String mobile, int titleResId, BindPlatBean area, IMobileLogin listener, TextView textView, String apiAction) {
        // Passes empty session and verify values, so the captcha parameters are never appended in
        // this form.
        sendMobileCode(mobile, titleResId, area, listener, textView, "", "", apiAction);
    }

    /**
     * @param mobile        手机号
     * @param titleResId    操作类型
     * @param area          绑定平台信息
     * @param listener      监听事件
     * @param textView      要改变的控件
     * @param sessionId     session
     * @param verifyCode    输入的验证码
     * @param baseApiAction 获取url需要的参数
     *
     */
    public void sendMobileCode(String mobile, int titleResId, BindPlatBean area, final IMobileLogin listener, final TextView textView,
                               String sessionId, String verifyCode, String baseApiAction) {
        // The countdown starts before the request is sent. FORGET_BY_MOBILE skips mobile
        // validation; every other code returns silently after judgeMobile's toast when the number
        // is invalid, sending nothing.
        if (titleResId == FORGET_BY_MOBILE) {
            if (textView != null) {
                mobile_view = textView;
                countDown(MOBILE_COUNTDOW);
            }
        } else {
            if (!judgeMobile(mobile)) return;
            if (textView != null) {
                mobile_view = textView;
                countDown(MOBILE_COUNTDOW);
            }
        }
        // The action is chosen by titleResId. For example, REGISTER_BY_MOBILE with session "s1"
        // and code "ab" yields base&session_id=s1&verify_code=ab&mobile=…&action=register. A code
        // not listed here sends the base URL with no mobile.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, baseApiAction);
        if (titleResId == REGISTER_BY_MOBILE) {
            if(!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(verifyCode)) {
                url = url + "&session_id=" + sessionId + "&verify_code=" + verifyCode;
            }
            url = url + "&mobile=" + mobile + "&action=register";
        } else if (titleResId == LOGIN_BY_MOBILE) {
            url = url + "&action=login&mobile=" + mobile;
        } else if (titleResId == BIND_BY_MOBILE||titleResId == RESET_BY_MOBILE) {
            url = url + "&action=bind&mobile=" + mobile;
        } else if (titleResId == FORGET_BY_MOBILE) {
            if(!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(verifyCode)) {
                url = url + "&session_id=" + sessionId + "&verify_code=" + verifyCode;
            }
            // area must be non-null for this code, since its member id and type are read.
            url = url + "&action=forget&member_id=" + area.getMember_id() + "&type=" + area.getType() + "&mobile=" + mobile;
        } else if (FORGET_BY_MOBILE_OLD == titleResId) {
            url = url + "&action=register&mobile=" + mobile;
        }
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                // Only a failed response is acted on: with a listener and a view, the countdown is
                // stopped and the view restored, then the listener gets null. A valid response
                // triggers no callback.
                if (!ValidateHelper.isHogeValidData(mContext, data)) {
                    if (listener != null) {
                        if (textView != null) {
                            Message m = new Message();
                            m.what = MOBILE_COUNTDOW_OVER;
                            handler.sendMessage(m);
                            if (scheduledExecutorService != null) {
                                ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
                            }
                        }
                        listener.callBack(null);
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network error only shows a toast; the countdown keeps running.
                showErrorToast();
            }
        });
    }

    @Override
    public void onValidateCodeAction(String mobile, String email, String verifyCode, int titleResId, final IMobileLogin listener) {
        // Passes a null area, so only operation codes whose branch does not read area fit this
        // form.
        onValidateCodeAction(mobile, email, verifyCode, titleResId, null, listener);
    }

    /**
     * 判断验证码是否正确
     *
     * @param mobile
     * @param verifyCode
     * @param titleResId
     * @param listener
     */
    @Override
    public void onValidateCodeAction(String mobile, String email, String verifyCode, int titleResId, BindPlatBean area, final IMobileLogin listener) {
        // Only the code goes through the map given to getUrl; the remaining parameters are
        // appended as raw text below.
        Map<String, String> mapverifycode = new HashMap<>();
        mapverifycode.put("verifycode", verifyCode);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_check_verifycode", mapverifycode);
        // Register and bind branches send mobile when non-empty, otherwise email. The forget
        // branches need area and add mobile only when present, and unlisted codes send no action.
        switch (titleResId) {
            case REGISTER_BY_MOBILE:
            case REGISTER_BY_EMAIL:
                url += "&action=register";
                if (!TextUtils.isEmpty(mobile)) {
                    url += "&mobile=" + mobile;
                } else {
                    url += "&email=" + email;
                }
                break;
            case LOGIN_BY_MOBILE:
                url += "&action=login";
                url += "&mobile=" + mobile;
                break;
            case BIND_BY_EMAIL:
            case BIND_BY_MOBILE:
            case RESET_BY_MOBILE:
            case RESET_BY_EMAIL:
                url += "&action=bind";
                if (!TextUtils.isEmpty(mobile)) {
                    url += "&mobile=" + mobile;
                } else {
                    url += "&email=" + email;
                }
                break;
            case FORGET_BY_EMAIL:
            case FORGET_BY_MOBILE:
                url += "&action=forget&member_id=" + area.getMember_id() + "&type=" + area.getType();
                if(!TextUtils.isEmpty(mobile)) {
                    url +="&mobile="+mobile;
                }
                break;
            case FORGET_BY_MOBILE_OLD:
                url += "&action=register&mobile=" + mobile;
                break;
        }
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                if (ValidateHelper.isHogeValidData(mContext, data)) {
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        String result = JsonUtil.parseJsonBykey(jsonObject, "result");
                        // Result "1" means the code matched and the listener gets null; any other
                        // value shows an error toast and leaves the listener uncalled.
                        if ("1".equals(result)) {
                            if (listener != null) {
                                listener.callBack(null);
                            }
                        } else {
                            showToast(R.string.user_validatacode_error, 100);
                        }
                    } catch (Exception e) {
                        Util.log(TAG, "MonileLoginUtil--onValidateCodeAction:接口异常");
                        e.printStackTrace();
                    }

                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showErrorToast();
            }
        });
    }

    /**
     * 发送邮箱验证码
     *
     * @param email
     * @param titleResId
     * @param countDown
     * @param textView
     * @param area
     */
    @Override
    public void sendEmailCode(String email, int titleResId, boolean countDown, TextView textView, BindPlatBean area) {
        // The view is stored even when countDown is false, so a later failure message restores
        // this view.
        email_view = textView;
        // An action is appended only for the four email codes; any other titleResId sends just the
        // email.
        String res = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_mail_sendcode", null);
        res += "&email=" + email;
        switch (titleResId) {
            case REGISTER_BY_EMAIL:
                res += "&action=register";
                break;
            case BIND_BY_EMAIL:
                res += "&action=bind";
                break;
            case FORGET_BY_EMAIL:
                res += "&action=forget&member_id=" + area.getMember_id() + "&type=" + area.getType();
                break;
            case RESET_BY_EMAIL:
                res += "&action=bind";
                break;
        }
        // Starting the countdown is optional here, unlike sendMobileCode, which always counts down
        // when given a view.
        if (countDown) {
            countDown(EMAIL_COUNTDOW);
        }
        mDataRequestUtil.request(res, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                // Uses isValidData, not the check the other requests use; failure restores the
                // email view and stops the countdown.
                if (ValidateHelper.isValidData(mContext, data)) {
                    showToast(R.string.user_send_success, 0);
                } else {
                    Message m = new Message();
                    m.what = EMAIL_COUNTDOW_OVER;
                    handler.sendMessage(m);
                    if (scheduledExecutorService != null) {
                        ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showErrorToast();
            }
        });
    }

    @Override
    public void onBindAction(String new_mobile, String type, final String verifyCode, final IMobileLogin listener) {
        // Delegates with no avatar or nickname, ending in the needNext=true form.
        onBindAction(new_mobile, type, null, null, verifyCode, listener);
    }

    @Override
    public void onBindAction(String new_mobile, String type, String avatarUrl, final String nickName, final IMobileLogin listener) {
        // Delegates with no verification code, ending in the needNext=true form.
        onBindAction(new_mobile, type, avatarUrl, nickName, null, listener);
    }

    @Override
    public void onBindAction(String new_mobile, String type, String avatarUrl, final String nickName, final String verifyCode, final IMobileLogin listener) {
        // Every interface overload ends here with needNext true, so the listener is reached only
        // through the follow-up branch.
        onBindAction(new_mobile, type, avatarUrl, nickName, verifyCode, listener, true);
    }

    /**
     * Sends the bind request. "email" maps the code to email_verifycode, while "shouji", "shouji1"
     * and "jiankangwuhan" map it to mobile_verifycode and send type "shouji". Any other type sends
     * no code key.
     */
    public void onBindAction(String new_mobile, String type, String avatarUrl, final String nickName, final String verifyCode, final IMobileLogin listener, final boolean needNext) {
        HashMap<String, String> map = new HashMap<>();
        map.put("platform_id", new_mobile);
        map.put("type", type);
        if ("email".equals(type)) {
            map.put("email_verifycode", verifyCode);
        } else if ("shouji".equals(type)) {
            map.put("mobile_verifycode", verifyCode);
        } else if ("jiankangwuhan".equals(type)) {
            map.put("type", "shouji");
            map.put("mobile_verifycode", verifyCode);
        }else if ("shouji1".equals(type)) {
            map.put("type", "shouji");
            map.put("mobile_verifycode", verifyCode);
        }

        // Avatar and nickname are sent only when non-empty; a nickname later also decides whether
        // the password screen is skipped.
        if (!TextUtils.isEmpty(avatarUrl)) {
            map.put("avatar_url", avatarUrl);
        }
        if (!TextUtils.isEmpty(nickName)) {
            map.put("third_name", nickName);
        }
        String url;
        // This type uses a fixed endpoint carrying the app id, key, user token, new mobile and
        // code; every other type uses the configured m_bind URL with the map.
        if ("jiankangwuhan".equals(type)) {
            url = "https://mobile.cityapp.example/zswh6/m_third_ex_mobile_bind.php?" + "appid=" + Variable.ANDROID_ID + "&appkey=" + Variable.ANDROID_KEY + "&access_token=" + Variable.SETTING_USER_TOKEN + "&new_mobile=" + new_mobile + "&code=" + verifyCode;
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_bind", map);
        }
        // Checked after the URL is built; when offline no request is sent and the listener is not
        // called.
        if (!Util.isConnected()) {
            dismissDialog();
            showToast(R.string.no_connection, 100);
            return;
        }
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                if (ValidateHelper.isHogeValidData(mContext, data)) {
                    showToast(R.string.user_bind_success, 0);
                    // With needNext false, the listener receives "success", "error" or "fail" and
                    // is called without a null check, so callers passing false must supply one.
                    if (!needNext) {
                        listener.callBack("success");
                    } else {
                        try {
                            // These two types return right after a null callback, skipping the
                            // password check and the login event.
                            if (type.equals("shouji1") || type.equals("jiankangwuhan")) {//不需要绑定第三方，不需要判断
                                if (listener != null) {
                                    listener.callBack(null);
                                }
                                return;
                            }
                            JSONArray jsonArray = new JSONArray(data);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String existPassword = JsonUtil.parseJsonBykey(jsonObject, "is_exist_password");
                            // An account with a password, a third-party nickname, or the listed
                            // type finishes here: login activities are cleared and BIND_SUCCESS is
                            // posted when LoginUtil wants callbacks. Otherwise the password screen
                            // opens.
                            if ("1".equals(existPassword) || !TextUtils.isEmpty(nickName) || "jiankangwuhan".equals(type)) {
                                //清空绑定的activity
                                LoginConstant.clearAll();
                                if (LoginUtil.getInstance(mContext).needCallback()) {
                                    LoginUtil.getInstance(mContext).post(new LoginEvent(mContext.getString(R.string.user_bind_success), LoginEvent.LOGIN_STATE.BIND_SUCCESS));
                                }
                            } else {
                                // The password screen gets the bound number, the code and
                                // RESET_PASSWORD. userLoginType "6" chooses ForgetPassWordStyle6;
                                // otherwise loginStyle chooses style 2 or style 1.
                                Bundle bundle = new Bundle();
                                bundle.putString(_NAME, new_mobile);
                                bundle.putString(_CODE, verifyCode);
                                bundle.putInt(OPRATION_TYPE, RESET_PASSWORD);
                                if (TextUtils.equals("6", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/userLoginType", ""))) {
                                    Go2Util.goTo(mContext, Go2Util.join("userInfo", "ForgetPassWordStyle6", null), null, null, bundle);
                                } else {
                                    if (loginStyle == LOGIN_STYLE_2) {
                                        Go2Util.goTo(mContext, Go2Util.join("userInfo", "PasswordSettingStyle2", null), null, null, bundle);
                                    } else {
                                        Go2Util.goTo(mContext, Go2Util.join("userInfo", "PasswordSettingStyle1", null), null, null, bundle);
                                    }
                                }
                            }
                            // The listener hears null after navigation or the event, not before.
                            if (listener != null) {
                                listener.callBack(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // With needNext true an invalid response gives no callback; any error message
                    // comes only from the validity check.
                    if (!needNext) {
                        listener.callBack("error");
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The raw error text from the request layer is shown directly.
                showToast(error, 0);
                if (!needNext) {
                    listener.callBack("fail");
                }
            }
        });
    }

    @Override
    public void onMobileRebindAction(String newMobile, String verifyCode, final IMobileLogin listener) {
        // The new number and code go through the map; on a valid response the listener gets the
        // raw response text, and then every login-flow activity is cleared.
        HashMap<String, String> map = new HashMap<>();
        map.put("new_mobile", newMobile);
        map.put("verifycode", verifyCode);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_mobile_rebind", map);
        if (!Util.isConnected()) {
            dismissDialog();
            showToast(R.string.no_connection, 100);
            return;
        }
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                if (ValidateHelper.isHogeValidData(mContext, data)) {
                    if (listener != null) {
                        listener.callBack(data);
                    }
                    LoginConstant.clearAll();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showErrorToast();
            }
        });
    }

    /**
     * 修改邮箱
     *
     * @param email
     * @param verifyCode
     * @param listener
     */
    @Override
    public void onEmailRebindAction(String email, String verifyCode, final IMobileLogin listener) {
        // Clears login activities before the null callback, and uses clearLoginActivities rather
        // than the clearAll used by the mobile rebind.
        HashMap<String, String> map = new HashMap<>();
        map.put("new_email", email);
        map.put("verifycode", verifyCode);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_mail_rebind", map);
        if (!Util.isConnected()) {
            dismissDialog();
            showToast(R.string.no_connection, 100);
            return;
        }
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                if (ValidateHelper.isHogeValidData(mContext, data)) {
                    LoginConstant.clearLoginActivities();
                    if (listener != null) {
                        listener.callBack(null);
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showErrorToast();
            }
        });
    }

    /**
     * 用户登录
     *
     * @param bean
     * @param listener
     */
    public void onLoginAction(final UserBean bean, final IMobileLogin listener) {
        // A null bean returns before any dialog is shown, so the caller gets no callback.
        if (bean == null) {
            return;
        }
        // Opened first, so every exit below (offline, success, error) dismisses it.
        createDialog(mContext.getString(R.string.logining));
        Map<String, String> map = new HashMap<String, String>();
        map.put("member_name", bean.getMember_name());
        map.put("type", bean.getMark());
        map.put("platform_id", bean.getPlatform_id());
        map.put("nick_name", bean.getNick_name());
        try {
            // type_name is sent UTF-8 encoded; if encoding throws, the key is left out and the
            // login still proceeds.
            map.put("type_name", Util.enCodeUtf8(bean.getName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("password", bean.getPassword());
        if (!TextUtils.isEmpty(Variable.GETUI_INSTALLATIONID)) {
            map.put("client_id_android", Variable.GETUI_INSTALLATIONID);
        }

        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login", map);
        if (!Util.isConnected()) {
            dismissDialog();
            showToast(R.string.no_connection, 100);
            return;
        }
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                dismissDialog();
                try {
                    if (ValidateHelper.isHogeValidData(mContext, data)) {
                        // Stores last_login_name and sets the global user and auth ids from the
                        // first bean but does not call saveUserInfo, unlike the name-based
                        // overloads. An empty list throws inside the try and gives no callback.
                        SharedPreferenceService.getInstance(mContext).put("last_login_name", bean.getMember_name());
                        ArrayList<UserBean> beans = JsonUtil.getSettingList(data);
                        UserBean userBean = beans.get(0);
                        Variable.SETTING_USER_ID = userBean.getMember_id();
                        Variable.SETTING_AUTH_ID = userBean.getAuth_id();
                        if (listener != null) {
                            listener.callBack(beans.get(0));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                dismissDialog();
                showErrorToast();
            }
        });
    }

    /**
     * 不经过MemberBean，直接使用手机号或者邮箱登录
     *
     * @param name
     * @param verifyCode
     */
    @Override
    public void onLoginAction(final String name, String verifyCode) {
        // Logs in with a name and mobile code, then saves the user and posts LOGIN_SUCCESS; there
        // is no listener to notify.
        createDialog(mContext.getString(R.string.logining));
        HashMap<String, String> map = new HashMap<>();
        map.put("member_name", name);
        map.put("mobile_verifycode", verifyCode);
        if (!TextUtils.isEmpty(Variable.GETUI_INSTALLATIONID)) {
            map.put("client_id_android", Variable.GETUI_INSTALLATIONID);
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login", map);
        if (!Util.isConnected()) {
            dismissDialog();
            showToast(R.string.no_connection, 100);
            return;
        }
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                dismissDialog();
                try {
                    if (ValidateHelper.isHogeValidData(mContext, data)) {
                        SharedPreferenceService.getInstance(mContext).put("last_login_name", name);
                        ArrayList<UserBean> beans = JsonUtil.getSettingList(data);
                        // saveUserInfo runs before the activities are cleared and the event is
                        // posted, so receivers of LOGIN_SUCCESS see the saved user.
                        Util.saveUserInfo(beans.get(0));
                        //清空绑定手机或者邮箱要销毁的Activity
                        LoginConstant.clearLoginActivities();
                        if (LoginUtil.getInstance(mContext).needCallback()) {
                            LoginUtil.getInstance(mContext).post(new LoginEvent(mContext.getString(R.string.user_login_success), LoginEvent.LOGIN_STATE.LOGIN_SUCCESS));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                dismissDialog();
                showErrorToast();
            }
        });
    }

    /**
     * Behaves like the two-argument form when listener is null; otherwise the user is still saved,
     * but the listener gets the bean instead of the clear-and-post step.
     */
    public void onLoginAction(final String name, String verifyCode, final IMobileLogin listener) {
        createDialog(mContext.getString(R.string.logining));
        HashMap<String, String> map = new HashMap<>();
        map.put("member_name", name);
        map.put("mobile_verifycode", verifyCode);
        if (!TextUtils.isEmpty(Variable.GETUI_INSTALLATIONID)) {
            map.put("client_id_android", Variable.GETUI_INSTALLATIONID);
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login", map);
        if (!Util.isConnected()) {
            dismissDialog();
            showToast(R.string.no_connection, 100);
            return;
        }
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                dismissDialog();
                try {
                    if (ValidateHelper.isHogeValidData(mContext, data)) {
                        SharedPreferenceService.getInstance(mContext).put("last_login_name", name);
                        ArrayList<UserBean> beans = JsonUtil.getSettingList(data);
                        UserBean userBean = beans.get(0);
                        Util.saveUserInfo(userBean);
                        if (listener == null) {
                            // 清空绑定手机或者邮箱要销毁的Activity
                            LoginConstant.clearLoginActivities();
                            if (LoginUtil.getInstance(mContext).needCallback()) {
                                LoginUtil.getInstance(mContext).post(new LoginEvent(mContext.getString(R.string.user_login_success), LoginEvent.LOGIN_STATE.LOGIN_SUCCESS));
                            }
                        } else {
                            listener.callBack(userBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                dismissDialog();
                showErrorToast();
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param listener
     */
    @Override
    public void getUserInfo(final IMobileLogin listener) {
        // Skips the validity check used elsewhere and parses the response directly; any failure,
        // including an empty list, is printed and gives no callback.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_member");
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                try {
                    ArrayList<UserBean> beans = JsonUtil.getSettingList(data);
                    UserBean bean = beans.get(0);
                    if (listener != null) {
                        listener.callBack(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showErrorToast();
            }
        });
    }

    /**
     * 忘记密码中的绑定方式验证
     *
     * @param memberName
     * @param listener
     */
    @Override
    public void getValidatePlat(String memberName, final IMobileLogin listener) {
        // Asks which bound methods a member can verify with for a forgotten password; the name is
        // appended unencoded.
        String res = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_select_verificationmode");
        res = res + "&member_name=" + memberName;
        mDataRequestUtil.request(res, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                if (ValidateHelper.isHogeValidData(mContext, data)) {
                    try {
                        List<BindPlatBean> beans = new ArrayList<BindPlatBean>();
                        JSONArray jsonArray = new JSONArray(data);
                        // The response is an outer array whose first element is itself an array of
                        // objects; each object becomes one BindPlatBean with type, member id,
                        // platform id and the reset flag.
                        JSONArray jArray = jsonArray.getJSONArray(0);
                        int len = jArray.length();
                        for (int i = 0; i < len; i++) {
                            BindPlatBean b = new BindPlatBean();
                            b.setType(JsonUtil.parseJsonBykey(jArray.getJSONObject(i), "type"));
                            b.setMember_id(JsonUtil.parseJsonBykey(jArray.getJSONObject(i), "member_id"));
                            b.setPlatform_id(JsonUtil.parseJsonBykey(jArray.getJSONObject(i), "platform_id"));
                            b.setIs_resetpassword_verifycode(JsonUtil.parseJsonBykey(jArray.getJSONObject(i), "is_resetpassword_verifycode"));
                            beans.add(b);
                        }
                        // Called without a null check on this path, while the invalid path below
                        // does check for null.
                        listener.callBack(beans);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (listener != null) {
                        listener.callBack(null);
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showErrorToast();
            }
        });
    }

    /**
     * 修改密码
     *
     * @param pass
     * @param yzm
     * @param area
     * @param listener
     */
    @Override
    public void resetPassword(String pass, String yzm, BindPlatBean area, final IMobileLogin listener) {
        // area supplies type and member_id and must be non-null; a valid response calls the
        // listener with an empty string, and an invalid one calls nothing.
        HashMap<String, String> map = new HashMap<>();
        map.put("password", pass);
        map.put("type", area.getType());
        map.put("verifycode", yzm);
        map.put("member_id", area.getMember_id());
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_reset_forgetpassword", map);
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                if (ValidateHelper.isHogeValidData(mContext, data)) {
                    listener.callBack("");
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showErrorToast();
            }
        });
    }

    @Override
    public void onUnbindAction(String type, String platform_id, final IMobileLogin listener) {
        // Success needs both the validity check and the raw text containing "success"; otherwise
        // the dialog closes with no callback.
        createDialog(mContext.getString(R.string.user_unbinding));
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        map.put("platform_id", platform_id);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_third_unbind", map);
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                dismissDialog();
                if (ValidateHelper.isHogeValidData(mContext, data)) {
                    if (data.contains("success")) {
                        showToast(R.string.user_unbind_success, 0);
                        if (listener != null) {
                            listener.callBack(null);
                        }
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                dismissDialog();
                showErrorToast();
            }
        });
    }

    /**
     * 获取可以登录的平台
     *
     * @param listener
     */
    @Override
    public void getLoginPlat(final IMobileLogin listener) {
        // The access_token parameter is appended empty. The URL string also serves as the cache
        // key when the response is saved into fdb.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_plant") + "&access_token=";
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                if (ValidateHelper.isValidData(mContext, data)) {
                    // Caching happens before parsing, so the response is stored even if building
                    // the list then throws.
                    Util.save(fdb, DBListBean.class, data, url);
                    try {
                        ArrayList<UserBean> userBeans = JsonUtil.getSettingList(data);
                        if (listener != null) {
                            listener.callBack(userBeans);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (listener != null) {
                        listener.callBack(null);
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showErrorToast();
            }
        });
    }

    /**
     * 首次使用其他平台登录之后的密码设置
     *
     * @param pass
     */
    @Override
    public void setPassword(final String pass) {
        // The password is URL-encoded as UTF-8; if encoding fails, the request goes out without a
        // password parameter.
        createDialog(mContext.getString(R.string.user_setting));
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_third_band_modify");
        try {
            url += "&password=" + URLEncoder.encode(pass, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                dismissDialog();
                if (ValidateHelper.isValidData(mContext, data)) {
                    showToast(R.string.user_pwd_setsuccess, 0);
                    // 清除绑定手机流程中所Activity
                    LoginConstant.clearLoginActivities();
                    // Marks globally that the account now has a password, after clearing the
                    // bind-flow activities and before posting LOGIN_SUCCESS.
                    Variable.IS_EXIST_PASSWORD = "1";
                    if (LoginUtil.getInstance(mContext).needCallback()) {
                        LoginUtil.getInstance(mContext).post(new LoginEvent(mContext.getString(R.string.user_login_success), LoginEvent.LOGIN_STATE.LOGIN_SUCCESS));
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                dismissDialog();
                showErrorToast();
            }
        });
    }

    /**
     * 修改用户信息，(昵称，密码，性别)
     *
     * @param nickname
     * @param sex
     * @param age
     * @param oldPass
     * @param newPass
     * @param listener
     */
    public void changeUserInfo(String nickname, String sex, String age, String oldPass, String newPass, final IMobileLogin listener) {
        // Only non-empty fields are sent; the password pair goes only when both old and new are
        // given, and age is sent under the key "brithday".
        Map<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(nickname)) {
            try {
                nickname = Util.enCodeUtf8(nickname);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            map.put("nick_name", nickname);
        }
        if (!TextUtils.isEmpty(sex)) {
            map.put("sex", sex);
        }
        if (!TextUtils.isEmpty(age)) {
            map.put("brithday", age);
        }
        if (!TextUtils.isEmpty(newPass) && !TextUtils.isEmpty(oldPass)) {
            map.put("password", newPass);
            map.put("old_password", oldPass);
        }
        // The dialog opens after the map is built and closes in both response handlers.
        createDialog(mContext.getString(R.string.user_updating));
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_update_baseinfo", map);
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                dismissDialog();
                if (ValidateHelper.isHogeValidData(mContext, data)) {
                    try {
                        ArrayList<UserBean> beans = JsonUtil.getSettingList(data);
                        UserBean bean = beans.get(0);
                        // The listener is notified whether or not a bean came back.
                        if (bean != null) {
                            Util.saveUserInfo(bean);
                            showToast(R.string.user_update_success, 102);
                        } else {
                            showToast(R.string.user_update_fail, 101);
                        }
                        if (listener != null) {
                            listener.callBack(null);
                        }
                        // The credit animation shows only when copywriting_credit is non-empty,
                        // not "false" and not "0".
                        if (bean != null && !TextUtils.isEmpty(bean.getCopywriting_credit()) && !"false".equals(bean.getCopywriting_credit())) {
                            if (!"0".equals(bean.getCopywriting_credit())) {
                                ShareCallBack.showScoreAnimofCenterText(mContext, bean.getCopywriting_credit(), "", 0, true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Picks the offline or connection-error message from the connectivity state at the
                // time of failure.
                dismissDialog();
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                } else {
                    showToast(R.string.no_connection, 100);
                }
            }
        });
    }

    /**
     * 获取手机注册时需要输入的验证码，从后台获取的图片需要处理
     *
     * @param listener
     */
    @Override
    public void getIndentifyImg(final IMobileLogin listener) {
        // Fetches the image captcha; a valid response is turned into a GraphCodeBean by
        // LoginJsonUtil and handed to the listener.
        createDialog(mContext.getString(R.string.user_geting_code));
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/verifycode");
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                dismissDialog();
                if (ValidateHelper.isHogeValidData(mContext, data)) {
                    GraphCodeBean bean = LoginJsonUtil.getGraphCode(data);
                    if (listener != null) {
                        listener.callBack(bean);
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                dismissDialog();
                showErrorToast();
            }
        });
    }

    @Override
    public Bitmap getIdentifyBitmap(String picdata) {
        // Base64 text is decoded to bytes and then to a Bitmap; BitmapFactory returns null when
        // the bytes are not a decodable image.
        byte[] byBitmap = Base64.decode(picdata);
        return BitmapFactory.decodeByteArray(byBitmap, 0, byBitmap.length);
    }

    /***********************
     * 工具方法
     **********************/

    /**
     * 判断验证码是否正确输入
     *
     * @param mobile
     * @param code
     * @return
     */
    @Override
    public boolean valideJudge(String mobile, String code) {
        // The mobile is checked first, so with both fields wrong only the mobile error toast
        // appears.
        if (!judgeMobile(mobile)) {
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.user_validatecode_empty, 0);
            return false;
        }
        return true;
    }

    @Override
    public boolean judgeMobile(String mobile) {
        // Empty input or a failed CheckUtil.checkTEL shows the mobile error toast and returns
        // false.
        if (TextUtils.isEmpty(mobile) || !CheckUtil.checkTEL(mobile)) {
            showToast(R.string.user_mobile_error, 0);
            return false;
        }
        return true;
    }

    @Override
    public boolean judgeEmail(String email) {
        // Empty input or a failed CheckUtil.checkEMAIL shows the email error toast and returns
        // false.
        if (TextUtils.isEmpty(email) || !CheckUtil.checkEMAIL(email)) {
            showToast(R.string.user_email_error, 0);
            return false;
        }
        return true;
    }

    /**
     * Fills with button_color at a 5 dp corner radius.
     */
    public void setSolideBg(View view) {
        setSolideBg(view, button_color);
    }

    public void setSolideBg(View view, int color) {
        ThemeUtil.setSolideBg(view, color, Util.toDip(5.0f));
    }

    public void setSolideBg(View view, int color, int radius) {
        // A color of -1 selects button_color, so opaque white (0xFFFFFFFF equals -1) cannot be
        // chosen through this overload; the radius is given in dp.
        ThemeUtil.setSolideBg(view, color == -1 ? button_color : color, Util.toDip(radius));
    }

    public void setStrokeBg(View view) {
        setStrokeBg(view, main_color);
    }

    /**
     * Draws a border in the given color with a 5 dp corner radius.
     */
    public void setStrokeBg(View view, int color) {
        ThemeUtil.setStrokeBg(view, color, Util.toDip(5.0f));
    }

    /**
     * 监听EditView的文本变化，改变登录按钮显示状态
     *
     * @param button
     * @param editText
     */
    public void listenEditView(final Button button, final EditText... editText) {
        // Every field gets the same watcher; after any edit the button is enabled only if all
        // fields are non-empty. With fields "138" and "", it stays disabled.
        for (int i = 0; i < editText.length; i++) {
            editText[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                public void afterTextChanged(Editable s) {
                    boolean enable = !TextUtils.isEmpty(editText[0].getText().toString());
                    for (int j = 1; j < editText.length; j++) {
                                enable &= !TextUtils.isEmpty(editText[j].getText().toString());
                    }
                    enableButton(button, enable);
                }
            });
        }
    }

    /**
     * 改变登录状态，改变按钮颜色
     *
     * @param button
     * @param enable
     */
    public void enableButton(View button, boolean enable) {
        // Returns early when the state is unchanged, so the background is repainted only on an
        // actual switch.
        if (enable == button.isEnabled()) {
            return;
        }
        setSolideBg(button);
        button.setEnabled(enable);
        // Disabled buttons keep button_color but drop to 0.6 alpha.
        if (enable) {
            button.setAlpha(1f);
        } else {
            button.setAlpha(0.6f);
        }
    }


    /**
     * 给发送验证码按钮加时间效果
     *
     * @param what
     */
    public void countDown(final int what) {
        if (handler == null) {
            return;
        }
        try {
            // A running countdown is released first. If it was of the other kind its view gets an
            // OVER message; if it was the same kind, the same view simply restarts from 60.
            if (scheduledExecutorService != null) {
                ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
                if (countDownWhat != what) {
                    handler.sendEmptyMessage(countDownWhat == MOBILE_COUNTDOW ? MOBILE_COUNTDOW_OVER : EMAIL_COUNTDOW_OVER);
                }
            }
            countDownWhat = what;
            TIME = 60;
            // Fixed rate with no initial delay and a 1000 ms period: the first tick posts 59
            // immediately, and roughly 59 seconds later a tick posts 0 and releases the executor.
            scheduledExecutorService = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = what;
                    TIME--;
                    if (TIME <= 0) {
                        msg.arg1 = 0;
                        // The task releases its own executor at zero, so no further ticks follow.
                        ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
                    } else {
                        msg.arg1 = TIME;
                    }
                    // Posted through the handler because this runs on the executor's thread, while
                    // the view updates run on the handler's thread.
                    handler.sendMessage(msg);
                }
            }, 0L, 1000L);
        } catch (Exception e) {
            // If scheduling fails, any executor left from the attempt is released and cleared so a
            // later call starts fresh.
            e.printStackTrace();
            if (scheduledExecutorService != null) {
                ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
                scheduledExecutorService = null;
            }
        }
    }

    /**
     * 用完销毁掉定时器
     */
    public void destory() {
        // Stops the ticks only; the send view keeps whatever text and clickability it had.
        if (scheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
            scheduledExecutorService = null;
        }

    }


    private void createDialog(String message) {
        // Dismisses any earlier dialog so at most one is referenced; a failure while showing is
        // only printed.
        if (mDialog != null) {
            dismissDialog();
        }
        try {
            mDialog = CustomDialog.showProgressDlg(mContext, "", message, false, true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissDialog() {
        // Dismisses only while Util.isActivityRun reports the context running; otherwise the
        // dialog reference is kept.
        if (Util.isActivityRun(mContext)) {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog.cancel();
                mDialog = null;
            }
        }
    }

    public void showErrorToast() {
        // Chooses the message by connectivity at the time of the call: offline shows
        // no_connection, otherwise error_connection.
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
        } else {
            showToast(R.string.error_connection, 100);
        }
    }

    /**
     * type is passed unchanged to CustomToast, with a short duration.
     */
    public void showToast(int titleResId, int type) {
        CustomToast.showToast(mContext, titleResId, Toast.LENGTH_SHORT, type);
    }

    public void showToast(String title, int type) {
        CustomToast.showToast(mContext, title, Toast.LENGTH_SHORT, type);
    }

    @Override
    public void sendMobileCode(String mobile, int titleResId, BindPlatBean area, IMobileLogin listener, TextView textView) {
        sendMobileCode(mobile, titleResId, area, listener, textView, "", "", "userInfo/m_mobile_sendcode");
    }

    @Override
    public void sendMobileCode2(String mobile, int titleResId, BindPlatBean area, IMobileLogin listener, TextView textView,
                                String sessionId, String verifyCode) {
        // Same default endpoint, but forwards the captcha session and code, which only the
        // register and forget branches append.
        sendMobileCode(mobile, titleResId, area, listener, textView, sessionId, verifyCode, "userInfo/m_mobile_sendcode");
    }

    /**
     * The payload varies by method: the is_bind string, a UserBean, a list, a GraphCodeBean, raw
     * response text, null, "", or "success", "error" and "fail" from onBindAction.
     */
    public interface IMobileLogin {
        void callBack(Object object);
    }

}

/*
 * General static helpers for the app. They cover string checks, dp and screen-width scaling, view
 * setters that tolerate null, fragment switching, time formatting, network and device info,
 * intents to outside apps, file and zip handling, image urls, a url-keyed FinalDb cache,
 * user-session storage, a password dialog, and ad and payment hooks. Much of it reads or writes
 * static fields in Variable. The user session lives both in Variable and in the "user_info"
 * preferences, and saveUserInfo and loadUserInfo keep the two in step. The outside-app helpers go
 * through a private startActivity, which adds NEW_TASK when no Activity backs the Context and
 * catches ActivityNotFoundException.
 */
package com.zenbefen.android.factory.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.util.statistics.ModuleStatisticsUtil;
import com.zenbefen.android.factory.variable.Variable;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 通用工具：尺寸换算、视图设置、网络与设备信息、接口缓存、应用跳转等。
 */
public class Util {

    private static final String TAG = "Util";

    /** 用户信息保存的 SharedPreferences 文件名 */
    private static final String USER_PREFS = "user_info";
    /** 本机标识保存的 SharedPreferences 文件名 */
    private static final String DEVICE_PREFS = "device_info";

    /** 两次点击的最小间隔(ms) */
    private static final long FAST_CLICK_INTERVAL = 500;

    /**
     * Created when the class loads, from the main looper, so it can be built on any thread.
     * getHandler hands out this one instance.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Created lazily by getFinalDb and shared for the life of the process.
     */
    private static FinalDb finalDb;
    /**
     * Time of the last click that isFastDoubleClick accepted; rejected clicks do not move it.
     */
    private static long lastClickTime;

    // ======================== 字符串 ========================

    /**
     * null、空白字符串和 "null" 都算空
     */
    public static boolean isEmpty(String str) {
        // The checks run on the trimmed text, so "  NULL " is also empty; "null" is matched
        // ignoring case.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * 是否为非空的纯数字串
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit accepts any Unicode digit, not only 0-9. Signs and decimal points
            // fail, so "-1" and "1.5" both give false.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * URL 编码(UTF-8)，null 编码为空串
     */
    public static String enCodeUtf8(String str) throws UnsupportedEncodingException {
        if (str == null) {
            return "";
        }
        // URLEncoder uses form encoding, so a space becomes '+'.
        return URLEncoder.encode(str, "UTF-8");
    }

    public static String getString(int resId) {
        BaseApplication app = BaseApplication.getInstance();
        // Returns an empty string before the application instance exists.
        return app == null ? "" : app.getString(resId);
    }

    /**
     * 打印调试日志，只在 Variable.IS_DEBUG 时输出。msg 中的 %0、%1… 依次换成 args，
     * 没有占位符可换的参数接在后面，例如 log(TAG, "失败") 输出 "TAG 失败"。
     */
    public static void log(String msg, Object... args) {
        if (!Variable.IS_DEBUG) {
            return;
        }
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                // Placeholders are numbered by argument position, and each replaces only its first
                // occurrence. For example, log("%1 after %0", "a", "b") prints "b after a".
                String holder = "%" + i;
                String value = String.valueOf(args[i]);
                int index = sb.indexOf(holder);
                if (index >= 0) {
                    sb.replace(index, index + holder.length(), value);
                } else {
                    sb.append(' ').append(value);
                }
            }
        }
        Log.d(TAG, sb.toString());
    }

    // ======================== 尺寸 ========================

    private static float getDensity() {
        // Variable.DESITY is filled by ScreenUtil.initScreenProperties; until then the system
        // display metrics are used.
        if (Variable.DESITY > 0) {
            return Variable.DESITY;
        }
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * dp 转 px
     */
    public static int toDip(float dp) {
        // Rounds half up for positive values: 10dp at density 1.5 gives (int)(15 + 0.5) = 15, and
        // 1dp gives (int)2.0 = 2.
        return (int) (dp * getDensity() + 0.5f);
    }

    /**
     * dp 转 px
     */
    public static int dip2px(float dp) {
        // Same formula as toDip.
        return (int) (dp * getDensity() + 0.5f);
    }

    /**
     * 把以 320 宽屏幕设计的尺寸按当前屏幕宽度等比换算
     */
    public static int parseSize320(int size) {
        // Falls back to the system metrics while Variable.WIDTH has not been set.
        int width = Variable.WIDTH > 0 ? Variable.WIDTH : Resources.getSystem().getDisplayMetrics().widthPixels;
        // Example: size 100 on a 1080-pixel-wide screen gives (int)(100 * 1080 / 320f + 0.5) =
        // (int)338.0 = 338.
        return (int) (size * width / 320f + 0.5f);
    }

    // ======================== 视图 ========================

    public static void setVisibility(View view, int visibility) {
        // When the visibility already matches, setVisibility is not called at all.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            // A null text is set as an empty string.
            textView.setText(text == null ? "" : text);
        }
    }

    public static TextView getNewTextView(Context context) {
        return new TextView(context);
    }

    public static void startAnimation(View view, Animation animation) {
        if (view != null && animation != null) {
            view.startAnimation(animation);
        }
    }

    /**
     * 给 TextView 已有的某个方向的图标设置大小
     *
     * @param index 0 左、1 上、2 右、3 下
     */
    public static void setCompoundDrawables(TextView textView, int width, int height, int index) {
        // An index outside 0..3 would fall outside the four-slot drawable array, so the method
        // returns first.
        if (textView == null || index < 0 || index > 3) {
            return;
        }
        Drawable[] drawables = textView.getCompoundDrawables();
        Drawable drawable = drawables[index];
        if (drawable == null) {
            return;
        }
        drawable.setBounds(0, 0, width, height);
        // All four drawables are passed back, so the resized one takes effect while the other
        // three keep their bounds.
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * 把资源图标按给定大小放到 TextView 的某个方向，其他方向保持不变
     *
     * @param index 0 左、1 上、2 右、3 下
     */
    public static void updateCompoundDrawables(int drawableRes, TextView textView, int width, int height, int index) {
        if (textView == null || index < 0 || index > 3) {
            return;
        }
        // The drawable is loaded without a theme; an invalid drawableRes throws
        // Resources.NotFoundException.
        Drawable drawable = textView.getResources().getDrawable(drawableRes);
        drawable.setBounds(0, 0, width, height);
        Drawable[] drawables = textView.getCompoundDrawables();
        drawables[index] = drawable;
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        // Uses the view's window token, so the view has to be attached for the keyboard to close.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 距上一次返回 false 的调用不足 500ms 时返回 true
     */
    public static synchronized boolean isFastDoubleClick() {
        // Synchronized, so reading and updating lastClickTime is one step. Example: calls at 0,
        // 300 and 600 ms return false, true, false, because the 300 ms call does not reset the
        // time.
        long now = System.currentTimeMillis();
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 切换主界面中的子 Fragment：隐藏 oldSign 对应的，显示 sign 对应的(没有时把 fragment 加入 containerId
     * 并记入 fmap)。bundle 合并进 Fragment 的参数。返回当前显示的 sign。
     */
    public static String changeMainFragment(FragmentTransaction transaction, int containerId, Map<String, Fragment> fmap,
                                            String oldSign, String sign, Fragment fragment, Bundle bundle) {
        // A null oldSign hides nothing. A fragment already in fmap for sign wins over the passed
        // one, so each sign keeps a single instance.
        Fragment old = oldSign == null ? null : fmap.get(oldSign);
        Fragment target = fmap.get(sign);
        if (target == null) {
            target = fragment;
        }
        if (target == null) {
            // With neither a stored nor a passed fragment, nothing is committed and the old sign
            // is returned.
            return oldSign;
        }
        if (bundle != null) {
            if (target.getArguments() == null) {
                // An existing arguments bundle is merged into with putAll rather than replaced; a
                // bundle that is the same object is skipped.
                target.setArguments(bundle);
            } else if (target.getArguments() != bundle) {
                target.getArguments().putAll(bundle);
            }
        }
        if (old != null && old != target) {
            transaction.hide(old);
        }
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            // The sign becomes the fragment tag.
            transaction.add(containerId, target, sign);
        }
        fmap.put(sign, target);
        // commitAllowingStateLoss lets the switch commit even after onSaveInstanceState, accepting
        // that the change may be lost when state is restored.
        transaction.commitAllowingStateLoss();
        // The returned sign is what the next call should pass as oldSign, so the right fragment
        // gets hidden.
        return sign;
    }

    // ======================== 时间 ========================

    /**
     * 毫秒转为 mm:ss，超过一小时为 hh:mm:ss
     */
    public static String generateTime(long time) {
        // Negative input clamps to 0. Example: 3725000 ms is 3725 s, giving hours 1, minutes 2 and
        // seconds 5, so "01:02:05"; 65000 ms gives "01:05".
        long totalSeconds = Math.max(0, time / 1000);
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * generateTime 的反向：把 mm:ss 或 hh:mm:ss 转为秒，无法解析时为 0
     */
    public static long reGenerateTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        long seconds = 0;
        try {
            for (String part : time.trim().split(":")) {
                // Each part multiplies the total so far by 60. "01:02:05" gives (1*60 + 2)*60 + 5
                // = 3725, "05" alone gives 5, and any non-numeric part makes the whole result 0.
                seconds = seconds * 60 + Long.parseLong(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }

    // ======================== 线程 ========================

    /**
     * 主线程 Handler
     */
    public static Handler getHandler(Context context) {
        // context is not used; every caller gets the same main-thread Handler.
        return MAIN_HANDLER;
    }

    // ======================== 网络 ========================

    private static NetworkInfo getActiveNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which both callers
        // treat as not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        // Uses the application instance, so the answer is false before that instance exists.
        NetworkInfo info = getActiveNetwork(BaseApplication.getInstance());
        return info != null && info.isConnected();
    }

    public static boolean isWifiActive(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Only TYPE_WIFI counts; a connected mobile network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 本机 IPv4 地址(非回环)，取不到时为空串
     */
    public static String getPhoneIP(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return "";
            }
            for (NetworkInterface ni : Collections.list(interfaces)) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Returns the first non-loopback IPv4 address, in the order the system lists
                    // interfaces; IPv6 addresses are skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 同步 GET，返回响应体；失败返回空串。不能在主线程调用。
     */
    public static String loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        HttpURLConnection conn = null;
        try {
            // Connect and read each time out after 15 s, so this call can block for that long per
            // phase.
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("User-Agent", getUserAgent());
            int code = conn.getResponseCode();
            // For status 400 and above the error body is read instead, so callers get the server's
            // error text. getErrorStream can be null, which gives "".
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                return "";
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            try {
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // disconnect runs on every path, including the early return inside try.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 网页 User-Agent 里追加的应用标识
     */
    public static String getUserAgent() {
        // Example: with APP_USER_AGENT empty, APP_NAME_EN "news" and version "2.1" on Android 9,
        // this gives "news/2.1 (Android 9)".
        String name = TextUtils.isEmpty(Variable.APP_USER_AGENT) ? Variable.APP_NAME_EN : Variable.APP_USER_AGENT;
        return name + "/" + Variable.APP_VERSION_NAME + " (Android " + Build.VERSION.RELEASE + ")";
    }

    /**
     * 普通接口请求头
     */
    public static Map<String, String> getRequestHeader(Context context) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent", getUserAgent());
        // Without a context, the device token header is sent as an empty string.
        headers.put("X-DEVICE-TOKEN", context == null ? "" : getDeviceToken(context));
        headers.put("X-APP-VERSION", Variable.APP_VERSION_NAME);
        headers.put("X-CLIENT-TYPE", "android");
        return headers;
    }

    /**
     * 充值等会员接口的请求头：普通请求头加上会员身份
     */
    public static Map<String, String> getXXRequestHeaders() {
        // Adds the current session fields from Variable to the common headers; after goLoginOut
        // they are empty strings.
        Map<String, String> headers = getRequestHeader(BaseApplication.getInstance());
        headers.put("X-MEMBER-ID", Variable.SETTING_USER_ID);
        headers.put("X-ACCESS-TOKEN", Variable.SETTING_USER_TOKEN);
        return headers;
    }

    /**
     * 把当前会员的 access_token 和 member_id 写入 X5 内核的 Cookie；未登录时不写
     */
    public static void setHTTPCookieToX5WebView(Context context, String url) {
        // Skipped when there is no token, so a logged-out user gets no cookie written here;
        // cookies set earlier are not removed.
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            return;
        }
        try {
            // createInstance has to run before CookieSyncManager.getInstance, which the sync call
            // below uses.
            com.tencent.smtt.sdk.CookieSyncManager.createInstance(context);
            com.tencent.smtt.sdk.CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Each setCookie call adds one name=value pair for url.
            cookieManager.setCookie(url, "access_token=" + Variable.SETTING_USER_TOKEN);
            cookieManager.setCookie(url, "member_id=" + Variable.SETTING_USER_ID);
            com.tencent.smtt.sdk.CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ======================== 设备与应用信息 ========================

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName is null when the manifest sets none, so it maps to an empty string.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 应用名称
     */
    public static String getProgramName(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return String.valueOf(context.getPackageManager().getApplicationLabel(info));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 系统版本，例如 "Android 9"
     */
    public static String getSystem() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /**
     * 机型
     */
    public static String getTypes() {
        return Build.MODEL;
    }

    /**
     * 调试包为 "1"，否则 "0"
     */
    public static String getDebug() {
        return Variable.IS_DEBUG ? "1" : "0";
    }

    /**
     * 本机标识：优先 ANDROID_ID，取不到时生成一个 UUID 并保存，之后一直使用它
     */
    public static String getDeviceToken(Context context) {
        String id = null;
        try {
            // Any failure reading ANDROID_ID falls through to the stored-UUID path.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 9774d56d682e549c 是部分旧设备上所有机器共用的值
        if (!TextUtils.isEmpty(id) && !"9774d56d682e549c".equals(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences(DEVICE_PREFS, Context.MODE_PRIVATE);
        String uuid = sp.getString("device_token", "");
        if (TextUtils.isEmpty(uuid)) {
            // The UUID is stored without dashes, 32 hex characters, and reused on every later call
            // until the app's data is cleared.
            uuid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_token", uuid).apply();
        }
        return uuid;
    }

    private static boolean hasPhoneStatePermission(Context context) {
        // checkCallingOrSelfPermission also passes when the calling process holds the permission.
        // Without it, getIMEI and getICCID return "".
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * IMEI；没有权限或系统不允许时为空串
     */
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        try {
            if (!hasPhoneStatePermission(context)) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can throw SecurityException on newer Android versions; the catch turns
            // that into "".
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * SIM 卡 ICCID；没有权限或系统不允许时为空串
     */
    public static String getICCID(Context context) {
        try {
            if (!hasPhoneStatePermission(context)) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Same pattern as getIMEI: null or any exception gives "".
            String iccid = tm == null ? null : tm.getSimSerialNumber();
            return iccid == null ? "" : iccid;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Common fields for the three getDeviceInfo variants; each variant adds its own keys before
     * converting to text.
     */
    private static JSONObject buildDeviceInfo(Context context) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("device_token", getDeviceToken(context));
        object.put("system", getSystem());
        object.put("types", getTypes());
        object.put("program_name", getProgramName(context));
        object.put("program_version", getVersionName(context));
        // Any state other than connected Wi-Fi, including no connection at all, is reported as
        // "CellNetwork".
        object.put("network", isWifiActive(context) ? "WiFi" : "CellNetwork");
        object.put("ip", getPhoneIP(context));
        return object;
    }

    /**
     * 设备信息 JSON 对象文本
     */
    public static String getDeviceInfo(Context context) {
        try {
            return buildDeviceInfo(context).toString();
        } catch (JSONException e) {
            // put throws only for invalid values, so in practice this fallback is unlikely; it
            // returns an empty object as text.
            return "{}";
        }
    }

    /**
     * 设备信息 JSON 对象文本，定位失败时附带原因
     */
    public static String getDeviceInfo(Context context, String locationError) {
        try {
            JSONObject object = buildDeviceInfo(context);
            // latitude and longitude are present but empty, so the key set matches the variant
            // that carries coordinates.
            object.put("latitude", "");
            object.put("longitude", "");
            object.put("location_error", locationError == null ? "" : locationError);
            return object.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /**
     * 设备信息 JSON 对象文本，附带经纬度
     */
    public static String getDeviceInfo(Context context, String latitude, String longitude) {
        try {
            JSONObject object = buildDeviceInfo(context);
            object.put("latitude", latitude == null ? "" : latitude);
            object.put("longitude", longitude == null ? "" : longitude);
            return object.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    // ======================== 界面 / 进程状态 ========================

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a theme wrapper around an Activity, until an
        // Activity turns up. An application or service context ends with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * context 所在的 Activity 已经销毁或正在结束。context 为 null 时也返回 true，不属于 Activity 时返回 false。
     */
    public static boolean isActivityDestory(Context context) {
        if (context == null) {
            return true;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing()) {
            return true;
        }
        // isDestroyed exists from API 17; below that only isFinishing is checked.
        return Build.VERSION.SDK_INT >= 17 && activity.isDestroyed();
    }

    /**
     * context 是 Activity 时判断它仍在运行；否则判断本应用还有界面任务
     */
    public static boolean isActivityRun(Context context) {
        if (context == null) {
            return false;
        }
        Activity activity = findActivity(context);
        if (activity != null) {
            // True for an Activity that is neither finishing nor destroyed.
            return !isActivityDestory(activity);
        }
        return isRunning(context);
    }

    /**
     * 本应用是否还有界面任务(用户没有把应用从最近任务中清掉)
     */
    @SuppressWarnings("deprecation")
    public static boolean isRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21, getAppTasks lists only this app's tasks, so any task at all means true.
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
            return tasks != null && !tasks.isEmpty();
        }
        // Before API 21, the first 100 running tasks are searched for one whose base activity
        // belongs to this package.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 本应用中类名为 className 的服务是否在运行
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || TextUtils.isEmpty(className)) {
            return false;
        }
        // Integer.MAX_VALUE asks for every running service. The match is on class name only, not
        // on package.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 重启应用
     */
    public static void restartApplication(Context context) {
        restartApplication(context, true);
    }

    /**
     * 结束进程；restart 为 true 时先安排片刻后重新打开启动页
     */
    public static void restartApplication(Context context, boolean restart) {
        if (context != null && restart) {
            Context app = context.getApplicationContext();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent != null) {
                // CLEAR_TASK together with NEW_TASK starts the launch activity in a fresh task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                int flags = PendingIntent.FLAG_CANCEL_CURRENT;
                if (Build.VERSION.SDK_INT >= 23) {
                    // FLAG_IMMUTABLE exists from API 23, and PendingIntents need a mutability flag
                    // from API 31.
                    flags |= PendingIntent.FLAG_IMMUTABLE;
                }
                // Request code 0 with FLAG_CANCEL_CURRENT replaces any pending restart intent from
                // an earlier call.
                PendingIntent pending = PendingIntent.getActivity(app, 0, intent, flags);
                AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
                if (am != null) {
                    // The alarm fires 300 ms later, after the process below has been killed, and
                    // opens the app again.
                    am.set(AlarmManager.RTC, System.currentTimeMillis() + 300, pending);
                }
            }
        }
        // findActivity returns null for a null context, so even then the process is killed.
        Activity activity = findActivity(context);
        if (activity != null) {
            activity.finish();
        }
        // Nothing after this call in the caller runs once the process is gone.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    // ======================== 外部应用 ========================

    private static void startActivity(Context context, Intent intent) {
        // A Context with no Activity behind it needs NEW_TASK to start an activity.
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A missing handler is only printed; the caller gets no sign that nothing opened.
            e.printStackTrace();
        }
    }

    /**
     * 应用是否已安装
     */
    public static boolean getAppState(String packageName, Context context) {
        if (TextUtils.isEmpty(packageName) || context == null) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed or,
            // from Android 11, not visible to this app.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开其他应用。className 为空时打开其启动页；params 为 JSON 对象文本时，各字段作为字符串 extra 传入。
     */
    public static void openApp(Context context, String packageName, String className, String params) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent;
        if (TextUtils.isEmpty(className)) {
            // getLaunchIntentForPackage is null for a missing package or one with no launcher
            // activity, and then nothing happens.
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return;
            }
        } else {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName(packageName, className));
        }
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject object = new JSONObject(params);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Every value goes in as a string through optString, so {"id":5} arrives as
                    // extra id = "5". A malformed params string leaves out the extras but still
                    // opens the app.
                    intent.putExtra(key, object.optString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        startActivity(context, intent);
    }

    public static void openBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * 打开短信编辑界面
     */
    public static void sendMsg(Context context, String phone, String body) {
        if (context == null) {
            return;
        }
        // A null phone becomes "smsto:", which opens the composer with no recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone)));
        if (body != null) {
            intent.putExtra("sms_body", body);
        }
        startActivity(context, intent);
    }

    /**
     * 打开邮件编辑界面
     */
    public static void sendEmail(Context context, String mailTo, String subject, String text) {
        if (context == null) {
            return;
        }
        // Likewise, "mailto:" with no address leaves the recipient for the user to fill in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (mailTo == null ? "" : mailTo)));
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        startActivity(context, intent);
    }

    /**
     * 安装 apk。Android 7.0 起通过 FileProvider(授权名 包名 + ".fileprovider")提供文件。
     */
    public static void InstallApp(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie under one of its configured paths; otherwise getUriForFile throws
            // IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            // The grant lets the installer read the content: URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is added here for any Context, before startActivity's own check.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(context, intent);
    }

    // ======================== 文件 ========================

    public static boolean hasStorage() {
        // Only MEDIA_MOUNTED counts; read-only mounted storage gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 通知媒体库扫描新文件，使其出现在相册里
     */
    public static void updateGallery(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        // With null MIME types and no callback, the scanner works out the type itself and reports
        // nothing back.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    private static String ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // The path string is returned whether or not mkdirs succeeded.
            dir.mkdirs();
        }
        return path;
    }

    /**
     * 视频截图目录，以 / 结尾
     */
    public static String getScreenShotPath() {
        // The folder name is appended directly to Variable.FILE_PATH, with no separator in
        // between.
        return ensureDir(Variable.FILE_PATH + "screenshot" + File.separator);
    }

    /**
     * 编辑后截图的保存目录，以 / 结尾
     */
    public static String getScreenShotSaveOnPath() {
        return ensureDir(Variable.FILE_PATH + "screenshot_save" + File.separator);
    }

    /**
     * 截图目录下的 png/jpg 文件路径，没有时为空列表
     */
    public static ArrayList<String> getScreenShotPicture() {
        ArrayList<String> pictures = new ArrayList<String>();
        // Only direct children are listed, with extensions matched ignoring case, so "A.JPG"
        // counts. listFiles gives null for an unreadable directory, which ends as an empty list.
        File[] files = new File(getScreenShotPath()).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String name = file.getName().toLowerCase(Locale.US);
                return file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg"));
            }
        });
        if (files != null) {
            for (File file : files) {
                pictures.add(file.getAbsolutePath());
            }
        }
        return pictures;
    }

    /**
     * 把 zip 解压到 folderPath；条目路径跳出目标目录时抛出 IOException
     */
    public static void upZipFile(File zipFile, String folderPath) throws IOException {
        File target = new File(folderPath);
        // exists is checked first because mkdirs returns false for a directory that already
        // exists.
        if (!target.exists() && !target.mkdirs()) {
            throw new IOException("cannot create " + folderPath);
        }
        // The trailing separator stops a sibling folder such as "out2" from passing the prefix
        // test for "out".
        String targetPath = target.getCanonicalPath() + File.separator;
        ZipFile zf = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zf.entries();
            // One 8 KB buffer is reused for every entry.
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(target, entry.getName());
                // Canonical paths resolve ".." and symlinks, so an entry like "../x" that lands
                // outside target raises IOException before it is written. Entries extracted before
                // it stay on disk.
                if (!out.getCanonicalPath().startsWith(targetPath)) {
                    throw new IOException("bad zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    // Parent folders are created because a zip need not contain directory entries
                    // before the files inside them.
                    parent.mkdirs();
                }
                InputStream in = zf.getInputStream(entry);
                OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    // os is closed first so its buffer is flushed, then the entry's input stream
                    // is closed.
                    os.close();
                    in.close();
                }
            }
        } finally {
            // The ZipFile is closed both on success and when an exception, including a rejected
            // entry, leaves the loop.
            zf.close();
        }
    }

    // ======================== 图片地址 ========================

    /**
     * 通用图片地址。图片服务没有统一的缩放参数，原样返回地址，由图片加载按控件大小缩放。
     */
    public static String getImageUrlByWidthHeight(String url, int width, int height) {
        // width and height are ignored; only null is mapped to an empty string.
        return url == null ? "" : url;
    }

    /**
     * 七牛图片地址加上 imageView2 缩放参数(裁剪为 width x height)
     */
    public static String getQiNiuImageUrlByWidthHeight(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // A url that already contains imageView2 comes back unchanged, so the parameters are not
        // added twice; non-positive sizes skip scaling.
        if (width <= 0 || height <= 0 || url.contains("imageView2")) {
            return url;
        }
        // Example: "a.jpg" at 200x100 gives "a.jpg?imageView2/1/w/200/h/100", while "a.jpg?v=1" is
        // joined with "&" instead.
        return url + (url.contains("?") ? "&" : "?") + "imageView2/1/w/" + width + "/h/" + height;
    }

    // ======================== 接口缓存 ========================

    /**
     * 全局共用的 FinalDb
     */
    public static synchronized FinalDb getFinalDb() {
        if (finalDb == null) {
            // Created from the application instance on the first call. Synchronized, so two
            // threads cannot each create a FinalDb.
            finalDb = FinalDb.create(BaseApplication.getInstance());
        }
        return finalDb;
    }

    private static String getCacheUrl(Object row) {
        if (row instanceof DBListBean) {
            return ((DBListBean) row).getUrl();
        }
        if (row instanceof DBDetailBean) {
            return ((DBDetailBean) row).getUrl();
        }
        // Any other row type has no url, so find never matches it.
        return null;
    }

    private static boolean fillCacheRow(Object row, String url, String data, String saveTime) {
        if (row instanceof DBListBean) {
            DBListBean bean = (DBListBean) row;
            bean.setUrl(url);
            bean.setData(data);
            bean.setSave_time(saveTime);
            return true;
        }
        if (row instanceof DBDetailBean) {
            DBDetailBean bean = (DBDetailBean) row;
            bean.setUrl(url);
            bean.setData(data);
            bean.setSave_time(saveTime);
            return true;
        }
        // false for any other class makes save return before touching the database.
        return false;
    }

    /**
     * 取出 url 对应的缓存行(DBListBean 或 DBDetailBean)，没有时为 null
     */
    public static <T> T find(FinalDb fdb, Class<T> clazz, String url) {
        if (fdb == null || clazz == null || url == null) {
            return null;
        }
        try {
            // Loads every row of the table and compares urls in memory, returning the first match.
            List<T> rows = fdb.findAll(clazz);
            if (rows != null) {
                for (T row : rows) {
                    if (url.equals(getCacheUrl(row))) {
                        return row;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 按 url 缓存接口返回的数据，已有则替换，save_time 记为当前毫秒数
     */
    public static <T> void save(FinalDb fdb, Class<T> clazz, String data, String url) {
        if (fdb == null || clazz == null || url == null) {
            return;
        }
        // save_time is epoch milliseconds as a decimal string.
        String saveTime = String.valueOf(System.currentTimeMillis());
        try {
            // newInstance needs an accessible no-argument constructor; otherwise the exception is
            // printed and nothing is saved.
            T row = clazz.newInstance();
            // The new row is filled before any lookup or delete, so an unsupported class never
            // deletes an old row.
            if (!fillCacheRow(row, url, data, saveTime)) {
                return;
            }
            // 旧行按主键删除后插入新行，不拼接 SQL
            T old = find(fdb, clazz, url);
            if (old != null) {
                fdb.delete(old);
            }
            // Inserts the fresh row after the old one for this url has been removed.
            fdb.save(row);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ======================== 用户 ========================

    /**
     * 启动时读回 saveUserInfo 保存的用户信息，重启后仍是登录状态
     */
    public static void loadUserInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        // Each key matches one that saveUserInfo writes. A missing key gives "" or false, which is
        // the logged-out state.
        Variable.SETTING_USER_ID = prefs.getString("member_id", "");
        Variable.SETTING_USER_TOKEN = prefs.getString("access_token", "");
        Variable.SETTING_USER_NAME = prefs.getString("user_name", "");
        Variable.SETTING_USER_AVATAR = prefs.getString("avatar", "");
        Variable.SETTING_USER_MOBILE = prefs.getString("mobile", "");
        Variable.SETTING_AUTH_ID = prefs.getString("auth_id", "");
        Variable.IS_BIND_MOBILE = prefs.getBoolean("is_bind_mobile", false);
        Variable.IS_FORCE_MOBILE_BIND = prefs.getString("is_force_mobile_bind", "");
        Variable.IS_EXIST_PASSWORD = prefs.getString("is_exist_password", "");
    }

    /**
     * 登录或资料更新后保存用户信息：写入 Variable，并保存到 SharedPreferences("user_info")
     */
    public static void saveUserInfo(UserBean bean) {
        if (bean == null) {
            return;
        }
        Variable.SETTING_USER_ID = nonNull(bean.getMember_id());
        Variable.SETTING_USER_TOKEN = nonNull(bean.getAccess_token());
        // A non-empty nickname wins; otherwise member_name is used.
        Variable.SETTING_USER_NAME = TextUtils.isEmpty(bean.getNick_name()) ? nonNull(bean.getMember_name()) : bean.getNick_name();
        Variable.SETTING_USER_AVATAR = nonNull(bean.getAvatar());
        Variable.SETTING_USER_MOBILE = nonNull(bean.getMobile());
        Variable.SETTING_AUTH_ID = nonNull(bean.getAuth_id());
        // Only the string "1" means bound; null or any other value is false.
        Variable.IS_BIND_MOBILE = TextUtils.equals("1", bean.getIs_bind_mobile());
        Variable.IS_FORCE_MOBILE_BIND = nonNull(bean.getIs_force_mobile_bind());
        Variable.IS_EXIST_PASSWORD = nonNull(bean.getIs_exist_password());

        BaseApplication app = BaseApplication.getInstance();
        if (app == null) {
            // Without the application instance, the session lives only in Variable until the
            // process ends.
            return;
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        app.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE).edit()
                .putString("member_id", Variable.SETTING_USER_ID)
                .putString("access_token", Variable.SETTING_USER_TOKEN)
                .putString("user_name", Variable.SETTING_USER_NAME)
                .putString("avatar", Variable.SETTING_USER_AVATAR)
                .putString("mobile", Variable.SETTING_USER_MOBILE)
                .putString("auth_id", Variable.SETTING_AUTH_ID)
                .putBoolean("is_bind_mobile", Variable.IS_BIND_MOBILE)
                .putString("is_force_mobile_bind", Variable.IS_FORCE_MOBILE_BIND)
                .putString("is_exist_password", Variable.IS_EXIST_PASSWORD)
                .apply();
    }

    private static String nonNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * 需要密码的模块：弹框输入密码，把密码作为 password 参数请求 checkUrl，
     * 接口返回有效数据(ValidateHelper.isHogeValidData)才回调 goNext(true)；取消、接口出错或地址为空都回调 false。
     */
    public static void isNeedCheck(final Context context, final String checkUrl, String sign,
                                   final com.zenbefen.android.factory.interfaces.IGoNextListener listener) {
        // Without a listener there is no one to answer, so no dialog is shown.
        if (listener == null) {
            return;
        }
        // A missing url, a finishing or destroyed activity, or a context with no Activity answers
        // false at once, because the dialog needs a live Activity window.
        if (TextUtils.isEmpty(checkUrl) || isActivityDestory(context) || findActivity(context) == null) {
            listener.goNext(false);
            return;
        }
        final EditText input = new EditText(context);
        // The password variation masks the typed characters.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setHint("请输入密码");
        new AlertDialog.Builder(context)
                .setTitle("请输入密码")
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String password = input.getText().toString();
                        // An empty password is refused without a request.
                        if (TextUtils.isEmpty(password)) {
                            listener.goNext(false);
                            return;
                        }
                        String url;
                        try {
                            // The password is URL-encoded and appended with '?' or '&', depending
                            // on whether checkUrl already has a query; "a?x=1" becomes
                            // "a?x=1&password=...".
                            url = checkUrl + (checkUrl.contains("?") ? "&" : "?") + "password=" + enCodeUtf8(password);
                        } catch (UnsupportedEncodingException e) {
                            listener.goNext(false);
                            return;
                        }
                        DataRequestUtil.getInstance(context).request(url, new DataRequestUtil.SuccessResponseListener() {
                            @Override
                            public void successResponse(String data) {
                                // The validity check result goes straight to the listener.
                                listener.goNext(ValidateHelper.isHogeValidData(context, data));
                            }
                        }, new DataRequestUtil.ErrorResponseListener() {
                            @Override
                            public void errorResponse(String error) {
                                listener.goNext(false);
                            }
                        });
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // setCancelable(false) below stops back presses and outside taps from
                        // closing the dialog, so goNext is reached only through one of the two
                        // buttons.
                        listener.goNext(false);
                    }
                })
                .setCancelable(false)
                .show();
    }

    // ======================== 广告 / 支付 ========================

    /**
     * 上报广告点击：通过模块统计发送一条 module 为 "ad" 的事件；有第三方点击监测地址时再请求一次该地址
     *
     * @param clientType 点击来源
     */
    public static void customADStatistics(Context context, String clientType, String outlink, String adId,
                                          String title, final String clktracker) {
        if (context == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("module", "ad");
            data.put("client_type", nonNull(clientType));
            data.put("id", nonNull(adId));
            data.put("title", nonNull(title));
            data.put("outlink", nonNull(outlink));
            // getAppInfos wraps the ad fields before sending. A failure here is printed and does
            // not stop the tracker request below.
            ModuleStatisticsUtil.sendEvent(context, ModuleStatisticsUtil.getAppInfos(context, data.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(clktracker)) {
            // The tracker url is requested with no listeners, so its response and errors are
            // ignored.
            DataRequestUtil.getInstance(context).request(clktracker, null, null);
        }
    }

    /**
     * AdHub 广告点击上报，交给按类名加载的 AdHubUtils.AdHubClickEvent(Object)；没有该组件时只记日志
     */
    public static void AdHubClickEvent(Object response) {
        if (response == null) {
            return;
        }
        try {
            // The class is looked up by name at run time. If it is absent, the exception leads to
            // the warning below instead of a crash.
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.AdHubUtils");
            Method method = clazz.getMethod("AdHubClickEvent", Object.class);
            // The receiver is null because the target is a static method taking Object.
            method.invoke(null, response);
        } catch (Exception e) {
            Log.w(TAG, "AdHub click not reported: " + e);
        }
    }

    /**
     * 用配置中的 BeeCloud appid/secret 初始化 BeeCloud(按类名加载，未集成时跳过)
     */
    public static void registerBeeCloud(Map<String, String> moduleData) {
        // Both values must be set in Variable; moduleData is not read.
        if (TextUtils.isEmpty(Variable.BEECLOUD_APPID) || TextUtils.isEmpty(Variable.BEECLOUD_APPSECRET)) {
            return;
        }
        try {
            Class<?> clazz = Class.forName("cn.beecloud.BeeCloud");
            Method method = clazz.getMethod("setAppIdAndSecret", String.class, String.class);
            // Same reflective pattern as AdHubClickEvent: a missing library only logs a warning.
            method.invoke(null, Variable.BEECLOUD_APPID, Variable.BEECLOUD_APPSECRET);
        } catch (Exception e) {
            Log.w(TAG, "BeeCloud not registered: " + e);
        }
    }
}

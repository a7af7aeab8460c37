/*
 * Sends module-usage events through a statistics object reached by reflection, with a nested
 * payload rather than a flat map. sendModuleEvent turns the module, an optional content id and an
 * optional site id into a JSON string. getAppInfos then wraps that string, together with customer,
 * app and device fields, into one JSON object, and sendEvent invokes the reflected object's
 * sendEvent(String). connect and disConnect look up the same object and call its no-argument
 * methods, and this class keeps no state.
 */
package com.zenbefen.android.factory.util.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.HashMap;

/**
 * 模块统计工具类
 */
public class ModuleStatisticsUtil {
    public static final String MODULESIGN_SPOT = "spot";
    /**
     * 直播模块
     */
    public static final String MODULESIGN_LIVE = "live";

    /**
     * 反射包装websocket
     *
     * @param context
     * @return
     */
    public static Object statisticsWebsockt(Context context) {
        Object object = null;
        try {
            // Uses a different class's getInstance than the cloud utility does; a thrown exception
            // is printed and null is returned.
            object = ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.MXUModuleStatisticsUtil", "getInstance", new Class[]{Context.class}, new Object[]{context});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 链接
     *
     * @param context
     */
    public static void connect(Context context) {
        try {
            Object object = statisticsWebsockt(context);
            // A null instance or a missing method throws inside the try and is only printed.
            object.getClass().getDeclaredMethod("connect").invoke(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭连接
     *
     * @param context
     */
    public static void disConnect(Context context) {
        try {
            Object object = statisticsWebsockt(context);
            object.getClass().getDeclaredMethod("disconnect").invoke(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送模块统计数据
     *
     * @param context
     * @param module_id 模块标识
     * @param content_id 内容id
     * @param site_id 站点id
     */
    public static void sendModuleEvent(Context context, String module_id, String content_id, String site_id) {
        HashMap<String, Object> params = new HashMap<>();
        // 模块名称
        params.put("module", module_id);
        // Empty or null content and site ids are left out of the data object; module is always
        // put, even when null.
        if (!TextUtils.isEmpty(content_id)) {
            // 内容id
            params.put("id", content_id);
        }
        if (!TextUtils.isEmpty(site_id)) {
            // 站点id
            params.put("site_id", site_id);
        }
        String str = JsonUtil.map2json(params);
        // The data map is serialized first and passed on as raw JSON text, which getAppInfos
        // embeds unquoted under "data".
        sendEvent(context, getAppInfos(context, str));
    }

    /**
     * 发送统计事件
     */
    public static void sendEvent(Context context, String str) {
        try {
            Object object = statisticsWebsockt(context);
            // Public, unlike the cloud version, so callers can send a prebuilt payload string
            // straight through.
            object.getClass().getDeclaredMethod("sendEvent", String.class).invoke(object, str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拼装上传参数
     */
    public static String getAppInfos(Context context, String data) {
        StringBuilder sb = new StringBuilder();
        // This map becomes the systemInfo value, which in this version carries no client_type key.
        HashMap<String, Object> params = new HashMap<>();
        params.put("device_token", Util.getDeviceToken(context));
        params.put("customer_id", Variable.CUSTOMER_ID);
        params.put("appid", Variable.ANDROID_ID);
        params.put("system", Util.getSystem());
        params.put("types", Util.getTypes());
        params.put("debug", Util.getDebug());
        params.put("program_type", "Android");
        params.put("program_version", Util.getVersionName(context));
        params.put("program_name", Util.getProgramName(context));
        params.put("ugps_type", "1");
        params.put("long", SharedPreferenceService.getInstance(context).get("longitude", ""));
        params.put("lati", SharedPreferenceService.getInstance(context).get("latitude", ""));
        // 手机号码
        params.put("phone_num", Variable.SETTING_USER_MOBILE);
        // Iccid
        params.put("iccid", Util.getICCID(context));
        // 是否第一次安装 新增用户标示
        Object first = Variable.IS_FIRST_INSTAL ? "1" : (Variable.IS_FIRST_OPEN ? 2 : 0);
        // The String "1" on first install, otherwise the Integer 2 on first open or the Integer 0.
        params.put("insta", first);
        //imei号
        params.put("imei", Util.getIMEI(context));
        // ip 地址
        params.put("ip", Util.getPhoneIP(context));
        // 网络情况
        params.put("network", Util.isWifiActive(context) ? "WiFi" : "CellNetwork");
        // 会员id
        params.put("member_id", Variable.SETTING_USER_ID);
        sb.append("{");
        // customer_id and appid appear both at top level and inside systemInfo; the top-level keys
        // and values go through object2json, while systemInfo and data get hand-written quoted
        // keys.
        sb.append(JsonUtil.object2json("customer_id")).append(":").append(JsonUtil.object2json(Variable.CUSTOMER_ID));
        sb.append(",");
        sb.append(JsonUtil.object2json("appid")).append(":").append(JsonUtil.object2json(Variable.ANDROID_ID));
        sb.append(",");
        sb.append(JsonUtil.object2json("client")).append(":").append(JsonUtil.object2json("Android"));
        sb.append(",");
        sb.append("\"systemInfo\"").append(":").append(JsonUtil.map2json(params));
        sb.append(",");
        // data is appended verbatim, so it must already be a JSON value; e.g. for module "live"
        // the result ends with "data":{"module":"live"}}.
        sb.append("\"data\"").append(":").append(data);
        sb.append("}");
        // The full payload, including device and user fields, is logged on every call before being
        // returned.
        LogUtil.i("统计上传的参数:" + sb.toString());
        return sb.toString();
    }

}

/*
 * Builds analytics payloads for content, default-typed and live items, then hands each one as a
 * JSON string to a statistics object obtained by reflection. Every send path starts from
 * getAppInfos, which fills a fresh HashMap with device, app, location and user fields. The path
 * then adds event-specific keys and a create_time in seconds, and sendEvent looks up the reflected
 * object and invokes its sendEvent(String). connect and disConnect reach the same reflected object
 * the same way, and this class keeps no state of its own. The bean-taking public methods pick
 * fields from a CloudStatisticsShareBean and route them to one of the overloaded sendContent or
 * sendLiveContent variants.
 */
package com.zenbefen.android.factory.util.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

/**
 * websocket 统计工具类
 */
public class CloudStatisticsUtil {
    /**
     * 反射包装websocket
     *
     * @param context
     * @return
     */
    public static Object statisticsWebsockt(Context context) {
        // Stays null if the reflective call throws; callers then get a NullPointerException on
        // getClass(), which their own catch blocks print and swallow.
        Object object = null;
        try {
            // Calls the static getInstance(Context) of the named class on every invocation; no
            // reference is cached here, so each connect, disconnect or send repeats the lookup.
            object = ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.MXUCloudStatisticsUtil", "getInstance", new Class[]{Context.class}, new Object[]{context});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 连接
     *
     * @param context
     */
    public static void connect(Context context) {
        try {
            Object object = statisticsWebsockt(context);
            // getDeclaredMethod finds only a method declared on the runtime class itself, not an
            // inherited one; any reflection failure is printed and the call returns normally.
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
            // Same reflective path as connect, but it targets a no-argument disconnect method.
            object.getClass().getDeclaredMethod("disconnect").invoke(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 各类内容发送数据
     *
     * @param context
     * @param signBean 携带内容的bean
     * @param opType   操作类型
     */
    public static void sendContent(Context context, CloudStatisticsShareBean signBean, @CloudOpType String opType) {
        // A null bean sends nothing; otherwise the fields go by position into the 11-argument
        // overload, so their order must match its parameter list, e.g. module_id comes before
        // bundle_id there.
        if (signBean != null) {
            sendContent(context, signBean.getSite_id(), signBean.getContent_id(), signBean.getContent_fromid(),
                    signBean.getTitle(), signBean.getPublish_time(), signBean.getColumn_id(), signBean.getColumn_name(), signBean.getModule_id(),
                    signBean.getBundle_id(), opType);
        }
    }

    /**
     * 自定义fenxiang类型
     *
     * @param context
     * @param signBean
     * @param opType
     */
    public static void sendDefaultContent(Context context, CloudStatisticsShareBean signBean, @CloudOpType String opType) {
        // Uses getId rather than getContent_id and resolves to the 8-argument overload, whose
        // parameter order is id, column_name, column_id, publish_time, bundle_id, title, opType.
        if (signBean != null) {
            sendContent(context, signBean.getId(), signBean.getColumn_name(), signBean.getColumn_id(),
                    signBean.getPublish_time(), signBean.getBundle_id(), signBean.getTitle(), opType);
        }
    }

    /**
     * 发送直播类型
     *
     * @param context
     * @param signBean
     * @param opType
     */
    public static void sendLiveContent(Context context, CloudStatisticsShareBean signBean, @CloudOpType String opType) {
        if (signBean != null) {
            // Resolves to the public 10-argument overload; the bean's data_num is included there
            // only when opType is "duration".
            sendContent(context, signBean.getId(), signBean.getContent_fromid(), signBean.getTitle(),
                    signBean.getColumn_id(), signBean.getColumn_name(), signBean.getBundle_id(), opType, signBean.getData_num(), signBean.getContent_type());
        }
    }

    /**
     * 每10s发送一次直播在线状态
     *
     * @param mContext
     * @param signBean
     */
    public static ScheduledExecutorService sendLiveOnlineContent(final Context mContext, final CloudStatisticsShareBean signBean) {
        if (signBean != null) {
            // Each tick sends a live record with online "1" and data_con "1", read from the
            // captured bean; the period argument is 10 * 1000 = 10000, and the returned executor
            // goes back to the caller, or null when signBean is null.
            return ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    sendLiveContent(mContext, signBean.getSite_id(), signBean.getId(), "1", signBean.getBundle_id(), "1", signBean.getTitle());
                }
            }, 10 * 1000);
        }
        return null;
    }

    /**
     * 发送直播离开状态
     */
    public static void sendLiveOnDisContent(Context context, CloudStatisticsShareBean signBean) {
        // Sends the same live record as the periodic task, but with data_con "0" instead of "1";
        // online stays "1".
        sendLiveContent(context, signBean.getSite_id(), signBean.getId(), "1", signBean.getBundle_id(), "0", signBean.getTitle());

    }

    /**
     * 参数打包
     */
    private static void sendContent(Context context, String site_id, String content_id, String content_fromid, String title, String publish_time,
                                    String column_id, String column_name, String module_id, String bundle_id, @CloudOpType String opType) {
        // Every field is put even when null; content_type is the string form of
        // CloudContentType.content, and create_time is epoch seconds, e.g. 1700000123456 ms
        // becomes "1700000123".
        HashMap<String, Object> params = getAppInfos(context);
        params.put("site_id", site_id);
        params.put("data_content_id", content_id);
        params.put("data_content_fromid", content_fromid);
        params.put("data_title", title);
        params.put("data_publish_time", publish_time);
        params.put("data_column_id", column_id);
        params.put("data_column_name", column_name);
        params.put("data_bundle_id", bundle_id);
        params.put("module_id", module_id);
        params.put("op_type", opType);
        params.put("content_type", String.valueOf(CloudContentType.content));
        params.put("create_time", System.currentTimeMillis() / 1000 + "");
        sendEvent(context, JsonUtil.map2json(params));
    }

    /**
     * 内容发送参数
     */
    private static void sendContent(Context context, String id, String column_name, String column_id, String publish_time, String bundle_id, String title, @CloudOpType String opType) {
        // Unlike the 11-argument overload, this one sends no site_id or module_id, and
        // content_type is the literal "default".
        HashMap<String, Object> params = getAppInfos(context);
        params.put("data_content_id", id);
        params.put("data_publish_time", publish_time);
        // Column fields are left out rather than sent empty when TextUtils.isEmpty reports null or
        // empty.
        if (!TextUtils.isEmpty(column_id)) {
            params.put("data_column_id", column_id);
        }
        if (!TextUtils.isEmpty(column_name)) {
            params.put("data_column_name", column_name);
        }
        params.put("data_title", title);
        params.put("data_bundle_id", bundle_id);
        params.put("op_type", opType);
        params.put("content_type", "default");
        params.put("create_time", System.currentTimeMillis() / 1000 + "");
        sendEvent(context, JsonUtil.map2json(params));
    }

    /**
     * 直播参数打包
     */
    public static void sendContent(Context context, String data_content_id, String data_content_fromid, String data_title, String data_column_id,
                                   String data_column_name, String data_bundle_id, @CloudOpType String op_type, String data_num, String content_type) {
        // content_type is sent exactly as passed in, so the caller chooses the type here instead
        // of this method fixing it.
        HashMap<String, Object> params = getAppInfos(context);
        params.put("data_content_id", data_content_id);
        params.put("data_content_fromid", data_content_fromid);
        params.put("data_title", data_title);
        params.put("data_column_id", data_column_id);
        params.put("data_column_name", data_column_name);
        params.put("data_bundle_id", data_bundle_id);
        params.put("op_type", op_type);
        params.put("content_type", content_type);
        // 离开时有停留时长
        if (!TextUtils.isEmpty(data_num) && TextUtils.equals("duration", op_type)) {
            params.put("data_num", data_num);
        }
        params.put("create_time", System.currentTimeMillis() / 1000 + "");
        sendEvent(context, JsonUtil.map2json(params));
    }

    /**
     * 发送直播内容
     */
    public static void sendLiveContent(Context context, String site_id, String id, String online, String data_bundle_id, String data_con, String title) {
        // online and data_con are passed through as given; content_type is fixed to the string
        // form of CloudContentType.live.
        HashMap<String, Object> params = getAppInfos(context);
        params.put("site_id", site_id);
        params.put("data_content_id", id);
        params.put("data_title", title);
        params.put("data_bundle_id", data_bundle_id);
        params.put("online", online);
        params.put("data_con", data_con);
        params.put("content_type", String.valueOf(CloudContentType.live));
        params.put("create_time", System.currentTimeMillis() / 1000 + "");
        sendEvent(context, JsonUtil.map2json(params));
    }

    /**
     * 发送统计事件
     */
    private static void sendEvent(Context context, String data) {
        try {
            Object object = statisticsWebsockt(context);
            // The reflected method must take exactly one String parameter; otherwise the lookup
            // throws and the exception is only printed.
            object.getClass().getDeclaredMethod("sendEvent", String.class).invoke(object, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传app信息
     */
    private static HashMap<String, Object> getAppInfos(Context context) {
        // A new map is made per call, so event fields added by one caller never carry over into
        // another event; longitude and latitude come from stored preferences and default to empty
        // strings.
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
        // insta holds different types: the String "1" on first install, otherwise the Integer 2 on
        // first open or the Integer 0.
        params.put("insta", first);
        //imei号
        params.put("imei", Util.getIMEI(context));
        // ip 地址
        params.put("ip", Util.getPhoneIP(context));
        // 网络情况
        params.put("network", Util.isWifiActive(context) ? "WiFi" : "CellNetwork");
        // 会员id
        params.put("member_id", Variable.SETTING_USER_ID);
        // 客户端类型（固定为 android）
        params.put("client_type", "android");
        // client_type is set only in this variant; the module utility's version of this method
        // does not add it.
        return params;
    }
}

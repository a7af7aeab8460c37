/*
 * Loads the app's JSON configuration and spreads it into static maps (top level, api, baseset,
 * systemset, attrs, list style, module play mode) and Variable fields that the rest of the app
 * reads. The source is the bundled assets, unless a main.json exists in the configuration
 * directory on storage. init must run first: it sets mContext and preferences and fills
 * config_map, and many methods use these without null checks. Nested values are reached through
 * slash-separated paths in getMultiValue, which parses each level's JSON text again on every
 * lookup. The module list lives in mAppList and mAppMap; startup config fills it and initAppData
 * may replace it with server data. Other helpers build request URLs with identity and device
 * parameters, pick a Fragment class by name for a module sign, and turn configured attributes into
 * colors and selectors.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CheckInBean;
import com.zenbefen.android.factory.bean.DBAppBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.AlipayKeys;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.util.file.WriteConfigures;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.file.FileHelper;
import com.zenbefen.android.util.security.DES3;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigureUtils {
    /**
     * Built once, on the first call to getLoadingGifView, and reused after that, so later changes
     * to the configured ratio or to Variable.WIDTH do not resize the loading image.
     */
    private static LinearLayout.LayoutParams gifLayoutParams = null;
    /**
     * Asset folder prefix that getConfigString puts before file names such as "main.json".
     */
    public static final String ACCESS_FILENAME = "android/";
    /**
     * Top-level keys of main.json mapped to their values; nested objects stay as JSON text and are
     * parsed again on each getMultiValue lookup.
     */
    public static Map<String, String> config_map;
    /**
     * Parsed from the "systemset" entry of api_map, not from config_map directly.
     */
    public static Map<String, String> systemset_map;
    public static Map<String, String> baseset_map;
    public static Map<String, String> list_style_map;
    public static Map<String, String> template_map;//模板属性(attrs节点)
    public static Map<String, String> api_map;
    public static Map<String, String> module_go_map;//模块播放方式

    /**
     * Application context set by init(); getConfigString, getUrl, getGuidePicPath and the
     * device-token lookups all depend on it.
     */
    private static Context mContext;
    /**
     * Preferences file named "module", opened in init(); the home background and sub-module
     * helpers throw NullPointerException if called before init().
     */
    private static SharedPreferences preferences;
    /**
     * Ordered module list; getAppModule replaces it only when a parsed list is non-empty, so a bad
     * payload keeps the previous modules.
     */
    public static List<ModuleBean> mAppList = new ArrayList<>();
    /**
     * The same modules keyed by module id; when two modules share an id, the later one in mAppList
     * is the one kept here.
     */
    public static Map<String, ModuleBean> mAppMap = new HashMap<>();

    /**
     * Overwritten as a side effect of getMainActivity and readMenuStyle, from the "ui_uniqueid"
     * config value.
     */
    public static MainUI mainUI = MainUI.tabbed;

    /**
     * 需要剔除的floatbutton
     **/
    public static List<ModuleBean> mAppFloatList = new ArrayList<>();

    /**
     * 权限模块
     **/
    public static List<String> mauthorityList = new ArrayList<>();


    /**
     * Receives null on success, or the string "failed" when loading threw.
     */
    public interface InItCallBack {
        void onFinish(String error);
    }

    /**
     * Runs the blocking init() on a cached pool thread and posts the result back through
     * runOnUiThread. Both outcome paths cast the context to Activity, so the caller must pass an
     * Activity.
     */
    public static void init(final Context context, final InItCallBack inItCallBack) {
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                try {
                    init();

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            inItCallBack.onFinish(null);
                        }
                    });
                } catch (Exception e) {
                    // Only the message is logged; the callback gets a fixed error string rather
                    // than the exception.
                    LogUtil.e(e.getMessage());

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            inItCallBack.onFinish("failed");
                        }
                    });
                }
            }
        });
    }

    /**
     * 初始化解析
     */
    public static void init() throws Exception {
        // Taken from the application singleton, so this overload needs no caller context, but the
        // application instance must already exist.
        mContext = BaseApplication.getInstance().getApplicationContext();
        preferences = mContext.getSharedPreferences("module", 0);
        // Any exception from parsing propagates to the caller; the async init turns it into a
        // "failed" callback.
        initConfigData();

    }

    /**
     * The source is chosen by Variable.IS_APK_CONFIG, which checkAndInitConfig sets. For example,
     * "module_abc.json" becomes asset "android/module_abc.json", or the config directory path
     * followed by "module_abc.json".
     */
    private static String getConfigString(String name){
        return Variable.IS_APK_CONFIG ? FileHelper.readAssetFile(mContext, ACCESS_FILENAME+name) : FileHelper.readFromSDCard(WriteConfigures.getConfigDir(mContext)+name);
    }

    /**
     * 一级解析
     */
    public static void initConfigData() throws Exception{

        LogUtil.d("开始解析");
        // Must run first, so that readConfig and every later getConfigString call read from the
        // same source.
        checkAndInitConfig();
        long timeauto = System.currentTimeMillis();

        // If main.json is missing or is not a JSON object, toMap returns null, and the next
        // config_map.get throws NullPointerException back to init's caller.
        config_map = toMap(readConfig(mContext));

        /*** 接口 **/
        api_map = toMap(config_map.get("api"));
        /*** appId **/
        baseset_map = toMap(config_map.get("baseset"));

        // systemset sits inside the api section, so api_map must be built before this line.
        String systemset_json = api_map.get("systemset");
        systemset_map = toMap(systemset_json);

        module_go_map = toMap(config_map.get("module_go"));//模块播放方式

        // "_listStyleSet" is read from inside the attrs object; when it is absent the "" default
        // makes toMap return null.
        String list_style_json = getMultiValue(config_map, "attrs/_listStyleSet", "");
        list_style_map = toMap(list_style_json);
        template_map = toMap(config_map.get("attrs"));

        // Seeds the module list from main.json; initAppData may replace it later with server data.
        getAppModule(config_map.get("module_list"));

        // initVariable reads config_map, baseset_map and systemset_map, so it must run after all
        // of them are built.
        initVariable();

        LogUtil.d("解析完毕,耗时:" + (System.currentTimeMillis() - timeauto) + "ms");
    }

    /**
     * APP配置信息来源切换
     */
    private static void checkAndInitConfig(){
        // A main.json in the config directory switches every later read to storage. Without it,
        // assets are used, so deleting that file returns to the bundled config on the next init.
        Variable.IS_APK_CONFIG = !(new File(WriteConfigures.getConfigDir(mContext),"main.json").exists());
        LogUtil.d("App配置来源："+(Variable.IS_APK_CONFIG?"apk内部配置":"SD卡最新配置"));
    }

    /**
     * Applies server app data: navigator and template ids, the release config url, the cache and
     * db clear flags, and the module list. The list source falls back in this order: menus.list
     * from the response, then menus.list from the first stored DBAppBean, then module_list from
     * main.json. Any exception in the first try block is logged and leaves listStr null, which
     * sends control into the fallbacks.
     */
    public static void initAppData(String data) {
        JsonUtil.parseAppData(data);
        JSONObject menus;
        String m_configs, navObj, diytpl;
        DBAppBean dbAppBean;
        String listStr = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            navObj = JsonUtil.parseJsonBykey(jsonObject, "navigators");
            diytpl = JsonUtil.parseJsonBykey(jsonObject, "diy_tpls");
            // Each of these helpers catches its own JSONException, so a malformed navigators
            // section does not stop the sections parsed after it.
            getNavigators(navObj);
            getDiyTpls(diytpl);
            /*****release_configure*******/
            m_configs = JsonUtil.parseJsonBykey(jsonObject, "m_configs");
            getReleaseCinfigs(m_configs);
            /*****release_configure*******/
            Variable.CLEAR_CACHE = ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(jsonObject, "ca_hoge_che"));
            Variable.CLEAR_DB = ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(jsonObject, "d_hoge_b"));
            // A failure from here on only skips listStr; the flags and ids set above stay applied.
            menus = new JSONObject(JsonUtil.parseJsonBykey(jsonObject, "menus"));
            listStr = JsonUtil.parseJsonBykey(menus, "list");
        } catch (Exception e) {
            LogUtil.e("应用接口数据解析出错" + e.getMessage());
        }
        // When ValidateHelper rejects the list from the response, the copy saved in the local
        // database is tried. Only the first stored DBAppBean is consulted.
        if (!ValidateHelper.isHogeValidData(mContext, listStr, false)) {
            //如果解析错误，并且dblist数据可用 改写list数据
            List<DBAppBean> appBeanList = Util.getFinalDb().findAll(DBAppBean.class);
            if (appBeanList != null && appBeanList.size() > 0) {
                dbAppBean = appBeanList.get(0);
                if (dbAppBean != null && !TextUtils.isEmpty(dbAppBean.getData())) {
                    JSONObject dbObject;
                    try {
                        dbObject = new JSONObject(dbAppBean.getData());
                        menus = new JSONObject(JsonUtil.parseJsonBykey(dbObject, "menus"));
                        listStr = JsonUtil.parseJsonBykey(menus, "list");
                        LogUtil.d("从数据库中获取模块列表数据");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        // Last resort. If config_map is null because init has not run, listStr stays invalid, and
        // getAppModule then keeps the current list.
        if (!ValidateHelper.isHogeValidData(mContext, listStr, false)) {
            //如果解析错误, 数据库中也没有可用数据, 改写list数据
            if (config_map != null) {
                listStr = config_map.get("module_list");
                LogUtil.d("模块列表数据来源：" + (Variable.IS_APK_CONFIG ? "apk内部配置" : "SD卡最新配置"));
            }
        }
        // getAppModule ignores null, unparsable and empty input, so the existing module list
        // survives when all three sources fail.
        getAppModule(listStr);
    }

    /**
     * Saves the release config uniqueid to shared preferences and publishes its url through
     * Variable. A JSONException stops the remaining steps and is only printed.
     */
    private static void getReleaseCinfigs(String m_configs) {
        try {
            JSONObject relObj = new JSONObject(m_configs);
            SharedPreferenceService.getInstance(mContext).put("module_up_uniqueid",
                    JsonUtil.parseJsonBykey(relObj, "uniqueid"));
            Variable.RELEASE_CONFIGURE_URL = JsonUtil.parseJsonBykey(relObj, "url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the navigators uniqueid and parses the nav_ids array into Variable.NAV_IDS as strings.
     */
    private static void getNavigators(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            SharedPreferenceService.getInstance(mContext).put("nav_uniqueid",
                    JsonUtil.parseJsonBykey(jsonObject, "uniqueid"));
            Variable.NAV_IDS = JsonUtil.getJsonList(
                    JsonUtil.parseJsonBykey(jsonObject, "nav_ids"), String.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as getNavigators, for template ids stored under "tpl_ids".
     */
    private static void getDiyTpls(String diytpl) {
        try {
            JSONObject jsonObject = new JSONObject(diytpl);
            SharedPreferenceService.getInstance(mContext).put("diy_up_uniqueid",
                    JsonUtil.parseJsonBykey(jsonObject, "uniqueid"));
            Variable.DIY_IDS = JsonUtil.getJsonList(
                    JsonUtil.parseJsonBykey(jsonObject, "tpl_ids"), String.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a JSON array of modules. The shared list and map change only after a non-empty
     * result, so null, malformed or empty input leaves both as they were.
     */
    public static void getAppModule(String str) {
        List<ModuleBean> newAppList = null;

        try {
            newAppList = JsonUtil.parseModuleList(
                    new JSONArray(str));
        } catch (Exception e) {
            LogUtil.e("getAppModule:" + e.getMessage());
        }
        if (newAppList == null || newAppList.size() == 0) {
            return;
        }
        // Clears and refills the same objects in place, so code holding a reference to mAppList or
        // mAppMap sees the new contents.
        mAppList.clear();
        mAppMap.clear();
        mAppList.addAll(newAppList);
        for (ModuleBean moduleBean : mAppList) {
            mAppMap.put(moduleBean.getModule_id(), moduleBean);
        }
    }

    /**
     * Maps the "ui_uniqueid" config value to a main Activity class, loaded by name. getMultiValue
     * returns "" when the key is missing, and MainUI.valueOf("") throws IllegalArgumentException,
     * as does any name that is not a constant. For example, "drawerList" gives MainDrawerActivity.
     * Every constant without its own case, including drawer, gives MainSlideActivity.
     */
    public static Class<? extends Activity> getMainActivity() {
        String ui_uniqueid = getMultiValue(config_map, "ui_uniqueid", "");
        mainUI = MainUI.valueOf(ui_uniqueid);
        Class<? extends Activity> activity;
        switch (mainUI) {
            case tabbed:
                // Resolved by class name through ReflectUtil, so renaming one of these activities
                // breaks the lookup at runtime, not at compile time.
                activity = (Class<? extends Activity>) ReflectUtil.getClass("com.zenbefen.android.factory.main.MainTabActivity");
                break;

            case drawerList:
                activity = (Class<? extends Activity>) ReflectUtil.getClass("com.zenbefen.android.factory.main.MainDrawerActivity");
                break;

            case drawerRight:
                activity = (Class<? extends Activity>) ReflectUtil.getClass("com.zenbefen.android.factory.main.MainSlideOnlyRightActivity");
                break;

            default:
                activity = (Class<? extends Activity>) ReflectUtil.getClass("com.zenbefen.android.factory.main.MainSlideActivity");
                break;
        }

        return activity;
    }

    /**
     * Reads the raw value with no default, so a missing key reaches MainUI.valueOf(null), which
     * throws NullPointerException. Unlike getMainActivity, this method leaves the mainUI field
     * unchanged.
     */
    public static MainUI getMainUI() {
        String node = config_map.get("ui_uniqueid");
        return MainUI.valueOf(node);
    }

    public static int getMenuStyle() {
        return readMenuStyle();
    }

    /**
     * Copies configuration values into static Variable fields and payment key constants.
     * getMultiValue returns its default both when a path is missing and when the stored value is
     * empty, so an empty config entry behaves like an absent one.
     */
    private static void initVariable() {
        Variable.APISECRET = ConvertUtils.toBoolean(getMultiValue(systemset_map, "apiSecret", "0"));
        String invitation = getMultiValue(config_map, "attrs/hasInvitationCode", "0");
        // getMultiValue never returns null here, so the effective test is equality with "1".
        Variable.HAS_INVITATIONCODE = invitation != null && invitation.equals("1");

        Variable.APP_NAME_EN = getMultiValue(baseset_map, "useragent_username", "");//英文
        Variable.APP_NAME = getMultiValue(config_map, "app_name", Util.getString(R.string.app_name));//中文
        // Fallback takes the last package segment, e.g. "com.example.news" gives "news". With no
        // dot, lastIndexOf returns -1 and the whole package name is used.
        if (TextUtils.isEmpty(Variable.APP_NAME_EN)) {
            //英文字母为空赋值App包名最后一段
            try {
                Variable.APP_NAME_EN = mContext.getPackageName().substring(mContext.getPackageName().lastIndexOf(".") + 1, mContext.getPackageName().length());
            } catch (Exception e) {
                Variable.APP_NAME_EN = "appname_en";
            }
        }

        Variable.APP_ID = getMultiValue(config_map, "app_id", "");
        Variable.ANDROID_ID = getMultiValue(config_map, "thirdparty/m2oApiKey/android_appid", "");
        Variable.ANDROID_KEY = getMultiValue(config_map, "thirdparty/m2oApiKey/android_appkey", "");
        Variable.CUSTOMER_ID = getMultiValue(config_map, "customer_id","");
        Variable.IS_MXU_DEBUG = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/debug", "0"));

        Variable.APP_LANGUAGE = getMultiValue(config_map, "attrs/appLanguage", "Chinese");
        // Any value other than exactly "Chinese" turns HAS_NEW_FONT on, including case variants
        // such as "chinese".
        Variable.HAS_NEW_FONT = !TextUtils.equals("Chinese", Variable.APP_LANGUAGE);

        Variable.SharePrefixforContent = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/addSharePrefixforContent", "1"));
        Variable.HASDANMU = ConvertUtils.toInt(getMultiValue(config_map, "attrs/movieHasBarrage", "0"));
        Variable.DANMUDEFAULTSTATE = ConvertUtils.toInt(getMultiValue(config_map, "attrs/danmuDefaultState", "0"));

        Variable.API_KEY = getMultiValue(config_map, "appkey", "");
        Variable.APP_SECRIET = getMultiValue(config_map, "appsecret", "");

        // Falls back to the customer id assigned a few lines above, so CUSTOMER_ID must be set
        // before this line.
        Variable.APP_USER_AGENT = getMultiValue(config_map, "useragent", Variable.CUSTOMER_ID);

        Variable.SHARE_URL_DEFAULT = getMultiValue(baseset_map, "shareUrlDefault", "");
        Variable.SHARE_Default_Link = getMultiValue(baseset_map, "shareDefaultLink", "");


        //城市经纬度
        Variable.LAT = getMultiValue(config_map, "baseset/city_latitude", "");
        Variable.LNG = getMultiValue(config_map, "baseset/city_longitude", "");
        Variable.CITY_NAME = getMultiValue(config_map, "baseset/city", "");


        String statusBar_color = getMultiValue(config_map, "attrs/statusbar_color", "");
        // Only whether a status bar color is present matters here; the color value itself is not
        // parsed.
        Variable.STATUSBAR_ALLOCHROMASIA = !TextUtils.isEmpty(statusBar_color);
        Variable.HAS_REFRESH_AD = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/hasRefreshAdvertisement", "0"));

        //推送类型
        Variable.PUSH_TYPE = getMultiValue(config_map, "attrs/push_type", "getui");


        Variable.SINA_SUNSUMER_KEY = getMultiValue(config_map, "thirdparty/CompShare/sina_key", "");
        Variable.SINA_APP_SECRET = getMultiValue(config_map, "thirdparty/CompShare/sina_secret", "");
        Variable.SINA_REDIRECT_URL = getMultiValue(config_map, "thirdparty/CompShare/sina_redirecturi", "");
        Variable.WEIXIN_APP_ID = getMultiValue(config_map, "thirdparty/CompShare/weixin_key", "");
        Variable.WEIXIN_SECRET = getMultiValue(config_map, "thirdparty/CompShare/weixin_secret", "");
        Variable.TENCENT_ZONE_APP_ID = getMultiValue(config_map, "thirdparty/CompShare/qq_android_key", "");
        Variable.TENCENT_ZONE_APP_KEY = getMultiValue(config_map, "thirdparty/CompShare/qq_android_secret", "");

        Variable.YOUZAN_USER_AGENT = getMultiValue(config_map, "thirdparty/CompYouZan/youzan_ua", "");
        Variable.YOUZAN_APPID = getMultiValue(config_map, "thirdparty/CompYouZan/youzan_appid", "");
        Variable.YOUZAN_APPSECRET = getMultiValue(config_map, "thirdparty/CompYouZan/youzan_appsecret", "");

        Variable.MAGENT_SPOT_TAG = getMultiValue(config_map, "thirdparty/CompMAgent/spotTag", "");
        Variable.MAGENT_RECOMMENT_ID = getMultiValue(config_map, "thirdparty/CompMAgent/recommend_id", "");

        //支付appId
        Variable.BEECLOUD_APPID = getMultiValue(config_map, "thirdparty/CompPayUnion/beacloud_id", "");
        Variable.BEECLOUD_APPSECRET = getMultiValue(config_map, "thirdparty/CompPayUnion/becloud_secret", "");
        // Partner and seller are both read from the same configured pid path.
        AlipayKeys.DEFAULT_PARTNER = getMultiValue(config_map, "thirdparty/CompPayUnion/alipay_pid", "");
        AlipayKeys.DEFAULT_SELLER = getMultiValue(config_map, "thirdparty/CompPayUnion/alipay_pid", "");
        AlipayKeys.PRIVATE = getMultiValue(config_map, "thirdparty/CompPayUnion/alipay_private_key", "");
        AlipayKeys.PUBLIC = getMultiValue(config_map, "thirdparty/CompPayUnion/alipay_public_key", "");

        Variable.ADHUB_APPID = getMultiValue(config_map, "thirdparty/CompAdHub/android_adhub_appid", "");
        Variable.ADHUB_AD_ID_SETS = getMultiValue(config_map, "thirdparty/CompAdHub/android_ad_id_sets", "");
        Variable.IS_OPEN_ADHUB = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/isOpenAdHub", "0"));

        Variable.BROWSEHISTORY_SHOW_CURRENTTIME = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/browseHistoryShowCurrentTime", "0"));

        // Set to false whatever the configuration says.
        Variable.UploadOpen = false;

        Variable.SOCKETSTATISTICURL= getMultiValue(config_map,"baseset/socketStatisticsUrl", "");
        Variable.HGRefreshStyle = getMultiValue(config_map,"attrs/HGRefreshStyle", "0");

        // Only the exact string "1" enables the cache; values such as "true" leave it off.
        Variable.VIDEOCACHE = TextUtils.equals(getMultiValue(config_map,"attrs/openVideoCache", "0"),"1");


        // 云统计Cloud Statistic Url
        Variable.CLOUDSTATISTICURL= getMultiValue(config_map,"baseset/cloudStatisticsUrl", "wss://stats.example/produce/pcontent/android/")+Variable.CUSTOMER_ID+"/"+Util.getDeviceToken(mContext)+"?secret=YOUR_CLOUD_STATISTIC_SECRET";
        //初始化分享
        ShareCommonUtilInit();

    }

    //初始化
    public static void ShareCommonUtilInit(){
        try{
            // Calls a static no-argument init on a class looked up by name. Every failure is
            // swallowed, including a missing class or method, so startup continues without share
            // setup.
            Class.forName("com.zenbefen.android.factory.utils.ShareCommonUtil").getMethod("init",new Class<?>[]{}).invoke(null,(Object[])null);
        }catch (Exception e){
        }
    }


    /**
     * 固化模块
     */
    public static List<String> readModuleSolidify(Map<String, String> map) {
        try {
            // Uses the map passed in for the solidify list, but reads the invitation flag below
            // from config_map. For example, "a,b" with hasInvitationCode "1" gives [a, b,
            // invitationCode]. An unset value splits into one empty string, so the list is never
            // empty and the invitation rule always runs.
            String solidify = getMultiValue(map, "attrs/solidify", "");
            String[] items = solidify.split(",");
            List<String> solidifyList = new ArrayList<String>();
            for (String item : items) {
                solidifyList.add(item);
            }
            String invitation = getMultiValue(config_map, "attrs/hasInvitationCode", "");
            if (solidifyList.size() > 0) {
                //hasInvitationCode=1时确保包含'邀请码兑换'
                if (TextUtils.equals(invitation, "1")) {
                    if (!solidifyList.contains("invitationCode")) {
                        solidifyList.add("invitationCode");
                    }
                } else {
                    //固化了'邀请码兑换'模块,但hasInvitationCode!=1;去除'邀请码兑换'
                    if (solidifyList.contains("invitationCode")) {
                        // remove(Object) drops only the first "invitationCode" entry if it was
                        // listed twice.
                        solidifyList.remove("invitationCode");
                    }
                }
            }
            return solidifyList;
        } catch (Exception e) {

        }
        // Reached only when an exception escapes the block above.
        return null;
    }

    /**
     * 菜单样式
     */
    private static int readMenuStyle() {
        // Reads "ui_uniqueid" with no default, so a missing key throws from MainUI.valueOf. tabbed
        // reads attrs/tabStyle with default 1, drawer reads the same path with default 2, and
        // every other UI gives 0. For example, tabbed with tabStyle "3" gives 3.
        String ui_uniqueid = config_map.get("ui_uniqueid");
        mainUI = MainUI.valueOf(ui_uniqueid);
        int n = 0;
        switch (mainUI) {

            case tabbed:
                n = ConvertUtils.toInt(getMultiValue(config_map, "attrs/tabStyle", "1"));
                break;

            case drawer:
                n = ConvertUtils.toInt(getMultiValue(config_map, "attrs/tabStyle", "2"));
                break;

            default:
                n = 0;
        }

        return n;
    }

    /**
     * Linear scan that returns the first module with a matching id, while mAppMap holds the last
     * one when ids repeat. Returns null for an empty sign or no match.
     */
    public static ModuleBean getModuleBeanBySign(String sign) {
        if (mAppList == null || TextUtils.isEmpty(sign)) {
            return null;
        }
        for (ModuleBean bean : mAppList) {
            if (sign.equals(bean.getModule_id())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * A module not in mAppMap counts as a "more" module. A known module counts only when its own
     * module file sets attrs/tabar_navi to true. Each call reads and parses that module file
     * again.
     */
    public static boolean isMoreModule(String module) {
        if (!mAppMap.containsKey(module)) {
            return true;
        }
        Map modulemap = getModuleData(module);
        boolean isBottomTabbar = ConvertUtils.toBoolean(getMultiValue(modulemap, "attrs/tabar_navi", "0"));
        // 底部导航模块视为更多模块
        return isBottomTabbar;
    }

    /**
     * Returns null for empty input and when DES3 decoding throws; the stack trace is only printed.
     */
    public static String decodeJosn(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            return DES3.decode(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Synchronized on the class. The text comes from whichever source checkAndInitConfig selected,
     * using mContext.
     */
    public static synchronized String readConfig(Context context) throws Exception {
        return getConfigString("main.json");
    }

    /**
     * Loads "module_<sign>.json" from the current source; a missing or malformed file gives a null
     * map, which getMultiValue treats as having no values.
     */
    public static Map<String, String> getModuleData(String sign) {
        return toMap(getConfigString("module_" + sign + ".json"));
    }

    /**
     * Returns the raw text of "nav_<sign>.json" without parsing it.
     */
    public static String getNavData(String sign) {
        return getConfigString("nav_" + sign + ".json");
    }

    /**
     * 两个参数
     */
    public static String getMultiValueByMain(Map<String, String> mainMap, Map<String, String> self_map, String attrs, String defaultValue) {
        // Uses the same path in both maps.
        return getMultiValueByMain(mainMap, self_map, attrs, attrs, defaultValue);
    }

    /**
     * 优先级：主配置读不到读取子配置，子配置读不到读取default值
     * 三个参数
     */
    public static String getMultiValueByMain(Map<String, String> mainMap, Map<String, String> self_map, String map_str, String attrs, String defaultValue) {
        // Empty strings count as absent at both levels. For example, if mainMap has "" at the path
        // and self_map has "#333333", the result is "#333333".
        String node = getMultiValue(mainMap, map_str, "");
        if (!TextUtils.isEmpty(node)) {
            return node;
        }
        String node1 = getMultiValue(self_map, attrs, "");
        if (!TextUtils.isEmpty(node1)) {
            return node1;
        }
        return defaultValue;
    }

    public static int getMultiColorByMain(Map<String, String> mainMap, Map<String, String> self_map, String map_str, String attrs, String defaultValue) {
        // ColorUtil turns the chosen color text into an int.
        return ColorUtil.getColor(getMultiValueByMain(mainMap, self_map, map_str, attrs, defaultValue));
    }

    public static int getMultiNumByMain(Map<String, String> mainMap, Map<String, String> self_map, String map_str, String attrs, int defaultValue) {
        int num = -16777216;
        try {
            // The lookup uses "" as its default, so the int defaultValue is applied by
            // ConvertUtils.toInt when neither map has the value.
            num = ConvertUtils.toInt(getMultiValueByMain(mainMap, self_map, map_str, attrs, ""), defaultValue);
        } catch (Exception e) {

        }
        return num;
    }


    /*****
     * 查找多级节点
     **/
    public static String getMultiValue(Map<String, String> map, String key, String defaultValue) {
        // Slash paths walk nested JSON. For "a/b/c": map["a"] is parsed as an object,
        // getJSONObject("b") steps in, and getString("c") reads the leaf. A missing middle object
        // throws JSONException, which is caught and gives defaultValue. Keys without a slash, and
        // null maps, go to getSingleValue. A null key throws NullPointerException at the contains
        // check.
        if (map != null && key.contains("/")) {//多节点
            String[] temps = key.split("/");
            int length = temps.length;

            int i = 0;
            // When the first segment is missing this holds the default, which normally fails to
            // parse as JSON, so the result falls back to defaultValue.
            String currentValue = getSingleValue(map, temps[i], defaultValue);//第一节点的值
            try {
                JSONObject jsobj = new JSONObject(currentValue);
                for (i = 1; i < length - 1; i++) {//循环转为json
                    jsobj = jsobj.getJSONObject(temps[i]);
                }
                if (jsobj != null && jsobj.has(temps[length - 1])) {//判断最后一个节点, 最后一个节点只能是属性
                    // getString turns non-string leaves into text, so a number 1 comes back as
                    // "1"; an empty leaf gives defaultValue.
                    String name = jsobj.getString(temps[length - 1]);
                    return TextUtils.isEmpty(name)?defaultValue:name;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached when the leaf key is absent or any parse step failed.
            return defaultValue;

        }
        return getSingleValue(map, key, defaultValue);
    }


    /**
     * ColorUtil converts the looked-up text, or the default text, into a color int.
     */
    public static int getMultiColor(Map<String, String> map, String key, String defaultValue) {
        return ColorUtil.getColor(getMultiValue(map, key, defaultValue));
    }

    public static int getMultiNum(Map<String, String> map, String key, int defaultValue) {
        int num = 0;
        try {
            // The default goes through as text and is parsed back. A stored value that
            // Integer.valueOf rejects, such as "1.5", makes this method return 0.
            num = Integer.valueOf(getMultiValue(map, key, String.valueOf(defaultValue)));
        } catch (Exception e) {
        }
        return num;
    }

    public static float getMultiFloatNum(Map<String, String> map, String key, int defaultValue) {
        float num = 0;
        try {
            // An int default such as 2 is parsed back as 2.0. A stored value Float.valueOf rejects
            // makes this method return 0.
            num = Float.valueOf(getMultiValue(map, key, String.valueOf(defaultValue)));
        } catch (Exception e) {
        }
        return num;
    }

    /**
     * 设置多级节点
     **/
    public static Map<String, String> setMultiValue(Map<String, String> map, String key, String value) {
        // Every segment except the last is resolved by parsing that level's JSON text into a new
        // map, and the value is put into the deepest map, which is returned. Because toMap builds
        // new maps, the change is not written back into the map passed in or its JSON text. For
        // example, "attrs/color" puts the value into toMap(map["attrs"]). Keys without a slash,
        // and a null map, return null.
        if (map != null && key.contains("/")) {
            if (!key.contains("/"))
                return map;
            String[] temps = key.split("/");
            int ci = temps.length - 1;
            for (int i = 0; i < ci; i++) {
                // If a level is missing, toMap yields null; when more levels remain, the next
                // map.get throws NullPointerException.
                map = toMap(map.get(temps[i]));
            }
            return setSingleValue(map, temps[ci], value);
        }
        return null;
    }

    /**
     * A null map gives null and an empty key leaves the map unchanged; otherwise the value is put
     * in place.
     */
    private static Map<String, String> setSingleValue(Map<String, String> map, String key, String value) {
        if (map == null) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            return map;
        }
        map.put(key,value);
        return map;
    }



    /**
     * 查找单节点
     **/
    public static String getSingleValue(Map<String, String> map, String key, String defaultValue) {
        // Returns "" instead of null when the default is null or empty, so callers can use the
        // result without a null check.
        if (map == null || TextUtils.isEmpty(key)) {
            return TextUtils.isEmpty(defaultValue) ? "" : defaultValue;
        }

        // An empty stored value is treated as missing and falls through to the default.
        if (!TextUtils.isEmpty(map.get(key))) {
            return map.get(key);
        } else {
            return TextUtils.isEmpty(defaultValue) ? "" : defaultValue;
        }
    }

    /**
     * 将 json -> map
     **/
    public static Map<String, String> toMap(String json) {
        // Flattens a single level. Nested objects and arrays keep their JSON text, and numbers and
        // booleans become strings through getString. Empty input or invalid JSON returns null, so
        // every caller must handle a null map.
        if (Util.isEmpty(json)) {
            return null;
        }

        Map<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                map.put(key, jsonObject.getString(key));
            }
        } catch (JSONException e) {
            // The full JSON text is logged with the error.
            LogUtil.e(e.getMessage() + "======" + json);
            return null;
        }
        return map;
    }


    /**
     * @param url       基本网址
     * @param paramsMap 参数map
     * @return 拼接的网址
     */
    public static String getUrl(String url, Map<String, String> paramsMap) {
        // Each entry is appended as "&key=value" with no URL encoding, and always with "&" even
        // when the base has no "?". HashMap order is unspecified. For example, "path?x=1" with
        // {b:2} gives "path?x=1&b=2".
        StringBuilder newUrl = new StringBuilder();
        newUrl.append(url);
        if (paramsMap != null && paramsMap.size() > 0) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                newUrl.append("&");
                newUrl.append(entry.getKey());
                newUrl.append("=");
                newUrl.append(entry.getValue());

            }
        }
        return newUrl.toString();
    }


    public static String getUrl(Map<String, String> map, String content, Map<String, String> paramsMap) {
        // Resolves the base URL from the config path first, then appends the extra parameters.
        String url = getUrl(map, content);
        return getUrl(url, paramsMap);
    }

    /**
     * Same assembly as the map-based getUrl, but content is the URL itself rather than a config
     * path.
     */
    public static String getUrl(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        StringBuilder urlSb = new StringBuilder();
        urlSb.append(content);
        if (TextUtils.isEmpty(urlSb.toString())) {
            return "";
        }
        // Credentials are added only when neither "appid=" nor "appkey=" is present. For example,
        // "path" becomes "path?appid=ID&appkey=KEY", "path?" becomes "path?appid=ID&appkey=KEY",
        // and "path?a=1" becomes "path?a=1&appid=ID&appkey=KEY".
        if (!urlSb.toString().contains("appid=") && !urlSb.toString().contains("appkey=")) {
            if (urlSb.toString().contains("?")) {
                urlSb.append((urlSb.toString().endsWith("?") ? "" : "&") + "appid=" + Variable.ANDROID_ID);
            } else {
                urlSb.append("?appid=" + Variable.ANDROID_ID);
            }
            urlSb.append("&appkey=" + Variable.ANDROID_KEY);
        }
        // Access token and client id are appended only when they are set.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            urlSb.append("&access_token=" + Variable.SETTING_USER_TOKEN);
        }
        if (!TextUtils.isEmpty(Variable.GETUI_INSTALLATIONID)) {
            urlSb.append("&client_id_android=" + Variable.GETUI_INSTALLATIONID);
        }
        // Device, member, version and system parameters are appended on every call, even when the
        // URL already carried appid.
        urlSb.append("&device_token=" + Util.getDeviceToken(mContext))
                .append("&_member_id=" + Variable.SETTING_USER_ID)
                .append("&version=" + Variable.APP_VERSION_NAME)
                .append("&app_version=" + Variable.APP_VERSION_NAME)
                .append("&app_version=" + Util.getVersionName(BaseApplication.getInstance()))
                .append("&package_name=" + BaseApplication.getInstance().getPackageName())
                .append("&system_version=" + Build.VERSION.RELEASE)
                .append("&phone_models=" + Build.MODEL);

        // Every space in the whole URL is removed, including spaces inside parameter values such
        // as the phone model.
        return urlSb.toString().replace(" ", "");
    }

    /**
     * 获取包含appkey appid access_token 的完整的url
     */

    public static String getUrl(Map<String, String> map, String content) {
        // content is a config path resolved through getMultiValue; if nothing is configured there,
        // the result is "" rather than a URL made only of parameters.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        StringBuilder urlSb = new StringBuilder();
        urlSb.append(ConfigureUtils.getMultiValue(map, content, ""));
        if (TextUtils.isEmpty(urlSb.toString())) {
            return "";
        }
        if (!urlSb.toString().contains("appid=") && !urlSb.toString().contains("appkey=")) {
            if (urlSb.toString().contains("?")) {
                urlSb.append((urlSb.toString().endsWith("?") ? "" : "&") + "appid=" + Variable.ANDROID_ID);
            } else {
                urlSb.append("?appid=" + Variable.ANDROID_ID);
            }
            urlSb.append("&appkey=" + Variable.ANDROID_KEY);
        }
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            urlSb.append("&access_token=" + Variable.SETTING_USER_TOKEN);
        }
        if (!TextUtils.isEmpty(Variable.GETUI_INSTALLATIONID)) {
            urlSb.append("&client_id_android=" + Variable.GETUI_INSTALLATIONID);
        }
        urlSb.append("&device_token=" + Util.getDeviceToken(mContext))
                .append("&_member_id=" + Variable.SETTING_USER_ID)
                .append("&version=" + Variable.APP_VERSION_NAME)
                .append("&app_version=" + Variable.APP_VERSION_NAME)
                .append("&app_version=" + Util.getVersionName(BaseApplication.getInstance()))
                .append("&package_name=" + BaseApplication.getInstance().getPackageName())
                .append("&system_version=" + Build.VERSION.RELEASE)
                .append("&phone_models=" + Build.MODEL);

        return urlSb.toString().replace(" ", "");
    }

    public static String checkNode(String node1, String node2) {
        // The literal string "null" counts as missing, just like an empty string. For example,
        // ("null", "5") gives "5", and two missing values give "".
        if (!TextUtils.isEmpty(node1) && !TextUtils.equals(node1, "null")) {
            return node1;
        } else if (!TextUtils.isEmpty(node2) && !TextUtils.equals(node2, "null")) {
            return node2;
        }
        return "";
    }


    /**
     * Resolves a Fragment for a module sign in this order: an absolute http or https outlink gives
     * a web fragment chosen by host; otherwise native_ui from the module file, or from the bundle,
     * gives a named Fragment class; otherwise any outlink gives OutLinkFragment; otherwise a sign
     * of the form "x/Name" gives NameFragment. The bundle is changed and attached as the
     * fragment's arguments. Returns null when nothing resolves.
     */
    public static Fragment getFragment(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Fragment fragment = null;
        // The final slash fallback calls sign.contains, so a bundle without a sign reaches a
        // NullPointerException there if every earlier step yields null.
        String sign = bundle.getString("sign"); //必传值,取sign值,判断是否跳转原生
        ModuleBean bean = getModuleBeanBySign(sign);
        String outLink = "";
        if (bean != null) {
            outLink = bean.getOutlink();
        }
        /** 首先判断是否跳转H5,是否有outlink值 **/
        if (!TextUtils.isEmpty(outLink) && (outLink.startsWith("http://") || outLink.startsWith("https://"))) {
            try {
                URL loadUrl = new URL(outLink);
                String host = loadUrl.getHost();
                // One specific host gets OutLinkFragment and every other host gets
                // X5BridgeOutLInkFragment. A malformed URL leaves fragment null, and the method
                // still returns here without trying the later steps.
                if(host.equals("kdt.im")){
                    fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "OutLinkFragment");
                }else{
                    fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "X5BridgeOutLInkFragment");
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            boolean maintab = bundle.getBoolean("maintab");
            bundle.putString("sign", bean.getModule_id());
            bundle.putString("outLink", bean.getOutlink());
            bundle.putBoolean("maintab", maintab);
            if (fragment != null) {
                fragment.setArguments(bundle);
            }
            return fragment;
        }


        try {

            /**判断结束**/

            Map<String, String> module_map = ConfigureUtils.getModuleData(sign);
            String moduleId = ConfigureUtils.getMultiValue(module_map, "module_id", "");
            String native_ui = ConfigureUtils.getMultiValue(module_map, "native_ui", "");
            // 针对推送消息，传过来的值
            if (!TextUtils.isEmpty(bundle.getString("native_ui"))) {
                moduleId = bundle.getString("module_id");
                native_ui = bundle.getString("native_ui");
            }

            //增加一个子模块配置文件
            if (bundle.getInt("isFromListContainer") == 1) {
                if (TextUtils.equals("ModMixListStyle1", native_ui)) {
                    native_ui = "ModMixListStyle1Sub";
                }
                if (TextUtils.equals("ModMixListStyle8", native_ui)) {
                    native_ui = "ModMixListStyle8Sub";
                }
            }

            String uniqueId = ConfigureUtils.getMultiValue(module_map, "uniqueid", "");
            // For example, native_ui "ModNewsStyle1" gives GENERAL_PACKAGE_NAME +
            // "ModNewsStyle1Fragment". An empty native_ui gives a name ending in just "Fragment".
            String fragmentName = Variable.GENERAL_PACKAGE_NAME + native_ui + "Fragment";
            // Picks MoreFragment when the module map's entry under the key equal to its own
            // module_id value is "0".
            if (module_map != null && "0".equals(module_map.get(moduleId))) {
                fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "MoreFragment");
            } else if ("shopUserList".equals(native_ui)) {
                // Without a login token, the user-list module shows the login fragment.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "LoginFragment");
                } else {
                    fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "UCenterFragment");
                }
            } else if ("hospital_list".equals(native_ui)) {
                //附近医院
                String showOrderFunctions = ConfigureUtils.getMultiValue(module_map, "attrs/showOrderFunctions", "");
                // Only the exact value "0" picks the list fragment; a missing setting ("") picks
                // HospitalFragment.
                if (showOrderFunctions.equals("0")) {
                    fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "HospitalListFragment");
                } else {
                    fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "HospitalFragment");
                }
            } else {
                fragment = ReflectUtil.getFragment(fragmentName);
            }
            // The bundle sign becomes the module file's uniqueid, possibly ""; the fallbacks below
            // overwrite it again when they apply.
            bundle.putString("sign", uniqueId);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
        }
        if (fragment == null) {
            /**
             * 添加OutLinkFragment
             */
            ModuleBean moduleBean = getModuleBeanBySign(sign);
            // Catches outlinks of any form that the http/https check above did not handle.
            if (moduleBean != null && !TextUtils.isEmpty(moduleBean.getOutlink())) {
                String webViewStyle = getMultiValue(config_map, "attrs/webViewStyle", "web");

                fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "OutLinkFragment");

                boolean maintab = bundle.getBoolean("maintab");
                bundle.putString("sign", moduleBean.getModule_id());
                bundle.putString("outLink", moduleBean.getOutlink());
                bundle.putBoolean("maintab", maintab);
            }
        }
        if (fragment == null) {
            // For example, sign "news/ModDetail" gives GENERAL_PACKAGE_NAME + "ModDetailFragment",
            // and the bundle sign becomes "news". Only the first two parts are used.
            if (sign.contains("/")) {
                String[] signs = sign.split("/");
                if (signs != null && signs.length > 1) {
                    String name = Variable.GENERAL_PACKAGE_NAME + signs[1] + "Fragment";
                    fragment = ReflectUtil.getFragment(name);
                    bundle.putString("sign", signs[0]);
                }
            }
        }
        if (fragment != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }


    public static ColorStateList getMenuTextColor() {
        // ColorStateList uses the first spec that matches, so the pressed state is listed before
        // not-pressed. Both colors default to "#FFFFFF".
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{-android.R.attr.state_pressed},
        };
        int[] colors = new int[]{
                getMultiColor(ConfigureUtils.config_map, "attrs/menuTextPressColor", "#FFFFFF"),
                getMultiColor(ConfigureUtils.config_map, "attrs/menuTextNormalColor", "#FFFFFF")
        };
        return new ColorStateList(states, colors);
    }

    public static List<String> getGuidePicPath() {
        List<String> list = new ArrayList<String>();
        try {
            // Lists only the asset root, in the order AssetManager.list returns. An IOException
            // gives an empty list.
            String[] fileNames = mContext.getAssets().list("");
            for (int i = 0; i < fileNames.length; i++) {
                if (fileNames[i].startsWith("guide_")) {
                    list.add(fileNames[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }


    public static void getLoadingGifView(Context context, LinearLayout layout) {
        // Uses the default request loading animation resource.
        getLoadingGifView(context, layout, R.raw.request_layout_gif);
    }

    public static void getLoadingGifView(Context context, LinearLayout layout, int res) {
        if (layout == null) {
            return;
        }
        ImageView gifView = new ImageView(context);
        ThemeUtil.setGifResource(context, gifView, res);
        if (gifLayoutParams == null) {
            // Width is Variable.WIDTH times the configured ratio, with 0.1 passed as the fallback
            // ratio. For example, WIDTH 1080 with the fallback gives a 108 by 108 view.
            float widthPercent = ConvertUtils.toFloat(getMultiValue(config_map, "loadingImageWidthAsScreenRatio", null), 0.1f);
            int width = (int) (Variable.WIDTH * widthPercent);
            minWidth = width;
            minHeight = width;
            gifLayoutParams = new LinearLayout.LayoutParams(minWidth, minHeight);
        }
        layout.addView(gifView, gifLayoutParams);
    }

    /**
     * The last computed loading image size, written only in getLoadingGifView.
     */
    private static int minWidth;
    private static int minHeight;

    public static int parseColor(String color) {

        try {
            // A null or unparsable color string returns the fixed 0xFFFFFFFF value instead of
            // throwing.
            return Color.parseColor(color);
        } catch (Exception e) {
        }
        return 0xFFFFFFFF;
    }

    public static String checkColor(String color) {
        try {
            // Returns the input unchanged when Color.parseColor accepts it, and "#FFFFFF"
            // otherwise.
            Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
            return "#FFFFFF";
        }
        return color;
    }


    public static int parseAttrColor(String name) {

        try {
            // Reads only a top-level key, with no slash paths; a missing or invalid value gives
            // 0xFFFFFFFF.
            return Color.parseColor(config_map.get(name));
        } catch (Exception e) {
        }
        return 0xFFFFFFFF;
    }

    public static void changeSubModule(String tag, boolean flag) {

        // Stores the flag under the tag in the "module" preferences; commit() writes synchronously
        // on the calling thread.
        preferences.edit().putBoolean(tag, flag).commit();
    }

    public static void mappingHomeBackground(String src, String dst) {
        // Stores dst under the src key in the same "module" preferences file.
        preferences.edit().putString(src, dst).commit();
    }

    public static String getHomeBackground() {
        // Returns "" when no home background has been stored.
        return preferences.getString("home_bg", "");
    }

    public static void setHomeBackground(String path) {
        preferences.edit().putString("home_bg", path).commit();
    }


    /**
     * The parameter shadows the static config_map, so callers choose the map, such as a module
     * map.
     */
    public static int getUnderLineColor(Map<String, String> config_map) {//获取tab指示条颜色
        int color = getMultiColor(config_map, "attrs/button_backgroundcolor", "#000000");
        return color;
    }


    /*****
     * 获取item选中背景颜色selector
     **/
    public static ColorStateList getItemBgSelector() {
        // Unselected is listed first. Alpha is the configured ratio times 255 and RGB comes from
        // the configured color. For example, "0.2" gives (int) 51.0 = 51.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_selected},
                new int[]{android.R.attr.state_selected}
        };
        int[] colors = new int[]{
                Color.argb((int) (255 * ConvertUtils.toFloat(getMultiValue(config_map, "menuItemBgNormalAlpha", "0.2"), 0.2f)),
                        Color.red(getMultiColor(config_map, "menuItemBgNormalColor", "#FFFFFF")),
                        Color.green(getMultiColor(config_map, "menuItemBgNormalColor", "#FFFFFF")),
                        Color.blue(getMultiColor(config_map, "menuItemBgNormalColor", "#FFFFFF"))),
                Color.argb((int) (255 * ConvertUtils.toFloat(getMultiValue(config_map, "menuItemBgPressAlpha", "0.2"), 0.2f)),
                        Color.red(getMultiColor(config_map, "menuItemBgPressColor", "#FFFFFF")),
                        Color.green(getMultiColor(config_map, "menuItemBgPressColor", "#FFFFFF")),
                        Color.blue(getMultiColor(config_map, "menuItemBgPressColor", "#FFFFFF")))
        };
        return new ColorStateList(states, colors);
    }


    /*****
     * Tab上的字体颜色
     */
    public static ColorStateList getTabTextColor(Map<String, String> config_map) {
        // The selected state uses the button background color, while the unselected state uses the
        // column font color nested under attrs/CompColumnBar.
        int fevColor = getMultiColor(config_map, "attrs/button_backgroundcolor", "#3d9ac6");
        int normalColor = getMultiColor(config_map, "attrs/CompColumnBar/columnFontColor", "#999999");

        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_selected},
                new int[]{android.R.attr.state_selected}
        };
        int[] colors = new int[]{
                normalColor,
                fevColor

        };
        return new ColorStateList(states, colors);
    }

    /****
     * 读取指定的分享平台
     */
    public static List<String> readSharePlat() {
        List<String> sharePlat = new ArrayList<String>();
        try {
            String share_plat = ConfigureUtils.getMultiValue(config_map,
                    "attrs/share_plant", "");
            if (!TextUtils.isEmpty(share_plat)) {
                // Arrays.asList returns a fixed-size list, so callers cannot add to or remove from
                // a configured result, while the empty default is a normal ArrayList.
                sharePlat = Arrays.asList(share_plat.split(","));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sharePlat;
    }

    //是否是关于我们
    public static boolean isAboutUs(String sign) {
        if ("about_us".equals(sign))
            return true;
        return false;
    }

    //获取关于我们的URL
    public static String getAboutUsUrl(Map<String, String> config_map) {
        // "aboutUs_url" has no slash, so it is read as a top-level key of the given map.
        return ConfigureUtils.getUrl(config_map, "aboutUs_url");
    }

    public static boolean hasSeparatorline() {//隐藏 列表一级页面每个item的分割线
        // checkNode falls back to "0" when the key is missing or holds "null"; only the value 1
        // returns true.
        int hasSeparatorline = ConvertUtils.toInt(checkNode(config_map.get("hasSeparatorline"), "0"), 0);
        return hasSeparatorline == 1;
    }


    public static String getWeatherUrl(String cityName) {
        // When the weather path is not configured, getUrl returns "" and the result starts with
        // "&name=". The city name is not encoded, and null becomes "weather".
        return getUrl(api_map, "weather/weather_index") + "&name=" + (cityName == null ? "weather" : cityName);
    }

    // 获取天气的接口（city_name参数）
    public static String getWeatherCloudUrl(String cityName) {
        // Same as getWeatherUrl, but sends the city under the "city_name" parameter.
        return getUrl(api_map, "weather/weather_index") + "&city_name=" + (cityName == null ? "weather" : cityName);
    }


    public static void checkInBase(final Context context, final String sign) {
        // Without a user token the login screen opens with the sign; otherwise the sign-in
        // endpoint is requested.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            Go2Util.goLoginActivity(context, sign);
        } else {
            String url = getUrl(api_map, "userInfo/m_membersign");
            DataRequestUtil.getInstance(context)
                    .request(url, new DataRequestUtil.SuccessResponseListener() {

                        @Override
                        public void successResponse(String content) {
                            // Responses that ValidateHelper rejects get no further handling here.
                            if (ValidateHelper.isHogeValidData(context, content, Util.getString(R.string.sign_failure) + "！")) {
                                try {
                                    CheckInBean checkInBean = JsonUtil.getCheckInBean(content);
                                    // Only status "1" shows the credit animation; any other
                                    // status, a null bean or a parse exception shows the failure
                                    // toast.
                                    if (checkInBean != null && "1".equals(checkInBean.getStatus())) {
                                        ShareCallBack.showScoreAnimofCenterText(context, checkInBean.getCopywriting_credit(), "", 0, true);
                                    } else {
                                        CustomToast.showToast(context, Util.getString(R.string.sign_failure) + "！", 0, 101);
                                    }
                                } catch (Exception e) {

                                    e.printStackTrace();
                                    CustomToast.showToast(context, Util.getString(R.string.sign_failure) + "！", 0, 101);

                                }
                            }
                        }
                    }, new DataRequestUtil.ErrorResponseListener() {

                        @Override
                        public void errorResponse(String exception) {
                            // The error toast depends on connectivity at the time of the error,
                            // not on the exception text.
                            if (!Util.isConnected()) {
                                CustomToast.showToast(context, R.string.no_connection, 0, 101);
                            } else {
                                CustomToast.showToast(context, R.string.error_connection, 0, 101);
                            }
                        }
                    });
        }
    }


    public static void addIngoreView(View v){}
    public static void removeIngoreView(View v){}

}

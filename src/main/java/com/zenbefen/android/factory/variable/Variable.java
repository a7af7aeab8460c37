/*
 * Process-wide settings kept in public static fields that other classes read and assign directly,
 * with no accessors. The values live only in memory, so each new process starts from the defaults
 * below until something assigns them again. FILE_PATH is computed once when the class loads.
 * LOG_PATH and LOG_PATH_DEBUG copy its value at that moment, so reassigning FILE_PATH later does
 * not move them. NEWS_CHECKREFRESH_TIME defaults to 30 × 60 × 1000 = 1,800,000 ms.
 */
package com.zenbefen.android.factory.variable;

import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Environment;

import com.zenbefen.android.factory.bean.CustomAdBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 全局运行时变量。大部分值由 ConfigureUtils 读取配置后写入，登录信息由 Util.saveUserInfo 写入，
 * 屏幕尺寸由 ScreenUtil.initScreenProperties 写入。这里只给出未赋值前的默认值。
 */
public class Variable {

    // ---------------- 屏幕 ----------------
    /** 屏幕宽度(px)，初始化前为 0 */
    public static int WIDTH = 0;
    /** 屏幕高度(px)，初始化前为 0 */
    public static int HEIGHT = 0;
    /** 屏幕密度，初始化前为 0 */
    public static float DESITY = 0;
    /** 虚拟按键栏高度(px) */
    public static int VIRTUAL_HEIGHT = 0;
    /** 导航栏背景透明度 0-255 */
    public static int ACTIONBAR_ALPHA = 255;
    /** 状态栏是否着色 */
    public static boolean STATUSBAR_ALLOCHROMASIA = false;

    // ---------------- 路径 ----------------
    /** 应用在外部存储上的根目录，以 / 结尾 */
    public static String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "zenbefen" + File.separator;
    /** 崩溃日志目录 */
    public static String LOG_PATH = FILE_PATH + "log" + File.separator;
    /** 调试日志目录 */
    public static String LOG_PATH_DEBUG = FILE_PATH + "log_debug" + File.separator;

    // ---------------- 应用信息 ----------------
    public static String PACKAGE_NAME = "";
    /** 模块 Fragment 所在包名前缀 */
    public static String GENERAL_PACKAGE_NAME = "com.zenbefen.android.factory.";
    /**
     * These identity strings start as empty strings, not null, and keep that value until assigned.
     */
    public static String APP_ID = "";
    public static String APP_NAME = "";
    public static String APP_NAME_EN = "";
    public static String APP_SECRIET = "";
    public static String APP_USER_AGENT = "";
    public static String APP_VERSION_NAME = "";
    public static String APP_LANGUAGE = "Chinese";
    public static boolean HAS_NEW_FONT = false;
    public static String CUSTOMER_ID = "";
    public static String CUSTOM_ID = "";
    public static String ANDROID_ID = "";
    public static String ANDROID_KEY = "";
    public static String API_KEY = "";
    /**
     * A boolean, unlike the string credentials around it; it defaults to false.
     */
    public static boolean APISECRET = false;
    public static String UNIQUEID = "";
    public static String RELEASE_CONFIGURE_URL = "";
    /** true 表示使用 apk 内置配置，false 表示使用 SD 卡上下载的配置 */
    public static boolean IS_APK_CONFIG = true;
    public static boolean IS_DEBUG = false;
    public static boolean IS_MXU_DEBUG = false;
    /** 崩溃信息是否写入文件 */
    public static boolean CRASH_2_FILE = true;
    public static boolean CLEAR_CACHE = false;
    public static boolean CLEAR_DB = false;
    public static boolean EMU_MAC = false;
    public static boolean EMU_SIZE = false;
    public static boolean IS_FIRST_INSTAL = false;
    public static boolean IS_FIRST_OPEN = false;
    /** 主界面是否已初始化 */
    public static boolean initSuccess = false;
    public static boolean UploadOpen = false;

    // ---------------- 用户 ----------------
    public static String SETTING_USER_ID = "";
    public static String SETTING_USER_NAME = "";
    public static String SETTING_USER_TOKEN = "";
    public static String SETTING_USER_AVATAR = "";
    public static String SETTING_USER_MOBILE = "";
    public static String SETTING_AUTH_ID = "";
    public static String GID = "";
    public static boolean IS_BIND_MOBILE = false;
    /** 强制绑定手机的方式，"0"/空 表示不强制 */
    public static String IS_FORCE_MOBILE_BIND = "";
    public static String IS_EXIST_PASSWORD = "";
    public static boolean HAS_INVITATIONCODE = false;
    /**
     * Held as strings; the default "0" parses as an integer, unlike the empty-string defaults
     * nearby.
     */
    public static String GOLD_OR_JIFEN = "0";
    public static String MEMBER_GOLD = "0";

    // ---------------- 定位 ----------------
    public static String LAT = "";
    /**
     * Coordinates are kept as strings and stay empty until a location is written.
     */
    public static String LNG = "";
    public static String CITY_NAME = "";
    public static String LOCATION_COUNTRY = "";
    public static String LOCATION_PROVINCE_NAME = "";
    public static String LOCATION_CITY_NAME = "";
    public static String LOCATION_DISTRICT_NAME = "";
    public static String LOCATION_STREET = "";
    public static String LOCATION_ADDRESS = "";
    public static String LOCATION_SHORT_ADDRESS = "";

    // ---------------- 列表 / 界面 ----------------
    /** 每页条数 */
    public static int DEFAULT_COUNT = 20;
    /** 动态栏目刷新后延迟显示的时间(ms) */
    public static int DYNAMIC_TAB_DELAY = 300;
    /** 为 true 时不检查列表是否需要自动刷新 */
    public static boolean NEWS_CAN_CHECKREFRESH = false;
    /** 列表超过该时长(ms)自动刷新 */
    public static long NEWS_CHECKREFRESH_TIME = 30 * 60 * 1000L;
    public static boolean NO_WIFI_NO_PIC = false;
    public static boolean BROWSEHISTORY_SHOW_CURRENTTIME = false;
    public static String HGRefreshStyle = "0";
    /**
     * A #RRGGBB string, the form android.graphics.Color.parseColor accepts.
     */
    public static String DividerColor = "#cccccc";
    public static int Card_Horizontal_Space = 10;
    public static int Card_Vertical_Space = 10;
    /**
     * Unlike the lists below, these two start as null, so readers must check for null before use.
     */
    public static List<String> NAV_IDS = null;
    public static List<String> DIY_IDS = null;
    /** 已读条目 id */
    public static List<String> READED_ITEM_IDS = new ArrayList<String>();
    /** 固定模块图标地址 */
    public static List<String> mFixedAppIconList = new ArrayList<String>();
    /** 已启动的服务类名 */
    public static List<String> SERVICE_NAMES = new ArrayList<String>();
    public static boolean InterceptSystemBackAction = false;
    public static String InterceptSystemBackSign = "";

    // ---------------- 视频 ----------------
    /** 0: 默认播放器，1: 另一种播放器 */
    public static int VIDEOPLAYERTYPE = 0;
    public static boolean VIDEO_CAN_GESTURE = true;
    public static boolean VIDEOCACHE = false;
    public static int HASDANMU = 0;
    public static int DANMUDEFAULTSTATE = 0;
    /** 录屏权限请求码 */
    public static final int REQUEST_MEDIA_PROJECTION = 1001;
    /**
     * An Intent and an int are the two arguments MediaProjectionManager.getMediaProjection takes.
     * These start as null and 0, and the manager as null, until assigned.
     */
    public static Intent CAPTUREINTENT = null;
    public static int CAPTURERESULT = 0;
    public static MediaProjectionManager mMediaProjectionManager = null;

    // ---------------- 广告 ----------------
    public static CustomAdBean adBean = null;
    /**
     * adtime and adforce are strings rather than numbers or booleans, and all of these start
     * empty.
     */
    public static String adimg = "";
    public static String adtime = "";
    public static String adforce = "";
    public static String is_over = "";
    public static String forceShowAdImage = "";
    public static boolean HAS_REFRESH_AD = false;
    public static String PULL_DOWN_AD = "";
    public static boolean IS_OPEN_ADHUB = false;
    public static String ADHUB_APPID = "";
    public static String ADHUB_AD_ID_SETS = "";

    // ---------------- 分享 / 第三方 ----------------
    public static String SHARE_Default_Link = "";
    public static String SHARE_URL_DEFAULT = "";
    /**
     * Defaults to true, the only share flag here that starts enabled.
     */
    public static boolean SharePrefixforContent = true;
    public static String WEIXIN_APP_ID = "";
    public static String WEIXIN_SECRET = "";
    public static String SINA_SUNSUMER_KEY = "";
    public static String SINA_APP_SECRET = "";
    public static String SINA_REDIRECT_URL = "";
    public static String TENCENT_ZONE_APP_ID = "";
    public static String TENCENT_ZONE_APP_KEY = "";
    public static String YOUZAN_APPID = "";
    public static String YOUZAN_APPSECRET = "";
    public static String YOUZAN_USER_AGENT = "";
    public static String BEECLOUD_APPID = "";
    public static String BEECLOUD_APPSECRET = "";
    public static String MAGENT_RECOMMENT_ID = "";
    public static String MAGENT_SPOT_TAG = "";
    public static String GETUI_INSTALLATIONID = "";
    /**
     * The only non-empty default in this group is "getui".
     */
    public static String PUSH_TYPE = "getui";

    // ---------------- 统计 ----------------
    public static String CLOUDSTATISTICURL = "";
    public static String SOCKETSTATISTICURL = "";
}

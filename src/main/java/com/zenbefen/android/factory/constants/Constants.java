/*
 * Collects the string keys, action names and int codes that the app's screens share for extras,
 * preferences, broadcasts and results. They are grouped loosely by area, such as orders, privacy,
 * sharing, comments, video on demand and ads. Most are final compile-time constants, which Java
 * copies into every class that reads them, so a new value takes effect only after those classes
 * are rebuilt. A smaller set are public static non-final Strings, read at run time and open to
 * reassignment by any code. Many different names hold the same text, so within one map they
 * address the same entry.
 */
package com.zenbefen.android.factory.constants;

public class Constants {

    /**
     * DATA, EDIT and FILE are not final, so they cannot be used as case labels in a switch, and
     * any assignment changes them for every reader.
     */
    public static String DATA = "DATA";
    public static String EDIT = "EDIT";
    public static String FILE = "FILE";

    /**
     * 订单编号
     */
    public static final String ORDER_NUMBER = "ORDER_NUMBER";
    /**
     * 订单价格
     */
    public static final String ORDER_PRICE = "ORDER_PRICE";
    /**
     * 订单信息
     */
    public static final String ORDER_INFO = "ORDER_INFO";
    /**
     * 支付类型（如微信支付，支付宝支付）
     */
    public static final String ORDER_PAY_TYPE_LIST = "ORDER_PAY_TYPE_LIST";

    /**
     * 支付成功
     */
    public static final int ORDER_PAY_SUCCESS = 1;
    /**
     * 支付失败
     */
    public static final int ORDER_PAY_FAIL = 0;
    /**
     * 支付取消
     */
    public static final int ORDER_PAY_CANCLE = -1;
    /**
     * 支付页标题
     */
    public static final String ORDER_PAY_TITLE = "ORDER_PAY_TITLE";
    /**
     * 支付页链接
     */
    public static final String ORDER_PAY_URL = "ORDER_PAY_URL";
    /**
     * Its value, 1001, is distinct from the three pay result codes above (1, 0 and -1), so this
     * code is never equal to one of those results.
     */
    public static final int ORDER_REQUESTCODE = 1001;

    /**
     * FAILED and SUCCESS hold the lower-case texts failed and success; comparisons against them
     * are exact and case-sensitive.
     */
    public static final String FAILED = "failed";
    public static final String SLIDE_ACTION = "com.zenbefen.android.factory.main.SLIDE_ACTION";

    public static final String SUCCESS = "success";

    public static final String EXTRA = "extra";
    public static final String MODULE_GO = "module_go";

    /**
     * ID holds the same text, id, as VOD_ID; the value, not the constant's name, decides which
     * entry is read.
     */
    public static final String ID = "id";
    public static final String INDEX = "index";

    public static final String INDEX_CHANGE = "index_change";

    /**
     * The text title is also the value of Title, Share_TITLE and VOD_TITLE, so all four name one
     * entry when used in the same map.
     */
    public static final String TITLE = "title";

    public static final String API = "api";

    public static final String BUNDLE_ID = "bundle_id";

    /**
     * Every M_ value except M_UP_UNIQUEID begins with a dot.
     */
    public static final String M_MAIN = ".main";
    public static final String M_LOGIN = ".login";
    public static final String M_UP_UNIQUEID = "m_up_uniqueid";
    public static final String M_LOGIN_BY_PHONE = ".loginbyphone";
    public static final String M_CHECKTEL = ".checkphone";
    public static final String M_CONFIRMTEL = ".confirmtel";
    public static final String M_SET_PASSWORD = ".setpwd";
    public static final String M_UCENTER = ".ucenter";

    public static final String APP_LANGUAGE = "appLanguage";

    //公共的前后台字段变量
    public static final String IS_NIGHT_MODE = "is_night_mode";

    public static final String NEWS_CHANGE_NIGHT_MODE = "news_change_nightmode";

    public static final String ADDRESS = "address";

    public static final String IS_REVEIVE_NOTIFY = "is_receive_notify";

    /**
     * APP_UNIQUEID and COMMENT_APP_ID hold the same text, as do MOD_UNIQUEID and COMMENT_MOD_ID.
     */
    public static final String APP_UNIQUEID = "app_uniqueid";

    public static final String MOD_UNIQUEID = "mod_uniqueid";

    /**
     * RefreshData, xxFecharge, songli, tuijian, guanzhu and VERSION_NAME are non-final, unlike
     * most keys around them, so they are read when used rather than inlined.
     */
    public static String RefreshData = "RefreshData";

    public static final String FORCE_CHANGE = "force_change";


    public static final String bindHarves = "bindHarves";
    public static final String APP_ID = "app_id";

    public static final String CUSTOMER_ID = "customer_id";
    public static String xxFecharge = "xxFecharge";


    public static String songli = "songli";
    public static String tuijian = "tuijian";
    public static String guanzhu = "guanzhu";
    public static final String search = "search";
    /**
     * Same text as BUNDLE_ID, so the two constants are interchangeable as keys.
     */
    public static final String VOD_BUNDLE_ID = "bundle_id";
    public static final String MODULE_LIST = "module_list";
    public static final String PRIVACY_SP = "PrivacySp";
    public static final String PRIVACY_PRIVACY_URL = "PrivacyUrl";
    public static final String PRIVACY_AGREEMENT_URL = "PrivacyAgreementUrl";
    public static final String PRIVACY_TIME = "updateTime";
    public static final String PRIVACY_READ = "PrivacyIsRead";

    public static final String PRIVACY_DATA = "PrivacyData";

    public static final String EVENT_TAB_CHANGE = "event_tab_chane";

    public static final String HIDE_MAIN_TAB_ACTION = "hide_main_tab_action";

    public static final String HIDE_MAIN_TAB_SIGN = "hide_main_tab_sign";

    public static final String AUTHORITY_PRMS_FAIL = "AUTHORITY_PRMS_FAIL";
    public static final String AUTHORITY_LOGIN_SUCCESS = "AUTHORITY_LOGIN_SUCCESS";

    public static final String IS_VIP = "is_vip";

    public static final String ISPUSH = "ispush";

    public static final String DUI_HUAN = "duihuan";
    public static final String JiFen = "jifen";

    public static String VERSION_NAME = "version_name";


    public static final String UPDATE_TAB_MESSAGE_SUCCESS = "message_success";
    public static final String UPDATE_TAB_FLOAT_SUCCESS = "float_success";


    public static final String nav_ids = "nav_ids";
    public static final String nav_uniqueid = "nav_uniqueid";

    /**
     * From here through IS_SHOW_SPECIAL_TIPS every field is a non-final String; Title holds the
     * same text as TITLE, and Type holds type.
     */
    public static String action_choose_column = "action_choose_column";

    public static String action_choose_column_close = "action_choose_column_close_activity";


    public static String selectColumnIds = "selectColumnIds";
    public static String selectColumnNames = "selectColumnNames";

    public static String selectForwardColumnIds = "selectForwardColumnIds";
    public static String selectForwardColumnNames = "selectForwardColumnNames";


    public static String MaxCount = "select_person_maxCount";


    public static String ACTION = "ACTION";

    public static String ACTION_EDIT_PRO = "ACTION_EDIT_PRO";
    public static String Type = "type";
    public static String Title = "title";
    public static String IMAGE_PATH = "image_path";


    public static String MENU_HEIGHT = "menu_height";

    public static String IS_SHOW_SPECIAL_TIPS = "is_show_special_tips";

    /**
     * module_up_uniqueid is a different key from M_UP_UNIQUEID, whose text is m_up_uniqueid.
     */
    public static final String has_release_config = "has_release_config";
    public static final String module_up_uniqueid = "module_up_uniqueid";
    public static final String diy_up_uniqueid = "diy_up_uniqueid";

    public static final String MODULE_SIGN_FORAPI = "moduleSignForApi";

    /**
     * DETAULT_COUNT (20) and DEFAULT_REQUEST_NUM (10) are int constants, inlined at compile time
     * like the final Strings.
     */
    public static final int DETAULT_COUNT = 20;
    public static final int DEFAULT_REQUEST_NUM = 10;

    public static final String MYSTYLEURL = "myStyleUrl";
    public static final String LIST_STYLE = "_listStyleSet";
    public static final String MYFONTURL = "myFontUrl";

    /**
     * 收藏结果回调
     */
    public static final String SHARE_ACTION_COLLECT = "share_action_collect";

    public static final String SHARE_ACTION_COLLECT_FROM_LIST = "share_action_collect_from_list";

    public static final String SHARE_IS_FAVOR = "share_is_favor";

    public static final String SHARE_ACTION_PAGE_FINISHED = "share_action_page_finished";
    public static final String SHARE_ACTION_CHANGE_FONT = "share_action_change_font";
    public static final String COMMENT_ACTION_COMMENT = "comment_action_comment";
    public static final String COMMENT_ACTION_REPORT = "comment_action_report";
    public static final String COMMENT_ACTION_PRAISE = "comment_action_parise";

    /**
     * 微信分享
     */
    public static final String WX_Share_IS_BITMAP = "wx_share_is_bitmap";

    /**
     * Among the share keys that follow, Share_CONTENT holds the same text as COMMENT_CONTENT, and
     * Share_IMG_URL holds the same text as VOD_PIC_URL.
     */
    public static final String SHARE_BITMAP = "bitmap";

    public static final String Share_MODULE = "module";

    public static final String Share_CONTENT = "content";

    public static final String Share_TITLE = "title";

    public static final String Share_TYPE = "share_type";

    /**
     * Same text as VOD_CONTENT_URL.
     */
    public static final String Share_CONTENT_URL = "content_url";

    public static final String Share_IMG_URL = "pic_url";

    public static final String Share_IMG_PATH = "pic_path";

    public static final String Share_SHOW_OTHER_MENU = "show_other_menu";

    public static final String Share_ONLY_IMAGE = "only_image";

    public static final String Share_FROM_FULL_PHOTO = "from_full_photo";

    public static final String Share_FROM_FULL_VIDEO = "from_full_video";

    /**
     * SIGN holds sign, the same text as COMMENT_SIGN.
     */
    public static final String SIGN = "sign";

    public static final String OUTLINK = "outLink";

    /**
     * 支付
     */
    public static final String Pay_SuccessUrl = "successUrl";
    public static final String Pay_CancleUrl = "cancelUrl";
    public static final String Pay_ErrorUrl = "errorUrl";

    public static final String TEMPLATE = "template";
    public static final String WATER_MARK = "WATER_MARK";


    /**
     * QQ登陆
     */
    public static final String SCOPE = "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo";


    /**
     * 微博登陆
     */
    public static final String SINA_SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read," +
            "friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";

    /**
     * 订阅刷新
     */
    public static final String ACTION_REFRESH_SUBSCRIBE_LIST = "action_refresh_subscribe_list";


    public static final String MXU_PARAMS = "mxu_params";

    public static final String HK_LOGIN_PARAMS = "hk_login_params";

    public static final String SIGNIN_TIME = "SIGNIN_TIME";

    public static final String SIGNIN_DATE = "SIGNIN_DATE";

    public static final String SIGNIN_PLACE = "SIGNIN_PLACE";

    public static final String SIGNIN_NAME = "SIGNIN_NAME";

    public static final String BEAN = "serializable_bean";


    public static final String CloudStatistics_Bean = "CloudStatisticsbean";


    /**
     * The COMMENT_ keys reuse texts found under other constants: app_uniqueid, mod_uniqueid,
     * column_id, content, content_id and sign. One map therefore cannot hold separate comment and
     * non-comment values for these keys.
     */
    public static final String COMMENT_APP_ID = "app_uniqueid";
    public static final String COMMENT_COLUMN_ID = "column_id";
    public static final String COMMENT_CID = "cid";
    public static final String COMMENT_CMID = "cmid";
    public static final String COMMENT_MOD_ID = "mod_uniqueid";
    public static final String COMMENT_FID = "fid";
    public static final String COMMENT_TITLE = "content_title";
    /**
     * contentid has no underscore, so it is a different key from content_id, which
     * COMMENT_CONTENT_ID and CONTENT_ID hold.
     */
    public static final String COMMENT_CONTENTID = "contentid";
    public static final String COMMENT_CONTENT = "content";
    public static final String COMMENT_CONTENT_ID = "content_id";
    public static final String COMMENT_SIGN = "sign";


    public static final String CONTENT_ID = "content_id";

    public static final String GID = "gid";
    /**
     * Same text as VOD_CONTENT_FROMID.
     */
    public static final String CONTENT_FROMID = "content_fromid";

    public static final String MyCache = "mycache";
    public static final String MyComment = "mycomment";
    public static final String QrScanList = "qrScanList";
    public static final String RightSlideList = "RightSlideList";
    public static final String InvitationCode = "invitationCode";
    public static final String Skip_InvitationCode = "skip_invitationcode";
    public static final String EnterApply = "EnterApply";

    public static final String Message = "message";

    /**
     * ShouCang holds collect, and PingLun holds myComment, which differs only in case from
     * MyComment (mycomment); keys are case-sensitive, so these stay separate.
     */
    public static final String ShouCang = "collect";
    public static final String NEW_REPORT_LINK = "newReportLink";
    public static final String PingLun = "myComment";
    public static final String TUJI = "tuji";
    public static final String YiJian = "yijian";
    public static final String WZXC = "wzxc";
    public static final String DingDan = "dingdan";
    public static final String ClearAllSecondActivity = "com.zenbefen.android.app.clearall";
    public static final String RenWu = "renwu";
    public static final String MeiTu = "meitu";
    /**
     * Same text as VOD_IS_TVPLAY.
     */
    public static final String TV_PLAY = "tv_play";
    public static final String myBaoLiao = "myBaoLiao";
    public static final String QRCODE_SIGN = "qrcode_sign";
    public static final String QRCODE_ACTION = "qrcode_action";

    public static final String NEWS = "news";

    /**
     * final static in this order means the same as static final.
     */
    public final static String VIDEO = "video";

    public static final String HEALTH = "healthywuhan";

    public static final String VOD = "vod";

    public static final String LIFE = "life";

    public static final String MAINTAB = "maintab";
    /**
     * 分页
     **/
    public static final String VOD_TIME_STAMP = "timestamp";
    public static final String VOD_BEAN = "vod_bean";

    /**
     * 新闻字体大小调节
     **/
    public static final String NEWS_ADJUST_FONT_SIZE = "news_font_size";
    /**
     * share_font_size is a separate key from NEWS_ADJUST_FONT_SIZE, which holds news_font_size.
     */
    public static final String SHARE_FONT_SIZE = "share_font_size";
    public static final String NEWS_CANCEL_FONT_MODE = "news_cancel_font_mode";

    /**
     * SHARE_LON and SHARE_LAT (lon, lat) differ from LAT_KEY and LNG_KEY (latitude, longitude) and
     * from the BAIDU_ keys, so each pair names its own entries.
     */
    public static final String SHARE_LON = "lon";
    public static final String SHARE_LAT = "lat";

    public static final String LAT_KEY = "latitude";
    public static final String LNG_KEY = "longitude";


    /**
     * 百度地图
     **/
    public static final String BAIDU_LATITUDE = "baidu_latitude";
    public static final String BAIDU_LONGITUDE = "baidu_longitude";
    public static final String BrowseHistory = "browseHistory";

    public static final String HIDE_ACTIONBAR = "HIDE_ACTIONBAR";

    /**
     * Same text as VOD_MODULE_ID.
     */
    public static final String MODULE_ID = "module_id";
    public static final String VOD_RATIO_WIDTH = "ratio_width";
    public static final String VOD_RATIO_HEIGHT = "ratio_height";
    public static final String VOD_VIDEO_ID = "video_id";

    /**
     * 广告
     **/
    public static final String AD_FORCESHOW = "AD_FORCESHOW";
    /**
     * These AD_ keys hold upper-case texts equal to their names, unlike the event codes that
     * follow.
     */
    public static final String AD_ISOVER = "AD_ISOVER";
    public static final String AD_IMG = "AD_IMG";
    public static final String AD_BEAN = "AD_BEAN";
    public static final String AD_TIME = "AD_TIME";
    public static final String AD_STARTINDEX = "AD_STARTINDEX";
    public static final String AD_FORCE = "AD_FORCE";
    public static final String AD_CURRENT_DAY = "AD_CURRENT_DAY";
    /**
     * The ad event codes are the strings 1 to 4, not ints, so a match must compare text; for
     * example, AD_CLICK equals "2".
     */
    public static final String AD_CLICK = "2";
    public static final String AD_LOAD_FAIL = "4";
    public static final String AD_LOAD_SUCCESS = "3";
    public static final String AD_SHOW = "1";

    /**
     * Several VOD_ keys from here to VOD_URL repeat texts held by other constants, among them
     * column_id, module_id, pic_url, content_url, tv_play, title and id.
     */
    public static final String VOD_LOGO_URL = "logo_url";
    public static final String VOD_COLUMN_NAME = "column_name";
    public static final String VOD_COLUMN_ID = "column_id";
    public static final String VOD_MODULE_ID = "module_id";
    public static final String VOD_DURATION = "duration";
    public static final String VOD_PIC_URL = "pic_url";
    public static final String VOD_PUBLISH_TIME = "publish_time";
    public static final String VOD_CONTENT_URL = "content_url";
    public static final String VOD_IS_TVPLAY = "tv_play";
    public static final String VOD_IS_AUDIO = "is_audio";
    public static final String VOD_SEAMLESS_PLAY = "seamless_play";

    public static final String VOD_SHARE_MAP = "share_map";


    public static final String VOD_TITLE = "title";
    public static final String VOD_CONTENT_FROMID = "content_fromid";
    public static final String VOD_ID = "id";
    public static final String VOD_NAME = "name";
    public static final String VOD_URL = "url";


    public static final String TIMEOUT = "timeout";

    /**
     * 自分享入口
     */
    public static final String SHare_CUSTOM_FROM = "share_from";

    /**
     * 收藏状态
     */
    public static final String Share_COLLECT_STATE = "share_collect_state";

    public static final String VIDEO_PLAY_SIGN = "video_play_sign";
    public static final String VIDEO_PLAY_ACTION = "video_play_action";
    /**
     * Its text is ACTION_REFRESH_MODULE_LIST, not the constant's own name; a match must use the
     * text.
     */
    public static final String REFRESH_MODULE_LIST = "ACTION_REFRESH_MODULE_LIST";

    public static final String REFRESH_SUBSCRIBE_SIGN = "refresh_subscribe_sign";
    public static final String SIGN_OF_LISTCONTAINER = "sign_of_listcontainer";
    public static final String SIGN_OFDRAFT = "sign_of_draft";
    /**
     * One of the few values written as a full dotted name; matching compares the whole text.
     */
    public static final String REFRESH_MIXTYPETWO_COLUMN = "com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN";


    public static final String SYSTEM_EXIT_ACTION="system_exit_action";


}

/*
 * Global share and screen settings in public static fields that nothing here fills; APP_NAME,
 * SHARE_PLATS and SHARE_URL_DEFAULT start null, DENSITY starts at 0, and the platform key fields
 * start as empty strings.
 */
package com.zenbefen.android.factory.constants;

public class ShareVariable {
    public  static String  APP_NAME;
    public static float  DENSITY;
    public static int  HEIGHT = 0;
    public static int  WIDTH = 0;
    public  static int APP_LOGO = 0;
    public  static  String  SHARE_PLATS;
    public  static String SHARE_URL_DEFAULT;
    public  static boolean SHARE_PREIX_CONMENT = true;
    public static String SINA_REDIRECT_URL = "";
    public static String SINA_SUNSUMER_KEY = "";
    public static String SINA_APP_SECRET = "";
    public static String WEIXIN_SECRET = "";
    public static String WEIXIN_APP_ID = "";
    public static String TENCENT_ZONE_APP_ID = "";
    public static String TENCENT_ZONE_APP_KEY = "";

}

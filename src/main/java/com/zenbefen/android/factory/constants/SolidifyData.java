/*
 * String keys that name fixed app features such as sign-in, cache, feedback, search and night
 * mode, so code can compare a configured item against one shared constant. Most values equal their
 * field name, with exceptions: videoCache holds the lowercase "videocache", and nightStyle and
 * neightStyle are two different keys, so a lookup must use whichever spelling the incoming data
 * carries.
 */
package com.zenbefen.android.factory.constants;

/**
 * All fields are public static and not final, so they are not compile-time constants: they cannot
 * serve as switch case labels, and an assignment anywhere changes the key for every caller.
 * Version keeps its capital V in the value as well.
 */
public class SolidifyData {
    /**
     * 活动
     **/
    public static String newActivity = "newActivity";
    /**
     * 关于我们
     **/
    public static String our = "our";
    /**
     * 用户
     **/
    public static String userAndSettings = "userAndSettings";
    /**
     * 积分
     **/
    public static String jifen = "jifen";
    /**
     * 积分商城
     **/
    public static String creditsshop = "creditsshop";
    /**
     * 签到
     **/
    public static String checkin = "checkin";
    /**
     * 新版用户中心 我的关注
     **/
    public static String collect = "collect";
    /**
     * 用戶中心--消息
     **/
    public static String usercentermessage = "usercentermessage";
    /**
     * 用户--爆料
     **/
    public static String myBaoLiao = "myBaoLiao";
    /**
     * 用户--评论
     **/
    public static String myComment = "myComment";
    /**
     * 用户--消息
     **/
    public static String myMessage = "myMessage";
    /**
     * 推荐给好友
     **/
    public static String tuijian = "tuijian";
    /**
     * 任务
     **/
    public static String renwu = "renwu";
    /**
     * 我的鼓点*
     */
    public static String myglod = "myglod";
    /**
     * 用户帮助
     **/
    public static String userHelp = "userHelp";
    /**
     * 引导页
     **/
    public static String guide = "guide";
    /**
     * 开启或关闭推送
     **/
    public static String tuisong = "tuisong";
    /**
     * 查看图片
     **/
    public static String meitu = "meitu";
    /*** 进入图片下载列表 */
    public static String downLoadImage = "downLoadImage";
    /**
     * 缓存
     **/
    public static String huancun = "huancun";
    /**
     * 视频缓存
     **/
    public static String videoCache = "videocache";
    /**
     * 评分
     **/
    public static String pingfen = "pingfen";
    /**
     * 意见反馈
     **/
    public static String yijian = "yijian";
    /**
     * 版本
     **/
    public static String Version = "Version";
    /**
     * 版本升级
     **/
    public static String versionUpdate = "versionUpdate";
    /**
     * 搜索
     **/
    public static String search = "search";
    /**
     * 新闻正文字号
     **/
    public static String newsFont = "newsFont";
    /**
     * 浏览历史
     **/
    public static String browseHistory = "browseHistory";
    /**
     * 小程序码
     **/
    public static String qrcode = "qrcode";
    /**
     * 首页推荐用户
     **/
    public static String recommendUser = "recommendUser";
    /**
     * 邀请用户好友注册
     **/
    public static String inviterUser = "inviterUser";
    /**
     * 天气
     **/
    public static String weather = "weather";
    /**
     * 夜间模式
     **/
    public static String nightStyle = "nightStyle";
    /**
     * 新版夜间模式
     **/
    public static String neightStyle = "neightStyle";

}

/*
 * Fixed string keys naming share targets and the extra menu actions offered beside them.
 */
package com.zenbefen.android.factory.constants;

/**
 * Fields are public static but not final, so any code can reassign a key at runtime and every
 * later comparison sees the new value.
 */
public class SharePlatform {
	/** sina 微博平台 **/
	public static String SHARE_SINA = "sina";
	/** qq空间 **/
	public static String SHARE_QQZONE = "qqZone";
	/** 微信朋友 **/
	public static String SHARE_WEIXINFRIEND="weiXinFriend";
	/**微信朋友圈**/
	public static String SHARE_WEIXINTIMELINE="weiXinTimeline";
	/** QQ **/
	public static String SHARE_QQ = "qq";
	/** Facebook **/
	public static String SHARE_FACEBOOK = "faceBook";
	/** 收藏 **/
	public static String SHARE_COLLECTION = "collection";
	/** 举报 **/
	public static String SHARE_REPORT = "report";
	/** 评论 **/
	public static String SHARE_NEW_REPORT = "new_report";
	/** 短信 **/
	public static String SHARE_MESSAGE = "message";
	/** 邮件 **/
	public static String SHARE_EMAIL = "email";
	/** 字号 **/
	public static String SHARE_FONT = "font";
	/** 夜间模式 **/
	public static String SHARE_NIGNTMODE = "nightMode";
	/** 刪除、刪貼 **/
	public static String SHARE_DELETE = "delete";
}

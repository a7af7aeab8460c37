/*
 * Holds one comment record with its author, text, ids, reply and like counts, and the fields of
 * the original comment it answers. Every value is a String, counts included, so the caller must
 * parse values before doing arithmetic or numeric comparison. Accessors do plain field reads and
 * writes with no checks or defaults.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 评论的Bean
 *
 */

public class CommentBean implements Serializable {

	/**
	 * Fixed at 1 so serialized comments stay readable across compatible field changes; the static
	 * getSerialversionuid just returns this constant.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * cmid and id are kept separately and neither setter touches the other, so reading one never
	 * yields the other's value.
	 */
	private String cmid;//评论id
	private String ori_release_time;
	private String app_uniqueid;
	private String mod_uniqueid;
	private String address;
	/**
	 * replyNum and useful arrive as text. Converting them with Integer.parseInt throws
	 * NumberFormatException on null, empty or non-digit values, so callers should guard against
	 * that.
	 */
	private String replyNum;//互动评论数
	private String useful;//有用评论数
	private String state;
	private String author;//作者
	private String content;//内容
	private String contentID;//内容id
	private String id;//回复id
	/**
	 * memberId, userID, userName, nickName and author are independent fields with no fallback
	 * between them, so the caller picks a display name from whichever one is non-null.
	 */
	private String memberId;
	private String fid;
	private String pubTime;//日期
	private String title;//新闻标题
	private String userID;
	private String userName;
	private String avatar;
	private String nickName;
	
	/**
	 * The ori_* group is separate from the main fields above, so setting content does not change
	 * ori_content, and the reverse.
	 */
	private String ori_title;//原评论标题
	private String ori_content;//原评论内容
	private String ori_username;//原评论用户昵称
	/**
	 * ori_useful is a String rather than a boolean, so its yes/no meaning depends on the exact
	 * text the source sends.
	 */
	private String ori_useful;//原评论是否被赞过
	private String tablename;
	private String floor;
	private String client_url;
	private String is_praise;
	
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * ori_release_time is stored as text with no parsing into a date; pubTime is a separate field
	 * and is also a String.
	 */
	public String getOri_release_time() {
		return ori_release_time;
	}
	public void setOri_release_time(String ori_release_time) {
		this.ori_release_time = ori_release_time;
	}
	public String getCmid() {
		return cmid;
	}
	public void setCmid(String cmid) {
		this.cmid = cmid;
	}
	public String getApp_uniqueid() {
		return app_uniqueid;
	}
	public void setApp_uniqueid(String app_uniqueid) {
		this.app_uniqueid = app_uniqueid;
	}
	public String getMod_uniqueid() {
		return mod_uniqueid;
	}
	public void setMod_uniqueid(String mod_uniqueid) {
		this.mod_uniqueid = mod_uniqueid;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getReplyNum() {
		return replyNum;
	}
	public void setReplyNum(String replyNum) {
		this.replyNum = replyNum;
	}
	public String getUseful() {
		return useful;
	}
	public void setUseful(String useful) {
		this.useful = useful;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getAuthor() {
		return author;
	}
	public String getContent() {
		return content;
	}
	public String getContentID() {
		return contentID;
	}
	public String getId() {
		return id;
	}
	public String getMemberId() {
		return memberId;
	}
	public String getPubTime() {
		return pubTime;
	}
	public String getTitle() {
		return title;
	}
	public String getUserID() {
		return userID;
	}
	public String getUserName() {
		return userName;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setContentID(String contentID) {
		this.contentID = contentID;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getOri_title() {
		return ori_title;
	}
	public void setOri_title(String ori_title) {
		this.ori_title = ori_title;
	}
	public String getOri_content() {
		return ori_content;
	}
	public void setOri_content(String ori_content) {
		this.ori_content = ori_content;
	}
	public String getOri_username() {
		return ori_username;
	}
	public void setOri_username(String ori_username) {
		this.ori_username = ori_username;
	}
	public String getTablename() {
		return tablename;
	}
	public void setTablename(String tablename) {
		this.tablename = tablename;
	}
	public String getOri_useful() {
		return ori_useful;
	}
	public void setOri_useful(String ori_useful) {
		this.ori_useful = ori_useful;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public void setClient_url(String client_url) {
		this.client_url = client_url;
	}
	public void setIs_praise(String is_praise) {
		this.is_praise = is_praise;
	}
}

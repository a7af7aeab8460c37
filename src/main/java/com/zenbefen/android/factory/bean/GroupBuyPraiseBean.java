/*
 * Records one praise action as an int id, a boolean like flag and five strings, with plain
 * accessors.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 团购评论点赞记录, 存于数据库
 */
public class GroupBuyPraiseBean implements Serializable {
	/**
	 * Reads 0 until set, so an unsaved record cannot be told from one whose id really is 0.
	 */
	private int id;
	private String sign;
	private String userId;
	private String commentId;
	/**
	 * Defaults to false; the getter is named isLike, following the bean rule for boolean
	 * properties.
	 */
	private boolean like;
	/**
	 * Save time is kept as a string; no format is checked.
	 */
	private String savetime;
	private String access_token;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public boolean isLike() {
		return like;
	}

	public void setLike(boolean like) {
		this.like = like;
	}

	public String getSavetime() {
		return savetime;
	}

	public void setSavetime(String savetime) {
		this.savetime = savetime;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
}

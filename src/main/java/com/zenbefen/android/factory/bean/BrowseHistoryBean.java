/*
 * Holds one browse record as plain fields with getters and setters. The row key _id is an int and
 * is 0 until set, while every text field stays null until set.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 浏览记录, 存于数据库.
 * _id is the auto-increment row key that lists are ordered by; id is the content's own id.
 */
public class BrowseHistoryBean implements Serializable {
	private int _id;
	private String id;
	private String content_id;
	private String content_fromid;
	private String imgUrl;
	private String outlink;
	private String module_id;
	private String title;
	private String publish_time;
	private String content_url;
	/**
	 * A long, so it holds values beyond the int range. It is 0 when unset.
	 */
	private long saveTime;

	/**
	 * get_id and set_id follow the field name _id. They are kept apart from getId and setId, which
	 * handle the text id.
	 */
	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent_id() {
		return content_id;
	}

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	public String getContent_fromid() {
		return content_fromid;
	}

	public void setContent_fromid(String content_fromid) {
		this.content_fromid = content_fromid;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getOutlink() {
		return outlink;
	}

	public void setOutlink(String outlink) {
		this.outlink = outlink;
	}

	public String getModule_id() {
		return module_id;
	}

	public void setModule_id(String module_id) {
		this.module_id = module_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}

	public String getContent_url() {
		return content_url;
	}

	public void setContent_url(String content_url) {
		this.content_url = content_url;
	}

	public long getSaveTime() {
		return saveTime;
	}

	public void setSaveTime(long saveTime) {
		this.saveTime = saveTime;
	}
}

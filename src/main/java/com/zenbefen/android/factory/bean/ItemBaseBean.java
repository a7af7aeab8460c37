/*
 * Holds the sixteen string fields shared by list items, with plain accessors and no logic.
 * NewsBean extends it and copies these fields into and out of a Parcel through the getters and
 * setters, in exactly the order they are declared here. Since this class is Serializable, every
 * subclass is Serializable too.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 列表项的公共字段
 */
public class ItemBaseBean implements Serializable {
	/**
	 * A new field here is not carried across a Parcel until NewsBean's Parcel constructor and
	 * writeToParcel both handle it at the same position.
	 */
	private String id;
	private String title;
	private String brief;
	private String cssid;
	private String module_id;
	/**
	 * The id, content_id and content_fromid are separate strings; nothing here links them.
	 */
	private String content_id;
	private String content_fromid;
	private String content_url;
	private String outlink;
	private String publish_time;
	private String imgUrl;
	/**
	 * Counts are strings and need parsing before arithmetic.
	 */
	private String click_num;
	private String comment_num;
	/**
	 * Live status is kept as text; callers compare its string value.
	 */
	private String live_status;
	private String subscribe_name;
	/**
	 * NewsBean keeps the matching tag colour in its own tagColor field.
	 */
	private String tag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getCssid() {
		return cssid;
	}

	public void setCssid(String cssid) {
		this.cssid = cssid;
	}

	public String getModule_id() {
		return module_id;
	}

	public void setModule_id(String module_id) {
		this.module_id = module_id;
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

	public String getContent_url() {
		return content_url;
	}

	public void setContent_url(String content_url) {
		this.content_url = content_url;
	}

	public String getOutlink() {
		return outlink;
	}

	public void setOutlink(String outlink) {
		this.outlink = outlink;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getClick_num() {
		return click_num;
	}

	public void setClick_num(String click_num) {
		this.click_num = click_num;
	}

	public String getComment_num() {
		return comment_num;
	}

	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}

	public String getLive_status() {
		return live_status;
	}

	public void setLive_status(String live_status) {
		this.live_status = live_status;
	}

	public String getSubscribe_name() {
		return subscribe_name;
	}

	public void setSubscribe_name(String subscribe_name) {
		this.subscribe_name = subscribe_name;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}

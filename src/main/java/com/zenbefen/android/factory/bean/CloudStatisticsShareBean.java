/*
 * Gathers the content fields sent with a statistics report, as thirteen text fields with getters
 * and setters and no logic. Ids such as site_id, column_id and content_id are all Strings, so they
 * keep any leading zeros and are not parsed here. Unset fields stay null, and being Serializable
 * the whole bean can be written by Java object serialization.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 云统计上报所需的内容信息
 */
public class CloudStatisticsShareBean implements Serializable {
	private String id;
	private String site_id;
	private String bundle_id;
	private String column_id;
	private String column_name;
	private String content_fromid;
	private String content_id;
	private String publish_time;
	private String title;
	private String module_id;
	private String content_type;
	/**
	 * The field is spelled stsatis_sign, and its getter and setter carry the same spelling. Code
	 * that refers to it must use that spelling as written.
	 */
	private String stsatis_sign;
	/**
	 * Text, so any count held here must be parsed by the caller.
	 */
	private String data_num;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSite_id() {
		return site_id;
	}

	public void setSite_id(String site_id) {
		this.site_id = site_id;
	}

	public String getBundle_id() {
		return bundle_id;
	}

	public void setBundle_id(String bundle_id) {
		this.bundle_id = bundle_id;
	}

	public String getColumn_id() {
		return column_id;
	}

	public void setColumn_id(String column_id) {
		this.column_id = column_id;
	}

	public String getColumn_name() {
		return column_name;
	}

	public void setColumn_name(String column_name) {
		this.column_name = column_name;
	}

	public String getContent_fromid() {
		return content_fromid;
	}

	public void setContent_fromid(String content_fromid) {
		this.content_fromid = content_fromid;
	}

	public String getContent_id() {
		return content_id;
	}

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getModule_id() {
		return module_id;
	}

	public void setModule_id(String module_id) {
		this.module_id = module_id;
	}

	public String getContent_type() {
		return content_type;
	}

	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}

	public String getStsatis_sign() {
		return stsatis_sign;
	}

	public void setStsatis_sign(String stsatis_sign) {
		this.stsatis_sign = stsatis_sign;
	}

	public String getData_num() {
		return data_num;
	}

	public void setData_num(String data_num) {
		this.data_num = data_num;
	}
}

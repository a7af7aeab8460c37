/*
 * Holds one saved favorite: an int id, a nested IndexPicBean image and fifteen strings, all set
 * and read through plain accessors. Because the class is Serializable, serializing it also writes
 * the nested IndexPicBean, which works because that class is Serializable too.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 收藏
 */
public class FavorBean implements Serializable {
	/**
	 * The only numeric field; it reads 0 until set, while every string field reads null.
	 */
	private int id;
	private String app_uniqueid;
	private String mod_uniqueid;
	private String content_id;
	private String module_id;
	private String title;
	private String brief;
	/**
	 * Reading the address through getIndexpic().getUrl() may return a URL joined from host and
	 * path parts rather than a stored one.
	 */
	private IndexPicBean indexpic;
	/**
	 * A second, independent image string; nothing keeps it in step with indexpic.
	 */
	private String pic1;
	private String content_url;
	/**
	 * Counts arrive as strings, so they need parsing before arithmetic and may be empty or null.
	 */
	private String comment_num;
	private String child_num;
	private String user_name;
	private String source;
	private String create_time;
	/**
	 * Duration is text in whatever form was stored; no unit or format is enforced here.
	 */
	private String file_duration;
	private String save_time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getContent_id() {
		return content_id;
	}

	public void setContent_id(String content_id) {
		this.content_id = content_id;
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

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public IndexPicBean getIndexpic() {
		return indexpic;
	}

	public void setIndexpic(IndexPicBean indexpic) {
		this.indexpic = indexpic;
	}

	public String getPic1() {
		return pic1;
	}

	public void setPic1(String pic1) {
		this.pic1 = pic1;
	}

	public String getContent_url() {
		return content_url;
	}

	public void setContent_url(String content_url) {
		this.content_url = content_url;
	}

	public String getComment_num() {
		return comment_num;
	}

	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}

	public String getChild_num() {
		return child_num;
	}

	public void setChild_num(String child_num) {
		this.child_num = child_num;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getFile_duration() {
		return file_duration;
	}

	public void setFile_duration(String file_duration) {
		this.file_duration = file_duration;
	}

	public String getSave_time() {
		return save_time;
	}

	public void setSave_time(String save_time) {
		this.save_time = save_time;
	}
}

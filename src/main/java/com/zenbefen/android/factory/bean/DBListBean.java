/*
 * Holds one cached list row with an int id, a url, the data as text and a save_time string. The
 * class adds no lookup or expiry logic, leaving both to its users.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 列表接口数据的数据库缓存, 以 url 区分
 */
public class DBListBean implements Serializable {
	private int id;
	private String url;
	private String data;
	private String save_time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getSave_time() {
		return save_time;
	}

	public void setSave_time(String save_time) {
		this.save_time = save_time;
	}
}

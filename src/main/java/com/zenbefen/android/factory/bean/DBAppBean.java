/*
 * Holds one cached row: an int id, which is 0 until set, and its data as a single string.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 应用配置数据的数据库缓存
 */
public class DBAppBean implements Serializable {
	private int id;
	private String data;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}

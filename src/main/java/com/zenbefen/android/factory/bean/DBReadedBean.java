/*
 * Holds one record of an int id and a dataId string; nothing here stops two records from sharing
 * the same dataId.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 已读内容记录
 */
public class DBReadedBean implements Serializable {
	private int id;
	private String dataId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}
}

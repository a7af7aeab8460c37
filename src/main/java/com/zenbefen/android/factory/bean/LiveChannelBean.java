/*
 * Holds only a channel id and name as strings, a smaller shape than LiveBean, with plain
 * accessors.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 直播频道
 */
public class LiveChannelBean implements Serializable {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

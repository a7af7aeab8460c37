/*
 * Pairs a video url with an int list position, which reads 0 when unset, the same as the first
 * row.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 列表中的视频及其位置
 */
public class ListVideoBean implements Serializable {
	private String url;
	private int position;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}

/*
 * Holds an image's url, size, title and text; the fields are public and also have accessors, so
 * direct writes and setters change the same state.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 图片地址和尺寸
 */
public class ImageData implements Serializable {
	public String url;
	/**
	 * Width and height are 0 until set, so any aspect-ratio division must check for 0 first.
	 */
	public int width;
	public int height;
	public String title;
	public String content;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}

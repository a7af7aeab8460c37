/*
 * Holds an image's stored url, its host and path parts and its size as strings; getUrl prefers the
 * stored url and otherwise joins the parts.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 索引图
 */
public class IndexPicBean implements Serializable {
	private String host;
	private String dir;
	private String filepath;
	private String filename;
	private String url;
	private String imgwidth;
	private String imgheight;

	/**
	 * Turns null into an empty string so a missing part drops out of the join instead of appearing
	 * as the text null.
	 */
	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	/**
	 * Returns the url that was set, or else host + dir + filepath + filename when a host is known.
	 */
	public String getUrl() {
		// Worked case: url null, host "h/", dir "d/", filepath null and filename "f.jpg" give
		// "h/d/f.jpg"; a non-empty url always wins, and no separators are inserted between parts.
		if ((url == null || url.length() == 0) && host != null && host.length() > 0) {
			return host + nullToEmpty(dir) + nullToEmpty(filepath) + nullToEmpty(filename);
		}
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImgwidth() {
		return imgwidth;
	}

	public void setImgwidth(String imgwidth) {
		this.imgwidth = imgwidth;
	}

	public String getImgheight() {
		return imgheight;
	}

	public void setImgheight(String imgheight) {
		this.imgheight = imgheight;
	}
}

/*
 * Holds one version-update record as five text fields with getters and setters and no checks.
 * Being Serializable, it can be written by Java object serialization.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class AppUpdateBean implements Serializable {
	private String version;
	private String title;
	private String content;
	private String download_addr;
	/**
	 * Stored as text rather than a boolean, so the caller decides which value means a forced
	 * update. It is null until set.
	 */
	private String force_update;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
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

	public String getDownload_addr() {
		return download_addr;
	}

	public void setDownload_addr(String download_addr) {
		this.download_addr = download_addr;
	}

	public String getForce_update() {
		return force_update;
	}

	public void setForce_update(String force_update) {
		this.force_update = force_update;
	}
}

/*
 * Holds one reply entry of a detail view: text fields for type, branch, time, content and url plus
 * an int status, each with a plain getter and setter and no checks.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 爆料详情的回复
 */
public class ContributeDetailReply implements Serializable {
	private String type;// "receive", "evaluate" 等
	private String branch;
	private String updated_time;
	private String content;
	private String url;
	/**
	 * The only int field, so an unset status reads as 0.
	 */
	private int status;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public String getUpdated_time() {
		return updated_time;
	}

	public void setUpdated_time(String updated_time) {
		this.updated_time = updated_time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}

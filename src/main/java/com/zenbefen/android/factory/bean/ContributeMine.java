/*
 * Holds one of the user's own submissions: id, title, content, a submit time as text, and a nested
 * status made of a name and a color. The status is a separate object that stays null until set, so
 * reading its name needs a null check on getStatus first.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 我的爆料
 */
public class ContributeMine implements Serializable {
	private String id;
	private String title;
	private String content;
	private String submit_time;
	private StatusBean status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getSubmit_time() {
		return submit_time;
	}

	public void setSubmit_time(String submit_time) {
		this.submit_time = submit_time;
	}

	public StatusBean getStatus() {
		return status;
	}

	public void setStatus(StatusBean status) {
		this.status = status;
	}

	/**
	 * Static and Serializable so the enclosing bean can be serialized as a whole.
	 */
	public static class StatusBean implements Serializable {
		private String name;
		private String color;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getColor() {
			return color;
		}

		public void setColor(String color) {
			this.color = color;
		}
	}
}

/*
 * Holds one danmaku record as twelve string fields with paired getters and setters and no other
 * logic, so every value, including times and sizes, stays raw text until a caller parses it.
 * Setters store whatever they are given, null included, and getters return it unchanged. It
 * implements Serializable without declaring a serialVersionUID, so the runtime derives one from
 * the class shape. Adding, removing or retyping a field therefore changes that identifier, and
 * copies serialized before the change no longer read back.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 弹幕
 */
public class DanmuBean implements Serializable {
	private String content;
	private String color;
	/**
	 * Font size is text, not a number, so any arithmetic needs parsing, and an empty or
	 * non-numeric value fails there rather than here.
	 */
	private String fontsize;
	private String model;
	private String createtime;
	private String playtime;
	private String original_content_id;
	private String original_content_title;
	private String source_bundle;
	private String source_title;
	/**
	 * Start and end are stored independently; nothing here checks that one comes before the other.
	 */
	private String program_start_time;
	private String program_end_time;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getFontsize() {
		return fontsize;
	}

	public void setFontsize(String fontsize) {
		this.fontsize = fontsize;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getPlaytime() {
		return playtime;
	}

	public void setPlaytime(String playtime) {
		this.playtime = playtime;
	}

	public String getOriginal_content_id() {
		return original_content_id;
	}

	public void setOriginal_content_id(String original_content_id) {
		this.original_content_id = original_content_id;
	}

	public String getOriginal_content_title() {
		return original_content_title;
	}

	public void setOriginal_content_title(String original_content_title) {
		this.original_content_title = original_content_title;
	}

	public String getSource_bundle() {
		return source_bundle;
	}

	public void setSource_bundle(String source_bundle) {
		this.source_bundle = source_bundle;
	}

	public String getSource_title() {
		return source_title;
	}

	public void setSource_title(String source_title) {
		this.source_title = source_title;
	}

	public String getProgram_start_time() {
		return program_start_time;
	}

	public void setProgram_start_time(String program_start_time) {
		this.program_start_time = program_start_time;
	}

	public String getProgram_end_time() {
		return program_end_time;
	}

	public void setProgram_end_time(String program_end_time) {
		this.program_end_time = program_end_time;
	}
}

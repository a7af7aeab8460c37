/*
 * Holds one selectable tag as six string fields, among them dataId, name and brief, with plain
 * accessors and no validation.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 爆料提交标签
 */
public class ContributeTagBean implements Serializable {
	private String dataId;
	private String name;
	private String brief;
	private String py;
	/**
	 * is_file and word_num are strings, so treating them as a flag or a number needs parsing by
	 * the caller, with null meaning unset.
	 */
	private String is_file;
	private String word_num;

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getPy() {
		return py;
	}

	public void setPy(String py) {
		this.py = py;
	}

	public String getIs_file() {
		return is_file;
	}

	public void setIs_file(String is_file) {
		this.is_file = is_file;
	}

	public String getWord_num() {
		return word_num;
	}

	public void setWord_num(String word_num) {
		this.word_num = word_num;
	}
}

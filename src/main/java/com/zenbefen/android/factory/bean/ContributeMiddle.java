/*
 * Holds one middle-section block: a title, a type string, an int source, a link and an int column
 * number. Because its entries are kept as text in list, a reader must parse list itself before
 * showing any of them.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 爆料首页中间栏目
 */
public class ContributeMiddle implements Serializable {
	private String categoryTitle;
	private String type;
	private int source;
	private String more_url;
	private String list;// 原始JSON字符串
	/**
	 * column_id is an int, while ids elsewhere in this package are strings, so comparing them
	 * needs a conversion.
	 */
	private int column_id;

	public String getCategoryTitle() {
		return categoryTitle;
	}

	public void setCategoryTitle(String categoryTitle) {
		this.categoryTitle = categoryTitle;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getMore_url() {
		return more_url;
	}

	public void setMore_url(String more_url) {
		this.more_url = more_url;
	}

	public String getList() {
		return list;
	}

	public void setList(String list) {
		this.list = list;
	}

	public int getColumn_id() {
		return column_id;
	}

	public void setColumn_id(int column_id) {
		this.column_id = column_id;
	}
}

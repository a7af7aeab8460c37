/*
 * Holds one extension entry as four strings, field, name, value and type, with plain accessors and
 * no validation.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 用户资料的扩展字段
 */
public class ExtentionBean implements Serializable {
	private String field;
	private String name;
	/**
	 * Value stays a string whatever type says; reading it according to type is left to callers.
	 */
	private String value;
	private String type;

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

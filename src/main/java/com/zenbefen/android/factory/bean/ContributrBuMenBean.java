/*
 * Wraps a response with an int code and a list of DataBean entries, each an id and name pair.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 爆料可选部门列表
 */
public class ContributrBuMenBean implements Serializable {
	private int code;
	private List<DataBean> data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * Static nested and Serializable so the whole response can be serialized; its id is a string,
	 * not an int.
	 */
	public static class DataBean implements Serializable {
		private String id;
		private String name;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}

/*
 * Holds a ranking block as a title, a type and a list of ranked entries. Each entry is a static
 * nested Serializable ListBean with an id, a name, a string p_rate and an int fontsize. The list
 * keeps the order in which it was given; nothing here sorts it.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 爆料排行
 */
public class ContributeRank implements Serializable {
	private String categoryTitle;
	private String type;
	private List<ListBean> list;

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

	public List<ListBean> getList() {
		return list;
	}

	public void setList(List<ListBean> list) {
		this.list = list;
	}

	public static class ListBean implements Serializable {
		private String id;
		private String name;
		private String p_rate;
		/**
		 * An int, so an entry without a value reads as 0.
		 */
		private int fontsize;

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

		public String getP_rate() {
			return p_rate;
		}

		public void setP_rate(String p_rate) {
			this.p_rate = p_rate;
		}

		public int getFontsize() {
			return fontsize;
		}

		public void setFontsize(int fontsize) {
			this.fontsize = fontsize;
		}
	}
}

/*
 * Holds the detail view of one goods item: title, description, original and current price as
 * Strings, a cover picture and a list of detail pictures. Getters and setters touch only their own
 * field, without copying or null checks.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsMoreBean implements Serializable {
	private String desc;// 描述
	private String title;// 标题
	private String original_price;// 原价
	private String promote_price;// 现价
	private IndexPicBean indexpic;// 首页图
	/**
	 * Declared as ArrayList rather than List, so setMaterials_detail accepts only that class; the
	 * list is shared by reference with the caller.
	 */
	private ArrayList<IndexPicBean> materials_detail;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOriginal_price() {
		return original_price;
	}

	public void setOriginal_price(String original_price) {
		this.original_price = original_price;
	}

	public String getPromote_price() {
		return promote_price;
	}

	public void setPromote_price(String promote_price) {
		this.promote_price = promote_price;
	}

	public IndexPicBean getIndexpic() {
		return indexpic;
	}

	public void setIndexpic(IndexPicBean indexpic) {
		this.indexpic = indexpic;
	}

	public ArrayList<IndexPicBean> getMaterials_detail() {
		return materials_detail;
	}

	public void setMaterials_detail(ArrayList<IndexPicBean> materials_detail) {
		this.materials_detail = materials_detail;
	}

}

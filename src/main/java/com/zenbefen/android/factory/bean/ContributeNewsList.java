/*
 * Wraps one further page of results: an int code, an int page number and a list whose element type
 * is the nested class Contribute.MiddleBean.ListBean.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 爆料首页精选的下一页 (Gson)
 */
public class ContributeNewsList implements Serializable {
	/**
	 * code and page are ints, so missing values read as 0.
	 */
	private int code;
	private int page;
	private List<Contribute.MiddleBean.ListBean> list;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public List<Contribute.MiddleBean.ListBean> getList() {
		return list;
	}

	public void setList(List<Contribute.MiddleBean.ListBean> list) {
		this.list = list;
	}
}

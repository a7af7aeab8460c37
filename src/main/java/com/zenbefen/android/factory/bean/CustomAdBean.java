/*
 * Holds the fields of one ad entry: id, title, brief, outbound link, a Youdao ad id, click and
 * impression tracker links, and an isAD flag. It is the base class of CardItemBean, so any card
 * item can carry these fields. Each method is a plain getter or setter.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class CustomAdBean implements Serializable {
	private String ad_id;// 广告id
	private String ad_title;// 广告标题
	private String ad_brief;// 描述
	private String ad_outlink;// 外链
	private String youdao_ad_id; // 有道广告id
	private String clktracker;//js类广告的点击链接，该字段不传则说明使用ueditor编辑器添加的商家广告
	private String imptracker;//js类广告展示时的上报链接，该字段不传则说明使用ueditor编辑器添加的商家广告
	/**
	 * isAD starts false; by JavaBean naming, isAD/setAD expose a property named AD.
	 */
	private boolean isAD;

	/**
	 * The explicit no-argument constructor lets subclasses and reflection-based mappers create an
	 * empty instance.
	 */
	public CustomAdBean() {
	}

	public boolean isAD() {
		return isAD;
	}

	public void setAD(boolean isAD) {
		this.isAD = isAD;
	}

	public String getAd_id() {
		return ad_id;
	}

	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}

	public String getAd_title() {
		return ad_title;
	}

	public void setAd_title(String ad_title) {
		this.ad_title = ad_title;
	}

	public String getAd_brief() {
		return ad_brief;
	}

	public void setAd_brief(String ad_brief) {
		this.ad_brief = ad_brief;
	}

	public String getAd_outlink() {
		return ad_outlink;
	}

	public void setAd_outlink(String ad_outlink) {
		this.ad_outlink = ad_outlink;
	}

	public String getYoudao_ad_id() {
		return youdao_ad_id;
	}

	public void setYoudao_ad_id(String youdao_ad_id) {
		this.youdao_ad_id = youdao_ad_id;
	}

	public String getClktracker() {
		return clktracker;
	}

	public void setClktracker(String clktracker) {
		this.clktracker = clktracker;
	}

	public String getImptracker() {
		return imptracker;
	}

	public void setImptracker(String imptracker) {
		this.imptracker = imptracker;
	}
	
}

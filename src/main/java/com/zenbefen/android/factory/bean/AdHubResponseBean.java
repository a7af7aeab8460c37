/*
 * Wraps one ad from the ad SDK as plain fields with getters and setters and no logic. Unlike most
 * beans here it is not Serializable, so its instances cannot go through Java object serialization.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * One ad delivered by the AdHub SDK.
 */
public class AdHubResponseBean {
	private int position;// -1 为轮播图广告
	private String headline;
	private String clickUrl;
	private List<String> imageUrls;
	private Object response;// 广告SDK返回的原始对象, 点击上报时交回SDK

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	/**
	 * Returns the stored list itself, not a copy, so edits made through it change this bean.
	 */
	public List<String> getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(List<String> imageUrls) {
		this.imageUrls = imageUrls;
	}

	public Object getResponse() {
		return response;
	}

	public void setResponse(Object response) {
		this.response = response;
	}
}

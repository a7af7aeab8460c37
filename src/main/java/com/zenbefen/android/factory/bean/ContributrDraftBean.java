/*
 * Holds one saved draft as twelve string fields with plain getters and setters and no logic, so a
 * draft is stored and restored field by field. Since every field is a String, nothing here checks
 * formats such as that of mobile or time; whatever was set comes back unchanged.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 爆料草稿
 */
public class ContributrDraftBean implements Serializable {
	private String draftId;
	/**
	 * brokeBranch and brokeBranchId are separate fields with nothing tying them together, so a
	 * caller changing one must update the other to match.
	 */
	private String brokeBranch;
	private String brokeBranchId;
	private String brokeArea;
	private String type;
	private String title;
	private String content;
	/**
	 * A single string rather than a list; this class neither splits nor joins its contents.
	 */
	private String image_url;
	private String rel_name;
	private String mobile;
	private String address;
	private String time;

	public String getDraftId() {
		return draftId;
	}

	public void setDraftId(String draftId) {
		this.draftId = draftId;
	}

	public String getBrokeBranch() {
		return brokeBranch;
	}

	public void setBrokeBranch(String brokeBranch) {
		this.brokeBranch = brokeBranch;
	}

	public String getBrokeBranchId() {
		return brokeBranchId;
	}

	public void setBrokeBranchId(String brokeBranchId) {
		this.brokeBranchId = brokeBranchId;
	}

	public String getBrokeArea() {
		return brokeArea;
	}

	public void setBrokeArea(String brokeArea) {
		this.brokeArea = brokeArea;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getRel_name() {
		return rel_name;
	}

	public void setRel_name(String rel_name) {
		this.rel_name = rel_name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}

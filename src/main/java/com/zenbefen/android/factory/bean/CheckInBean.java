/*
 * Holds one check-in or credit result as eight text fields with getters and setters and no logic.
 * Every field is a String, counts included, so callers parse values such as lasted and credit1
 * themselves. Unset fields stay null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 签到或赠送积分结果, 也用于签到用户列表
 */
public class CheckInBean implements Serializable {
	private String lasted;
	private String credit1;
	/**
	 * A text status with no fixed set of values in this bean, so callers compare it as a string.
	 */
	private String status;
	private String member_id;
	private String copywriting;
	private String copywriting_credit;
	private String signdata;
	private String signtime;

	public String getLasted() {
		return lasted;
	}

	public void setLasted(String lasted) {
		this.lasted = lasted;
	}

	public String getCredit1() {
		return credit1;
	}

	public void setCredit1(String credit1) {
		this.credit1 = credit1;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getCopywriting() {
		return copywriting;
	}

	public void setCopywriting(String copywriting) {
		this.copywriting = copywriting;
	}

	public String getCopywriting_credit() {
		return copywriting_credit;
	}

	public void setCopywriting_credit(String copywriting_credit) {
		this.copywriting_credit = copywriting_credit;
	}

	public String getSigndata() {
		return signdata;
	}

	public void setSigndata(String signdata) {
		this.signdata = signdata;
	}

	public String getSigntime() {
		return signtime;
	}

	public void setSigntime(String signtime) {
		this.signtime = signtime;
	}
}

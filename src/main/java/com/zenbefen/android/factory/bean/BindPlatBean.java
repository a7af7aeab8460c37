/*
 * Holds one bound third-party account as six text fields with getters and setters and no logic.
 * Being Serializable, it can be written by Java object serialization, and unset fields stay null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 绑定的第三方平台
 */
public class BindPlatBean implements Serializable {
	private String type;
	private String third_name;
	private String nick_name;
	private String platform_id;
	private String member_id;
	/**
	 * Kept as text, not a boolean, so which value turns on the verify code is up to the caller.
	 */
	private String is_resetpassword_verifycode;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getThird_name() {
		return third_name;
	}

	public void setThird_name(String third_name) {
		this.third_name = third_name;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getPlatform_id() {
		return platform_id;
	}

	public void setPlatform_id(String platform_id) {
		this.platform_id = platform_id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getIs_resetpassword_verifycode() {
		return is_resetpassword_verifycode;
	}

	public void setIs_resetpassword_verifycode(String is_resetpassword_verifycode) {
		this.is_resetpassword_verifycode = is_resetpassword_verifycode;
	}
}

/*
 * Pairs a reason id with its reason text; both are strings with plain getters and setters, and
 * either reads as null until set.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 举报原因
 */
public class ContributeReportBean implements Serializable {
	private String reason_id;
	private String reason;

	public String getReason_id() {
		return reason_id;
	}

	public void setReason_id(String reason_id) {
		this.reason_id = reason_id;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}

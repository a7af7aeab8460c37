package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * An ad keyed by its start time, with the kind of ad (insert, roll or float) it is played as.
 */
public class AdTypeBean implements Serializable {
	private long startTime;
	private int adType;
	private AdBean adBean;

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public AdBean getAdBean() {
		return adBean;
	}

	public void setAdBean(AdBean adBean) {
		this.adBean = adBean;
	}
}

/*
 * Holds the ad slots for a video player as five AdBean references: three for on-demand start,
 * pause and end, and two for live start and pause. It also carries a live flag. Every method is a
 * plain getter or setter with no checks.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class AdBaseBean implements Serializable {
	private AdBean start_bean;// 视频开始广告
	private AdBean pause_bean;// 暂停广告
	private AdBean end_bean;// 结束广告
	private AdBean live_start_bean;//视频直播开始
	private AdBean live_pause_bean;//视频直播暂停
	/**
	 * Nothing in this class reads isLive or ties it to the live_* slots, so callers choose which
	 * slots to use; it starts false.
	 */
	private boolean isLive;

	public AdBean getStart_bean() {
		return start_bean;
	}

	public void setStart_bean(AdBean start_bean) {
		this.start_bean = start_bean;
	}

	public AdBean getPause_bean() {
		return pause_bean;
	}

	public void setPause_bean(AdBean pause_bean) {
		this.pause_bean = pause_bean;
	}

	public AdBean getEnd_bean() {
		return end_bean;
	}

	public void setEnd_bean(AdBean end_bean) {
		this.end_bean = end_bean;
	}

	public AdBean getLive_start_bean() {
		return live_start_bean;
	}

	public void setLive_start_bean(AdBean live_start_bean) {
		this.live_start_bean = live_start_bean;
	}

	public AdBean getLive_pause_bean() {
		return live_pause_bean;
	}

	public void setLive_pause_bean(AdBean live_pause_bean) {
		this.live_pause_bean = live_pause_bean;
	}

	public boolean isLive() {
		return isLive;
	}

	public void setLive(boolean isLive) {
		this.isLive = isLive;
	}
}

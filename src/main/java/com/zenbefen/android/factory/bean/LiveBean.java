/*
 * Holds one live channel entry as eight strings with plain accessors; no field is parsed or
 * checked.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 直播频道
 */
public class LiveBean implements Serializable {
	private String id;
	private String name;
	private String logo;
	/**
	 * Current and next times are independent strings; no ordering between them is enforced.
	 */
	private String time;
	private String nexttime;
	private String program;
	/**
	 * A flag kept as text, not a boolean, so a check must compare its string value and treat null
	 * as a separate case.
	 */
	private String audio_only;
	private String outlink;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getNexttime() {
		return nexttime;
	}

	public void setNexttime(String nexttime) {
		this.nexttime = nexttime;
	}

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public String getAudio_only() {
		return audio_only;
	}

	public void setAudio_only(String audio_only) {
		this.audio_only = audio_only;
	}

	public String getOutlink() {
		return outlink;
	}

	public void setOutlink(String outlink) {
		this.outlink = outlink;
	}
}

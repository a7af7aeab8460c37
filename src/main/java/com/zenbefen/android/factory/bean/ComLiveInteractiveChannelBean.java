/*
 * Holds one live channel as plain fields with getters and setters and no logic. Text fields stay
 * null, and ratioWidth and ratioHeight stay 0, until set.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 互动直播频道
 */
public class ComLiveInteractiveChannelBean implements Serializable {
	private String id;
	private String name;
	private String cur_program_name;
	/**
	 * The map is held by reference: getShareMap returns it and setShareMap stores the caller's
	 * map, so a change on either side is seen by both. It is null until set, not empty.
	 */
	private Map<String, String> shareMap;
	private String logo_square;
	private String content_url;
	/**
	 * Ints that are 0 when unset. A caller dividing one by the other, for example 16 by 9, must
	 * check for 0 first.
	 */
	private int ratioWidth;
	private int ratioHeight;
	private String click_num;
	private String m3u8;
	/**
	 * A text flag, not a boolean, returned exactly as set.
	 */
	private String audio_only;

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

	public String getCur_program_name() {
		return cur_program_name;
	}

	public void setCur_program_name(String cur_program_name) {
		this.cur_program_name = cur_program_name;
	}

	public Map<String, String> getShareMap() {
		return shareMap;
	}

	public void setShareMap(Map<String, String> shareMap) {
		this.shareMap = shareMap;
	}

	public String getLogo_square() {
		return logo_square;
	}

	public void setLogo_square(String logo_square) {
		this.logo_square = logo_square;
	}

	public String getContent_url() {
		return content_url;
	}

	public void setContent_url(String content_url) {
		this.content_url = content_url;
	}

	public int getRatioWidth() {
		return ratioWidth;
	}

	public void setRatioWidth(int ratioWidth) {
		this.ratioWidth = ratioWidth;
	}

	public int getRatioHeight() {
		return ratioHeight;
	}

	public void setRatioHeight(int ratioHeight) {
		this.ratioHeight = ratioHeight;
	}

	public String getClick_num() {
		return click_num;
	}

	public void setClick_num(String click_num) {
		this.click_num = click_num;
	}

	public String getM3u8() {
		return m3u8;
	}

	public void setM3u8(String m3u8) {
		this.m3u8 = m3u8;
	}

	public String getAudio_only() {
		return audio_only;
	}

	public void setAudio_only(String audio_only) {
		this.audio_only = audio_only;
	}
}

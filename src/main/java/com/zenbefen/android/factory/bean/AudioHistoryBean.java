/*
 * Stores one audio record as plain fields with getters and setters and no logic. id is an int and
 * is 0 until set, and liveAudio is false until set.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 最近一次播放的音频, 存于数据库, 供悬浮窗使用
 */
public class AudioHistoryBean implements Serializable {
	private int id;
	private String audioid;
	private String title;
	private String url;
	private String column_id;
	private String indexPic;
	private String f_indexPic;
	/**
	 * The list stays a single string here. Splitting it on ";" and parsing each part is left to
	 * whoever reads this field.
	 */
	private String audio_list;// 以";"分隔的音频JSON列表
	private boolean liveAudio;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAudioid() {
		return audioid;
	}

	public void setAudioid(String audioid) {
		this.audioid = audioid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getColumn_id() {
		return column_id;
	}

	public void setColumn_id(String column_id) {
		this.column_id = column_id;
	}

	public String getIndexPic() {
		return indexPic;
	}

	public void setIndexPic(String indexPic) {
		this.indexPic = indexPic;
	}

	public String getF_indexPic() {
		return f_indexPic;
	}

	public void setF_indexPic(String f_indexPic) {
		this.f_indexPic = f_indexPic;
	}

	public String getAudio_list() {
		return audio_list;
	}

	public void setAudio_list(String audio_list) {
		this.audio_list = audio_list;
	}

	/**
	 * The boolean getter uses the is- prefix, so the property reads as liveAudio rather than
	 * getLiveAudio.
	 */
	public boolean isLiveAudio() {
		return liveAudio;
	}

	public void setLiveAudio(boolean liveAudio) {
		this.liveAudio = liveAudio;
	}
}

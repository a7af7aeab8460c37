/*
 * Holds one video ad as plain fields, each with a getter and a setter, and no logic or checks.
 * Being Serializable, an instance and all its fields can be written by Java object serialization.
 * Any field that is never set stays null for strings or 0 for numbers.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 单条视频广告
 */
public class AdBean implements Serializable {
	private String title;// 广告标题
	private String type;// 素材类型, "image" 或 "video"
	private String material;// 素材地址
	private String link;// 点击跳转链接
	/**
	 * Kept as text, so callers parse it themselves. A null or non-numeric value is not checked
	 * here.
	 */
	private String time;// 播放时长, 不足1000按秒计
	private String is_over;// "1" 时显示跳过按钮
	private int position;// 显示位置, 1-4 为四个角
	/**
	 * A plain int with no bounds check, so nothing here stops it from going below zero.
	 */
	private int num;// 剩余播放次数
	private int interval;// 两次播放的间隔
	private long starttime;// 插播开始时间(毫秒)

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getIs_over() {
		return is_over;
	}

	public void setIs_over(String is_over) {
		this.is_over = is_over;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public long getStarttime() {
		return starttime;
	}

	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}
}

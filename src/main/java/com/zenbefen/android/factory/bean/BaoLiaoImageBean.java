/*
 * Describes one picked image or video and, once it is uploaded, its network copy. The local path
 * and thumbnail sit beside netPath, netThumbPath and netImageId, which stay null or 0 until set.
 * Width, height, duration and size are all kept as text, so callers parse them. Only getters and
 * setters are given, with no checks.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 爆料选中的图片或视频, 及其上传后的网络地址.
 * imagePath is also read directly as a field by the image picker.
 */
public class BaoLiaoImageBean implements Serializable {
	private String imageId;
	private String imageState;
	private String thumbnailPath;
	/**
	 * Public, so it can be read or written directly as well as through getImagePath and
	 * setImagePath. Both routes touch the same field.
	 */
	public String imagePath;
	private String imageType;// "0" 图片, "1" 视频
	/**
	 * Kept as a string, for example "1080", so a caller must parse it before doing any arithmetic.
	 */
	private String width;
	private String height;
	private String video_pfop_url;
	private String video_url;
	private String duration;
	private String size;
	private String netThumbPath;
	private String netPath;
	/**
	 * Int id of the uploaded file. It is 0 until set, and this bean alone cannot tell that apart
	 * from an id that really is 0.
	 */
	private int netImageId;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getImageState() {
		return imageState;
	}

	public void setImageState(String imageState) {
		this.imageState = imageState;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getImageType() {
		return imageType;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getVideo_pfop_url() {
		return video_pfop_url;
	}

	public void setVideo_pfop_url(String video_pfop_url) {
		this.video_pfop_url = video_pfop_url;
	}

	public String getVideo_url() {
		return video_url;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getNetThumbPath() {
		return netThumbPath;
	}

	public void setNetThumbPath(String netThumbPath) {
		this.netThumbPath = netThumbPath;
	}

	public String getNetPath() {
		return netPath;
	}

	public void setNetPath(String netPath) {
		this.netPath = netPath;
	}

	public int getNetImageId() {
		return netImageId;
	}

	public void setNetImageId(int netImageId) {
		this.netImageId = netImageId;
	}
}

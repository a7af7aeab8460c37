/*
 * Holds one entry of a listing as a Serializable bean with scalar fields and three nested lists of
 * images, videos and tags, each element a static nested Serializable class defined here. No field
 * is derived from another. For example, is_have_video is stored independently of whether the video
 * list has entries, so the two can disagree unless the source keeps them in step.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 爆料栏目列表项
 */
public class ContributeItem implements Serializable {
	private String id;
	private String title;
	private String updated_time;
	/**
	 * updated_time and updated_timestamp are stored separately, with no conversion between them
	 * here; setting one leaves the other unchanged.
	 */
	private String updated_timestamp;
	private String css_id;
	private String outlink;
	private String explosive_state;
	/**
	 * The entry's only int field, so an unset value reads as 0.
	 */
	private int redBlack_status;
	private String is_have_video;
	private String content_id;
	private String module_id;
	/**
	 * All three lists default to null and are returned by reference. Callers must null-check
	 * before iterating, and edits to a returned list change this object.
	 */
	private List<ImageBean> image;
	private List<VideoBean> video;
	private List<TagBean> tag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUpdated_time() {
		return updated_time;
	}

	public void setUpdated_time(String updated_time) {
		this.updated_time = updated_time;
	}

	public String getUpdated_timestamp() {
		return updated_timestamp;
	}

	public void setUpdated_timestamp(String updated_timestamp) {
		this.updated_timestamp = updated_timestamp;
	}

	public String getCss_id() {
		return css_id;
	}

	public void setCss_id(String css_id) {
		this.css_id = css_id;
	}

	public String getOutlink() {
		return outlink;
	}

	public void setOutlink(String outlink) {
		this.outlink = outlink;
	}

	public String getExplosive_state() {
		return explosive_state;
	}

	public void setExplosive_state(String explosive_state) {
		this.explosive_state = explosive_state;
	}

	public int getRedBlack_status() {
		return redBlack_status;
	}

	public void setRedBlack_status(int redBlack_status) {
		this.redBlack_status = redBlack_status;
	}

	public String getIs_have_video() {
		return is_have_video;
	}

	public void setIs_have_video(String is_have_video) {
		this.is_have_video = is_have_video;
	}

	public String getContent_id() {
		return content_id;
	}

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	public String getModule_id() {
		return module_id;
	}

	public void setModule_id(String module_id) {
		this.module_id = module_id;
	}

	public List<ImageBean> getImage() {
		return image;
	}

	public void setImage(List<ImageBean> image) {
		this.image = image;
	}

	public List<VideoBean> getVideo() {
		return video;
	}

	public void setVideo(List<VideoBean> video) {
		this.video = video;
	}

	public List<TagBean> getTag() {
		return tag;
	}

	public void setTag(List<TagBean> tag) {
		this.tag = tag;
	}

	public static class ImageBean implements Serializable {
		private String thumbStr;

		public String getThumbStr() {
			return thumbStr;
		}

		public void setThumbStr(String thumbStr) {
			this.thumbStr = thumbStr;
		}
	}

	/**
	 * Differs from ContributeDetail.ExamineBean.VideoBean: it names the source field originalStr
	 * rather than originalVideoStr and has no is_pfop or transCodeVideoStr, so the two types
	 * cannot be converted by simple assignment.
	 */
	public static class VideoBean implements Serializable {
		private String duration;
		private String size;
		private String originalStr;
		private String thumbStr;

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

		public String getOriginalStr() {
			return originalStr;
		}

		public void setOriginalStr(String originalStr) {
			this.originalStr = originalStr;
		}

		public String getThumbStr() {
			return thumbStr;
		}

		public void setThumbStr(String thumbStr) {
			this.thumbStr = thumbStr;
		}
	}

	/**
	 * Each tag pairs a name with a color string; no color format is enforced.
	 */
	public static class TagBean implements Serializable {
		private String tag_name;
		private String tag_color;

		public String getTag_name() {
			return tag_name;
		}

		public void setTag_name(String tag_name) {
			this.tag_name = tag_name;
		}

		public String getTag_color() {
			return tag_color;
		}

		public void setTag_color(String tag_color) {
			this.tag_color = tag_color;
		}
	}
}

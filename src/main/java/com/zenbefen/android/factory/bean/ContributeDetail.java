/*
 * Groups a detail response into a progress entry (SpeedProcessBean), a submission record
 * (ExamineBean, with its own image and video lists), two plain string fields and an int. Every
 * nested class is static and Serializable, so the whole tree can travel through Java
 * serialization. Nothing here parses or checks values; the two string fields are left undecoded
 * for whoever reads them.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 爆料详情, middle 和 evaluate 保留原始JSON字符串
 */
public class ContributeDetail implements Serializable {
	private SpeedProcessBean speed_process;
	private ExamineBean examine;
	private String middle;
	private String evaluate;
	/**
	 * An int rather than a String, so an unset value reads as 0 and cannot be told apart here from
	 * an explicit 0.
	 */
	private int is_my;

	public SpeedProcessBean getSpeed_process() {
		return speed_process;
	}

	public void setSpeed_process(SpeedProcessBean speed_process) {
		this.speed_process = speed_process;
	}

	public ExamineBean getExamine() {
		return examine;
	}

	public void setExamine(ExamineBean examine) {
		this.examine = examine;
	}

	public String getMiddle() {
		return middle;
	}

	public void setMiddle(String middle) {
		this.middle = middle;
	}

	public String getEvaluate() {
		return evaluate;
	}

	public void setEvaluate(String evaluate) {
		this.evaluate = evaluate;
	}

	public int getIs_my() {
		return is_my;
	}

	public void setIs_my(int is_my) {
		this.is_my = is_my;
	}

	/**
	 * Static nested, so instances need no enclosing ContributeDetail and can be created on their
	 * own.
	 */
	public static class SpeedProcessBean implements Serializable {
		private String name;
		/**
		 * Defaults to 0; this class defines no meaning for any particular status value.
		 */
		private int status;
		private String tag_color;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getTag_color() {
			return tag_color;
		}

		public void setTag_color(String tag_color) {
			this.tag_color = tag_color;
		}
	}

	public static class ExamineBean implements Serializable {
		private String title;
		private String submit_time;
		private String content;
		/**
		 * image and video are independent lists. Each stays null until set, so callers need a null
		 * check before iterating.
		 */
		private List<ImageBean> image;
		private List<VideoBean> video;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSubmit_time() {
			return submit_time;
		}

		public void setSubmit_time(String submit_time) {
			this.submit_time = submit_time;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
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

		/**
		 * A distinct type from ContributeItem.ImageBean even though both hold only thumbStr, so
		 * one cannot be assigned to the other.
		 */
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
		 * thumbStr, duration and size are all strings, so duration and size need parsing before
		 * any numeric use.
		 */
		public static class VideoBean implements Serializable {
			private String thumbStr;
			private String originalVideoStr;
			private String duration;
			private String size;
			private String is_pfop;
			private String transCodeVideoStr;

			public String getThumbStr() {
				return thumbStr;
			}

			public void setThumbStr(String thumbStr) {
				this.thumbStr = thumbStr;
			}

			public String getOriginalVideoStr() {
				return originalVideoStr;
			}

			public void setOriginalVideoStr(String originalVideoStr) {
				this.originalVideoStr = originalVideoStr;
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

			public String getIs_pfop() {
				return is_pfop;
			}

			public void setIs_pfop(String is_pfop) {
				this.is_pfop = is_pfop;
			}

			public String getTransCodeVideoStr() {
				return transCodeVideoStr;
			}

			public void setTransCodeVideoStr(String transCodeVideoStr) {
				this.transCodeVideoStr = transCodeVideoStr;
			}
		}
	}
}

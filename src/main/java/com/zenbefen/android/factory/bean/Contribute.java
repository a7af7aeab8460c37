/*
 * Models the contribution home page as a tree of nested static beans. At the top is a NavbarBean
 * with its ColumnBean entries. middle is a list of groups, each a list of MiddleBean sections, and
 * each section carries its own ListBean items with tags, images and videos. ImageUrlBean is
 * declared inside ColumnBean but is reused by MiddleBean and ListBean for every picture. Every
 * class is Serializable and holds only plain fields, so the whole tree can be written by Java
 * object serialization. Nothing here checks values.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 爆料首页数据 (Gson), navbar 为顶部导航, middle 为三组栏目.
 */
public class Contribute implements Serializable {
	private NavbarBean navbar;
	/**
	 * A list of lists: the outer list holds the groups and the inner list holds the sections of a
	 * group. For example, middle.get(1).get(0) is the first section of the second group. It is
	 * null until set.
	 */
	private List<List<MiddleBean>> middle;

	public NavbarBean getNavbar() {
		return navbar;
	}

	public void setNavbar(NavbarBean navbar) {
		this.navbar = navbar;
	}

	public List<List<MiddleBean>> getMiddle() {
		return middle;
	}

	public void setMiddle(List<List<MiddleBean>> middle) {
		this.middle = middle;
	}

	/**
	 * Static nested, so instances can exist without an enclosing Contribute object.
	 */
	public static class NavbarBean implements Serializable {
		/**
		 * An int rather than a boolean, so the caller decides which numbers mean the bar is shown.
		 * If the data lacks it, it stays 0.
		 */
		private int is_display;
		private String count_word;
		/**
		 * Kept separate from count_word and from the size of column. Nothing here keeps them
		 * equal.
		 */
		private int count;
		private List<ColumnBean> column;

		public int getIs_display() {
			return is_display;
		}

		public void setIs_display(int is_display) {
			this.is_display = is_display;
		}

		public String getCount_word() {
			return count_word;
		}

		public void setCount_word(String count_word) {
			this.count_word = count_word;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public List<ColumnBean> getColumn() {
			return column;
		}

		public void setColumn(List<ColumnBean> column) {
			this.column = column;
		}

		public static class ColumnBean implements Serializable {
			private String name;
			private String type;
			/**
			 * An int, unlike the String id fields of other beans here. If the data lacks it, the
			 * value stays 0.
			 */
			private int column_id;
			private int source;
			private ImageUrlBean image_url;

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getType() {
				return type;
			}

			public void setType(String type) {
				this.type = type;
			}

			public int getColumn_id() {
				return column_id;
			}

			public void setColumn_id(int column_id) {
				this.column_id = column_id;
			}

			public int getSource() {
				return source;
			}

			public void setSource(int source) {
				this.source = source;
			}

			public ImageUrlBean getImage_url() {
				return image_url;
			}

			public void setImage_url(ImageUrlBean image_url) {
				this.image_url = image_url;
			}

			/**
			 * Declared here but also used by MiddleBean and ListBean, so a change to its fields
			 * changes every picture in the tree.
			 */
			public static class ImageUrlBean implements Serializable {
				private String imageUrl;
				private String thumbStr;

				public String getImageUrl() {
					return imageUrl;
				}

				public void setImageUrl(String imageUrl) {
					this.imageUrl = imageUrl;
				}

				public String getThumbStr() {
					return thumbStr;
				}

				public void setThumbStr(String thumbStr) {
					this.thumbStr = thumbStr;
				}
			}
		}
	}

	/**
	 * One section of a group in middle. Its list field holds the section's items.
	 */
	public static class MiddleBean implements Serializable {
		private String id;
		private String name;
		private String type;
		private String categoryTitle;
		private int column_id;
		private int source;
		/**
		 * An int with no range check. It is 0 when unset.
		 */
		private int page;
		private String outlink;
		private String content_fromid;
		private String module_id;
		/**
		 * Reuses the ImageUrlBean nested in ColumnBean rather than a type of its own, so both
		 * describe an image the same way.
		 */
		private NavbarBean.ColumnBean.ImageUrlBean image_url;
		/**
		 * Null until set, not an empty list, so callers must check it before iterating.
		 */
		private List<ListBean> list;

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

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getCategoryTitle() {
			return categoryTitle;
		}

		public void setCategoryTitle(String categoryTitle) {
			this.categoryTitle = categoryTitle;
		}

		public int getColumn_id() {
			return column_id;
		}

		public void setColumn_id(int column_id) {
			this.column_id = column_id;
		}

		public int getSource() {
			return source;
		}

		public void setSource(int source) {
			this.source = source;
		}

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
		}

		public String getOutlink() {
			return outlink;
		}

		public void setOutlink(String outlink) {
			this.outlink = outlink;
		}

		public String getContent_fromid() {
			return content_fromid;
		}

		public void setContent_fromid(String content_fromid) {
			this.content_fromid = content_fromid;
		}

		public String getModule_id() {
			return module_id;
		}

		public void setModule_id(String module_id) {
			this.module_id = module_id;
		}

		public NavbarBean.ColumnBean.ImageUrlBean getImage_url() {
			return image_url;
		}

		public void setImage_url(NavbarBean.ColumnBean.ImageUrlBean image_url) {
			this.image_url = image_url;
		}

		public List<ListBean> getList() {
			return list;
		}

		public void setList(List<ListBean> list) {
			this.list = list;
		}

		/**
		 * One item of a section, nested in MiddleBean. Its tag, image and video lists may each be
		 * null when absent.
		 */
		public static class ListBean implements Serializable {
			private String id;
			private String title;
			private String content_id;
			private String module_id;
			private String outlink;
			private String update_time;
			/**
			 * A text flag rather than a boolean, stored as given. Nothing checks whether it agrees
			 * with the video list.
			 */
			private String is_have_video;
			private String css_id;
			private List<TagBean> tag;
			/**
			 * Each entry reuses ImageUrlBean, with an imageUrl and a thumbStr per picture.
			 */
			private List<NavbarBean.ColumnBean.ImageUrlBean> image;
			private List<VideoBean> video;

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

			public String getOutlink() {
				return outlink;
			}

			public void setOutlink(String outlink) {
				this.outlink = outlink;
			}

			public String getUpdate_time() {
				return update_time;
			}

			public void setUpdate_time(String update_time) {
				this.update_time = update_time;
			}

			public String getIs_have_video() {
				return is_have_video;
			}

			public void setIs_have_video(String is_have_video) {
				this.is_have_video = is_have_video;
			}

			public String getCss_id() {
				return css_id;
			}

			public void setCss_id(String css_id) {
				this.css_id = css_id;
			}

			public List<TagBean> getTag() {
				return tag;
			}

			public void setTag(List<TagBean> tag) {
				this.tag = tag;
			}

			public List<NavbarBean.ColumnBean.ImageUrlBean> getImage() {
				return image;
			}

			public void setImage(List<NavbarBean.ColumnBean.ImageUrlBean> image) {
				this.image = image;
			}

			public List<VideoBean> getVideo() {
				return video;
			}

			public void setVideo(List<VideoBean> video) {
				this.video = video;
			}

			/**
			 * The name and color of one label, both text. The color string is stored unparsed.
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

			/**
			 * Holds only a thumbnail address for each video entry.
			 */
			public static class VideoBean implements Serializable {
				private String thumbUrl;

				public String getThumbUrl() {
					return thumbUrl;
				}

				public void setThumbUrl(String thumbUrl) {
					this.thumbUrl = thumbUrl;
				}
			}
		}
	}
}

/*
 * Wraps a response whose data part carries two string tokens, one for images and one for videos.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 爆料上传凭证
 */
public class ContributrTokenMsgBean implements Serializable {
	private DataBean data;

	/**
	 * Returns null until setData is called, so reading a token needs a check on this result first.
	 */
	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean implements Serializable {
		private String image_token;
		private String video_token;

		public String getImage_token() {
			return image_token;
		}

		public void setImage_token(String image_token) {
			this.image_token = image_token;
		}

		public String getVideo_token() {
			return video_token;
		}

		public void setVideo_token(String video_token) {
			this.video_token = video_token;
		}
	}
}

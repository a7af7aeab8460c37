/*
 * Holds one navigation entry of id, name, link and image URL, all strings with plain accessors and
 * no checks, so any unset field reads as null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 爆料导航
 */
public class ContributeNav implements Serializable {
	private String id;
	private String name;
	private String outlink;
	/**
	 * A plain string, not an ImageData like the picture field of ContributeModuleBean.
	 */
	private String image_url;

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

	public String getOutlink() {
		return outlink;
	}

	public void setOutlink(String outlink) {
		this.outlink = outlink;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
}

/*
 * Holds one module entry as string ids, a link and a title plus an ImageData picture, each behind
 * a plain getter and setter with no validation.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 爆料页的模块入口
 */
public class ContributeModuleBean implements Serializable {
	private String id;
	private String bundle_id;
	private String module_id;
	private String content_fromid;
	private String outlink;
	private String title;
	/**
	 * The only non-string field. Serializing this bean works only if the ImageData stored here is
	 * serializable as well. It is spelled indexpic, unlike indexPic in ContributeBean, so code
	 * that maps by field name must use each spelling as it stands.
	 */
	private ImageData indexpic;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBundle_id() {
		return bundle_id;
	}

	public void setBundle_id(String bundle_id) {
		this.bundle_id = bundle_id;
	}

	public String getModule_id() {
		return module_id;
	}

	public void setModule_id(String module_id) {
		this.module_id = module_id;
	}

	public String getContent_fromid() {
		return content_fromid;
	}

	public void setContent_fromid(String content_fromid) {
		this.content_fromid = content_fromid;
	}

	public String getOutlink() {
		return outlink;
	}

	public void setOutlink(String outlink) {
		this.outlink = outlink;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ImageData getIndexpic() {
		return indexpic;
	}

	public void setIndexpic(ImageData indexpic) {
		this.indexpic = indexpic;
	}
}

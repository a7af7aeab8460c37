/*
 * Holds one recommended entry as string fields plus an ImageData cover and an optional image url,
 * with plain accessors. Unlike many beans in this package it does not implement Serializable, so
 * it cannot go through Java object serialization.
 */
package com.zenbefen.android.factory.bean;

/**
 * 推荐位条目，由 AppsModuleJsonUtil.getIndexList 解析得到。
 */
public class MXUDataBean {
    private String id;
    private String content_fromid;
    private String module_id;
    private String title;
    private String outlink;
    private ImageData indexpic; // 封面图，解析失败时是一个空的 ImageData
    private String imageUrl; // indexpic 中可选的 imageUrl

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    /**
     * ImageData exposes public fields, so a caller can change the returned cover in place, and the
     * change shows through this bean.
     */
    public ImageData getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(ImageData indexpic) {
        this.indexpic = indexpic;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

/*
 * Holds one picture's address and its width and height as plain mutable state.
 */
package com.zenbefen.android.factory.bean;

/**
 * 图片地址和原始尺寸。尺寸保留接口给出的字符串，使用前自行转换。
 */
public class PicBean {
    private String url;
    /**
     * Integer.parseInt throws NumberFormatException on null, on empty text or on text such as
     * "640.0", so any conversion of these sizes needs a fallback.
     */
    private String imgwidth;
    private String imgheight;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgwidth() {
        return imgwidth;
    }

    public void setImgwidth(String imgwidth) {
        this.imgwidth = imgwidth;
    }

    public String getImgheight() {
        return imgheight;
    }

    public void setImgheight(String imgheight) {
        this.imgheight = imgheight;
    }
}

/*
 * Holds one road picture's address, its size and its rotation as plain text fields.
 */
package com.zenbefen.android.factory.bean;

/**
 * 路况图片。尺寸和角度保留接口给出的字符串，使用前自行转换。
 */
public class RoadIndexPicBean {
    private String url;
    private String imgwidth;
    private String imgheight;
    /**
     * Parse this before rotating; for example "90" gives 90f for Matrix.postRotate. Null or
     * non-numeric text throws, so a fallback of 0 keeps the picture unrotated.
     */
    private String angle; // 图片需要旋转的角度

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

    public String getAngle() {
        return angle;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }
}

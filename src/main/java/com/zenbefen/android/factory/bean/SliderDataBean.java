/*
 * Holds one carousel slide as plain fields with getters and setters and no logic, so each value
 * stays exactly as set. Strings are null and the ad flag is false until a setter runs. The ad_
 * fields, the click tracker and the raw response only matter for slides flagged as ads, and
 * nothing here clears or checks them for content slides.
 */
package com.zenbefen.android.factory.bean;

/**
 * 幻灯片的一页，内容或广告。
 */
public class SliderDataBean {
    private String id;
    private String title;
    private String imgUrl;
    private String outlink;
    /**
     * module_id, content_id and content_fromid are string ids, so compare them with equals rather
     * than ==.
     */
    private String module_id;
    private String content_id;
    private String content_fromid;
    private String publish_time;
    /**
     * Primitive, so a slide whose flag was never set counts as content, not as an ad.
     */
    private boolean ad; // 是否是广告
    private String ad_id;
    private String clktracker; // 广告点击上报地址
    /**
     * The badge text and the four style fields after it are raw strings. Nothing here parses the
     * size, colours or corner value, so callers convert them and must handle null or empty input.
     */
    private String ad_text; // 广告角标文字及样式
    private String ad_textFontSize;
    private String ad_textColor;
    private String ad_bgColor;
    private String ad_bgCorner;
    /**
     * Typed as Object so whatever the ad source returned fits. The getter hands back the same
     * instance, not a copy, and the caller casts it to its real type before reporting.
     */
    private Object response; // AdHub 广告返回的原始对象，点击时上报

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getClktracker() {
        return clktracker;
    }

    public void setClktracker(String clktracker) {
        this.clktracker = clktracker;
    }

    public String getAd_text() {
        return ad_text;
    }

    public void setAd_text(String ad_text) {
        this.ad_text = ad_text;
    }

    public String getAd_textFontSize() {
        return ad_textFontSize;
    }

    public void setAd_textFontSize(String ad_textFontSize) {
        this.ad_textFontSize = ad_textFontSize;
    }

    public String getAd_textColor() {
        return ad_textColor;
    }

    public void setAd_textColor(String ad_textColor) {
        this.ad_textColor = ad_textColor;
    }

    public String getAd_bgColor() {
        return ad_bgColor;
    }

    public void setAd_bgColor(String ad_bgColor) {
        this.ad_bgColor = ad_bgColor;
    }

    public String getAd_bgCorner() {
        return ad_bgCorner;
    }

    public void setAd_bgCorner(String ad_bgCorner) {
        this.ad_bgCorner = ad_bgCorner;
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }
}

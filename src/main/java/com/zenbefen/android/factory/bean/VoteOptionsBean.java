/*
 * Plain data holder for one vote option: its text, media addresses (option picture, extra
 * pictures, video with cover, audio with duration), the fields of a linked piece of content
 * prefixed p_, and the vote count. Every field has a getter and a setter that read or write it
 * directly, with no checks or conversion, so nulls and any strings pass through unchanged.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * 投票选项。
 */
public class VoteOptionsBean {
    private String id;
    private String title;
    private String describes;
    private String pictureInfo; // 选项图片地址
    /**
     * Both the getter and the setter hand over the list reference itself, so changes made through
     * either side show up in this bean.
     */
    private List<String> picArr; // other_info 中的图片地址
    private String videoImg;
    private String videoUrl;
    private String audioUrl;
    /**
     * Kept as text; nothing here parses it into a number.
     */
    private String duration; // 音频时长
    private String p_brief; // 关联内容
    /**
     * The p_ fields are set one by one and nothing here keeps them consistent with each other.
     */
    private String p_title;
    private String p_content_fromid;
    private String p_id;
    private String p_module;
    private String p_imgInfo;
    /**
     * Primitive int, so a bean whose count was never set reads 0 here, while the String fields
     * read null.
     */
    private int total; // 得票数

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

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public String getPictureInfo() {
        return pictureInfo;
    }

    public void setPictureInfo(String pictureInfo) {
        this.pictureInfo = pictureInfo;
    }

    public List<String> getPicArr() {
        return picArr;
    }

    public void setPicArr(List<String> picArr) {
        this.picArr = picArr;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getP_brief() {
        return p_brief;
    }

    public void setP_brief(String p_brief) {
        this.p_brief = p_brief;
    }

    public String getP_title() {
        return p_title;
    }

    public void setP_title(String p_title) {
        this.p_title = p_title;
    }

    public String getP_content_fromid() {
        return p_content_fromid;
    }

    public void setP_content_fromid(String p_content_fromid) {
        this.p_content_fromid = p_content_fromid;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getP_module() {
        return p_module;
    }

    public void setP_module(String p_module) {
        this.p_module = p_module;
    }

    public String getP_imgInfo() {
        return p_imgInfo;
    }

    public void setP_imgInfo(String p_imgInfo) {
        this.p_imgInfo = p_imgInfo;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

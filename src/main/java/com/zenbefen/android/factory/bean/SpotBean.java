/*
 * Holds one on-the-scene post with its author, time, distance, status label, like count and
 * images. It is a plain holder with no logic, so values stay exactly as set and unset fields are
 * null. Images come as ImageData objects: one avatar, one index picture, one video cover and a
 * list of further pictures.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * 现场（爆料、直播）条目。
 */
public class SpotBean {
    private String id;
    private String title;
    private String brief;
    private String content;
    private String username;
    private ImageData avatar; // 发布者头像
    /**
     * Seconds, not milliseconds. Java date APIs expect milliseconds, so parse the value and
     * multiply by 1000, e.g. "1500000000" becomes 1500000000000L.
     */
    private String create_time; // 时间戳（秒）
    private String distance; // 距离，已格式化
    /**
     * Flags such as this one are strings. Testing with "1".equals(value) also copes with a null
     * value instead of throwing.
     */
    private String is_reporter; // "1" 表示记者
    private String tuwenol_manage; // "1" 表示显示状态标签
    /**
     * The status, its display text and its colour are three separate strings. Nothing here keeps
     * them consistent, so set them together.
     */
    private String status;
    private String status_text;
    private String status_colour;
    /**
     * A string count, so it must be parsed before any arithmetic, and a null or empty value makes
     * Integer.parseInt throw.
     */
    private String dingCount; // 点赞数
    private ImageData indexPic;
    private ImageData videoPic; // 视频封面，title 为 "video" 时有效
    /**
     * The getter returns the stored list itself, not a copy, so changes made through it show up in
     * this bean. It stays null until set.
     */
    private ArrayList<ImageData> picList;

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

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public ImageData getAvatar() {
        return avatar;
    }

    public void setAvatar(ImageData avatar) {
        this.avatar = avatar;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getIs_reporter() {
        return is_reporter;
    }

    public void setIs_reporter(String is_reporter) {
        this.is_reporter = is_reporter;
    }

    public String getTuwenol_manage() {
        return tuwenol_manage;
    }

    public void setTuwenol_manage(String tuwenol_manage) {
        this.tuwenol_manage = tuwenol_manage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getStatus_colour() {
        return status_colour;
    }

    public void setStatus_colour(String status_colour) {
        this.status_colour = status_colour;
    }

    public String getDingCount() {
        return dingCount;
    }

    public void setDingCount(String dingCount) {
        this.dingCount = dingCount;
    }

    public ImageData getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(ImageData indexPic) {
        this.indexPic = indexPic;
    }

    public ImageData getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(ImageData videoPic) {
        this.videoPic = videoPic;
    }

    public ArrayList<ImageData> getPicList() {
        return picList;
    }

    public void setPicList(ArrayList<ImageData> picList) {
        this.picList = picList;
    }
}

/*
 * Holds one road report as plain mutable state: the address, a type label and its color, the text
 * and link, a time, and a single cover picture plus a picture list. Each field has only a getter
 * and a setter, and nothing is parsed, so every value comes back exactly as set. The single pic
 * and the pics list are set independently, so the cover need not be one of the listed pictures,
 * and either can be null.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * 路况详情，由 fastjson 按 JSON 键名填充。
 */
public class RoadDetailBean {
    private String address;
    private String sort_name; // 路况类型名称
    /**
     * Android's Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws on
     * anything else, so a missing or malformed value needs a fallback color.
     */
    private String color; // 类型标签颜色，如 "#F30400"
    private String content;
    private String content_url;
    /**
     * In seconds while Java's Date and System.currentTimeMillis use milliseconds, so multiply
     * after parsing; for example "60" becomes 60 * 1000L = 60000 ms.
     */
    private String create_time; // 时间戳（秒）
    private RoadIndexPicBean pic; // 分享用的封面图
    /**
     * Stored by reference and null until set, so check it before iterating.
     */
    private List<RoadIndexPicBean> pics;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSort_name() {
        return sort_name;
    }

    public void setSort_name(String sort_name) {
        this.sort_name = sort_name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public RoadIndexPicBean getPic() {
        return pic;
    }

    public void setPic(RoadIndexPicBean pic) {
        this.pic = pic;
    }

    public List<RoadIndexPicBean> getPics() {
        return pics;
    }

    public void setPics(List<RoadIndexPicBean> pics) {
        this.pics = pics;
    }
}

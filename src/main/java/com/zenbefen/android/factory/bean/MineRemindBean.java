/*
 * Holds one reminder item as five strings, title, mark, total, url and totalsum, with plain
 * accessors and no parsing.
 */
package com.zenbefen.android.factory.bean;

/**
 * 用户中心"我的"提醒项（settings 接口 myData 数组中的一项）。
 */
public class MineRemindBean {
    private String title;
    /**
     * Mark is text as received; its value is not checked here.
     */
    private String mark;
    /**
     * Total and totalsum are separate strings; nothing here keeps them consistent, and both need
     * parsing before any arithmetic.
     */
    private String total;
    private String url;
    private String totalsum;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTotalsum() {
        return totalsum;
    }

    public void setTotalsum(String totalsum) {
        this.totalsum = totalsum;
    }
}

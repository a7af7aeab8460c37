/*
 * Holds one points entry as five strings and a nested icon object, with plain accessors and no
 * parsing.
 */
package com.zenbefen.android.factory.bean;

/**
 * 我的积分：一条积分明细。
 */
public class MyJiFenItemBean {
    private String title;
    private String remark;
    /**
     * Both amounts are strings, so they need parsing before arithmetic and may be empty or null.
     */
    private String credit1; // 积分
    private String credit2; // 经验值
    /**
     * Kept per entry, independent of the dateline on the enclosing day in MyJiFenBean; nothing
     * keeps the two consistent.
     */
    private String dateline;
    private PicBean icon; // 图标，可能为 null

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCredit1() {
        return credit1;
    }

    public void setCredit1(String credit1) {
        this.credit1 = credit1;
    }

    public String getCredit2() {
        return credit2;
    }

    public void setCredit2(String credit2) {
        this.credit2 = credit2;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public PicBean getIcon() {
        return icon;
    }

    public void setIcon(PicBean icon) {
        this.icon = icon;
    }
}

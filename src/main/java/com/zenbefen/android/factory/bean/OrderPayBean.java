/*
 * Holds one payment option's id, labels, channel flag and notify address as plain serializable
 * state, so a whole list of options can travel together.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 一种支付方式。整个列表会以 Serializable 放进 Bundle 传给支付页面。
 */
public class OrderPayBean implements Serializable {
    /**
     * A fixed version id, so a serialized list still reads back after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is compared as text, so matching is case-sensitive and a null id matches no option.
     */
    private String uniqueid; // alipay、weixin、unionpay 等
    private String title;
    private String brief;
    /**
     * This is a string flag, so only an exact "1" selects that channel, and null or other text
     * does not.
     */
    private String IS_BC; // "1" 表示通过 BeeCloud 支付
    private String notify_url; // 支付宝异步通知地址

    public String getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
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

    public String getIS_BC() {
        return IS_BC;
    }

    public void setIS_BC(String IS_BC) {
        this.IS_BC = IS_BC;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }
}

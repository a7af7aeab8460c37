/*
 * Holds the subscription account data shown on a detail page as four raw strings, with plain
 * getters and setters and no checks.
 */
package com.zenbefen.android.factory.bean;

/**
 * 详情页的订阅号信息。
 */
public class SubscribeInfo {
    private String seekhelp_quiz_link;
    private String brief;
    /**
     * Kept as a string rather than a boolean, so test it with equals against the expected value.
     * An unset field is null, not false.
     */
    private String is_subscribe;
    private String avatar; // 头像地址，没有时为 ""

    public String getSeekhelp_quiz_link() {
        return seekhelp_quiz_link;
    }

    public void setSeekhelp_quiz_link(String seekhelp_quiz_link) {
        this.seekhelp_quiz_link = seekhelp_quiz_link;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}

/*
 * Holds one personal message with its title, send time, body and a read flag, with getters and
 * setters only.
 */
package com.zenbefen.android.factory.bean;

/**
 * 个人消息条目。
 */
public class UserMessageBean {
    private String id;
    private String title;
    private String time; // 发送时间
    private String detail; // 消息内容
    /**
     * Primitive, so a message built without setRead starts unread. Changing it here changes only
     * this object, and this class reports nothing anywhere.
     */
    private boolean read; // 是否已读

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}

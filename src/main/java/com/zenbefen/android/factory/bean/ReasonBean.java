/*
 * Holds one selectable reason as display text and its id, with no checks on either.
 */
package com.zenbefen.android.factory.bean;

/**
 * 评论举报原因。
 */
public class ReasonBean {
    private String reason;
    private String reason_id;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason_id() {
        return reason_id;
    }

    public void setReason_id(String reason_id) {
        this.reason_id = reason_id;
    }
}

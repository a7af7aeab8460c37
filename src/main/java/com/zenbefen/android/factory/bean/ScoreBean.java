/*
 * Holds the result of a credit award as two text fields, with no checks on either.
 */
package com.zenbefen.android.factory.bean;

/**
 * 评论后返回的积分信息。
 */
public class ScoreBean {
    /**
     * Kept as text, so it must be parsed before adding it to any running total, and null means no
     * value was given.
     */
    private String copywriting_credit; // 获得的积分
    private String state;

    public String getCopywriting_credit() {
        return copywriting_credit;
    }

    public void setCopywriting_credit(String copywriting_credit) {
        this.copywriting_credit = copywriting_credit;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}

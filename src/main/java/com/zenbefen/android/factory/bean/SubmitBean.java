/*
 * Holds only the id of a submitted entry, kept as a string and null until set.
 */
package com.zenbefen.android.factory.bean;

/**
 * 投稿条目。
 */
public class SubmitBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

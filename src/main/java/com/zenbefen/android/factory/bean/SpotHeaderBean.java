/*
 * Holds only the category name of an on-the-scene category, null until set.
 */
package com.zenbefen.android.factory.bean;

/**
 * 现场分类。
 */
public class SpotHeaderBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Pairs a tab's title with an untyped tag object that callers cast back themselves.
 */
package com.zenbefen.android.factory.bean;

/**
 * 标签栏的一个标签：显示的标题和标签对应的数据（TagBean、ModuleBean 等，取出时由调用方转换）。
 */
public class TabData {
    private String title;
    /**
     * Stored as Object, so a wrong cast fails only at runtime with ClassCastException.
     */
    private Object tag;

    public TabData() {
    }

    public TabData(String title, Object tag) {
        this.title = title;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}

/*
 * A plain holder for a column's id, name and url with no logic. Each getter returns whatever its
 * setter or the parser last stored.
 */
package com.zenbefen.android.factory.util.navigator.bean;

/**
 * 自定义导航中的一个栏目，由 fastjson 按 JSON 键名填充。
 */
public class NavChildBean {
    private String id;
    private String name;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

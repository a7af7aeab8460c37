/*
 * Carries one recommended app as string properties with plain getters and setters. There are no
 * defaults and no validation, so every field stays null until it is set.
 */
package com.zenbefen.android.widget.umeng.recmd.bean;

/**
 * 推荐应用.
 */
public class AppsBean {
    private String id;
    private String name;
    private String desc;
    private String icon;
    private String icon_2;
    private String schemes;
    private String url;
    /** "1" when the app is installed, "0" when not */
    private String mark1;
    /** package name of the app */
    private String mark2;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon_2() {
        return icon_2;
    }

    public void setIcon_2(String icon_2) {
        this.icon_2 = icon_2;
    }

    public String getSchemes() {
        return schemes;
    }

    public void setSchemes(String schemes) {
        this.schemes = schemes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the raw text, which can be null, so compare it with "1".equals(...) rather than
     * parsing it.
     */
    public String getMark1() {
        return mark1;
    }

    public void setMark1(String mark1) {
        this.mark1 = mark1;
    }

    public String getMark2() {
        return mark2;
    }

    public void setMark2(String mark2) {
        this.mark2 = mark2;
    }
}

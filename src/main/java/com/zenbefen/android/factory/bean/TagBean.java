/*
 * Describes one column tag with its display and link data, plus an optional nested icon. It is a
 * plain holder whose only behaviour is clone.
 */
package com.zenbefen.android.factory.bean;

/**
 * 栏目标签。clone 是浅拷贝：排序会改动标签列表，调用方用它另存一份原始栏目。
 */
public class TagBean implements Cloneable {
    private String id;
    private String name;
    private String title;
    private String linkUrl;
    private String is_dy; // "1" 表示显示在栏目中，"0" 表示隐藏
    private String haveSecondColumn; // "1" 表示有二级栏目
    private String column_num;
    private String color; // 标签颜色，如 "#FFA200"
    private String indexpic; // 图片地址，没有时为 ""
    private String sign; // 直播互动页的标签类型，如 "notice"
    /**
     * A nested object that is null until set, so check it before reading icon_2.
     */
    private TagBeanIcon icon;

    public TagBean() {
    }

    /**
     * Sets just the id and name. Every other field stays null, including icon.
     */
    public TagBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getIs_dy() {
        return is_dy;
    }

    public void setIs_dy(String is_dy) {
        this.is_dy = is_dy;
    }

    public String getHaveSecondColumn() {
        return haveSecondColumn;
    }

    public void setHaveSecondColumn(String haveSecondColumn) {
        this.haveSecondColumn = haveSecondColumn;
    }

    public String getColumn_num() {
        return column_num;
    }

    public void setColumn_num(String column_num) {
        this.column_num = column_num;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public TagBeanIcon getIcon() {
        return icon;
    }

    public void setIcon(TagBeanIcon icon) {
        this.icon = icon;
    }

    /**
     * Returns a field-by-field copy. Replacing a field on the copy leaves the original alone, but
     * both share the same TagBeanIcon, so calling setIcon_2 through either one changes what the
     * other sees.
     */
    @Override
    public TagBean clone() {
        try {
            // Object.clone needs the Cloneable marker declared on this class. The cast holds
            // because the copy has the same runtime class, including any subclass.
            return (TagBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // 实现了 Cloneable，不会发生
            throw new AssertionError(e);
        }
    }

    /**
     * 栏目图标。
     */
    public static class TagBeanIcon {
        private String icon_2; // 默认状态图标地址，没有时为 ""

        public String getIcon_2() {
            return icon_2;
        }

        public void setIcon_2(String icon_2) {
            this.icon_2 = icon_2;
        }
    }
}

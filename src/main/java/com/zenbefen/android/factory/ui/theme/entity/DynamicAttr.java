/*
 * Pairs a view attribute name with the resource id a skin should supply for it, the form the list
 * overload of dynamicAddView takes.
 */
package com.zenbefen.android.factory.ui.theme.entity;

/**
 * 动态添加到皮肤框架的属性：属性名和资源 id
 */
public class DynamicAttr {

    /**
     * 属性名，例如 src、background、textColor
     */
    public String attrName;

    /**
     * 属性值的资源 id
     */
    public int refResId;

    public DynamicAttr(String attrName, int refResId) {
        this.attrName = attrName;
        this.refResId = refResId;
    }
}

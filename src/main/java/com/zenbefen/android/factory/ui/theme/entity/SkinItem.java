/*
 * Pairs one view with the skin attributes collected for it; apply hands the view to each attribute
 * in list order.
 */
package com.zenbefen.android.factory.ui.theme.entity;

import android.view.View;

import com.zenbefen.android.factory.ui.theme.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个对象的属性列表
 * 
 */
public class SkinItem {
    /**
     * 对象
     * */
    public View view;
    /**
     * 对象所有的属性
     * */
    public List<SkinAttr> attrs = new ArrayList<>();

    public void apply() {
        if (!ListUtils.isEmpty(attrs)) {
            // Each attribute checks the view type itself, so attributes that do not fit this view
            // simply do nothing.
            for (SkinAttr at : attrs)
                at.apply(view);
        }
    }

    public void clean() {
        if (!ListUtils.isEmpty(attrs)) {
            for (SkinAttr attr : attrs) {
            }
        }
    }

    @Override
    public String toString() {
        // Dereferences view, so view must be set before this is called.
        return "SkinItem [view=" + view.getClass().getSimpleName() + ", attrs=" + attrs + "]";
    }
}

/*
 * Lets views created in code join skinning after inflation. A caller can name one attribute with
 * its value type and resource id, give an attribute with only a resource id, or pass a list of
 * DynamicAttr entries.
 */
package com.zenbefen.android.factory.ui.theme.listener;

import android.view.View;

import com.zenbefen.android.factory.ui.theme.entity.DynamicAttr;

import java.util.List;

/**
 * 支持动态将view交付皮肤框架
 */
@SuppressWarnings("UnusedDeclaration")
public interface IDynamicNewView {
    /**
     * 动态增加一个view
     *
     * @param view 动态创建的view
     * @param attrName
     * @param attrTypeName
     * @param attrValueRefId
     */
    void dynamicAddView(View view, String attrName, String attrTypeName, int attrValueRefId);

    void dynamicAddView(View view, String attrName, int resid);

    void dynamicAddView(View view, List<DynamicAttr> pDAttrs);
}

package com.zenbefen.android.factory.views.tab;

import com.zenbefen.android.factory.bean.TagBean;

import java.util.List;

/**
 * 栏目排序: 保存用户对栏目(TagBean)的排序和显示/隐藏选择, 并与服务器的栏目列表合并.
 */
public interface IColumnSortUtil {

    /**
     * Merges the server's columns with the saved order and returns the shown columns in the
     * user's order. Only with openColumnSort 1 is the saved order applied and updated.
     */
    List<TagBean> getComparedList2(List<TagBean> list, int openColumnSort, TagBean localTag, String subscribeSign);

    /** The shown columns, in their saved order. */
    List<TagBean> getSelectedTags();

    /** The hidden columns, in their saved order. */
    List<TagBean> getHideColumns();

    /** Saves tags as the shown columns in this order; other shown columns become hidden. */
    void updateAllColumn(List<TagBean> tags);

    /** Saves tags as hidden columns in this order. */
    void saveAllColumn(List<TagBean> tags);
}

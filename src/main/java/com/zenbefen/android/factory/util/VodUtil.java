/*
 * Copies a VodBean into the string Bundle that opens an on-demand detail page, one key per field.
 * A null bean gives an empty Bundle instead of an exception.
 */
package com.zenbefen.android.factory.util;

import android.os.Bundle;

import com.zenbefen.android.factory.bean.VodBean;

/**
 * 点播相关的公共方法
 */
public class VodUtil {

    /**
     * 打开点播详情时传的参数：节目的 id、标题、名称、图片、栏目等（键名同 VodBean 的字段）。
     */
    public static Bundle getBundle(VodBean bean) {
        Bundle bundle = new Bundle();
        // The caller can still start the page with the empty bundle; getString then returns null
        // for every key.
        if (bean == null) {
            return bundle;
        }
        bundle.putString("id", bean.getId());
        bundle.putString("title", bean.getTitle());
        // A null or empty name falls back to the title, so a bean with name "" and title "News"
        // stores "News" under both keys.
        bundle.putString("name", bean.getName() != null && bean.getName().length() > 0 ? bean.getName() : bean.getTitle());
        bundle.putString("indexpic", bean.getIndexpic());
        bundle.putString("click_num", bean.getClick_num());
        bundle.putString("comment_num", bean.getComment_num());
        bundle.putString("is_audio", bean.getIs_audio());
        bundle.putString("module_id", bean.getModule_id());
        bundle.putString("outlink", bean.getOutlink());
        bundle.putString("publish_time", bean.getPublish_time());
        bundle.putString("bundle_id", bean.getBundle_id());
        bundle.putString("site_id", bean.getSite_id());
        bundle.putString("column_id", bean.getColumn_id());
        bundle.putString("column_name", bean.getColumn_name());
        bundle.putString("content_id", bean.getContent_id());
        bundle.putString("content_fromid", bean.getContent_fromid());
        return bundle;
    }
}

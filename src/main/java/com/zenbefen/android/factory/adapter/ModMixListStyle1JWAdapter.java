/*
 * Live card list adapter that reuses ModMixListStyle1Adapter unchanged except for choosing the
 * view. A row with no cssid is built as ItemView47 rather than the parent's 5 or 9 fallback. No
 * DataLoadListener is passed to the parent.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.views.BaseItemView;

import net.tsz.afinal.db.FinalDb;

/**
 * 直播卡片列表 Adapter：数据没有 cssid 时每行用直播卡片（ItemView47）。
 */
public class ModMixListStyle1JWAdapter extends ModMixListStyle1Adapter {

    public ModMixListStyle1JWAdapter(Context context, ItemViewCallBack itemViewCallBack, FinalDb fdb,
                                     int menuHeight, String sign) {
        super(context, itemViewCallBack, fdb, menuHeight, null, sign);
    }

    @Override
    public BaseItemView getViewByCssid(String cssid, String moduleId) {
        // Null or empty cssid becomes "47"; any other value, including one with no matching class,
        // goes on to the parent's lookup and fallback.
        return super.getViewByCssid(TextUtils.isEmpty(cssid) ? "47" : cssid, moduleId);
    }
}

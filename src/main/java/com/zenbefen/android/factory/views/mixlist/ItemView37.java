/*
 * Row with ItemView9's layout whose setListener replaces the inherited one entirely. Because it
 * does not call super, no read report is sent, and the item is handed to Go2Util.goTo here.
 * setDataListView only stores a list reference, which getDataListView returns.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.ListViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 普通新闻列表，详情页打开时带上所在模块的 sign；所在列表由 setDataListView 给出。
 */
public class ItemView37 extends ItemView9 {

    private String sign;
    private DataListView dataListView;

    public ItemView37(Context context) {
        super(context);
    }

    public static ItemView37 getInstance(Context context) {
        return new ItemView37(context);
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setDataListView(DataListView dataListView) {
        this.dataListView = dataListView;
    }

    public DataListView getDataListView() {
        return dataListView;
    }

    @Override
    public void setListener(ListViewHolder holder) {
        if (itemBaseBean == null) {
            return;
        }
        // id and title go into a map that Go2Util.join combines with the module id. The outlink is
        // passed separately, and the Bundle carries sign, which is null if setSign was never
        // called.
        Map<String, String> values = new HashMap<String, String>();
        values.put("id", itemBaseBean.getId());
        values.put("title", itemBaseBean.getTitle());
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        Go2Util.goTo(context, Go2Util.join(itemBaseBean.getModule_id(), "", values), itemBaseBean.getOutlink(), "", bundle);
    }
}

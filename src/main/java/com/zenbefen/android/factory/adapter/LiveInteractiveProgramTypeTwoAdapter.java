/*
 * Shows a program schedule as plain TextViews, one row per PlayBean with its title. The row at the
 * inherited selected position is tinted with the color passed to the constructor, and every other
 * row is dark grey.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.Util;

/**
 * 直播互动的节目单：每行一个节目（时间和名称），正在播的一行用主题色。
 */
public class LiveInteractiveProgramTypeTwoAdapter extends DataListAdapter {
    private final Context mContext;
    private final int checkedColor;

    public LiveInteractiveProgramTypeTwoAdapter(Context context, int checkedColor) {
        this.mContext = context;
        this.checkedColor = checkedColor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        // Size and padding are set only when a row is first created, because recycled rows already
        // carry them; only text and color change on each bind.
        if (row == null) {
            row = new TextView(mContext);
            row.setTextSize(15);
            row.setPadding(Util.toDip(15), Util.toDip(12), Util.toDip(15), Util.toDip(12));
        }
        PlayBean bean = (PlayBean) getItem(position);
        row.setText(bean.getTitle());
        // The color is set on every bind so that a recycled row that was highlighted goes back to
        // grey at an unselected position.
        row.setTextColor(position == getSelected() ? checkedColor : 0xFF333333);
        return row;
    }
}

/*
 * Shows the user's site messages in the shared system message row layout with the icon hidden.
 * Each row has its date, title and content, and a click opens the outlink when one is set. The
 * date strip uses the configured list background color.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.MessageBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewHolder;

import java.util.Map;

/**
 * 个人中心 站内消息：给本人的消息（只有文字，无图）。与系统消息共用一行的布局。
 */
public class PersonalMessageAdapter extends DataListAdapter {

    private LayoutInflater mInflater;
    private Context context;
    private int listBackColor;

    public PersonalMessageAdapter(Context context, Map<String, String> moudle_data) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // Falls back to white when the module data has no listBackground color.
        listBackColor = ConfigureUtils.getMultiColor(moudle_data, "attrs/listBackground", "#ffffff");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null root, the root layout_ attributes of the row layout are not applied.
            convertView = mInflater.inflate(R.layout.system_message_item, null);
        }
        final MessageBean bean = (MessageBean) items.get(position);

        ViewHolder.getView(convertView, R.id.message_date_layout).setBackgroundColor(listBackColor);
        ((TextView) ViewHolder.getView(convertView, R.id.message_date)).setText(bean.getCreate_time_show());
        ((TextView) ViewHolder.getView(convertView, R.id.message_title)).setText(bean.getTitle());
        ((TextView) ViewHolder.getView(convertView, R.id.message_content)).setText(bean.getContent());
        // The icon is hidden on every bind, so it stays hidden on any recycled row.
        Util.setVisibility(ViewHolder.getView(convertView, R.id.message_icon), View.GONE);

        // A new listener is set on each bind so it captures this position's bean rather than the
        // one a recycled row last showed.
        convertView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // A message without an outlink does nothing on click.
                if (!TextUtils.isEmpty(bean.getOutlink())) {
                    Go2Util.goTo(context, "", bean.getOutlink(), "", null);
                }
            }
        });
        return convertView;
    }
}

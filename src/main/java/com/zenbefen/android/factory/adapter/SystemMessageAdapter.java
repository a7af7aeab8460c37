/*
 * Fills each list row with one MessageBean from a single layout: date, title, content and an
 * optional picture. Every field is reset on each bind, so a recycled row never shows the previous
 * message's data. The picture view is hidden first and shown only when the bean's first indexpic
 * entry is non-null. Tapping a row hands the bean's outlink to Go2Util.goTo.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.MessageBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewHolder;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.Map;

public class SystemMessageAdapter extends DataListAdapter {

    private LayoutInflater mInflater;
    private Context context;
    private Map<String, String> moudle_data;
    /**
     * Computed once in the constructor from attrs/listBackground, defaulting to white, and applied
     * to the date strip of every row.
     */
    private int listBackColor;

    public SystemMessageAdapter(Context context, Map<String, String> moudle_data) {

        this.context = context;
        this.moudle_data = moudle_data;
        mInflater = LayoutInflater.from(context);
        listBackColor = ConfigureUtils.getMultiColor(moudle_data, "attrs/listBackground", "#ffffff");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A single layout serves all rows, so any recycled view can be reused as it is.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.system_message_item, null);
        }
        final MessageBean bean = (MessageBean) items.get(position);

        LinearLayout message_date_layout = (LinearLayout) ViewHolder.getView(convertView, R.id.message_date_layout);
        TextView message_date = (TextView) ViewHolder.getView(convertView, R.id.message_date);
        TextView message_title = (TextView) ViewHolder.getView(convertView, R.id.message_title);
        TextView message_content = (TextView) ViewHolder.getView(convertView, R.id.message_content);
        ImageView message_icon = (ImageView) ViewHolder.getView(convertView, R.id.message_icon);


        message_date_layout.setBackgroundColor(listBackColor);
        message_date.setText(bean.getCreate_time_show());
        message_title.setText(bean.getTitle());
        message_content.setText(bean.getContent());

        // Hidden before the check so that a recycled row never keeps another message's picture.
        message_icon.setVisibility(View.GONE);
        if (bean.getIndexpic() != null && bean.getIndexpic().size() > 0) {
            IndexPicBean indexPicBean = bean.getIndexpic().get(0);

            if (indexPicBean != null) {
                message_icon.setVisibility(View.VISIBLE);
                // Loads the first picture with a placeholder; the target width is Variable.WIDTH
                // and the height comes from Util.toDip(140).
                ImageLoaderUtil.loadingImg(context, indexPicBean.getUrl(), message_icon, R.drawable.default_logo_loading_400, Variable.WIDTH, Util.toDip(140.0F));
            }
        }

        // The listener is replaced on each bind and captures this row's bean, so a tap opens the
        // link of the message shown.
        convertView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(context, "", bean.getOutlink(), "", null);
            }
        });
        return convertView;
    }

}

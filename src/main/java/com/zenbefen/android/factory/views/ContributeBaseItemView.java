package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SubmitBean;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 投稿列表的一行. Subclasses lay the row out differently; every row shows the submission and opens
 * its detail page when tapped.
 */
public abstract class ContributeBaseItemView extends LinearLayout {
    protected Context mContext;
    protected Map<String, String> module_data;
    protected String cssid;

    protected ContributeBaseItemView(Context context) {
        super(context);
        mContext = context;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = Util.dip2px(12);
        setPadding(pad, pad, pad, pad);
    }

    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    /** Creates the row's views inside itemView and keeps them in holder. */
    public void initView(ContributeItemViewHolder holder, ContributeBaseItemView itemView) {
        holder.title = newText(16, 0xff333333);
        holder.info = newText(12, 0xff999999);
        itemView.addView(holder.title);
        itemView.addView(holder.info);
    }

    /** Clears what a previous bind left. */
    public void resetView(ContributeItemViewHolder holder) {
        holder.title.setText("");
        holder.info.setText("");
    }

    public void setData(ContributeItemViewHolder holder, SubmitBean bean) {
        resetView(holder);
        holder.title.setText("#" + bean.getId());
    }

    /** A tap opens the detail page of submission id; name (the list's name) is shown beside it. */
    public void setListener(ContributeItemViewHolder holder, final String id, final String name) {
        if (name != null) {
            holder.info.setText(name);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("id", id);
                map.put("isFromMy", isMine() ? "1" : "0");
                Go2Util.goTo(mContext, Go2Util.join("contribute", "ModContributeStyle8Detail", map), "", "", null);
            }
        });
    }

    /** Whether the row belongs to the user's own submissions. */
    protected boolean isMine() {
        return false;
    }

    protected TextView newText(int sp, int color) {
        TextView tv = new TextView(mContext);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        return tv;
    }
}

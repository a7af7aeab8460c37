/*
 * Reuses the parent adapter's row and adds a red-dot tip for each spot. setNoticeTip supplies a
 * map from spot id to the server's message count, and each bind compares that count with the count
 * last stored for the spot in the FinalDb. Clicking a row stores the current count, hides the dot
 * and opens SpotDetails with the spot id in the bundle.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的跟踪列表：行样式同现场首页列表；某条现场的新消息数与本地已读的数不同时显示红点，
 * 点开该行后记为已读。
 */
public class SpotFollowingAdapter extends SpotIndexAdapter {
    /**
     * Prefix of the database key that holds a spot's last-seen count; the full key is this prefix
     * plus the spot id.
     */
    private static final String TIP_KEY = "spot_following_tip_";

    private FinalDb fdb;
    /**
     * Starts empty so rows bound before setNoticeTip show no dot instead of failing on a null map.
     */
    private Map<String, String> tipMap = new HashMap<>();

    private Context mContext;
    private String sign;

    public SpotFollowingAdapter(Context c, String sign, boolean showStatus) {
        super(c, sign, showStatus);
        this.mContext = c;
        this.sign = sign;
    }

    public void appendData(ArrayList data, FinalDb fdb) {
        this.fdb = fdb;
        appendData(data);
    }

    /**
     * 设置红点数据（现场 id -> 消息数）并刷新列表
     */
    public void setNoticeTip(FinalDb fdb, Map<String, String> tipMap) {
        this.fdb = fdb;
        this.tipMap = tipMap == null ? new HashMap<String, String>() : tipMap;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view = super.getView(position, convertView, parent);
        final SpotBean bean = (SpotBean) items.get(position);
        final ViewHolder holder = (ViewHolder) view.getTag();
        final String count = tipMap.get(bean.getId());
        Util.setVisibility(holder.item_tip_fl, hasNewNotice(bean.getId(), count) ? View.VISIBLE : View.GONE);
        // Setting a listener here replaces any click listener already on the row built by the
        // parent adapter.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markRead(bean.getId(), count);
                Util.setVisibility(holder.item_tip_fl, View.GONE);
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                Go2Util.goTo(mContext, Go2Util.join(sign, "SpotDetails", null), "", "", bundle);
            }
        });
        return view;
    }

    private boolean hasNewNotice(String id, String count) {
        // A missing count or "0" never shows a dot. With no database any other count is new;
        // otherwise a stored "3" against a current "3" hides the dot, and against "4" shows it.
        if (TextUtils.isEmpty(count) || "0".equals(count)) {
            return false;
        }
        if (fdb == null) {
            return true;
        }
        DBListBean read = Util.find(fdb, DBListBean.class, TIP_KEY + id);
        return read == null || !TextUtils.equals(read.getData(), count);
    }

    private void markRead(String id, String count) {
        if (fdb != null && !TextUtils.isEmpty(count)) {
            // The raw count string is stored, so the dot stays hidden until the server sends a
            // different count.
            Util.save(fdb, DBListBean.class, count, TIP_KEY + id);
        }
    }
}

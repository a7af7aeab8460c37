/*
 * Lists the recharge payment methods from OrderPayBean objects, each row showing a title and a
 * short description. updateData swaps the list and refreshes.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.OrderPayBean;
import com.zenbefen.android.factory.usercenter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值的支付方式：名称和说明
 */
public class PayMethodItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderPayBean> mList;

    public PayMethodItemAdapter(Context context, List<OrderPayBean> list) {
        this.mContext = context;
        // A null list becomes empty so getCount and getView never see null.
        this.mList = list == null ? new ArrayList<OrderPayBean>() : list;
    }

    public void updateData(List<OrderPayBean> list) {
        this.mList = list == null ? new ArrayList<OrderPayBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across updateData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated against the parent without attaching, so the layout's own layout
            // parameters are kept.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.usercenter_recharge_paymethod_item, parent, false);
        }
        OrderPayBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_paymethod_name)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_paymethod_brief)).setText(bean.getBrief());
        return convertView;
    }
}

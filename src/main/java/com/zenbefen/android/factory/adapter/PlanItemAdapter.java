/*
 * Lists recharge plans from PlanBean objects. Each row shows the amount credited followed by the
 * coin name, and below it the price in yuan. updateDatas swaps both the list and the coin name,
 * then refreshes.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.PlanBean;
import com.zenbefen.android.factory.usercenter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值档位：到账数量加货币名，下面是需支付的金额
 */
public class PlanItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<PlanBean> mList;
    private String coinName;

    public PlanItemAdapter(Context context, List<PlanBean> list, String coinName) {
        this.mContext = context;
        // A null list becomes empty so getCount never fails.
        this.mList = list == null ? new ArrayList<PlanBean>() : list;
        this.coinName = coinName;
    }

    /**
     * The coin name is replaced together with the list, so a null name hides the suffix from then
     * on.
     */
    public void updateDatas(List<PlanBean> list, String coinName) {
        this.mList = list == null ? new ArrayList<PlanBean>() : list;
        this.coinName = coinName;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.usercenter_recharge_plan_item, parent, false);
        }
        // For example, value 100 with coin name "coins" shows "100coins", a null coinName shows
        // just "100", and cost 6 shows "6元".
        PlanBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_plan_value)).setText(bean.getValue() + (coinName == null ? "" : coinName));
        ((TextView) convertView.findViewById(R.id.tv_plan_cost)).setText(bean.getCost() + "元");
        return convertView;
    }
}

/*
 * Fills a ListView of MyJiFenBean groups. Each row shows one group's dateline over a stack of
 * cards, one card per MyJiFenItemBean in the group's list. Every bind clears the row's card
 * container and inflates fresh cards, so a recycled row never keeps cards from an earlier group.
 * Each card shows the item title, an optional remark with an icon, and the credit1 value coloured
 * by its sign.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.MyJiFenBean;
import com.zenbefen.android.factory.bean.MyJiFenItemBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.ArrayList;

public class MyJiFenAdapter extends DataListAdapter {

    private Context mContext;

    public MyJiFenAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Adds to the inherited items list and refreshes the whole list; the entries must be
     * MyJiFenBean objects, because getView casts them.
     */
    @Override
    public void appendData(ArrayList list) {
        super.items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return super.items.size();
    }

    /**
     * Always returns null, as getItemId always returns 0, so callers cannot fetch an item or a
     * stable id through these methods.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View mView, ViewGroup parent) {
        ViewHolder holder;
        if (mView == null) {
            holder = new ViewHolder();
            mView = LayoutInflater.from(mContext).inflate(R.layout.myjifen_checkout_listitem, null);
            holder.mJiFenLayout = (LinearLayout) mView.findViewById(R.id.myjifen_list_content);
            holder.mJiFenDate = (TextView) mView.findViewById(R.id.jifen_date);
            mView.setTag(holder);
        } else {
            holder = (ViewHolder) mView.getTag();
        }
        final MyJiFenBean mBean = (MyJiFenBean) super.items.get(position);
        if (mBean != null) {
            // Concatenating with an empty string turns the dateline into text whatever its type.
            holder.mJiFenDate.setText("" + mBean.getDateline());//日期
            // Cleared before cards are added, because a recycled row still holds the previous
            // group's cards.
            holder.mJiFenLayout.removeAllViews();
            if (mBean.getLists() != null) {
                for (MyJiFenItemBean myJiFenItemBean : mBean.getLists()) {
                    bindView(holder, myJiFenItemBean);
                }
            }
        }
        return mView;
    }

    /**
     * Inflates one card, appends it to the row's container and then fills it in; the CardHolder
     * lives only for this call.
     */
    private void bindView(ViewHolder holder, MyJiFenItemBean mItemBean) {
        CardHolder cardHolder = new CardHolder();

        final View convertView = LayoutInflater.from(mContext).inflate(R.layout.myjifeng_list_carditem, null);
        cardHolder.mJiFenName = (TextView) convertView.findViewById(R.id.jifen_name);
        cardHolder.mJiFenDetailLL = (LinearLayout) convertView.findViewById(R.id.jifen_detail_layout);
        cardHolder.mJiFenDetailIv = (ImageView) convertView.findViewById(R.id.jifen_detail_iv);
        cardHolder.mJiFenDetail = (TextView) convertView.findViewById(R.id.jifen_detail_tv);
        cardHolder.mJiFenNo = (TextView) convertView.findViewById(R.id.jifen_num_tv);
        holder.mJiFenLayout.addView(convertView);

        cardHolder.mJiFenName.setText(mItemBean.getTitle());
        // The remark section shows only when the remark is non-empty, and only then is the icon
        // loaded, at 200 by 200 and only if the icon is non-null.
        if (!TextUtils.isEmpty(mItemBean.getRemark())) {
            cardHolder.mJiFenDetail.setText(mItemBean.getRemark());
            if (mItemBean.getIcon() != null) {
                ImageLoaderUtil.loadingImg(mContext, mItemBean.getIcon().getUrl(), cardHolder.mJiFenDetailIv, R.drawable.jifen_icon_sure, 200, 200);
            }
            cardHolder.mJiFenDetailLL.setVisibility(View.VISIBLE);
        } else {
            cardHolder.mJiFenDetailLL.setVisibility(View.GONE);
        }

        String credit1 = mItemBean.getCredit1();
        if (!TextUtils.isEmpty(credit1)) {
            // Removes every occurrence of the literal 积分 and picks one of two colours by whether a
            // minus sign remains; e.g. -5积分 shows -5 in the first colour and +10积分 shows +10 in
            // the second.
            String creditStr = credit1.replace("积分", "");
            if (creditStr.contains("-")) {
                cardHolder.mJiFenNo.setTextColor(Color.parseColor("#dd5858"));
            } else {
                cardHolder.mJiFenNo.setTextColor(Color.parseColor("#3bc697"));
            }
            cardHolder.mJiFenNo.setText(creditStr);
        } else {
            // With no credit value the card shows +0 in the same colour as a non-negative credit.
            cardHolder.mJiFenNo.setText("+0");
            cardHolder.mJiFenNo.setTextColor(Color.parseColor("#3bc697"));
        }
    }

    /**
     * Holds a row's date text and card container and is stored as the row view's tag for
     * recycling.
     */
    static class ViewHolder {
        TextView mJiFenDate;
        LinearLayout mJiFenLayout;
    }

    static class CardHolder {
        TextView mJiFenName;
        LinearLayout mJiFenDetailLL;
        ImageView mJiFenDetailIv;
        TextView mJiFenDetail;
        TextView mJiFenNo;
    }

}

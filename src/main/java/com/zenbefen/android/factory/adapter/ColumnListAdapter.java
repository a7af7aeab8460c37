/*
 * Lists column paths in a RecyclerView, each stored as a comma-separated string and drawn as a row
 * of text segments joined by arrow icons. Two parallel lists, data and ids, are filled by setData
 * and read back through getItems and getSelectIds. When canCanel is true, tapping a row's icon
 * removes that index from both lists and refreshes the whole list. setData only appends and does
 * not notify the adapter, unlike clearData.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ColumnListAdapter extends RecyclerView.Adapter<ColumnListAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The removal handler drops the same index from data and ids, so entry n of one is expected to
     * pair with entry n of the other.
     */
    private ArrayList<String> data = new ArrayList<>();
    private ArrayList<String> ids = new ArrayList<>();
    /**
     * Only when true do rows get a removal click handler; the one-argument constructor leaves it
     * false.
     */
    private boolean canCanel;

    public ColumnListAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public ColumnListAdapter(Context context, boolean canCanel) {
        this.mContext = context;
        this.canCanel = canCanel;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.select_column_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String columnString = data.get(position);
        int size = data.size();
        // A lone row hides its bottom divider; with two or more rows every row shows it, the last
        // included.
        if (size == 1) {
            holder.column_bottom_line.setVisibility(View.GONE);
        } else {
            holder.column_bottom_line.setVisibility(View.VISIBLE);
        }

        holder.column_iv.setImageResource(R.drawable.selection_selected);

         List<String> items = new ArrayList<>();
        // "A,B,C" becomes three segments and a string without a comma becomes one; String.split
        // drops trailing empty parts, so "A,B," gives two.
        if (columnString.contains(",")) {
            String[] parts = columnString.split(",");
            for (int i = 0; i < parts.length; i++) {
                items.add(parts[i]);
            }
        } else {
            items.add(columnString);
        }

        addTitleColumn(holder.column_hs_layout, items);
        if (canCanel) {
            holder.column_iv.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // position is captured at bind time; notifyDataSetChanged rebinds every row so
                    // each listener gets the current index again.
                    data.remove(position);
                    ids.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Appends to the existing entries rather than replacing them.
     */
    public void setData(List<String> datas) {
        data.addAll(datas);
    }

    public void setData(List<String> datas, List<String> ids) {
        data.addAll(datas);
        this.ids.addAll(ids);
    }

    public void clearData() {
        data.clear();
        ids.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list object, so caller changes show up in the adapter.
     */
    public List<String> getItems() {
        return data;
    }

    public List<String> getSelectIds() {
        return ids;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView column_iv;
        LinearLayout column_hs_layout;
        RelativeLayout content_rl;
        ImageView column_enter;
        View column_bottom_line;

        public ViewHolder(View view) {
            super(view);
            content_rl = (RelativeLayout) view.findViewById(R.id.content_rl);
            column_iv = (ImageView) view.findViewById(R.id.column_iv);
            column_hs_layout = (LinearLayout) view.findViewById(R.id.column_hs_layout);
            column_enter = (ImageView) view.findViewById(R.id.column_enter);
            // The enter arrow is hidden on every row.
            column_enter.setVisibility(View.GONE);
            column_bottom_line = view.findViewById(R.id.column_bottom_line);
        }
    }


    /**
     * Old segments are removed first because holders are reused; every segment except the last
     * gets an arrow, so ["News","Local"] shows "News" with an arrow and "Local" without.
     */
    private void addTitleColumn(LinearLayout hs_layout, List<String> items) {
        hs_layout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            String columnList = items.get(i);

            if (items.size() == 1 || i == items.size() - 1) {
                hs_layout.addView(getTextView(mContext, Color.parseColor("#333333"), false, columnList));
            } else {
                hs_layout.addView(getTextView(mContext, Color.parseColor("#333333"), true, columnList));
            }
        }
    }

    /**
     * Padding goes through Util.toDip; for an arrow, the icon drawable is passed to
     * Util.setCompoundDrawables with 8 and 12 converted the same way.
     */
    public TextView getTextView(Context context, int color, boolean hasArrow, String title) {
        TextView columnTV = new TextView(context);
        columnTV.setTextSize(16f);
        columnTV.setTextColor(color);
        columnTV.setText(title);
        columnTV.setPadding(Util.toDip(2), 0, Util.toDip(2), 0);
        if (hasArrow) {
            columnTV.setCompoundDrawables(null, null, context.getResources().getDrawable(R.drawable.icon_more), null);
            Util.setCompoundDrawables(columnTV, Util.toDip(8), Util.toDip(12), 2);
        } else {
            columnTV.setCompoundDrawables(null, null, null, null);
        }
        return columnTV;
    }
}

/*
 * Shows a list of strings as toggleable items and reports which ones are chosen. Selection lives
 * in a map from index to Boolean, which the constructor fills with false for every index of the
 * given list, so that list must be non-null there. Each click flips the entry for its position and
 * calls notifyDataSetChanged, and onBindViewHolder then redraws every item in the selected or
 * unselected colours. getTag reads the map and returns the chosen strings joined by commas.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MixListDeleteLikeAdapter extends RecyclerView.Adapter<MixListDeleteLikeAdapter.MyViewHolder> {
    private Context context;
    private List<String> delete_like_list;
    /**
     * Keys run from 0 to size-1 of the constructor's list; its size is fixed there, so items added
     * to the list later have no entry and are neither styled nor toggled.
     */
    private Map<Integer, Boolean> map = new HashMap<>();
    private int button_color, border_select_color, border_unselect_color, text_select_color, text_unselect_color;
    /**
     * Scratch list, cleared and rebuilt on each getTag call.
     */
    private List<String> select_delete_like_list = new ArrayList<>();
    private Drawable drawable;

    public MixListDeleteLikeAdapter(Map<String, String> module_data, Context context, List<String> delete_like_list) {
        this.context = context;
        this.delete_like_list = delete_like_list;
        for (int i = 0; i < delete_like_list.size(); i++) {
            map.put(i, false);
        }
        //按钮主题颜色
        button_color = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#b22527");
        //选中边框颜色
        border_select_color = button_color;
        // Unselected items use a light grey border and dark text, while both selected colours
        // reuse the configured button colour, which defaults to #b22527.
        border_unselect_color = ConfigureUtils.parseColor("#f3f3f4");
        //选中字体颜色
        text_select_color = button_color;
        text_unselect_color = ConfigureUtils.parseColor("#333333");

    }

    /**
     * Walks the map in index order and joins the selected strings with commas and no trailing
     * separator. With items A, B, C and indices 0 and 2 selected it returns A,C; with none
     * selected it returns an empty string.
     */
    public String getTag() {
        select_delete_like_list.clear();
        for (int i = 0; i < map.size(); i++) {
            if (map.get(i)) {
                select_delete_like_list.add(delete_like_list.get(i));
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < select_delete_like_list.size(); i++) {
            if (i == select_delete_like_list.size() - 1) {
                sb.append(select_delete_like_list.get(i));
            } else {
                sb.append(select_delete_like_list.get(i) + ",");
            }
        }
        return sb.toString().trim();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mix_list_delete_like_list_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Positions past the end of the list are ignored.
        if (position >= delete_like_list.size()) {
            return;
        }
        String item = delete_like_list.get(position);
        holder.mix_list_delete_like_tv.setText(item);
        // Positions without a map entry keep whatever text colour and background the recycled
        // holder last had.
        if (position < map.size()) {
            if (map.get(position)) {
                holder.mix_list_delete_like_tv.setTextColor(text_select_color);
                // Background is built by ShapeUtil.getDrawable from 4 dp, white, 1 dp and the
                // border colour; only the border colour differs between the two states.
                drawable = ShapeUtil.getDrawable(SizeUtils.dp2px(4), ConfigureUtils.parseColor("#ffffff"), SizeUtils.dp2px(1), border_select_color);
                holder.itemView.setBackgroundDrawable(drawable);
            } else {
                holder.mix_list_delete_like_tv.setTextColor(text_unselect_color);
                drawable = ShapeUtil.getDrawable(SizeUtils.dp2px(4), ConfigureUtils.parseColor("#ffffff"), SizeUtils.dp2px(1), border_unselect_color);
                holder.itemView.setBackgroundDrawable(drawable);
            }
        }


        holder.mix_list_delete_like_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position < map.size()) {
                    if (map.get(position)) {
                        map.put(position, false);
                    } else {
                        map.put(position, true);
                    }
                }

                // Rebinds all items, which repaints the toggled one and refreshes the position
                // each listener captured.
                MixListDeleteLikeAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list.
        return delete_like_list != null ? delete_like_list.size() : 0;
    }

    /**
     * Holds the text view and the clickable container whose listener toggles selection.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mix_list_delete_like_tv;
        private LinearLayout mix_list_delete_like_ll;

        public MyViewHolder(View itemView) {
            super(itemView);
            mix_list_delete_like_tv = (TextView) itemView.findViewById(R.id.mix_list_delete_like_tv);
            mix_list_delete_like_ll = (LinearLayout) itemView.findViewById(R.id.mix_list_delete_like_ll);
        }
    }
}

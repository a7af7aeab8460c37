/*
 * Shows a user's submitted ContributeMine entries, each row with its title, status name, content
 * and submit time. A tap opens ModContributeStyle8Detail under the contribute module with the
 * entry's id. The isFromSearch flag, set by setIsFromSearch, decides whether the detail page
 * receives isFromMy 1 or 0. The flag is read at click time, so a change applies to rows already on
 * screen.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ContributeMine;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcontributestyle8.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContributeMineAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Held by reference as passed in; getItemCount treats null as empty.
     */
    private List<ContributeMine> list;
    private Context context;
    private boolean isFromSearch;

    public ContributeMineAdapter(List<ContributeMine> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_contribute_mine, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final ContributeMine mine = list.get(position);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_contribute_mine_title);
        TextView tvStatus = (TextView) holder.getView(R.id.tv_contribute_mine_status);
        TextView tvContent = (TextView) holder.getView(R.id.tv_contribute_mine_content);
        TextView tvTime = (TextView) holder.getView(R.id.tv_contribute_mine_time);
        Util.setText(tvTitle, mine.getTitle());
        // getStatus() must be non-null for every entry, since its name is read directly.
        Util.setText(tvStatus, mine.getStatus().getName());
        Util.setText(tvContent, mine.getContent());
        Util.setText(tvTime, mine.getSubmit_time());
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("id", mine.getId());
                // Search results open with isFromMy 0, and the user's own list opens with 1; false
                // is the default until setIsFromSearch is called.
                if (isFromSearch) {
                    map.put("isFromMy", "0");
                } else {
                    map.put("isFromMy", "1");
                }
                Go2Util.goTo(context, Go2Util.join("contribute", "ModContributeStyle8Detail", map), "", "", null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return null != list ? list.size() : 0;
    }

    public void setIsFromSearch(boolean isFromSearch){
        this.isFromSearch = isFromSearch;
    }
}

/*
 * Renders navigation entries as image-plus-name tiles and routes taps by their outlink. An outlink
 * equal to "dianshiwenzheng" opens ModContributeStyle8Container under the contribute module with a
 * fixed name parameter. Any other outlink, including null or empty, is handed to Go2Util.goTo as
 * the link itself.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ContributeNav;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcontributestyle8.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContributeNavAdapter extends RecyclerView.Adapter<ContributeNavAdapter.NavVH> {
    private List<ContributeNav> list;
    private Context context;

    public ContributeNavAdapter(List<ContributeNav> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ContributeNavAdapter.NavVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NavVH(LayoutInflater.from(context).inflate(R.layout.item_contribute_nav, parent, false));
    }

    @Override
    public void onBindViewHolder(final NavVH holder, int position) {
        final ContributeNav nav = list.get(position);
        Util.setText(holder.tvNavName, nav.getName());
        // Image dimensions are given in dp and converted with Util.dip2px before loading.
        ImageLoaderUtil.loadingCircleImage(context, nav.getImage_url(), holder.ivNavImg, Util.dip2px(95), Util.dip2px(56), Util.dip2px(2), ImageLoaderUtil.loading_50);
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The check runs at click time against the nav captured when the row was bound.
                if (TextUtils.equals(nav.getOutlink(), "dianshiwenzheng")) {
                    Map<String, String> tempMap = new HashMap<>();
                    tempMap.put("name", "电视问政");
                    Go2Util.goTo(context, Go2Util.join("contribute", "ModContributeStyle8Container", tempMap), "", "", null);
                } else {
                    Go2Util.goTo(context, "", nav.getOutlink(), "", null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing instead of failing.
        return null != list ? list.size() : 0;
    }


    /**
     * Looks up both views once per inflated item, so binding only sets data.
     */
    class NavVH extends RecyclerView.ViewHolder {
        ImageView ivNavImg;
        TextView tvNavName;

        NavVH(View itemView) {
            super(itemView);
            ivNavImg = (ImageView) itemView.findViewById(R.id.iv_item_contribute_nav);
            tvNavName = (TextView) itemView.findViewById(R.id.tv_item_contribute_name);
        }
    }
}

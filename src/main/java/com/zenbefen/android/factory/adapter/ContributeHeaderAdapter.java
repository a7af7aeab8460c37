/*
 * Adapter that shows each column entry as a row with an icon and a name, and opens a list screen
 * when a row is tapped. The adapter keeps the list it was given, and updateDatas refills that list
 * in place before redrawing every row. Binding picks a placeholder image from the entry's type
 * while the remote image loads. A tap builds a parameter map and passes it, with sign and the
 * "ModContributeStyle8List" target, to Go2Util.join, then opens the result with Go2Util.goTo.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Contribute;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcontributestyle8.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContributeHeaderAdapter extends RecyclerView.Adapter<ContributeHeaderAdapter.NavVH> {

    /**
     * The caller's list is stored without copying, so updateDatas also changes the list the caller
     * passed in.
     */
    private List<Contribute.NavbarBean.ColumnBean> list;

    private Context context;

    /**
     * Used as the first argument to Go2Util.join each time a row is tapped.
     */
    private String sign;

    public ContributeHeaderAdapter(List<Contribute.NavbarBean.ColumnBean> list, Context context, String sign) {
        this.list = list;
        this.context = context;
        this.sign = sign;
    }

    /**
     * Clears and refills the same list, so a null argument leaves no rows. notifyDataSetChanged
     * then rebinds all rows, because no per-item change is reported.
     */
    public void updateDatas(List<Contribute.NavbarBean.ColumnBean> datas) {
        list.clear();
        if (datas != null) {
            list.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public NavVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_contribute_nav, parent, false);

        return new NavVH(view);
    }

    @Override
    public void onBindViewHolder(NavVH holder, int position) {
        final Contribute.NavbarBean.ColumnBean nav = list.get(position);
        Util.setText(holder.tvNavName, nav.getName());
        // Default placeholder. Only the four types in the switch replace it; any other type keeps
        // loading_50.
        int loadingImgRes_50 = ImageLoaderUtil.loading_50;
        switch (nav.getType()) {
            case "accept":   //投诉
                loadingImgRes_50 = R.drawable.icon_tousu;
                break;
            case "media":   //监督
                loadingImgRes_50 = R.drawable.icon_jiandu;
                break;
            case "work_guide":   //办理
                loadingImgRes_50 = R.drawable.icon_banli;
                break;
            case "notice":   //通报曝光
                loadingImgRes_50 = R.drawable.icon_tongbao;
                break;
        }
        // The chosen resource is shown as the placeholder while the entry's image URL loads into
        // the row icon.
        ImageLoaderUtil.loadingImg(context,nav.getImage_url().getImageUrl(),holder.ivNavImg,loadingImgRes_50);

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Both branches send the same four keys, and only column_id differs. For "accept"
                // it is always "-1"; for other types it is the bean's own id, so 12 becomes "12".
                if (!"accept".equals(nav.getType())) {
                    Map<String, String> params = new HashMap<>();
                    params.put("type", nav.getType());
                    params.put("column_id", String.valueOf(nav.getColumn_id()));
                    params.put("categoryTitle", nav.getName());
                    params.put("source", String.valueOf(nav.getSource()));
                    Go2Util.goTo(context, Go2Util.join(sign, "ModContributeStyle8List", params), "", "", null);
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("type", nav.getType());
                    params.put("column_id", "-1");
                    params.put("categoryTitle", nav.getName());
                    params.put("source", String.valueOf(nav.getSource()));
                    Go2Util.goTo(context, Go2Util.join(sign, "ModContributeStyle8List", params), "", "", null);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return list != null ? list.size() : 0;
    }

    class NavVH extends RecyclerView.ViewHolder {

        ImageView ivNavImg;

        TextView tvNavName;

        /**
         * Finds both child views once, when the holder is created, so binding reuses them instead
         * of searching the layout again.
         */
        NavVH(View view) {
            super(view);
            ivNavImg = (ImageView) view.findViewById(R.id.iv_item_contribute_nav);
            tvNavName = (TextView) view.findViewById(R.id.tv_item_contribute_name);
        }
    }
}

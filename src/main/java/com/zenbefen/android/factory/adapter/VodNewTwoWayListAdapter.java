/*
 * Binds VodBean items into cards whose image size is half the screen width less a margin. Each
 * card's left and right padding swap according to whether its position is even or odd. Taps behave
 * as in the single-column list: with isRefreshData set, a video_change event is posted; otherwise
 * className picks the page opened through Go2Util. appendData grows the shared items list and
 * refreshes every row, and getCount reports how many pairs the items form.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modvodbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.VodUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.library.EventUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VodNewTwoWayListAdapter extends BaseSimpleRecycleAdapter {
    private Context mContext;
    private Map<String, String> module_data;
    private boolean isRefreshData = false;//是否刷新数据
    private String className;
    /**
     * Image load size in pixels, computed once in the constructor from Variable.WIDTH; hight holds
     * the height.
     */
    private int width, hight;

    public VodNewTwoWayListAdapter(Context context, Map<String, String> module_data) {
        super(context);
        this.mContext = context;
        this.module_data = module_data;
        // Subtracts a 30 margin and then halves; for example, if WIDTH less the margin is 1000,
        // width is 500 and hight is (int)(500 * 0.746575) = 373.
        width = (Variable.WIDTH - Util.toDip(30)) / 2;
        hight = (int) (width * 0.746575);
    }

    public void setRefreshData(boolean isRefreshData) {
        this.isRefreshData = isRefreshData;
    }

    /**
     * Adds every element after the existing ones and then redraws all rows, rather than notifying
     * only the inserted range.
     */
    public void appendData(ArrayList arrayList) {
        items.addAll(arrayList);
        notifyDataSetChanged();
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Counts pairs, rounding up: 5 items give (5 - 1) / 2 + 1 = 3, 4 items give 2, and an empty or
     * null list gives 0.
     */
    public int getCount() {
        if (items != null && items.size() > 0) {
            return (items.size() - 1) / 2 + 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean hasHead) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.vod_detail_typetwo_list_item2, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean hasHead) {
        final ViewHolder vh = (ViewHolder) holder;
        final VodBean bean = (VodBean) items.get(position);
        // Even positions get 10 on the left and 5 on the right, odd ones 5 on the left and 10 on
        // the right, so an even item followed by an odd one has 10 at the outer edges and 5 + 5
        // between them.
        if (position % 2 == 0) {
            vh.vod_newdetail_list_item2_layout.setPadding(Util.toDip(10), Util.toDip(10), Util.toDip(5), Util.toDip(10));
        } else {
            vh.vod_newdetail_list_item2_layout.setPadding(Util.toDip(5), Util.toDip(10), Util.toDip(10), Util.toDip(10));
        }
        vh.vod_newdetail_list_item2_title.setText(bean.getTitle());
        vh.vod_newdetail_list_item2_brief.setText(bean.getPublish_time());
        ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), vh.vod_newdetail_list_item2_image, width, hight);
        // The listener sits on the inner layout rather than on itemView, and it captures this bean
        // and position.
        vh.vod_newdetail_list_item2_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                String uniqueId = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
                // Routing matches the single-column adapter; an unset className reaches the
                // ModVodStyle4Detail1Player branch, the only branch that adds vod_play_position.
                if (isRefreshData) {
                    EventUtil.getInstance().post(uniqueId, "video_change", bean);
                } else {
                    if (TextUtils.equals("ModVodStyle7Detail1", className)) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("id", bean.getId());
                        params.put("title", bean.getTitle());
                        Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", params), bean.getOutlink(), "", null);
                    } else if (TextUtils.equals("ModVodStyle8Detail1", className)) {
                        Go2Util.goTo(mContext, Go2Util.join(uniqueId, "ModVodStyle8Detail2", null), bean.getOutlink(), "", VodUtil.getBundle(bean));
                    } else if (TextUtils.equals("ModVodStyle9", className)) {
                        Go2Util.goTo(mContext, Go2Util.join(uniqueId, "ModVodStyle9Detail2", null), bean.getOutlink(), ConfigureUtils.getMultiValue(module_data, "go/" + "ModVodStyle9Detail2", ""), VodUtil.getBundle(bean));
                    } else if (TextUtils.equals("ModVodStyle13", className)) {
                        Go2Util.goTo(mContext, Go2Util.join(uniqueId, "ModVodStyle13Detail1Player", null), bean.getOutlink(), "", VodUtil.getBundle(bean));
                    } else {
                        Bundle proceedBundle = VodUtil.getBundle(bean);
                        proceedBundle.putInt("vod_play_position", position);
                        Go2Util.goTo(mContext, Go2Util.join(uniqueId, "ModVodStyle4Detail1Player", null), bean.getOutlink(), ConfigureUtils.getMultiValue(module_data, "go/" + "ModVodStyle4Detail1Player", ""), proceedBundle);
                    }
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Holds the padded card layout that receives taps, plus its image, title and brief; the brief
     * view shows the publish time.
     */
    static class ViewHolder extends RVBaseViewHolder {
        private LinearLayout vod_newdetail_list_item2_layout;
        private ImageView vod_newdetail_list_item2_image;
        private TextView vod_newdetail_list_item2_title;
        private TextView vod_newdetail_list_item2_brief;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            vod_newdetail_list_item2_layout = itemView.findViewById(R.id.vod_newdetail_list_item2_layout);
            vod_newdetail_list_item2_image = itemView.findViewById(R.id.vod_newdetail_list_item2_image);
            vod_newdetail_list_item2_title = itemView.findViewById(R.id.vod_newdetail_list_item2_title);
            vod_newdetail_list_item2_brief = itemView.findViewById(R.id.vod_newdetail_list_item2_brief);
        }
    }
}

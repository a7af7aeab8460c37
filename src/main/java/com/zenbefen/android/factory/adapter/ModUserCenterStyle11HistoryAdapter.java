/*
 * Shows ItemBaseBean items in a RecyclerView, each row an ItemViewUserCenter11History that
 * receives the FinalDb handle given to the constructor. onCreateViewHolder builds the item view,
 * runs its setup calls and stores a ListViewHolder in its tag. onBindViewHolder reads that tag
 * back, so the tag must be set before any bind, and passes the item and its position to the view.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.factory.views.mixlist.ItemViewUserCenter11History;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import net.tsz.afinal.db.FinalDb;

public class ModUserCenterStyle11HistoryAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private static final String TAG = "ModUserCenterStyle11HistoryAdapter";
    private FinalDb fdb;
    private String sign;


    public ModUserCenterStyle11HistoryAdapter(Context context, String sign, FinalDb fdb) {
        super(context);
        this.mContext = context;
        this.sign = sign;
        this.fdb = fdb;
    }

    @Override
    public int getAdapterItemCount() {
        // Returns the size of the inherited items list, which is 0 for an empty list.
        return items.size() == 0 ? 0 : items.size();
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        ListViewHolder holder = new ListViewHolder();
        // Setup runs in a fixed order: initView with the shared FinalDb, module data cleared to
        // null, image sizing, then resetView.
        BaseItemView itemView = new ItemViewUserCenter11History(mContext);
        itemView.initView(holder, itemView, fdb);
        itemView.setModuleData(null, null);
        itemView.setImageSize();
        itemView.resetView(holder, itemView);
        itemView.setTag(holder);
        return getViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        // The superclass bind runs first; the item is then cast to ItemBaseBean, so every entry in
        // items must be one.
        super.onBindViewHolder(holder, position, isItem);
        BaseItemView itemView = (BaseItemView) holder.itemView;
        ListViewHolder itemholder = (ListViewHolder) itemView.getTag();
        itemView.setData(itemholder, (ItemBaseBean) items.get(position));
        itemView.setPosition(position);
    }
}

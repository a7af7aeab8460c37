/*
 * Binds tab names into a RecyclerView for drag sorting, on top of the items, listener and
 * showDelete state held by DragBaseRecyclerAdapter. When isDrag is set, the first tab is drawn red
 * with no background and no delete icon. moveLimit reports any move that touches position 0. Each
 * bind routes the delete icon tap, click, long click and touch-down of a row to the shared
 * listener, passing the bound position, bean or holder. Rows are fixed at a quarter of
 * Variable.WIDTH minus Util.toDip(15) wide and Util.toDip(50) tall.
 */
package com.zenbefen.android.factory.views.tab;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.factory.views.recycledrag.DragBaseViewHolder;

import java.util.List;

public class TabDragRecycleAdapter extends DragBaseRecyclerAdapter {
    private boolean isDrag;

    public TabDragRecycleAdapter(List<TagBean> items) {
        // Drag mode is on by default.
        this(items, true);
    }

    public TabDragRecycleAdapter(List<TagBean> items, boolean isDrag) {
        super(items);
        this.res = R.layout.tab_drag_item;
        this.isDrag = isDrag;
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent because no constructor receives one.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(res, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void bindView(DragBaseViewHolder Baseholder, final int position) {
        final TabViewHolder holder = (TabViewHolder) Baseholder;
        final TagBean bean = (TagBean) items.get(position);
        // Both branches set text color, background and icon visibility, so a recycled holder never
        // keeps the look of the row it showed before.
        if (isDrag && position == 0) {
            holder.titleTv.setTextColor(Color.RED);
            holder.titleTv.setBackgroundColor(0);
            Util.setVisibility(holder.deleteImg, View.GONE);
        } else {
            holder.titleTv.setTextColor(0xff999999);
            holder.titleTv.setBackgroundResource(R.drawable.sort_item_bg);
            if (showDelete) {
                Util.setVisibility(holder.deleteImg, View.VISIBLE);
            } else {
                Util.setVisibility(holder.deleteImg, View.GONE);
            }
        }
        holder.titleTv.setText(bean.getName());

        // The position captured here is the one at bind time, and the bean comes from items at
        // that index.
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.dragDelete(position, bean);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onLongClick();
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the down event is reported, and the holder is passed along. Returning false
                // lets the click and long-click listeners still run.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (listener != null) {
                        listener.onTouch(holder);
                    }
                }
                return false;
            }
        });
    }

    class TabViewHolder extends DragBaseViewHolder {
        public TextView titleTv;
        public ImageView deleteImg;
        public View itemView;

        public TabViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // A view inflated with its parent and attachToRoot false already carries layout
            // params, so they can be edited here.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // For example, 1080 / 4 = 270, minus Util.toDip(15).
            layoutParams.width = Variable.WIDTH / 4 - Util.toDip(15.0F);
            layoutParams.height = Util.toDip(50.0F);
            itemView.setLayoutParams(layoutParams);
            titleTv = (TextView) itemView.findViewById(R.id.item_text);
            deleteImg = (ImageView) itemView.findViewById(R.id.item_del);
        }
    }


    @Override
    public boolean moveLimit(int from, int to) {
        // True when either end is the first position: (0, 3) and (2, 0) give true, (1, 3) gives
        // false.
        return from == 0 || to == 0;
    }

    @Override
    public void finishDrag() {

    }
}

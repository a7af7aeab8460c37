/*
 * Three-column variant of the drag-sort tab adapter with two modes. With isDrag set, the first tab
 * is grey with no icon, and the others show a subtract icon that showDelete controls. With isDrag
 * off, every tab shows an add icon. An optional oldPosition marks the previously selected tab,
 * drawn in the configured scheme color. Icon taps, clicks, long clicks and touch-downs go to the
 * base adapter's listener, and moveLimit reports moves that touch position 0.
 */
package com.zenbefen.android.factory.views.tab;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.factory.views.recycledrag.DragBaseViewHolder;

import java.util.List;

public class TabDragRecycleStyle2Adapter extends DragBaseRecyclerAdapter {
    private boolean isDrag;
    private int checkedColor;
    /**
     * -1 means no tab is highlighted; the two shorter constructors pass -1.
     */
    private int oldPostion = -1;

    public TabDragRecycleStyle2Adapter(List<TagBean> items) {
        this(items, true);
    }

    public TabDragRecycleStyle2Adapter(List<TagBean> items, boolean isDrag) {
        this(items, isDrag, -1);
    }

    public TabDragRecycleStyle2Adapter(List<TagBean> items, boolean isDrag, int oldPosition) {
        super(items);
        this.res = R.layout.tab_drag_style2_item;
        this.isDrag = isDrag;
        this.oldPostion = oldPosition;
        // Falls back to #ff4c87 when the config map has no scheme color.
        checkedColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map,"attrs/colorScheme", "#ff4c87");
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(res, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void bindView(DragBaseViewHolder Baseholder, final int position) {
        final TabViewHolder holder = (TabViewHolder) Baseholder;
        final TagBean bean = (TagBean) items.get(position);
        // Every branch sets text color, icon image and icon visibility, so recycled holders never
        // keep another row's look.
        if (isDrag) {
            if (position == 0) {//默认频道字体颜色 #B7B7B7
                holder.titleTv.setTextColor(0xffB7B7B7);
                Util.setVisibility(holder.deleteImg, View.GONE);
            } else {
                holder.titleTv.setTextColor(0xff585858);
                if (showDelete) {
                    Util.setVisibility(holder.deleteImg, View.VISIBLE);
                } else {
                    Util.setVisibility(holder.deleteImg, View.GONE);
                }
            }

            holder.deleteImg.setImageResource(R.drawable.icon_shouye_bianji_subtract);
        } else {
            holder.titleTv.setTextColor(0xff585858);
            holder.deleteImg.setImageResource(R.drawable.icon_shouye_bianji_add);
            Util.setVisibility(holder.deleteImg, View.VISIBLE);
        }

        // 高亮之前选中的频道
        if (oldPostion != -1 && oldPostion == position) {
            holder.titleTv.setTextColor(checkedColor);
        }

        holder.titleTv.setText(bean.getName());

        // In both modes a tap on the icon reports dragDelete with the bound position and bean,
        // whether it shows subtract or add.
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
            // The layout params exist because the view was inflated with its parent and
            // attachToRoot false.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // For example, 1080 / 3 = 360, minus Util.toDip(15); the height is Util.toDip(54).
            layoutParams.width = Variable.WIDTH / 3 - Util.toDip(15.0F);
            layoutParams.height = Util.toDip(54.0F);
            itemView.setLayoutParams(layoutParams);
            titleTv = (TextView) itemView.findViewById(R.id.item_text);
            deleteImg = (ImageView) itemView.findViewById(R.id.item_del);
        }
    }


    @Override
    public boolean moveLimit(int from, int to) {
        // True when either end is the first position: (0, 2) and (3, 0) give true, (1, 2) gives
        // false.
        return from == 0 || to == 0;
    }

    @Override
    public void finishDrag() {

    }
}

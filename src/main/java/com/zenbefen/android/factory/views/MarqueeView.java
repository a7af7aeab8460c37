/*
 * Shows one row at a time and slides the rows upward. The caller sets the data list, an
 * IMarqueeItem that builds each row and an optional click listener, then calls start, which
 * rebuilds every child view from the current data. The data and factory setters only store values,
 * so start must run again after either changes. Flipping runs only when more than one row was
 * built, and each flip plays the in and out translate animations set up in the constructor.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下滚动的跑马灯：每条数据由 IMarqueeItem 生成一行视图，每 3 秒向上翻到下一条。
 */
public class MarqueeView extends ViewFlipper {

    /** 为第 position 条数据生成一行视图。 */
    public interface IMarqueeItem {
        View getItemView(int position, Object data);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * Delay between flips, in milliseconds.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    /**
     * Never null, because setNewsList swaps a null list for an empty one.
     */
    private List data = new ArrayList();
    private IMarqueeItem marqueeItem;
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // Y goes from 1 to 0 of the row's own height, so the incoming row rises from just below
        // into place. The outgoing row goes from 0 to -1 and leaves upward.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setNewsList(List list) {
        // The list is kept by reference and no views are rebuilt here; the change shows only after
        // the next start.
        data = list == null ? new ArrayList() : list;
    }

    public void setIMarqueeCallback(IMarqueeItem marqueeItem) {
        this.marqueeItem = marqueeItem;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** 按当前数据重建各行，多于一条时开始滚动。 */
    public void start() {
        // Stopping and clearing first lets start be called repeatedly; without removeAllViews, the
        // old rows would stay next to the new ones.
        stopFlipping();
        removeAllViews();
        // With no factory the flipper stays empty and still.
        if (marqueeItem == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            View view = marqueeItem.getItemView(i, data.get(i));
            // Skipped rows leave gaps, so the click position is the data index, not the child
            // index. If item 1 returns null, child 1 reports position 2.
            if (view == null) {
                continue;
            }
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setting it after start still takes
                    // effect.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, v);
                    }
                }
            });
            addView(view);
        }
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}

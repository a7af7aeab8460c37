package com.zenbefen.android.factory.views;

import android.animation.ObjectAnimator;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 新加入的项从左侧滑入（同时淡入），其余动画与 DefaultItemAnimator 相同
 */
public class SlideItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        boolean result = super.animateAdd(holder);
        view.setTranslationX(-width);
        return result;
    }

    /**
     * The fade-in starts here, after any removals and moves that were pending with the add, so the
     * slide starts with it.
     */
    @Override
    public void onAddStarting(RecyclerView.ViewHolder item) {
        ObjectAnimator.ofFloat(item.itemView, View.TRANSLATION_X, 0).setDuration(getAddDuration()).start();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        item.itemView.animate().cancel();
        item.itemView.setTranslationX(0);
        super.endAnimation(item);
    }
}

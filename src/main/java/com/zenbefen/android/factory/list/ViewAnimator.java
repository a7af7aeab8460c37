/*
 * Each putOn call returns a new wrapper whose methods set the translation directly on the view,
 * without animating, and return the wrapper so calls can be chained.
 */
package com.zenbefen.android.factory.list;

import android.view.View;

/**
 * 给视图设置位移：ViewAnimator.putOn(view).translationY(y)。
 * 位移立即生效，调用方随后就可以量取视图在屏幕上的位置。
 */
public class ViewAnimator {
    private final View view;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator putOn(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator translationX(float x) {
        view.setTranslationX(x);
        return this;
    }

    public ViewAnimator translationY(float y) {
        view.setTranslationY(y);
        return this;
    }
}

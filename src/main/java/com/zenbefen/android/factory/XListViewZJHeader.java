/*
 * List refresh header that only shows the static layout view_head from the module resources. Each
 * constructor calls initView, which inflates the layout and adds it at full width. All
 * IXListViewHeader state, animation, margin and ad methods are empty, and both height getters
 * return 0. Callers therefore see no visible or ad height. getView hands back the header itself.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.modservice.R;
import com.zenbefen.android.factory.views.xlistview.IXListViewHeader;

/**
 * 处理刷新header
 *
 */
public class XListViewZJHeader extends LinearLayout implements IXListViewHeader {

    /**
     * Root of the inflated view_head layout; it is the only child this header adds.
     */
    private LinearLayout mContainer;

    public XListViewZJHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewZJHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListViewZJHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Override
    public void initView(Context context) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // With a null root the layout's own root parameters are dropped, so the lp given to
        // addView decides width and height.
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_head, null);

        addView(mContainer, lp);
    }

    @Override
    public void setState(int state, int currentState, float offCenter) {

    }

    @Override
    public void finishAnimation(float offCenter) {

    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * 查询广告ad布局高
     */
    @Override
    public int getAd_Height() {
        return 0;
    }

    @Override
    public void setVisiableHeight(int height) {

    }

    @Override
    public void setTopExtraMargin(int topMargin) {

    }

    @Override
    public int getVisiableHeight() {
        // Returns 0 even after setVisiableHeight, because that setter keeps no value.
        return 0;
    }

    @Override
    public void initADImage() {

    }

}

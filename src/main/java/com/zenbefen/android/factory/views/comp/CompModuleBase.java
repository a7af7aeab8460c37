/*
 * Lays out a row of equal-width entries, each an icon above a small title, with one entry per
 * module item passed to initData. initData rebuilds the row, hides the whole view when there is
 * nothing to show, and reports the result to the caller's listener so the host list can adjust.
 * Tapping an entry opens the module link built from the item's module id, id and title, or its
 * outlink, through Go2Util.goTo.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表头部的推荐模块入口：每个模块一格（图标 + 名称），点击进入该模块。
 */
public class CompModuleBase extends LinearLayout {

    /** 告知列表本组件有没有内容可显示。 */
    public interface INavigatorListener {
        /**
         * Receives true when at least one entry was added, and false for a null or empty list.
         */
        void handleCompModuleView(boolean isVisibility);
    }

    protected Context mContext;

    public CompModuleBase(Context context) {
        super(context);
        mContext = context;
        setOrientation(HORIZONTAL);
        setPadding(0, Util.toDip(8), 0, Util.toDip(8));
    }

    /**
     * A repeated call replaces every entry. The listener is still called for an empty list, after
     * the view has already been set to GONE.
     */
    public void initData(List<NewsBean> modules, INavigatorListener listener) {
        removeAllViews();
        boolean hasData = modules != null && !modules.isEmpty();
        setVisibility(hasData ? VISIBLE : GONE);
        if (hasData) {
            for (final NewsBean bean : modules) {
                // Zero width with weight 1 gives each entry an equal share of the row, so four
                // items each get a quarter of it.
                addView(createItem(bean), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
        if (listener != null) {
            listener.handleCompModuleView(hasData);
        }
    }

    private View createItem(final NewsBean bean) {
        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(mContext);
        int size = Util.toDip(40);
        item.addView(icon, new LayoutParams(size, size));
        // An empty image URL leaves the fixed-size icon blank, so the title stays level with the
        // titles of neighbouring entries.
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), icon, ImageLoaderUtil.loading_50);
        }
        TextView title = new TextView(mContext);
        title.setText(bean.getTitle());
        title.setTextSize(12);
        title.setTextColor(0xff333333);
        title.setGravity(Gravity.CENTER);
        item.addView(title);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", bean.getId());
                params.put("title", bean.getTitle());
                // A null Bundle is passed here, and the link parameters carry only the id and
                // title.
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", params), bean.getOutlink(), "", null);
            }
        });
        return item;
    }
}

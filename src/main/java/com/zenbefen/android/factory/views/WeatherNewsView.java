/*
 * Shows a white "热门关注" header followed by one tappable title per news item, and rebuilds all of
 * its children on each setData call. Tapping a title builds a module link from the item's module
 * id, with the item's id and title as parameters, and opens it through Go2Util.goTo together with
 * the item's outlink.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 热门关注：相关新闻标题列表，点击打开新闻
 */
public class WeatherNewsView extends LinearLayout {

    public WeatherNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setPadding(Util.dip2px(15), Util.dip2px(10), Util.dip2px(15), Util.dip2px(10));
    }

    /**
     * Previous children are removed first, so a repeated call replaces the list rather than
     * appending to it. An empty list leaves only the header.
     */
    public void setData(ArrayList<NewsBean> newsBeanList) {
        removeAllViews();
        TextView header = new TextView(getContext());
        header.setTextColor(Color.WHITE);
        header.setTextSize(16);
        header.setText("热门关注");
        addView(header);
        for (final NewsBean bean : newsBeanList) {
            TextView title = new TextView(getContext());
            title.setTextColor(Color.WHITE);
            title.setPadding(0, Util.dip2px(8), 0, Util.dip2px(8));
            title.setText(bean.getTitle());
            // bean is final, so each listener keeps the item of its own row and reads it when that
            // row is tapped.
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> values = new HashMap<String, String>();
                    values.put("id", bean.getId());
                    values.put("title", bean.getTitle());
                    Go2Util.goTo(getContext(), Go2Util.join(bean.getModule_id(), "", values), bean.getOutlink(), "", new Bundle());
                }
            });
            addView(title);
        }
    }
}

/*
 * Shows one white line with the 穿衣指数 label and the bean's brief, or the label alone when the brief
 * is null.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.util.Util;

/**
 * 生活指数：穿衣指数
 */
public class WeatherIndexView extends LinearLayout {
    private TextView textView;

    public WeatherIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setPadding(Util.dip2px(15), Util.dip2px(10), Util.dip2px(15), Util.dip2px(10));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        addView(textView);
    }

    /**
     * bean must not be null.
     */
    public void setData(WeatherStye1Bean bean) {
        textView.setText("穿衣指数：" + (bean.getDrsg_brf() == null ? "" : bean.getDrsg_brf()));
    }
}

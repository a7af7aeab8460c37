/*
 * Shows one line summarising today's temperature: the range taken from the first daily entry and,
 * when both ends parse as integers, the difference between them.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.WeatherDayBean;
import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.util.Util;

import java.util.List;

/**
 * 今日概况：今天的温差
 */
public class WeatherQualityView extends LinearLayout {
    private TextView textView;

    public WeatherQualityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setPadding(Util.dip2px(15), Util.dip2px(10), Util.dip2px(15), Util.dip2px(10));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        addView(textView);
    }

    /**
     * Only the first day of the daily list is used, and a null or empty list clears the text. For
     * example, min "3" and max "12" give 今日温度 3~12℃，温差 9℃.
     */
    public void setData(WeatherStye1Bean bean) {
        List<WeatherDayBean> days = bean.getDailyBean();
        if (days == null || days.isEmpty()) {
            textView.setText("");
            return;
        }
        WeatherDayBean today = days.get(0);
        String text = "今日温度 " + today.getTmpMin() + "~" + today.getTmpMax() + "℃";
        // Any failure here is caught, including a non-integer value or a null temperature failing
        // on trim, so the text keeps just the range.
        try {
            int diff = Integer.parseInt(today.getTmpMax().trim()) - Integer.parseInt(today.getTmpMin().trim());
            text += "，温差 " + diff + "℃";
        } catch (Exception e) {
            // 温度不是整数时只显示范围
        }
        textView.setText(text);
    }
}

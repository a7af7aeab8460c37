/*
 * Lists the daily forecast as one horizontal row per day: a day label, the day's icon loaded from
 * its URL, and the min~max temperature aligned right. Each setData call rebuilds every row, and a
 * null daily list leaves the view empty.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.WeatherDayBean;
import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.List;

/**
 * 天气预报：每天一行，图标和最低/最高温度
 */
public class WeatherReportView extends LinearLayout {

    public WeatherReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setPadding(Util.dip2px(15), Util.dip2px(10), Util.dip2px(15), Util.dip2px(10));
    }

    public void setData(WeatherStye1Bean bean) {
        removeAllViews();
        List<WeatherDayBean> days = bean.getDailyBean();
        if (days == null) {
            return;
        }
        for (int i = 0; i < days.size(); i++) {
            WeatherDayBean day = days.get(i);
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView dayView = new TextView(getContext());
            dayView.setTextColor(Color.WHITE);
            // Days are labelled by position, not by date: index 0 gives 今天, index 1 gives 明天, and
            // any later index i gives "i天后", so index 3 shows 3天后.
            dayView.setText(i == 0 ? "今天" : (i == 1 ? "明天" : i + "天后"));
            // The label and the temperature each take zero width with weight 1, so they split
            // equally the space left after the fixed-size icon.
            row.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            ImageView icon = new ImageView(getContext());
            // A day without a daytime icon still gets an empty ImageView of the same fixed size,
            // which keeps the columns aligned from row to row.
            if (day.getIcon_d() != null) {
                ImageLoaderUtil.loadingImg(getContext(), day.getIcon_d().getUrl(), icon);
            }
            row.addView(icon, new LayoutParams(Util.dip2px(24), Util.dip2px(24)));
            TextView tempView = new TextView(getContext());
            tempView.setTextColor(Color.WHITE);
            tempView.setGravity(Gravity.RIGHT);
            tempView.setText(day.getTmpMin() + "~" + day.getTmpMax() + "℃");
            row.addView(tempView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            addView(row);
        }
    }
}

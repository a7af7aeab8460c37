/*
 * Shows the constellation named by the bean's id along with its time. A click asks the fragment to
 * load the next constellation.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.WeatherPagerFragment;
import com.zenbefen.android.factory.bean.WeatherConsBean;
import com.zenbefen.android.factory.util.Util;

/**
 * 星座运势：显示当前星座和日期，点击切换到下一个星座（1~12）
 */
public class WeatherConstellationView extends LinearLayout {
    /**
     * The order matters: id 1 maps to index 0, so ids 1 to 12 follow this list.
     */
    private static final String[] NAMES = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    private TextView textView;

    public WeatherConstellationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setPadding(Util.dip2px(15), Util.dip2px(10), Util.dip2px(15), Util.dip2px(10));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        addView(textView);
    }

    public void setData(final WeatherConsBean bean, final WeatherPagerFragment fragment) {
        int index = bean.getId();
        // An id outside 1 to 12 shows an empty name instead of throwing.
        String name = index >= 1 && index <= NAMES.length ? NAMES[index - 1] : "";
        textView.setText(name + "  " + (bean.getTime() == null ? "" : bean.getTime()) + "  (点击切换)");
        // Each setData replaces the click listener, so a click uses the latest bean.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps from 12 back to 1 (12 % 12 + 1 = 1), and 5 gives 6. fragment must not be
                // null.
                fragment.loadConstellation(bean.getId() % NAMES.length + 1);
            }
        });
    }
}

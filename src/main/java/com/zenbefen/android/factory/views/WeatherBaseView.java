/*
 * Builds a centred column of icon, temperature and tip text in code. setData fills it from the
 * first entry of the bean's daily list, or shows placeholders when that list is empty.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.WeatherPagerFragment;
import com.zenbefen.android.factory.bean.WeatherDayBean;
import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.List;

/**
 * 天气页首屏：今天的天气图标和最高/最低温度
 */
public class WeatherBaseView extends LinearLayout {
    private ImageView iconView;
    private TextView tempView;
    private TextView tipView;

    public WeatherBaseView(Context context) {
        this(context, null);
    }

    public WeatherBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        // The icon is a fixed 80 dp square.
        addView(iconView, new LayoutParams(Util.dip2px(80), Util.dip2px(80)));
        tempView = new TextView(context);
        tempView.setTextSize(40);
        tempView.setTextColor(Color.WHITE);
        addView(tempView);
        tipView = new TextView(context);
        tipView.setTextSize(14);
        tipView.setTextColor(Color.WHITE);
        addView(tipView);
    }

    /**
     * @param show_play_audio "1" 时在温度下方显示天气播报文字
     */
    public void setData(WeatherStye1Bean bean, WeatherPagerFragment fragment, String sign, String show_play_audio) {
        // bean must not be null; only its daily list is checked.
        List<WeatherDayBean> days = bean.getDailyBean();
        if (days != null && days.size() > 0) {
            WeatherDayBean today = days.get(0);
            // Minimum first: a minimum of 12 and a maximum of 20 read as "12~20℃".
            tempView.setText(today.getTmpMin() + "~" + today.getTmpMax() + "℃");
            // Without a day icon the previous image stays.
            if (today.getIcon_d() != null) {
                ImageLoaderUtil.loadingImg(getContext(), today.getIcon_d().getUrl(), iconView);
            }
            // "1".equals treats a null flag as off, which clears the tip.
            if ("1".equals(show_play_audio)) {
                tipView.setText("今天 " + today.getTmpMin() + "到" + today.getTmpMax() + "摄氏度");
            } else {
                tipView.setText("");
            }
        } else {
            // With no days the icon is left as it was.
            tempView.setText("--");
            tipView.setText("");
        }
    }
}

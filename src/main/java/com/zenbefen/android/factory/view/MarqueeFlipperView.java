/*
 * Builds a hidden vertical header with two scrolling marquees: one shows news titles tagged with
 * their source, and one shows weather icons. setModule_data supplies the accent colour for the
 * source tag. initData binds the title items and their click navigation, then hands off to
 * initWeather. initWeather sets up or hides the weather row, starts both marquees and only then
 * makes the header visible. The title item views read checkedColor each time one is built. If
 * setModule_data has not run by then, the tag colour is 0.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsRollBean;
import com.zenbefen.android.factory.bean.WeatherCloudBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.MarqueeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarqueeFlipperView extends LinearLayout {


    private Context context;

    //控件
    private View child;

    private MarqueeView title_marqueeView;
    private MarqueeView weather_marqueeView;
    private View space;
    //变量
    private Map<String, String> module_data;
    /**
     * Accent colour for the title source tag. It comes from the module's button colour, falling
     * back to the global colour scheme and then to a literal.
     */
    private int checkedColor;

    private List<WeatherCloudBean> data_list;

    public MarqueeFlipperView(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        initView(context);
    }

    public static MarqueeFlipperView getInstance(Context context) {
        return new MarqueeFlipperView(context);
    }

    public MarqueeFlipperView setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
        // The fallback is two levels deep: module attribute first, then the app-wide colorScheme,
        // then the literal default.
        checkedColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ff4c87"));
        return this;
    }

    private void initView(Context context) {
        child = LayoutInflater.from(context).inflate(R.layout.mix_marquee_header_layout, null);
        weather_marqueeView = (MarqueeView) child.findViewById(R.id.mix_header_weather_marqueeView);
        title_marqueeView = (MarqueeView) child.findViewById(R.id.mix_header_title_marqueeView);
        addView(child);
        // The header stays hidden until initWeather finishes starting the marquees.
        child.setVisibility(View.GONE);
    }


    public void initData(final List<NewsBean> list, final NewsBean weatherBean) {
        title_marqueeView.setNewsList(list);
        // Each call inflates a fresh item view. A null item leaves the tag and title empty but
        // still gets the accent styling.
        title_marqueeView.setIMarqueeCallback(new MarqueeView.IMarqueeItem() {
            @Override
            public View getItemView(int position, Object data) {
                NewsBean news = ((NewsBean)data);
                View view = LayoutInflater.from(context).inflate(R.layout.marquee_title_layout, null);
                TextView mark = (TextView) view.findViewById(R.id.marquee_title_mark);
                TextView text = (TextView) view.findViewById(R.id.marquee_title);
                ThemeUtil.setStrokeBg(mark, checkedColor, Util.toDip(3.0F));
                mark.setTextColor(checkedColor);
                if(news != null){
                    mark.setText(news.getSource());
                    text.setText(news.getTitle());
                }
                return view;
            }
        });
        title_marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Map<String, String> values = new HashMap<>();
                // The clicked position indexes the same list passed to setNewsList, so the two
                // must stay in step.
                values.put("id", list.get(position).getContent_id());
                values.put("title", list.get(position).getTitle());
                // The target is built from the item's module id with its id and title as values.
                // The outlink is passed alongside.
                Go2Util.goTo(context, Go2Util.join(list.get(position).getModule_id(), "", values), list.get(position).getOutlink(), "", null);
            }
        });

        // Weather setup runs last because it is the step that starts both marquees and reveals the
        // header.
        initWeather(weatherBean);
    }

    /**
     * This can be called on its own to refresh the weather row. A null bean hides that row but
     * still starts the title marquee and shows the header.
     */
    public void initWeather(final NewsBean weatherBean) {
        if (weatherBean != null) {
            Util.setVisibility(weather_marqueeView, VISIBLE);
            weather_marqueeView.setNewsList(weatherBean.getRollList());
            weather_marqueeView.setIMarqueeCallback(new MarqueeView.IMarqueeItem() {
                @Override
                public View getItemView(int position, Object data) {
                    NewsRollBean item = (NewsRollBean) data;
                    View view = LayoutInflater.from(context).inflate(R.layout.marquee_weather_layout, null);
                    ImageView icon = (ImageView) view.findViewById(R.id.marquee_weather_icon);
                    ImageLoaderUtil.loadingImg(context, item.getPic(), icon, R.drawable.weather_weather_img);
                    return view;
                }
            });
            weather_marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    // An empty or missing roll list makes the click a no-op. Navigation happens
                    // only when the clicked item has a non-empty outlink.
                    if (weatherBean.getRollList() != null && weatherBean.getRollList().size() > 0) {
                        NewsRollBean bean = weatherBean.getRollList().get(position);
                        if (!TextUtils.isEmpty(bean.getOutLink()))
                            Go2Util.goTo(context, "", bean.getOutLink(), "", null);
                    }
                }
            });
        } else {
            Util.setVisibility(weather_marqueeView, GONE);
        }
        // Both marquees are started even when the weather row has just been set to GONE.
        title_marqueeView.start();
        weather_marqueeView.start();
        child.setVisibility(VISIBLE);
    }

}

/*
 * One pager page showing weather for a single city: a base panel, plus air quality, index,
 * forecast, related news and constellation sections switched on by config flags. The constructor
 * stores the city and two config maps in the arguments; onCreateView reads them back, then
 * assignViews reads the "attrs/..." flags from module_data, binds the views and calls initData.
 * initData asks WeatherModel for the weather at once and, 300 ms later, for news and constellation
 * data, each URL built from api_data. The model answers through the IWeatherView callbacks, which
 * fill and show sections or hide them on failure. Pull-to-refresh and a tap on the failure layout
 * both run initData again.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.WeatherCityBean;
import com.zenbefen.android.factory.bean.WeatherConsBean;
import com.zenbefen.android.factory.bean.WeatherDayBean;
import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.model.IWeatherModel;
import com.zenbefen.android.factory.model.WeatherModel;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.shswiperefresh.core.SHSwipeRefreshLayout;
import com.zenbefen.android.factory.util.shswiperefresh.view.ShareScrollView;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.IWeatherView;
import com.zenbefen.android.factory.views.WeatherBaseView;
import com.zenbefen.android.factory.views.WeatherConstellationView;
import com.zenbefen.android.factory.views.WeatherIndexView;
import com.zenbefen.android.factory.views.WeatherNewsView;
import com.zenbefen.android.factory.views.WeatherQualityView;
import com.zenbefen.android.factory.views.WeatherReportView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class WeatherPagerFragment extends BaseSimpleFragment implements IWeatherView {

    private static final String TAG = "WeatherPagerFragment";
    private ImageView weatherBg;
    private ShareScrollView weather_scrollview;
    private WeatherBaseView weatherBaseLayout;
    private WeatherNewsView weatherNewsLayout;
    private WeatherQualityView weather_quality_layout;
    private WeatherIndexView weather_index_layout;
    private WeatherReportView weather_report_layout;
    private WeatherConstellationView weather_cons_layout;
    private SHSwipeRefreshLayout weather_refesh_layout;
    /**
     * Constellation id last requested; onConstellationSuccess stamps it onto the returned bean.
     */
    private int con_index = 0;
    private Map<String, String> api_data;
    private Map<String, String> module_data;
    /**
     * Each show_ flag enables its section only when it equals "1"; the empty default and any other
     * value leave that section off.
     */
    public String show_constellation = "";
    public String show_weather_forecast = "";
    public String show_weather_index = "";
    public String show_air_quality = "";
    public String show_play_audio = "";
    public String show_hot_attention = "";
    private IWeatherModel weatherModel;
    private String bg_url;
    private String cityName;


    /**
     * For the system, which recreates the page after a restore; the city and config then come
     * from the arguments.
     */
    public WeatherPagerFragment() {
    }

    /**
     * Keeps the city and both config maps, also in the arguments. assignViews and initData read
     * them.
     */
    public WeatherPagerFragment(String cityName, Map<String, String> api_data, Map<String, String> module_data) {
        this.cityName = cityName;
        this.api_data = api_data;
        this.module_data = module_data;
        Bundle args = new Bundle();
        args.putString("city_name", cityName);
        args.putSerializable("api_data", (Serializable) api_data);
        args.putSerializable("module_data", (Serializable) module_data);
        setArguments(args);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fields are reread from the arguments, so a page recreated through the empty
        // constructor still has its city and config.
        if (getArguments() != null) {
            cityName = getArguments().getString("city_name");
            api_data = (Map<String, String>) getArguments().getSerializable("api_data");
            module_data = (Map<String, String>) getArguments().getSerializable("module_data");
        }
        // Inflated with no parent; initBaseViews runs before assignViews.
        mContentView = inflater.inflate(R.layout.view_weather_pager, null);
        initBaseViews(mContentView);
        assignViews(mContentView);
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setVisibility(View.GONE);
    }

    private void assignViews(View view) {
        show_constellation = ConfigureUtils.getMultiValue(module_data, "attrs/show_constellation", "");
        show_weather_forecast = ConfigureUtils.getMultiValue(module_data, "attrs/show_weather_forecast", "");
        show_weather_index = ConfigureUtils.getMultiValue(module_data, "attrs/show_weather_index", "");
        show_air_quality = ConfigureUtils.getMultiValue(module_data, "attrs/show_air_quality", "");
        show_play_audio = ConfigureUtils.getMultiValue(module_data, "attrs/show_play_audio", "");
        show_hot_attention = ConfigureUtils.getMultiValue(module_data, "attrs/show_hot_attention", "");

        weatherBg = (ImageView) view.findViewById(R.id.weather_bg);
        weather_scrollview = (ShareScrollView) view.findViewById(R.id.weather_scrollview);
        weatherBaseLayout = (WeatherBaseView) view.findViewById(R.id.weather_base_layout);
        weatherNewsLayout = (WeatherNewsView) view.findViewById(R.id.weather_news_layout);
        weather_quality_layout = (WeatherQualityView) view.findViewById(R.id.weather_quality_layout);
        weather_index_layout = (WeatherIndexView) view.findViewById(R.id.weather_index_layout);
        weather_report_layout = (WeatherReportView) view.findViewById(R.id.weather_report_layout);
        weather_cons_layout = (WeatherConstellationView) view.findViewById(R.id.weather_cons_layout);
        weather_refesh_layout = (SHSwipeRefreshLayout) view.findViewById(R.id.weather_refesh_layout);

        // The base panel takes the screen height minus 70dp; on a 1920-pixel screen where
        // dip2px(70) gives 210, it is 1710 pixels tall.
        int height = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getHeight();
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (height - Util.dip2px(70)));
        weatherBaseLayout.setLayoutParams(linearParams);
        weatherModel = new WeatherModel(this);
        // The refresh layout starts below the action bar and only pull-down refresh is enabled,
        // which reruns initData.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) weather_refesh_layout.getLayoutParams();
        lp.setMargins(0, getActionBarHeight(), 0, 0);
        weather_refesh_layout.setLoadmoreEnable(false);
        weather_refesh_layout.setHeaderView(R.layout.xlistview_header);
        weather_refesh_layout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onRefreshPulStateChange(float percent, int state) {

            }

            @Override
            public void onLoadmorePullStateChange(float percent, int state) {

            }
        });

        // First load happens as soon as the views are bound.
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running refresh so the header is not left showing while the page is paused.
        if (weather_refesh_layout != null) {
            weather_refesh_layout.finishRefresh();
        }
    }

    public void initData() {
        // The city name is appended to the weather_index URL as it is, without encoding.
        String url = ConfigureUtils.getUrl(api_data, "weather_index") + "&city_name=" + cityName;
        weatherModel.getWeather(url, mContext, mDataRequestUtil);


        // News and constellation requests run 300 ms later on the handler; the flags are read when
        // the task runs.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.equals("1", show_hot_attention)) {
                    String url = ConfigureUtils.getUrl(api_data, "related_content") + "&bundle_id=news&keywords=&count=3";
                    weatherModel.getNewsBeanList(url, mDataRequestUtil, mContext, fdb);
                }
                if (TextUtils.equals("1", show_constellation)){
                    // Always requests constellation id 7 on load.
                    loadConstellation(7);
                }
            }
        }, 300);

    }

    /**
     * The index is stored in con_index before the request so the success callback can stamp it on
     * the result; the URL carries id and type=1.
     */
    public void loadConstellation(int index) {
        con_index = index;
        Long time = System.currentTimeMillis();
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        String url = ConfigureUtils.getUrl(api_data, "constellation") + "&id=" + con_index + "&type=" + "1";
        weatherModel.getConstellation(url, mContext, mDataRequestUtil);
    }

    public String getBgUrl() {
        return bg_url;
    }

    public void loadSuccess() {
        // Hides the request layout and ends the refresh; loadFail also shows the failure layout,
        // and tapping it retries through initData.
        Util.setVisibility(mRequestLayout, View.GONE);
        if (weather_refesh_layout != null) {
            weather_refesh_layout.finishRefresh();
        }
    }

    public void loadFail() {
        Util.setVisibility(mRequestLayout, View.GONE);
        Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
        if (weather_refesh_layout != null) {
            weather_refesh_layout.finishRefresh();
        }
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    public void onWeatherSuccess(final WeatherStye1Bean bean) {
        // The stored row for this city is updated by name; with a daily list, temperature text is
        // max "/" min "℃" from day 0, so max "30" and min "22" give "30/22℃", plus the day icon
        // URL.
        loadSuccess();
        WeatherCityBean weatherCityBean = new WeatherCityBean();
        List<WeatherDayBean> daybeanList = bean.getDailyBean();
        if(daybeanList!=null&&daybeanList.size()>0){
            String temp_max = daybeanList.get(0).getTmpMax();
            String temp_min = daybeanList.get(0).getTmpMin();
            weatherCityBean.setCity_temp(temp_max + "/" + temp_min + "℃");
            weatherCityBean.setCity_img(daybeanList.get(0).getIcon_d().getUrl());
        }
        // Quotes in the city name are doubled so they stay inside the SQL literal
        String safeCityName = cityName == null ? null : cityName.replace("'", "''");
        fdb.update(weatherCityBean, "city_name='" + safeCityName + "'");


        // Kept for getBgUrl; the base panel is filled right away, other sections after 300 ms.
        bg_url = bean.getBackground().getUrl();
        if (weatherBaseLayout != null) {
            weatherBaseLayout.setData(bean, this, sign, show_play_audio);
            Util.setVisibility(weatherBaseLayout, View.VISIBLE);
        }
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Deferred sections run only when a background exists; the index panel is set
                // either way but made visible only when getDrsg_brf() is non-empty.
                if (bean.getBackground() != null) {

                    if (TextUtils.equals("1", show_weather_index)) {
                        if (weather_index_layout != null) {
                            if (!TextUtils.isEmpty(bean.getDrsg_brf())) {
                                Util.setVisibility(weather_index_layout, View.VISIBLE);
                            }
                            weather_index_layout.setData(bean);
                        }
                    }

                    if (TextUtils.equals("1", show_air_quality)) {
                        if (weather_quality_layout != null) {
                            weather_quality_layout.setData(bean);
                            Util.setVisibility(weather_quality_layout, View.VISIBLE);
                        }
                    }

                    if (TextUtils.equals("1", show_weather_forecast)) {
                        if (weather_report_layout != null) {
                            weather_report_layout.setData(bean);
                            Util.setVisibility(weather_report_layout, View.VISIBLE);
                        }
                    }
                    ImageLoaderUtil.loadingImg(mContext, weatherBg, ImageLoaderUtil.setImageLoadMap(bean.getBackground().getUrl(), R.drawable.weather_bg_img, false, true, Util.dip2px(Variable.WIDTH), Util.dip2px(Variable.HEIGHT), -1, -1), null);
                }
            }
        }, 300);
    }

    @Override
    public void onWeatherFail(String errorMsg) {
        loadFail();
        Util.log(TAG, "weather fail==>" + errorMsg);
    }


    @Override
    public void onNewsSuccess(ArrayList<NewsBean> newsBeanList) {
        // A non-empty list fills and shows the news panel, otherwise it is hidden; the scroll view
        // then returns to the top.
        if (newsBeanList.size() > 0 && weatherNewsLayout != null) {
            weatherNewsLayout.setData(newsBeanList);
            Util.setVisibility(weatherNewsLayout, View.VISIBLE);
        } else {
            Util.setVisibility(weatherNewsLayout, View.GONE);
        }
        if (weather_scrollview != null)
            weather_scrollview.smoothScrollTo(0, 0);
    }

    @Override
    public void onNewsFail(String errorMsg) {
        if (weatherNewsLayout != null) {
            Util.setVisibility(weatherNewsLayout, View.GONE);
        }
        Util.log(TAG, "weather_news fail==>" + errorMsg);
    }


    @Override
    public void onConstellationSuccess(WeatherConsBean weatherConsBean) {
        // The result gets the requested id and today's date as yyyy/MM/dd before it is shown.
        weatherConsBean.setId(con_index);
        Long time = System.currentTimeMillis();
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        weatherConsBean.setTime(simpleDateFormat.format(date));
        if (weather_cons_layout != null) {
            weather_cons_layout.setData(weatherConsBean, this);
            Util.setVisibility(weather_cons_layout, View.VISIBLE);
        }
    }

    @Override
    public void onConstellationFail(String errorMsg) {
        // On failure the constellation section is hidden and the error is logged.
        if (weather_cons_layout != null) {
            Util.setVisibility(weather_cons_layout, View.GONE);
        }
        Util.log(TAG, "weather_cons fail==>" + errorMsg);
    }
}

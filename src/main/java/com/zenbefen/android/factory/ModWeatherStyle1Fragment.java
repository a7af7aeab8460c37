/*
 * Builds a weather screen with one pager page per city stored in the local database (fdb). The
 * cities list holds the names in page order, and both the adapter and the title text read from it.
 * When nothing is stored yet, it asks LocationUtil for a location and stores one city before
 * building pages; otherwise it builds pages at once. WeatherCityBean events rebuild the list and
 * move to the position the event carries. The fragment registers with EventUtil while building its
 * view and unregisters in onDestroy.
 */
package com.zenbefen.android.factory;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.WeatherCityBean;
import com.zenbefen.android.factory.listeners.CurrentLocationListener;
import com.zenbefen.android.factory.location.LocationUtil;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气模块（modweatherstyle1）：每个保存的城市一页 WeatherPagerFragment。还没有城市时先定位，
 * 定位不到用配置的城市；WeatherAddCityActivity 里增删或选中城市后（WeatherCityBean 事件）重新排页。
 */
public class ModWeatherStyle1Fragment extends BaseSimpleFragment {

    private ViewPager weather_pager;
    private TextView weather_city_name;
    /**
     * Names in page order. showCities refills it from the database before setting a new adapter,
     * and the page listener and adapter index into it, so it must not change without an adapter
     * reset.
     */
    private final List<String> cities = new ArrayList<>();

    @Override
    protected View getContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.mod_weather_style1, null);
        weather_pager = (ViewPager) view.findViewById(R.id.weather_pager);
        weather_city_name = (TextView) view.findViewById(R.id.weather_city_name);
        view.findViewById(R.id.weather_add_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Go2Util.goTo(mContext, Go2Util.join(sign, "WeatherAddCity", null), "", "", null);
            }
        });
        weather_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position comes from the adapter, whose count is cities.size(), so it stays in
                // range while the list and adapter match.
                weather_city_name.setText(cities.get(position));
            }
        });
        // Registered while the view is built; the matching unregister is in onDestroy.
        EventUtil.getInstance().register(this);
        List<WeatherCityBean> saved = fdb.findAll(WeatherCityBean.class);
        // Location runs only when the store is empty; once a first city is saved, later opens read
        // the saved list instead.
        if (saved == null || saved.isEmpty()) {
            // The outcome picks the first city: LOCATION_CITY_NAME on success, CITY_NAME on
            // failure.
            LocationUtil.getLocation(mContext, new CurrentLocationListener() {
                @Override
                public void onReceiveLocationSuccess(BDLocation loc) {
                    addFirstCity(Variable.LOCATION_CITY_NAME);
                }

                @Override
                public void onReceiveLocationFail() {
                    addFirstCity(Variable.CITY_NAME);
                }
            });
        } else {
            showCities(0);
        }
        return view;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        Util.setVisibility(actionBar, View.GONE);
    }

    /** 第一个城市（定位或配置的）存下来成为第一页；没有城市名时不加页 */
    private void addFirstCity(String city) {
        // An empty name saves nothing, so showCities(0) finds no cities, the pager is empty and
        // the title is blanked.
        if (!TextUtils.isEmpty(city)) {
            WeatherCityBean bean = new WeatherCityBean();
            bean.setCity_name(city);
            fdb.save(bean);
        }
        showCities(0);
    }

    private void showCities(int position) {
        // Re-read from the database each time so added or removed cities appear; a fresh adapter
        // replaces the old one rather than notifying it.
        cities.clear();
        for (WeatherCityBean bean : fdb.findAll(WeatherCityBean.class)) {
            cities.add(bean.getCity_name());
        }
        weather_pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return new WeatherPagerFragment(cities.get(i), api_data, module_data);
            }

            @Override
            public int getCount() {
                return cities.size();
            }

            @Override
            public int getItemPosition(Object object) {
                return PagerAdapter.POSITION_NONE;
            }
        });
        // An out-of-range position does not call setCurrentItem and just blanks the title.
        if (position >= 0 && position < cities.size()) {
            weather_pager.setCurrentItem(position);
            weather_city_name.setText(cities.get(position));
        } else {
            weather_city_name.setText("");
        }
    }

    /** 城市列表页选中或改动了城市 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeatherCityBean bean) {
        // The default is the old count, taken before showCities refills the list. Example: 2
        // cities plus one added gives default 2, which is the new last page in a 3-city list.
        // After a removal the default is out of range. Parse failures (null or non-numeric
        // position) are swallowed and keep this default.
        int position = cities.size();
        try {
            position = Integer.parseInt(bean.getPosition());
        } catch (Exception e) {
        }
        showCities(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}

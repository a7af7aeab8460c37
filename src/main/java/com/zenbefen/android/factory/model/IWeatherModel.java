/*
 * Data requests for the weather page, covering weather, related news and horoscope; in
 * WeatherModel each method reports its result to the view passed to the constructor instead of
 * returning it.
 */
package com.zenbefen.android.factory.model;

import android.content.Context;

import com.zenbefen.android.factory.util.DataRequestUtil;

import net.tsz.afinal.db.FinalDb;

/**
 * 天气页面的数据请求：天气、相关新闻、星座运势
 */
public interface IWeatherModel {
    void getWeather(String url, Context context, DataRequestUtil dataRequestUtil);

    void getNewsBeanList(String url, DataRequestUtil dataRequestUtil, Context context, FinalDb fdb);

    void getConstellation(String url, Context context, DataRequestUtil dataRequestUtil);
}

/*
 * Callback contract for a weather page with three independent requests: weather, news list and
 * constellation. Each request reports through either its success method with data or its fail
 * method with a message.
 */
package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.WeatherConsBean;
import com.zenbefen.android.factory.bean.WeatherStye1Bean;

import java.util.ArrayList;

/**
 * 天气页面：接收 IWeatherModel 的请求结果
 */
public interface IWeatherView {
    void onWeatherSuccess(WeatherStye1Bean bean);

    void onWeatherFail(String errorMsg);

    void onNewsSuccess(ArrayList<NewsBean> newsBeanList);

    void onNewsFail(String errorMsg);

    void onConstellationSuccess(WeatherConsBean weatherConsBean);

    void onConstellationFail(String errorMsg);
}

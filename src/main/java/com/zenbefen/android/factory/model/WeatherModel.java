/*
 * Runs the weather page's three requests through the supplied DataRequestUtil and hands each
 * result to the IWeatherView given at construction. Every request routes success and network error
 * to a matching pair of view callbacks. getWeather turns the reply into a WeatherStye1Bean through
 * the static parseWeather. getNewsBeanList delegates parsing to NewsJsonUtil with the FinalDb.
 * getConstellation only checks that the reply looks like JSON.
 */
package com.zenbefen.android.factory.model;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.WeatherConsBean;
import com.zenbefen.android.factory.bean.WeatherDayBean;
import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.util.AppsModuleJsonUtil;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.IWeatherView;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气页面的数据请求，结果交给 IWeatherView。
 * 天气接口返回 {"background":{图片}, "drsg_brf":"..", "daily":[{"tmp_max","tmp_min","icon_d":{图片}}]}
 * （也可包在数组的第一项里）。
 */
public class WeatherModel implements IWeatherModel {
    /**
     * Shared by all request callbacks; it must stay valid for as long as requests are in flight.
     */
    private IWeatherView weatherView;

    public WeatherModel(IWeatherView weatherView) {
        this.weatherView = weatherView;
    }

    @Override
    public void getWeather(String url, Context context, DataRequestUtil dataRequestUtil) {
        dataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                WeatherStye1Bean bean = parseWeather(response);
                // A reply counts as a failure when parsing returns null or the parsed background
                // is null, and the raw response goes to onWeatherFail.
                if (bean == null || bean.getBackground() == null) {
                    weatherView.onWeatherFail(response);
                } else {
                    weatherView.onWeatherSuccess(bean);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                weatherView.onWeatherFail(error);
            }
        });
    }

    @Override
    public void getNewsBeanList(String url, DataRequestUtil dataRequestUtil, Context context, final FinalDb fdb) {
        dataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<NewsBean> list = null;
                try {
                    // Page index 0 is passed. Any parsing exception leaves list null, so the view
                    // gets onNewsFail with the raw response.
                    list = NewsJsonUtil.getNewsBeanList(fdb, response, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (list == null) {
                    weatherView.onNewsFail(response);
                } else {
                    weatherView.onNewsSuccess(list);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                weatherView.onNewsFail(error);
            }
        });
    }

    @Override
    public void getConstellation(String url, Context context, DataRequestUtil dataRequestUtil) {
        dataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Only the first character after trimming is checked, so "{" passes and "error"
                // fails. No JSON is actually parsed here.
                if (TextUtils.isEmpty(response) || !(response.trim().startsWith("{") || response.trim().startsWith("["))) {
                    weatherView.onConstellationFail(response);
                    return;
                }
                // The view receives a freshly constructed WeatherConsBean; no fields are copied
                // from the response.
                weatherView.onConstellationSuccess(new WeatherConsBean());
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                weatherView.onConstellationFail(error);
            }
        });
    }

    /**
     * 解析天气数据，格式不对时返回 null
     */
    public static WeatherStye1Bean parseWeather(String json) {
        // Null or empty input returns null, which getWeather reports as a failure.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            String text = json.trim();
            JSONObject obj;
            // An array reply is reduced to its first element. For "[]", optJSONObject(0) is null,
            // so the method returns null below.
            if (text.startsWith("[")) {
                obj = new JSONArray(text).optJSONObject(0);
            } else {
                obj = new JSONObject(text);
            }
            if (obj == null) {
                return null;
            }
            WeatherStye1Bean bean = new WeatherStye1Bean();
            JSONObject bg = obj.optJSONObject("background");
            // A missing background object falls back to AppsModuleJsonUtil.setImages() rather than
            // leaving the field null.
            bean.setBackground(bg == null ? AppsModuleJsonUtil.setImages() : AppsModuleJsonUtil.parseImages(bg));
            bean.setDrsg_brf(JsonUtil.parseJsonBykey(obj, "drsg_brf"));
            List<WeatherDayBean> days = new ArrayList<>();
            JSONArray daily = obj.optJSONArray("daily");
            // A missing "daily" array yields an empty day list, not null.
            if (daily != null) {
                for (int i = 0; i < daily.length(); i++) {
                    JSONObject d = daily.optJSONObject(i);
                    // Non-object entries in "daily" are skipped. For [{"tmp_max":"30"}, 5], one
                    // day results.
                    if (d == null) {
                        continue;
                    }
                    WeatherDayBean day = new WeatherDayBean();
                    day.setTmpMax(JsonUtil.parseJsonBykey(d, "tmp_max"));
                    day.setTmpMin(JsonUtil.parseJsonBykey(d, "tmp_min"));
                    JSONObject icon = d.optJSONObject("icon_d");
                    // Each day's icon uses the same fallback as the background when "icon_d" is
                    // missing.
                    ImageData iconData = icon == null ? AppsModuleJsonUtil.setImages() : AppsModuleJsonUtil.parseImages(icon);
                    day.setIcon_d(iconData);
                    days.add(day);
                }
            }
            bean.setDailyBean(days);
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Fetches the navigation-bar weather for a city from one of two endpoints and reports the result
 * through a Handler. Both public calls pick the city, build the URL with ConfigureUtils and hand
 * load() a Parser. load() first sends any reply cached in FinalDb, then asks the network and
 * caches only replies the parser accepts. One call can therefore deliver a cache message and then
 * a success message, which callers tell apart by what.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.WeatherBean;
import com.zenbefen.android.factory.bean.WeatherCloudBean;
import com.zenbefen.android.factory.variable.Variable;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.List;

/**
 * 取导航栏天气。结果通过 handler 发送：
 * what = 3 缓存数据，what = 1 网络数据（obj 为解析结果，解析不出时为 null），what = 2 请求失败且无缓存。
 */
public class WeatherProcessor {

    public static final int MSG_SUCCESS = 1;
    public static final int MSG_FAILED = 2;
    public static final int MSG_CACHE = 3;

    /** 解析方式 */
    private interface Parser {
        /**
         * Turns raw reply text into the object sent as msg.obj, or null when the text can't be
         * used.
         */
        Object parse(String json);
    }

    /**
     * 旧天气接口，obj 为 List&lt;WeatherBean&gt;
     */
    public void getWeather(Context context, Handler handler) {
        load(context, ConfigureUtils.getWeatherUrl(getCityName()), handler, new Parser() {
            @Override
            public Object parse(String json) {
                return parseWeather(json);
            }
        });
    }

    /**
     * 云平台天气接口，obj 为 WeatherCloudBean
     */
    public void getCloudWeather(Context context, Handler handler) {
        load(context, ConfigureUtils.getWeatherCloudUrl(getCityName()), handler, new Parser() {
            @Override
            public Object parse(String json) {
                return parseCloudWeather(json);
            }
        });
    }

    /**
     * 定位到的城市，没有时为 null（接口按默认城市返回）
     */
    private String getCityName() {
        // Both are static fields read on each call; a set CITY_NAME wins over the located city.
        if (!TextUtils.isEmpty(Variable.CITY_NAME)) {
            return Variable.CITY_NAME;
        }
        if (!TextUtils.isEmpty(Variable.LOCATION_CITY_NAME)) {
            return Variable.LOCATION_CITY_NAME;
        }
        return null;
    }

    /**
     * Sends the cached response first, then requests the url; a valid reply is cached and sent.
     * A failed request reports MSG_FAILED only when there was no cache to show.
     */
    private void load(Context context, final String url, final Handler handler, final Parser parser) {
        // The request URL is passed as the key to both find and save, so each city and endpoint
        // keeps its own cached reply.
        final FinalDb fdb = Util.getFinalDb();
        DBListBean cache = Util.find(fdb, DBListBean.class, url);
        final boolean hasCache = cache != null && !TextUtils.isEmpty(cache.getData());
        if (hasCache) {
            // The stored text is parsed again on every call, and obj is null if it doesn't parse.
            handler.obtainMessage(MSG_CACHE, parser.parse(cache.getData())).sendToTarget();
        }
        DataRequestUtil.getInstance(context).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                Object result = parser.parse(response);
                // Only parseable replies overwrite the cache, so a bad reply keeps the last good
                // one. MSG_SUCCESS is still sent, with a null obj.
                if (result != null) {
                    Util.save(fdb, DBListBean.class, response, url);
                }
                handler.obtainMessage(MSG_SUCCESS, result).sendToTarget();
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // When a cache was already shown, a network error sends nothing and the cached
                // weather stays on screen.
                if (!hasCache) {
                    handler.obtainMessage(MSG_FAILED, error).sendToTarget();
                }
            }
        });
    }

    /**
     * The reply is a list of days or a single object; null when it cannot be parsed.
     */
    static List<WeatherBean> parseWeather(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            String text = json.trim();
            // Input is trimmed first, so " [..]" parses as an array; text starting with anything
            // else, e.g. "<html>", gives null.
            if (text.startsWith("[")) {
                return JSON.parseArray(text, WeatherBean.class);
            }
            if (text.startsWith("{")) {
                List<WeatherBean> list = new ArrayList<WeatherBean>();
                list.add(JSON.parseObject(text, WeatherBean.class));
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The reply is one object, or a list whose first item is used; null when it cannot be parsed.
     */
    static WeatherCloudBean parseCloudWeather(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            String text = json.trim();
            if (text.startsWith("[")) {
                List<WeatherCloudBean> list = JSON.parseArray(text, WeatherCloudBean.class);
                // An empty array "[]" gives null, the same as unparseable text.
                return list == null || list.isEmpty() ? null : list.get(0);
            }
            if (text.startsWith("{")) {
                return JSON.parseObject(text, WeatherCloudBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

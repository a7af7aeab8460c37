/*
 * Cloud weather for one city: its name, current temperature, description and icon-font code as
 * strings, plus a list of per-day forecasts (WeatherCloudDayBean). Fields are read and written
 * directly through getters and setters.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * 云天气：当前天气和逐日预报。
 */
public class WeatherCloudBean {
    private String city_name;
    private String typeface; // 天气图标字体编码（十六进制）
    private String now_tmp; // 当前温度
    private String nowTxt; // 当前天气描述
    /**
     * The list reference is stored and returned as is and stays null until set, so callers must
     * check it before iterating.
     */
    private List<WeatherCloudDayBean> dailyBean;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getTypeface() {
        return typeface;
    }

    public void setTypeface(String typeface) {
        this.typeface = typeface;
    }

    public String getNow_tmp() {
        return now_tmp;
    }

    public void setNow_tmp(String now_tmp) {
        this.now_tmp = now_tmp;
    }

    public String getNowTxt() {
        return nowTxt;
    }

    public void setNowTxt(String nowTxt) {
        this.nowTxt = nowTxt;
    }

    public List<WeatherCloudDayBean> getDailyBean() {
        return dailyBean;
    }

    public void setDailyBean(List<WeatherCloudDayBean> dailyBean) {
        this.dailyBean = dailyBean;
    }
}

/*
 * Brief weather for the title bar: an icon given both as an icon-font code and as image addresses,
 * plus the current temperature and the range, all kept as raw strings behind plain getters and
 * setters.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * 天气（标题栏简要天气）。
 */
public class WeatherBean {
    private String weather_font; // 天气图标字体编码（十六进制）
    private List<String> image_url_list; // 天气图标地址
    private String cur_temp; // 当前温度
    private String temp_range; // 温度范围

    public String getWeather_font() {
        return weather_font;
    }

    public void setWeather_font(String weather_font) {
        this.weather_font = weather_font;
    }

    /**
     * Returns the stored list itself, so callers share it and can modify it.
     */
    public List<String> getImage_url_list() {
        return image_url_list;
    }

    public void setImage_url_list(List<String> image_url_list) {
        this.image_url_list = image_url_list;
    }

    public String getCur_temp() {
        return cur_temp;
    }

    public void setCur_temp(String cur_temp) {
        this.cur_temp = cur_temp;
    }

    public String getTemp_range() {
        return temp_range;
    }

    public void setTemp_range(String temp_range) {
        this.temp_range = temp_range;
    }
}

/*
 * Weather page data: a background image, a list of WeatherDayBean days and the short
 * dressing-index text. The getters return the stored references themselves, and each field stays
 * null until its setter is called.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * 天气页数据。
 */
public class WeatherStye1Bean {
    private ImageData background; // 背景图
    private List<WeatherDayBean> dailyBean; // 逐日预报
    private String drsg_brf; // 穿衣指数简述

    public ImageData getBackground() {
        return background;
    }

    public void setBackground(ImageData background) {
        this.background = background;
    }

    public List<WeatherDayBean> getDailyBean() {
        return dailyBean;
    }

    public void setDailyBean(List<WeatherDayBean> dailyBean) {
        this.dailyBean = dailyBean;
    }

    public String getDrsg_brf() {
        return drsg_brf;
    }

    public void setDrsg_brf(String drsg_brf) {
        this.drsg_brf = drsg_brf;
    }
}

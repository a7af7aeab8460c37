/*
 * One forecast day of the weather page, listed in WeatherStye1Bean: the maximum and minimum
 * temperatures as text and the daytime icon as an ImageData, all behind plain getters and setters.
 */
package com.zenbefen.android.factory.bean;

/**
 * 天气页的一天预报。
 */
public class WeatherDayBean {
    private String tmpMax;
    private String tmpMin;
    private ImageData icon_d; // 白天天气图标

    public String getTmpMax() {
        return tmpMax;
    }

    public void setTmpMax(String tmpMax) {
        this.tmpMax = tmpMax;
    }

    public String getTmpMin() {
        return tmpMin;
    }

    public void setTmpMin(String tmpMin) {
        this.tmpMin = tmpMin;
    }

    public ImageData getIcon_d() {
        return icon_d;
    }

    public void setIcon_d(ImageData icon_d) {
        this.icon_d = icon_d;
    }
}

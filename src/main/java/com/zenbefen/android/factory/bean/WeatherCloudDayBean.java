/*
 * One day of the cloud forecast held in WeatherCloudBean's daily list: the minimum and maximum
 * temperatures as text, with plain getters and setters.
 */
package com.zenbefen.android.factory.bean;

/**
 * 云天气的一天预报。
 */
public class WeatherCloudDayBean {
    private String tmpMin;
    private String tmpMax;

    public String getTmpMin() {
        return tmpMin;
    }

    public void setTmpMin(String tmpMin) {
        this.tmpMin = tmpMin;
    }

    public String getTmpMax() {
        return tmpMax;
    }

    public void setTmpMax(String tmpMax) {
        this.tmpMax = tmpMax;
    }
}

/*
 * Horoscope request data: a sign number and a date string, each read and written directly with no
 * range or format checks.
 */
package com.zenbefen.android.factory.bean;

/**
 * 星座运势。
 */
public class WeatherConsBean {
    private int id; // 星座序号
    private String time; // 日期，yyyy/MM/dd

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

/*
 * Row type for a saved weather city: the auto-increment key, the city name, its temperature text,
 * icon address and list position, each behind a plain getter and setter.
 */
package com.zenbefen.android.factory.bean;

/**
 * 已添加的天气城市，保存在 FinalDb 中，行的顺序就是显示顺序。
 * 除主键外的列都是 String：按条件 update 时只写非 null 的列。
 */
public class WeatherCityBean {
    /**
     * Primitive int, so a new object that has not been saved reads 0 here.
     */
    private int id; // 自增主键
    private String city_name;
    private String city_temp; // 如 "28/19℃"
    private String city_img; // 天气图标地址
    /**
     * Stored as text, not as a number, so any numeric use must parse it first.
     */
    private String position; // 在城市列表中的位置

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_temp() {
        return city_temp;
    }

    public void setCity_temp(String city_temp) {
        this.city_temp = city_temp;
    }

    public String getCity_img() {
        return city_img;
    }

    public void setCity_img(String city_img) {
        this.city_img = city_img;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}

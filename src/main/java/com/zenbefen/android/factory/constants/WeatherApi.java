/*
 * Holds string keys for the weather module as constants, and RELATED_CONTENT has the same value as
 * VodApi.related_content, so the two strings compare equal.
 */
package com.zenbefen.android.factory.constants;

/*此类存储所有weather模块的api*/
@SuppressWarnings("unused")
public class WeatherApi {
    public static final String CONSTELLATION = "constellation";
    public static final String AD_WEATHER = "ad_weather";
    public static final String RELATED_CONTENT = "related_content";

    public static final String CURRENT_CITY_NAME = "current_city";
    public static final String CURRENT_IMAGE_URL = "current_bgUrl";

}

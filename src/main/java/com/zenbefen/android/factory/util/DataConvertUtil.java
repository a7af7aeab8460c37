package com.zenbefen.android.factory.util;

/**
 * {@link com.zenbefen.android.util.DataConvertUtil} under the name some factory classes import.
 */
public class DataConvertUtil extends com.zenbefen.android.util.DataConvertUtil {

    /**
     * 一天以内显示相对时间, 更早的显示 "yyyy-MM-dd HH:mm"
     */
    public static String getRefrshTime(long millis) {
        return getRefrshTime(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * 路况时间: 一天以内显示相对时间, 更早的显示 "MM-dd HH:mm"
     */
    public static String getRefrshRoadTime(long millis) {
        return getRefrshTime(millis, "MM-dd HH:mm");
    }

    /**
     * 当前时间按 pattern 格式化
     */
    public static String getNowTime(String pattern) {
        return timestampToString(System.currentTimeMillis(), pattern);
    }
}

/*
 * Requests a device location through the Baidu LocationClient and publishes the result into static
 * fields of Variable. getLocation stops any earlier client, builds a new one on the application
 * context with a battery-saving option that asks for address data, and starts it. The registered
 * MyBDLocationListener stops the client again on its first callback. A result with a non-empty
 * address string fills the latitude, longitude and address fields, saves the coordinates to shared
 * preferences and calls onReceiveLocationSuccess. Otherwise the configured city coordinates and
 * name are used and onReceiveLocationFail is called.
 */
package com.zenbefen.android.factory.location;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.listeners.CurrentLocationListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.file.SharedPreferenceService;
import com.zenbefen.android.factory.variable.Variable;

public class LocationUtil {

    /**
     * Stops and drops the shared client if one exists; an exception from stop is printed and
     * swallowed, so repeated calls do no harm.
     */
    public static void onDestroy(Context c) {
        try {
            if (mLocClient != null) {
                mLocClient.stop();
                mLocClient = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by getLocation, onDestroy and the callback; holding one static client means a new
     * request replaces the previous one.
     */
    public static LocationClient mLocClient = null;

    public static void getLocation(Context c, final CurrentLocationListener listener) {
        // Stops any client still running, so two requests never run side by side.
        onDestroy(c);
        BaseApplication app = BaseApplication.getInstance();
        // Built on the application instance, not the Context passed in, which is only handed on to
        // the callback.
        mLocClient = new LocationClient(app);
        mLocClient.registerLocationListener(new MyBDLocationListener(c, listener));

        LocationClientOption option = new LocationClientOption();
        option.setProdName(c.getPackageName());
        //配置定位超时10秒
        option.setTimeOut(10000);
        //低功耗定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        //百度经纬度坐标
        option.setCoorType("bd09ll");
        //间隔定位请求1000ms
        option.setScanSpan(1000);
        //设置需要得到地址信息
        option.setIsNeedAddress(true);
        //打开gps
        option.setOpenGps(true);
        option.setLocationNotify(true);
        //可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        //不允许模拟gps结果
        option.setEnableSimulateGps(false);
        // The option must be set before start for the timeout, mode and address settings to apply
        // to this request.
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * 实现定位回调监听
     */
    private static class MyBDLocationListener implements BDLocationListener {

        private Context c;
        private CurrentLocationListener listener;

        /**
         * The listener may be null; both result paths check for null before calling it.
         */
        public MyBDLocationListener(Context c, CurrentLocationListener listener) {
            this.c = c;
            this.listener = listener;
        }

        /**
         * Stops the client on the first result, so with the 1000 ms scan span still set, each
         * getLocation call delivers only one result.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            onDestroy(c);
            // A fix that has coordinates but no address text counts as a failure and takes the
            // configured-city fallback.
            if (location != null && location.getAddress() != null && !TextUtils.isEmpty(location.getAddress().address)) {
                // Coordinates are kept as strings, both in Variable and in shared preferences
                // under "latitude" and "longitude".
                Variable.LAT = String.valueOf(location.getLatitude());
                Variable.LNG = String.valueOf(location.getLongitude());
                SharedPreferenceService.getInstance(BaseApplication.getInstance()).put("latitude", Variable.LAT);
                SharedPreferenceService.getInstance(BaseApplication.getInstance()).put("longitude", Variable.LNG);

                Address loc_address = location.getAddress();
                Variable.LOCATION_COUNTRY = loc_address.country;
                Variable.LOCATION_PROVINCE_NAME = loc_address.province;
                Variable.LOCATION_CITY_NAME = loc_address.city;
                Variable.LOCATION_DISTRICT_NAME = loc_address.district;
                // Only the street is changed from null or empty to ""; country, province, city and
                // district are copied as they are and may be null.
                Variable.LOCATION_STREET = TextUtils.isEmpty(loc_address.street) ? "" : loc_address.street;

                String address = loc_address.address;
                try {
                    if (!TextUtils.isEmpty(address)) {
                        // If country is null, contains throws and the catch below clears both
                        // address fields.
                        if (address.contains(Variable.LOCATION_COUNTRY)) {
                            address = address.replace(Variable.LOCATION_COUNTRY, "");
                        }
                        // The full address has only the country removed. For example, country
                        // "CN", province "P", city "C" and district "D" with address "CNPCDRoad 1"
                        // give "PCDRoad 1" here and "Road 1" as the short address. replace removes
                        // every match, not just a leading one.
                        Variable.LOCATION_ADDRESS = address;

                        if (address.contains(Variable.LOCATION_PROVINCE_NAME)) {
                            address = address.replace(Variable.LOCATION_PROVINCE_NAME, "");
                        }
                        if (address.contains(Variable.LOCATION_CITY_NAME)) {
                            address = address.replace(Variable.LOCATION_CITY_NAME, "");
                        }
                        if (address.contains(Variable.LOCATION_DISTRICT_NAME)) {
                            address = address.replace(Variable.LOCATION_DISTRICT_NAME, "");
                        }
                        Variable.LOCATION_SHORT_ADDRESS = address;
                    }
                } catch (Exception e) {
                    Variable.LOCATION_ADDRESS = "";
                    Variable.LOCATION_SHORT_ADDRESS = "";
                }

                Util.log("定位类型:%0", location.getLocType());//定位类型
                Util.log("定位精度:%0", location.getRadius() + "m");
                Util.log("latitude:%0", location.getLatitude());
                Util.log("longitude:%0", location.getLongitude());
                Util.log("缩略地址:%0", Variable.LOCATION_SHORT_ADDRESS);
                Util.log("完整地址:%0", Variable.LOCATION_ADDRESS);


                // Listener is called only after every Variable field and the preferences are
                // updated, so it can read them directly.
                if (listener != null) {
                    listener.onReceiveLocationSuccess(location);
                }
            } else {
                // The fallback reads the configured city from ConfigureUtils.api_map with "" as
                // default. It leaves the LOCATION_* address fields as they were and writes nothing
                // to preferences.
                Variable.LAT = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "baseset/city_latitude", "");
                Variable.LNG = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "baseset/city_longitude", "");
                // CITY_NAME is set only on this failure path; the success path fills
                // LOCATION_CITY_NAME instead.
                Variable.CITY_NAME = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "baseset/city", "");

                Util.log("定位失败");
                if (listener != null) {
                    listener.onReceiveLocationFail();
                }
            }

        }
    }

}

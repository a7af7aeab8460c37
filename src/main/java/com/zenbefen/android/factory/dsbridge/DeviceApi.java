/*
 * Exposes device functions to page script through @JavascriptInterface methods. Scanning and phone
 * calls are passed on to the hosting ModHealthyWebActivity. Location is fetched asynchronously and
 * delivered through a CompletionHandler as a JSON object whose "state" is "1" with "data" on
 * success, or "0" with "errorMsg" on failure. Each branch of getLocation ends with exactly one
 * complete call.
 */
package com.zenbefen.android.factory.dsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.ModHealthyWebActivity;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.HealthyLocationBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设备相关api
 */
public class DeviceApi{

    /**
     * Used for toasts, and cast to ModHealthyWebActivity by scan and phoneCall, so any other
     * Context type makes those two calls throw ClassCastException.
     */
    private Context mContext;

    public DeviceApi(Context context) {
        mContext = context;
    }

    /**
     * 扫描二维码
     * @param config
     * @param handler
     */
    @JavascriptInterface
    public void scan(Object config,CompletionHandler<Object> handler){
        ((ModHealthyWebActivity)mContext).scan(handler);
    }

    /**
     * Connectivity is checked first. When offline the handler completes at once; otherwise the
     * reply comes later from the location callback, so the script must wait on the handler rather
     * than on a return value.
     */
    @JavascriptInterface
    public void getLocation(Object config, final CompletionHandler<Object> handler){
        if (Util.isConnected()) {
            LocationUtil.getLocation(BaseApplication.getInstance(), new CurrentLocationListener() {
                @Override
                public void onReceiveLocationSuccess(BDLocation bdLocation) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("state", "1");
                    // The timestamp is taken when the fix arrives, not when it was requested, and
                    // is formatted to whole seconds in the default time zone.
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
                    HealthyLocationBean locationBean = new HealthyLocationBean();
                    locationBean.setTime(time);
                    locationBean.setLatitude(bdLocation.getLatitude());
                    locationBean.setLongitude(bdLocation.getLongitude());
                    // The address is read from the shared Variable.LOCATION_ADDRESS, not from
                    // bdLocation, unlike the province, city and district beside it.
                    locationBean.setAddress(Variable.LOCATION_ADDRESS);
                    locationBean.setProvince(bdLocation.getProvince());
                    locationBean.setCity(bdLocation.getCity());
                    locationBean.setDistrict(bdLocation.getDistrict());
                    // The bean is turned into a JSON string and parsed back into a map, so that
                    // under "data" it nests as an object and not as a quoted string.
                    map.put("data", JSON.parseObject(com.alibaba.fastjson.JSONObject.toJSONString(locationBean)));
                    JSONObject jsonObject = new JSONObject(map);
                    handler.complete(jsonObject);
                }

                @Override
                public void onReceiveLocationFail() {
                    // A failed fix shows a toast and still completes the handler with state "0",
                    // so the page is not left waiting.
                    ToastUtil.showToast(mContext, "获取定位失败");
                    Map<String, Object> map = new HashMap<>();
                    map.put("state", "0");
                    map.put("errorMsg", "获取定位失败");
                    JSONObject jsonObject = new JSONObject(map);
                    handler.complete(jsonObject);
                }
            });
        }else{
            // The same failure shape as a failed fix, with a different errorMsg, sent at once
            // without any location request.
            ToastUtil.showToast(mContext, "网络连接失败");
            Map<String, Object> map = new HashMap<>();
            map.put("state", "0");
            map.put("errorMsg", "网络连接失败");
            handler.complete(new JSONObject(map));
            return;
        }
    }
    /**
     * 电话
     * @param config
     */
    @JavascriptInterface
    public void phoneCall(Object config){
        ((ModHealthyWebActivity)mContext).phoneCall(config.toString());
    }

}

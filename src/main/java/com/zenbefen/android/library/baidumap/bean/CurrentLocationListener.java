/*
 * Callback contract for one location request: success carries a BDLocation, failure carries no
 * position.
 */
package com.zenbefen.android.library.baidumap.bean;

import com.baidu.location.BDLocation;

/**
 * 定位结果回调：成功时带回定位结果，失败时不带位置。每次请求只回调其中之一。
 */
public interface CurrentLocationListener {
    void onReceiveLocationSuccess(BDLocation loc);

    void onReceiveLocationFail();
}

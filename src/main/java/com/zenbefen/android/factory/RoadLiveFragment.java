/*
 * Lists road conditions with pictures by adding is_pic=1 to the road URL.
 */
package com.zenbefen.android.factory;

/**
 * 直播页: 带图片的实况路况.
 */
public class RoadLiveFragment extends RoadListFragment {

    @Override
    protected String getListUrl() {
        return getRoadUrl() + "&is_pic=1";
    }
}

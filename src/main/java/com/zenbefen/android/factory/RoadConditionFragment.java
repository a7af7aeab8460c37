/*
 * Lists every road condition from the module's road URL, unfiltered.
 */
package com.zenbefen.android.factory;

/**
 * 路况页: 全部路况.
 */
public class RoadConditionFragment extends RoadListFragment {

    @Override
    protected String getListUrl() {
        return getRoadUrl();
    }
}

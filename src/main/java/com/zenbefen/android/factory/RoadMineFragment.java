/*
 * Lists the logged-in user's road reports by filtering the road URL on user_id. Without a token it
 * returns null, so the base makes no request and shows its empty text.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;

import com.zenbefen.android.factory.variable.Variable;

/**
 * 我的页: 当前用户发布的路况; 未登录时不请求.
 */
public class RoadMineFragment extends RoadListFragment {

    @Override
    protected String getListUrl() {
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            return null;
        }
        return getRoadUrl() + "&user_id=" + Variable.SETTING_USER_ID;
    }
}

/*
 * Share-success hooks: onEventMAgent only logs the sign and the calling activity's class name, and
 * goShareBack posts ACTION_SHARE_SUCCESS under sign through EventUtil with an empty payload.
 */
package com.zenbefen.android.factory.utils;

import android.app.Activity;
import android.util.Log;

import com.zenbefen.android.library.EventUtil;

/**
 * 分享成功后的回调：统计与通知发起分享的界面
 */
public class ShareCallBackUtil {

    /** 发起分享的界面以 sign 注册事件，收到此动作即知道分享成功 */
    public static final String ACTION_SHARE_SUCCESS = "share_action_share_success";

    private static final String TAG = "ShareCallBackUtil";

    /** 记录一次分享成功 */
    public static void onEventMAgent(Activity activity, String sign) {
        Log.i(TAG, "share success, sign=" + sign + ", from=" + (activity == null ? "" : activity.getClass().getSimpleName()));
    }

    /** 把分享成功通知给以 sign 注册的界面 */
    public static void goShareBack(Activity activity, String sign) {
        EventUtil.getInstance().post(sign, ACTION_SHARE_SUCCESS, "");
    }
}

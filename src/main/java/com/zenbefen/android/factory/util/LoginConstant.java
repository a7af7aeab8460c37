/*
 * Holds the activities opened during login, registration and binding, so they can be finished
 * together.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录、注册、绑定流程中打开的界面；流程结束后一起关闭
 */
public class LoginConstant {
    public static List<Activity> login_activities = new ArrayList<>();

    /** 关闭登录流程中的所有界面 */
    public static void clearLoginActivities() {
        // The loop walks a copy, so removing an activity from the list while it finishes won't
        // disturb it.
        for (Activity activity : new ArrayList<>(login_activities)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        login_activities.clear();
    }

    /** 绑定或换绑完成：关闭流程中的所有界面 */
    public static void clearAll() {
        clearLoginActivities();
    }
}

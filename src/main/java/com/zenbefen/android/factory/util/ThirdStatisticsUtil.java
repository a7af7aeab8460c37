/*
 * Fans app lifecycle and event reporting out to three statistics backends. Umeng is called
 * directly. The BaiduMTJUtils and MAgentUtils helpers are reached by reflection, and when a helper
 * class or method is absent its call does nothing because every exception is swallowed.
 * initThirdStatistics is meant to run before the onResume and onPause pairs, which each notify all
 * three backends in the same order.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.variable.Variable;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;

/**
 * 第三方统计
 */

public class ThirdStatisticsUtil {

    public final static String EVENT_START_MODULE = "start_module";//进入模块

    /**
     * Umeng is set up first; the reflective initializers follow and fail silently if their helper
     * is missing.
     */
    public static void initThirdStatistics(Context context) {
        initUmeng(context);
        initBaiduMTJ(context);
        initMAgent(context);
    }

    public static void onResume(Context context) {
        onResumeUmeng(context);
        onResumeBaiduMTJ(context);
        onResumeMAgent(context);
    }

    public static void onPause(Context context) {
        onPauseUmeng(context);
        onPauseBaiduMTJ(context);
        onPauseMAgent(context);
    }

    /**
     * Umeng is told the process is ending before the MAgentUtils helper is destroyed; failures in
     * the reflective step are ignored.
     */
    public static void onKillProcessEvent(Context context) {
        MobclickAgent.onKillProcess(context);
        try {
            Class<?> magent = Class.forName("com.zenbefen.android.factory.MAgentUtils");
            Method destroyMAgent = magent.getMethod("destroyMAgent", Context.class);
            destroyMAgent.invoke(null, context);
        } catch (Exception e) {

        }
    }

    /**
     * Sets the normal scenario, initializes as a phone with no third argument, enables
     * uncaught-exception capture, ties SDK logging to Variable.IS_DEBUG and turns off automatic
     * activity duration tracking.
     */
    private static void initUmeng(Context context) {
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setCatchUncaughtExceptions(true);
        UMConfigure.setLogEnabled(Variable.IS_DEBUG);
        MobclickAgent.openActivityDurationTrack(false);
    }

    /**
     * The class and method are looked up again on every call and invoked as static methods with a
     * null receiver.
     */
    private static void initBaiduMTJ(Context context) {
        try {
            Class<?> baiduMTJ = Class.forName("com.zenbefen.android.factory.BaiduMTJUtils");
            Method initBaiduMTJ = baiduMTJ.getMethod("initBaiduMTJ", Context.class);
            initBaiduMTJ.invoke(null, context);
        } catch (Exception e) {
        }
    }

    private static void initMAgent(Context context) {
        try {
            Class<?> magent = Class.forName("com.zenbefen.android.factory.MAgentUtils");
            Method initMAgent = magent.getMethod("initMAgent", Context.class);
            initMAgent.invoke(null, context);
        } catch (Exception e) {
        }
    }

    private static void onResumeUmeng(Context context) {
        MobclickAgent.onResume(context);
    }

    private static void onResumeBaiduMTJ(Context context) {
        try {
            Class<?> baiduMTJ = Class.forName("com.zenbefen.android.factory.BaiduMTJUtils");
            Method onResumeBaiduMTJ = baiduMTJ.getMethod("onResumeBaiduMTJ", Context.class);
            onResumeBaiduMTJ.invoke(null, context);
        } catch (Exception e) {
        }
    }

    private static void onResumeMAgent(Context context) {
        try {
            Class<?> magent = Class.forName("com.zenbefen.android.factory.MAgentUtils");
            Method onResumeMAgent = magent.getMethod("onResumeMAgent", Context.class);
            onResumeMAgent.invoke(null, context);
        } catch (Exception e) {
        }
    }

    private static void onPauseUmeng(Context context) {
        MobclickAgent.onPause(context);
    }

    private static void onPauseBaiduMTJ(Context context) {
        try {
            Class<?> baiduMTJ = Class.forName("com.zenbefen.android.factory.BaiduMTJUtils");
            Method onPauseBaiduMTJ = baiduMTJ.getMethod("onPauseBaiduMTJ", Context.class);
            onPauseBaiduMTJ.invoke(null, context);
        } catch (Exception e) {
        }
    }

    private static void onPauseMAgent(Context context) {
        try {
            Class<?> magent = Class.forName("com.zenbefen.android.factory.MAgentUtils");
            Method onPauseMAgent = magent.getMethod("onPauseMAgent", Context.class);
            onPauseMAgent.invoke(null, context);
        } catch (Exception e) {
        }
    }

    public static void onEventUmeng(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    /**
     * The method is resolved at once, but the call is posted to the handler from Util.getHandler.
     * Inside it, the module's name is read from ConfigureUtils module data for sign, with sign as
     * the third argument, and that name is reported instead of the raw sign.
     */
    public static void onEventBaiduMTJ(final Context context, final String event, final String sign) {
        try {
            Class<?> baiduMTJ = Class.forName("com.zenbefen.android.factory.BaiduMTJUtils");
            final Method onEventBaiduMTJ = baiduMTJ.getMethod("onEventBaiduMTJ", Context.class, String.class, String.class);
            Util.getHandler(context).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String moduleName = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "name", sign);
                        onEventBaiduMTJ.invoke(null, context, event, moduleName);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Runs synchronously and passes the label through unchanged, unlike onEventBaiduMTJ, which
     * posts and resolves a module name.
     */
    public static void onEventMAgent(Context context, String event, String label) {
        try {
            Class<?> magent = Class.forName("com.zenbefen.android.factory.MAgentUtils");
            Method onEventMAgent = magent.getMethod("onEventMAgent", Context.class, String.class, String.class);
            onEventMAgent.invoke(null, context, event, label);
        } catch (Exception e) {
        }
    }
}

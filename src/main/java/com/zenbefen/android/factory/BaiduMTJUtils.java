package com.zenbefen.android.factory;

import android.content.Context;

import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.ModuleStatisticsUtil;

import java.util.HashMap;

/**
 * Worker of ThirdStatisticsUtil for its Baidu events (found by name): an event with the module's
 * name goes out through the module statistics.
 */
public class BaiduMTJUtils {

    public static void onEventBaiduMTJ(Context context, String event, String moduleName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("event", event);
        params.put("module", moduleName);
        ModuleStatisticsUtil.sendEvent(context, ModuleStatisticsUtil.getAppInfos(context, JsonUtil.map2json(params)));
    }
}

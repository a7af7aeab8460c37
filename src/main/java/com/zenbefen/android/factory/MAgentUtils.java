package com.zenbefen.android.factory;

import android.content.Context;

import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.ModuleStatisticsUtil;

import java.util.HashMap;

/**
 * Worker of ThirdStatisticsUtil for its MAgent events (found by name): an event with its label
 * (the module sign) goes out through the module statistics; ending the app closes that connection.
 */
public class MAgentUtils {

    public static void onEventMAgent(Context context, String event, String label) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("event", event);
        params.put("module", label);
        ModuleStatisticsUtil.sendEvent(context, ModuleStatisticsUtil.getAppInfos(context, JsonUtil.map2json(params)));
    }

    public static void destroyMAgent(Context context) {
        ModuleStatisticsUtil.disConnect(context);
    }
}

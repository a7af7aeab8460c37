package com.zenbefen.android.factory;

import android.content.Context;

import com.zenbefen.android.factory.util.statistics.StatisticsSocket;
import com.zenbefen.android.factory.variable.Variable;

/**
 * Worker of ModuleStatisticsUtil (found by name): sends the module statistics (module, ad and third-party events) over the WebSocket at
 * Variable.SOCKETSTATISTICURL.
 */
public class MXUModuleStatisticsUtil {
    private static MXUModuleStatisticsUtil sInstance;
    private final StatisticsSocket mSocket;

    private MXUModuleStatisticsUtil(Context context) {
        mSocket = new StatisticsSocket(context.getApplicationContext(), Variable.SOCKETSTATISTICURL);
    }

    public static synchronized MXUModuleStatisticsUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MXUModuleStatisticsUtil(context);
        }
        return sInstance;
    }

    public void connect() {
        mSocket.connect();
    }

    public void disconnect() {
        mSocket.disconnect();
    }

    public void sendEvent(String data) {
        mSocket.send(data);
    }
}

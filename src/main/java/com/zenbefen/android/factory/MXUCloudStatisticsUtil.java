/*
 * Keeps one StatisticsSocket for the whole process, pointed at the cloud statistics address, and
 * passes connect, disconnect and send straight through to it. getInstance is synchronized, so
 * first calls made at the same time build only one instance.
 */
package com.zenbefen.android.factory;

import android.content.Context;

import com.zenbefen.android.factory.util.statistics.StatisticsSocket;
import com.zenbefen.android.factory.variable.Variable;

/**
 * Worker of CloudStatisticsUtil (found by name): sends the cloud statistics (content events) over the WebSocket at
 * Variable.CLOUDSTATISTICURL.
 */
public class MXUCloudStatisticsUtil {
    private static MXUCloudStatisticsUtil sInstance;
    private final StatisticsSocket mSocket;

    private MXUCloudStatisticsUtil(Context context) {
        // The application context is used because this singleton outlives whichever activity first
        // asked for it.
        mSocket = new StatisticsSocket(context.getApplicationContext(), Variable.CLOUDSTATISTICURL);
    }

    public static synchronized MXUCloudStatisticsUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MXUCloudStatisticsUtil(context);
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

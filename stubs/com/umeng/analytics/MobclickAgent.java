/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics, not served by any registry).
 * No event is sent over the network. Every call is recorded as one line of text: it is kept in an
 * in-memory list of the last MAX_EVENTS lines (read with getRecordedEvents()) and, when
 * UMConfigure.setLogEnabled(true) was called, written to android.util.Log under the tag TAG.
 * Online parameters (getConfigParams) are read, on the calling thread, from the address the app's
 * configuration names under api "umeng_online_config" (a JSON object of parameter name to text);
 * without that address, or when it does not answer, a parameter is "".
 */
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.zenbefen.android.factory.util.ConfigureUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MobclickAgent {

    public static final String TAG = "MobclickAgent";

    /**
     * How many recorded events are kept; older ones are dropped first.
     */
    public static final int MAX_EVENTS = 100;

    private static final LinkedList<String> EVENTS = new LinkedList<>();
    /**
     * elapsedRealtime of the last onResume, by page name
     */
    private static final Map<String, Long> RESUME_TIMES = new HashMap<>();

    private static volatile boolean sActivityDurationTrack = true;
    private static volatile EScenarioType sScenarioType = EScenarioType.E_UM_NORMAL;
    private static Thread.UncaughtExceptionHandler sPreviousHandler;
    private static boolean sCatchingExceptions = false;

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        if (type != null) {
            sScenarioType = type;
        }
        record("scenario " + sScenarioType.name());
    }

    /**
     * When enabled, an uncaught exception is recorded and then handed to the handler that was
     * installed before.
     */
    public static synchronized void setCatchUncaughtExceptions(boolean enabled) {
        if (enabled == sCatchingExceptions) {
            return;
        }
        sCatchingExceptions = enabled;
        if (enabled) {
            sPreviousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable throwable) {
                    record("error " + throwable);
                    Thread.UncaughtExceptionHandler previous = sPreviousHandler;
                    if (previous != null) {
                        previous.uncaughtException(thread, throwable);
                    }
                }
            });
        } else {
            Thread.setDefaultUncaughtExceptionHandler(sPreviousHandler);
            sPreviousHandler = null;
        }
    }

    /**
     * With false, onResume/onPause only record the session and leave the page name out.
     */
    public static void openActivityDurationTrack(boolean open) {
        sActivityDurationTrack = open;
    }

    public static void onResume(Context context) {
        String page = pageName(context);
        synchronized (RESUME_TIMES) {
            RESUME_TIMES.put(page, SystemClock.elapsedRealtime());
        }
        record(sActivityDurationTrack ? "resume " + page : "resume");
    }

    public static void onPause(Context context) {
        String page = pageName(context);
        Long start;
        synchronized (RESUME_TIMES) {
            start = RESUME_TIMES.remove(page);
        }
        long duration = start == null ? 0 : SystemClock.elapsedRealtime() - start;
        record((sActivityDurationTrack ? "pause " + page : "pause") + " duration=" + duration);
    }

    public static void onEvent(Context context, String eventId) {
        record("event " + eventId);
    }

    public static void onKillProcess(Context context) {
        synchronized (RESUME_TIMES) {
            RESUME_TIMES.clear();
        }
        record("kill_process");
    }

    public static String getConfigParams(Context context, String key) {
        String address = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "umeng_online_config", "");
        if (address.isEmpty()) {
            return "";
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return new JSONObject(out.toString("UTF-8")).optString(key, "");
            }
        } catch (Exception e) {
            record("config_params failed " + e);
            return "";
        }
    }

    /**
     * The recorded events, oldest first (at most {@link #MAX_EVENTS}).
     */
    public static List<String> getRecordedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    /**
     * Records one event; also used by {@link UMConfigure}.
     */
    public static void record(String event) {
        synchronized (EVENTS) {
            EVENTS.add(event);
            while (EVENTS.size() > MAX_EVENTS) {
                EVENTS.removeFirst();
            }
        }
        if (UMConfigure.isDebugLog()) {
            Log.d(TAG, event);
        }
    }

    private static String pageName(Context context) {
        return context == null ? "" : context.getClass().getName();
    }
}

/*
 * Sends statistics messages over one WebSocket run by WsManager, and queues any message that
 * cannot go out yet. The send method first tries the open socket. When no manager exists or
 * sendMessage fails, the message goes into mPending and connect builds a reconnecting manager.
 * When the socket opens, onOpen flushes the queue in order. Every method synchronizes on this
 * object, so threads share one queue and one manager.
 */
package com.zenbefen.android.factory.util.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.rabtman.wsmanager.WsManager;
import com.rabtman.wsmanager.listener.WsStatusListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * One statistics WebSocket of the statistics workers: opened on the first event, reconnecting when
 * it drops; events sent while it is not open wait and go out once it opens. Without an address
 * nothing is sent.
 */
public class StatisticsSocket {
    private final Context mContext;
    private final String mUrl;
    private final List<String> mPending = new ArrayList<String>();
    private WsManager mWsManager;

    public StatisticsSocket(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    public synchronized void connect() {
        // An existing manager stops a second connection from being built when sends keep failing.
        if (mWsManager != null || TextUtils.isEmpty(mUrl)) {
            return;
        }
        mWsManager = new WsManager.Builder(mContext).client(new OkHttpClient()).wsUrl(mUrl).needReconnect(true).build();
        mWsManager.setWsStatusListener(new WsStatusListener() {
            @Override
            public void onOpen(Response response) {
                sendPending();
            }
        });
        mWsManager.startConnect();
    }

    public synchronized void disconnect() {
        if (mWsManager != null) {
            mWsManager.stopConnect();
            // Clearing the field lets a later send build a new manager; messages still queued stay
            // in mPending.
            mWsManager = null;
        }
    }

    public synchronized void send(String data) {
        if (TextUtils.isEmpty(mUrl) || TextUtils.isEmpty(data)) {
            return;
        }
        if (mWsManager == null || !mWsManager.sendMessage(data)) {
            mPending.add(data);
            connect();
        }
    }

    private synchronized void sendPending() {
        // Sends in queue order and stops at the first failure, leaving that message and later ones
        // queued for the next onOpen.
        for (Iterator<String> it = mPending.iterator(); it.hasNext(); ) {
            if (mWsManager == null || !mWsManager.sendMessage(it.next())) {
                return;
            }
            it.remove();
        }
    }
}

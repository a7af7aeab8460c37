// Stand-in for WsManager (com.rabtman.wsmanager, an okhttp WebSocket wrapper): hands on to okhttp3 WebSocket.
package com.rabtman.wsmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rabtman.wsmanager.listener.WsStatusListener;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * One WebSocket connection; listener events arrive on the main thread. With needReconnect, a
 * failed connection is opened again after a growing delay (up to 60 s) until stopConnect.
 */
public class WsManager {
    private static final long RECONNECT_BASE = 1000;
    private static final long RECONNECT_MAX = 60 * 1000;

    private final OkHttpClient client;
    private final String wsUrl;
    private final boolean needReconnect;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WsStatusListener listener;
    private WebSocket webSocket;
    private boolean connected;
    private boolean manualClose;
    private int reconnectCount;

    private WsManager(Builder b) {
        client = b.client != null ? b.client : new OkHttpClient();
        wsUrl = b.wsUrl;
        needReconnect = b.needReconnect;
    }

    public void setWsStatusListener(WsStatusListener listener) {
        this.listener = listener;
    }

    public synchronized boolean isWsConnected() {
        return connected;
    }

    public synchronized void startConnect() {
        manualClose = false;
        connect();
    }

    public synchronized void stopConnect() {
        manualClose = true;
        handler.removeCallbacks(reconnectRunnable);
        if (webSocket != null) {
            webSocket.close(1000, "normal close");
            webSocket = null;
        }
        connected = false;
    }

    public synchronized boolean sendMessage(String msg) {
        return connected && webSocket != null && webSocket.send(msg);
    }

    public synchronized boolean sendMessage(ByteString bytes) {
        return connected && webSocket != null && webSocket.send(bytes);
    }

    private void connect() {
        Request request = new Request.Builder().url(wsUrl).build();
        webSocket = client.newWebSocket(request, socketListener);
    }

    private final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (WsManager.this) {
                if (manualClose) {
                    return;
                }
                if (listener != null) {
                    listener.onReconnect();
                }
                connect();
            }
        }
    };

    private synchronized void tryReconnect() {
        if (!needReconnect || manualClose) {
            return;
        }
        reconnectCount++;
        long delay = Math.min(RECONNECT_BASE * reconnectCount, RECONNECT_MAX);
        handler.postDelayed(reconnectRunnable, delay);
    }

    private final WebSocketListener socketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket ws, final Response response) {
            synchronized (WsManager.this) {
                connected = true;
                reconnectCount = 0;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onOpen(response);
                    }
                }
            });
        }

        @Override
        public void onMessage(WebSocket ws, final String text) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onMessage(text);
                    }
                }
            });
        }

        @Override
        public void onMessage(WebSocket ws, final ByteString bytes) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onMessage(bytes);
                    }
                }
            });
        }

        @Override
        public void onClosing(WebSocket ws, final int code, final String reason) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onClosing(code, reason);
                    }
                }
            });
        }

        @Override
        public void onClosed(WebSocket ws, final int code, final String reason) {
            synchronized (WsManager.this) {
                connected = false;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onClosed(code, reason);
                    }
                }
            });
        }

        @Override
        public void onFailure(WebSocket ws, final Throwable t, final Response response) {
            synchronized (WsManager.this) {
                connected = false;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFailure(t, response);
                    }
                }
            });
            tryReconnect();
        }
    };

    public static final class Builder {
        private OkHttpClient client;
        private String wsUrl;
        private boolean needReconnect = true;

        /**
         * The context is ignored in this stub, so connecting and reconnecting never check network
         * connectivity first. The library's builder keeps the context for that check before each
         * attempt.
         */
        public Builder(Context context) {
        }

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder wsUrl(String url) {
            this.wsUrl = url;
            return this;
        }

        public Builder needReconnect(boolean needReconnect) {
            this.needReconnect = needReconnect;
            return this;
        }

        public WsManager build() {
            return new WsManager(this);
        }
    }
}

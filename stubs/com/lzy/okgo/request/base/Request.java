/*
 * Stand-in for com.lzy.okgo.request.base.Request of OkGo, which no package registry serves.
 * Only the members this project calls; the HTTP work is done by okhttp3.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

/**
 * A request being built. execute() sends it asynchronously and calls the callback on the Android
 * main thread: uploadProgress / downloadProgress while the bodies move, then onSuccess or onError.
 * A response with status 404 or 5xx counts as an error, any other status as a success.
 */
public abstract class Request<R extends Request<R>> {

    /** Calls started by execute() and not finished, so cancelTag can reach any client. */
    private static final Set<Call> RUNNING = new HashSet<>();

    protected final String url;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected OkHttpClient client;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    /** Tag for OkGo.getInstance().cancelTag(tag). */
    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /** Adds the headers, replacing any of the same name. */
    public R headers(HttpHeaders headers) {
        if (headers != null) {
            this.headers.putAll(headers.headersMap);
        }
        return self();
    }

    /** Sends this request with the given client instead of OkGo's shared one. */
    public R client(OkHttpClient client) {
        this.client = client;
        return self();
    }

    /** Builds the okhttp request: url, tag and headers are set, the method is added here. */
    protected abstract okhttp3.Request generateRequest(okhttp3.Request.Builder builder, AbsCallback<?> callback);

    /** Sends the request asynchronously; see the class comment for the callbacks. */
    public <T> void execute(final AbsCallback<T> callback) {
        okhttp3.Request request;
        try {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag);
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
            request = generateRequest(builder, callback);
        } catch (final RuntimeException e) {
            // A malformed URL or header: reported like a failed request.
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onError(Response.<T>error(e, null));
                }
            });
            return;
        }
        OkHttpClient httpClient = client != null ? client : OkGo.getInstance().getOkHttpClient();
        final Call call = httpClient.newCall(request);
        synchronized (RUNNING) {
            RUNNING.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finished(call);
                deliver(call, callback, Response.<T>error(e, null), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                try {
                    int code = rawResponse.code();
                    if (code == 404 || code >= 500) {
                        deliver(call, callback, Response.<T>error(new IOException("HTTP " + code), rawResponse), false);
                        return;
                    }
                    T body = callback.convertResponse(rawResponse);
                    deliver(call, callback, Response.success(body, rawResponse), true);
                } catch (Throwable e) {
                    deliver(call, callback, Response.<T>error(e, rawResponse), false);
                } finally {
                    rawResponse.close();
                    finished(call);
                }
            }
        });
    }

    private static <T> void deliver(final Call call, final AbsCallback<T> callback, final Response<T> response, final boolean success) {
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    return;
                }
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }

    private static void finished(Call call) {
        synchronized (RUNNING) {
            RUNNING.remove(call);
        }
    }

    /** Cancels the unfinished calls started by execute() with this tag. Used by OkGo.cancelTag. */
    public static void cancelTag(Object tag) {
        synchronized (RUNNING) {
            for (Call call : RUNNING) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }
}

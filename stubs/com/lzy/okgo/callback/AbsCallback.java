/*
 * Stand-in for com.lzy.okgo.callback.AbsCallback of OkGo, which no package registry serves.
 * Only the members this project overrides. Every method but convertResponse runs on the Android
 * main thread; convertResponse runs on the OkHttp thread that received the response.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {

    /** Turns the HTTP response into the body handed to onSuccess. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    /** Called once when the request succeeded (any status but 404 and 5xx). */
    public abstract void onSuccess(Response<T> response);

    /** Called once when the request failed; the default prints the cause. */
    public void onError(Response<T> response) {
        Throwable exception = response.getException();
        if (exception != null) {
            exception.printStackTrace();
        }
    }

    /** Called while a request body is sent. */
    public void uploadProgress(Progress progress) {
    }

    /** Called while a response body is saved. */
    public void downloadProgress(Progress progress) {
    }
}

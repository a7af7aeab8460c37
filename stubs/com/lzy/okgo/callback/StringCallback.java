/*
 * Stand-in for com.lzy.okgo.callback.StringCallback of OkGo, which no package registry serves.
 */
package com.lzy.okgo.callback;

import okhttp3.ResponseBody;

/** Hands the response body to onSuccess as text. */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}

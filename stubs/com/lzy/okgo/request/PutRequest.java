/*
 * Stand-in for com.lzy.okgo.request.PutRequest of OkGo, which no package registry serves.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.BodyRequest;

/** A PUT request with a form body, made by OkGo.put(url). */
public class PutRequest extends BodyRequest<PutRequest> {

    public PutRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest(okhttp3.Request.Builder builder, AbsCallback<?> callback) {
        return builder.put(generateRequestBody(callback)).build();
    }
}

/*
 * Stand-in for com.lzy.okgo.request.GetRequest of OkGo, which no package registry serves.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

/** A GET request, made by OkGo.get(url). */
public class GetRequest extends Request<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest(okhttp3.Request.Builder builder, AbsCallback<?> callback) {
        return builder.get().build();
    }
}

/*
 * Stand-in for com.lzy.okgo.request.DeleteRequest of OkGo, which no package registry serves.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

/** A DELETE request with an empty body, made by OkGo.delete(url). */
public class DeleteRequest extends Request<DeleteRequest> {

    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest(okhttp3.Request.Builder builder, AbsCallback<?> callback) {
        return builder.delete().build();
    }
}

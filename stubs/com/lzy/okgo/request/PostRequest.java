/*
 * Stand-in for com.lzy.okgo.request.PostRequest of OkGo, which no package registry serves.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.BodyRequest;

/** A POST request with a form body, made by OkGo.post(url). */
public class PostRequest extends BodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest(okhttp3.Request.Builder builder, AbsCallback<?> callback) {
        return builder.post(generateRequestBody(callback)).build();
    }
}

/*
 * Stand-in for com.lzy.okgo.request.base.BodyRequest of OkGo, which no package registry serves.
 * Only the members this project calls.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.callback.AbsCallback;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A request with a form body: url-encoded when only text params are set, multipart/form-data when
 * a file param is set. The body reports upload progress to the callback.
 */
public abstract class BodyRequest<R extends BodyRequest<R>> extends Request<R> {

    private final Map<String, String> textParams = new LinkedHashMap<>();
    private final Map<String, File> fileParams = new LinkedHashMap<>();

    protected BodyRequest(String url) {
        super(url);
    }

    /** Sets a text param, replacing one of the same key. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (key != null && value != null) {
            textParams.put(key, value);
        }
        return (R) this;
    }

    /** Sets a file param, sent as a multipart file part, replacing one of the same key. */
    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        if (key != null && file != null) {
            fileParams.put(key, file);
        }
        return (R) this;
    }

    /** The form body wrapped so that the callback gets uploadProgress. */
    protected RequestBody generateRequestBody(AbsCallback<?> callback) {
        RequestBody body;
        if (fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : textParams.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : textParams.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, File> entry : fileParams.entrySet()) {
                File file = entry.getValue();
                String type = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
            }
            body = multipart.build();
        }
        return new ProgressRequestBody(body, callback);
    }
}

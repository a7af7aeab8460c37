/*
 * Stand-in for com.lzy.okgo.model.Response of OkGo, which no package registry serves.
 * Only the members this project calls.
 */
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;
    private final Throwable exception;
    private final okhttp3.Response rawResponse;

    private Response(T body, Throwable exception, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
    }

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        return new Response<>(body, null, rawResponse);
    }

    /** rawResponse is null when no HTTP response arrived. */
    public static <T> Response<T> error(Throwable exception, okhttp3.Response rawResponse) {
        return new Response<>(null, exception, rawResponse);
    }

    /** The converted body; null for an error. */
    public T body() {
        return body;
    }

    /** The HTTP status message, or null when no HTTP response arrived. */
    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }

    /** The cause of an error; null for a success. */
    public Throwable getException() {
        return exception;
    }
}

/*
 * Callback that is handed a request's successful response as the raw string.
 */
package com.zenbefen.android.factory.callbacks;

/**
 * 普通请求的成功结果（原始字符串）
 */
public interface ICommonRequestListenter {
    void next(String result);
}

package com.zenbefen.android.factory.bean;

/**
 * 接口返回的通用外层：状态码和数据，由 Gson 按 JSON 键名填充。
 *
 * @param <T> data 的类型
 */
public class ResultBean<T> {
    private int code; // 200 表示成功
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

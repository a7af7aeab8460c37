package com.zenbefen.android.factory.dsbridge;

/**
 *  可完成的
 */
public interface CompletionHandler<T>{
    /**
     * 传输进度
     * @param value
     */
    void setProgressData(T value);

    /**
     * 传输完成（传输过程中）
     * @param value
     */
    void complete(T value);

    /**
     * 传输完成（无需提供数据）
     */
    void complete();
}

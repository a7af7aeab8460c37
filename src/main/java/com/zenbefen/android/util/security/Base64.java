package com.zenbefen.android.util.security;

/**
 * Base64 编解码, 交给 {@link android.util.Base64} 完成
 */
public class Base64 {

    /**
     * 解码 Base64 文本(例如图片数据), 文本中的换行会被忽略
     */
    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}

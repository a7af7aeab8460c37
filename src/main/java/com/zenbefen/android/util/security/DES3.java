/*
 * Gives callers a decode step whose result is the very string passed in.
 */
package com.zenbefen.android.util.security;

/**
 * 配置文本的解码入口. 这里不做任何解密, 原样返回输入.
 */
public class DES3 {

    public static String decode(String text) {
        return text;
    }
}

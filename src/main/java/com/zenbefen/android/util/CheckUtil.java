/*
 * Validates phone and email text against fixed regular expressions after trimming, rejecting null
 * or empty input before any matching.
 */
package com.zenbefen.android.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class CheckUtil {

    /** 中国大陆手机号: 1 开头的 11 位数字 */
    private static final Pattern TEL = Pattern.compile("^1[3-9]\\d{9}$");

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * 是否为手机号, 首尾空白忽略
     */
    public static boolean checkTEL(String tel) {
        return !TextUtils.isEmpty(tel) && TEL.matcher(tel.trim()).matches();
    }

    /**
     * 是否为邮箱地址, 首尾空白忽略
     */
    public static boolean checkEMAIL(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email.trim()).matches();
    }
}

/*
 * Computes MD5 digests of text and formats them as lowercase hex, looking each digit up in a fixed
 * table.
 */
package com.zenbefen.android.util.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要计算
 */
public class EncodeUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * UTF-8 文本的 MD5, 32 位小写十六进制; null 按空串计算
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes("UTF-8"));
            char[] out = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // Each byte gives two characters, high nibble first. Masking with 0x0f after the
                // shift drops the sign bits, so byte 0xA5 (-91) gives 'a' and then '5'.
                out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

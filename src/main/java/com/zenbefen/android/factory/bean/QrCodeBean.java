/*
 * Holds one scanned code as a single mutable string.
 */
package com.zenbefen.android.factory.bean;

/**
 * 扫码结果，用 fastjson 转成 JSON 后回传给网页。
 */
public class QrCodeBean {
    private String qrCode;

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}

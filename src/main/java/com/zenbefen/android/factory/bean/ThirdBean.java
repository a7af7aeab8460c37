/*
 * Holds the token data returned by a third-party login as raw strings, with no checks or
 * conversions.
 */
package com.zenbefen.android.factory.bean;

/**
 * 第三方平台授权信息。
 */
public class ThirdBean {
    private String access_token;
    private String openid;
    /**
     * A string, so parse it before numeric use. Nothing here records when the token was issued, so
     * this bean alone cannot tell whether the token has expired.
     */
    private String expires_in;
    private String refresh_token;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}

/*
 * Login data for the shop service: an access token, a cookie key and value pair, and the open user
 * id, all held as strings with plain getters and setters.
 */
package com.zenbefen.android.factory.bean;

/**
 * 有赞登录信息。
 */
public class YouZanBean {
    /**
     * Only the token string is kept; no expiry or validity information is stored with it.
     */
    private String youzan_access_token;
    /**
     * The cookie key and value are separate fields, so a caller that builds a cookie needs both
     * set.
     */
    private String youzan_cookie_key;
    private String youzan_cookie_value;
    private String youzan_open_user_id;

    public String getYouzan_access_token() {
        return youzan_access_token;
    }

    public void setYouzan_access_token(String youzan_access_token) {
        this.youzan_access_token = youzan_access_token;
    }

    public String getYouzan_cookie_key() {
        return youzan_cookie_key;
    }

    public void setYouzan_cookie_key(String youzan_cookie_key) {
        this.youzan_cookie_key = youzan_cookie_key;
    }

    public String getYouzan_cookie_value() {
        return youzan_cookie_value;
    }

    public void setYouzan_cookie_value(String youzan_cookie_value) {
        this.youzan_cookie_value = youzan_cookie_value;
    }

    public String getYouzan_open_user_id() {
        return youzan_open_user_id;
    }

    public void setYouzan_open_user_id(String youzan_open_user_id) {
        this.youzan_open_user_id = youzan_open_user_id;
    }
}

/*
 * Stand-in for com.igexin.sdk.message.BaseMessage of the Getui push SDK (not served by any
 * registry): the fields every push message carries.
 */
package com.igexin.sdk.message;

import java.io.Serializable;

public class BaseMessage implements Serializable {

    private String appid;
    private String pkgName;
    private String clientId;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}

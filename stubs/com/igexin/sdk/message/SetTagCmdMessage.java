/*
 * Stand-in for com.igexin.sdk.message.SetTagCmdMessage of the Getui push SDK (not served by any
 * registry): the result of setting tags (action 10009).
 */
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {

    public static final int ACTION = 10009;

    private String sn;
    private String code;

    public SetTagCmdMessage(String sn, String code) {
        super(ACTION);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}

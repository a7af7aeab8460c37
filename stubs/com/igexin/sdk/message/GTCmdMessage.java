/*
 * Stand-in for com.igexin.sdk.message.GTCmdMessage of the Getui push SDK (not served by any
 * registry): the result of a command; the action code says which kind
 * (10006 feedback, 10009 set tag).
 */
package com.igexin.sdk.message;

public class GTCmdMessage extends BaseMessage {

    private int action;

    public GTCmdMessage() {
    }

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{action=" + action + "}";
    }
}

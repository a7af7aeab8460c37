/*
 * Stand-in for com.igexin.sdk.PushManager of the Getui push SDK (not served by any registry).
 * There is no push server: feedback (receipt) calls are kept in memory and accepted when they
 * name a task and a message.
 */
package com.igexin.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private final List<String> feedbacks = new ArrayList<String>();
    private String clientId;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Client id given by the push service; null while none was received. */
    public synchronized String getClientid(Context context) {
        return clientId;
    }

    public synchronized void setClientid(String clientId) {
        this.clientId = clientId;
    }

    /** Records a receipt for a pass-through message; false when the task or message id is empty. */
    public synchronized boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        if (TextUtils.isEmpty(taskid) || TextUtils.isEmpty(messageid)) {
            return false;
        }
        feedbacks.add(taskid + ":" + messageid + ":" + actionid);
        return true;
    }
}

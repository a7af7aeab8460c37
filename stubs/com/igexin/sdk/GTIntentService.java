/*
 * Stand-in for com.igexin.sdk.GTIntentService of the Getui push SDK (not served by any registry).
 * There is no push connection: a message reaches the app when the service is started with an
 * intent built by transmitIntent() (or carrying the same extras), and the matching callback runs
 * on the service's worker thread.
 */
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

    public static final String EXTRA_TYPE = "gt_type";
    public static final String EXTRA_TASK_ID = "gt_taskid";
    public static final String EXTRA_MESSAGE_ID = "gt_messageid";
    public static final String EXTRA_PAYLOAD = "gt_payload";
    public static final String EXTRA_CLIENT_ID = "gt_clientid";
    public static final String EXTRA_ONLINE = "gt_online";
    public static final String EXTRA_TITLE = "gt_title";
    public static final String EXTRA_CONTENT = "gt_content";
    public static final String EXTRA_CMD = "gt_cmd";

    public static final int TYPE_TRANSMIT = 1;
    public static final int TYPE_CLIENT_ID = 2;
    public static final int TYPE_ONLINE_STATE = 3;
    public static final int TYPE_NOTIFICATION_ARRIVED = 4;
    public static final int TYPE_NOTIFICATION_CLICKED = 5;
    public static final int TYPE_COMMAND_RESULT = 6;

    public GTIntentService() {
        super("GTIntentService");
    }

    /** Intent that hands a pass-through message to the given service class. */
    public static Intent transmitIntent(Context context, Class<? extends GTIntentService> service,
                                        String taskId, String messageId, byte[] payload) {
        Intent intent = new Intent(context, service);
        intent.putExtra(EXTRA_TYPE, TYPE_TRANSMIT);
        intent.putExtra(EXTRA_TASK_ID, taskId);
        intent.putExtra(EXTRA_MESSAGE_ID, messageId);
        intent.putExtra(EXTRA_PAYLOAD, payload);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Context context = getApplicationContext();
        String cid = PushManager.getInstance().getClientid(context);
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case TYPE_TRANSMIT: {
                GTTransmitMessage msg = new GTTransmitMessage(intent.getStringExtra(EXTRA_TASK_ID),
                        intent.getStringExtra(EXTRA_MESSAGE_ID), intent.getByteArrayExtra(EXTRA_PAYLOAD));
                fill(msg, context, cid);
                onReceiveMessageData(context, msg);
                break;
            }
            case TYPE_CLIENT_ID:
                onReceiveClientId(context, intent.getStringExtra(EXTRA_CLIENT_ID));
                break;
            case TYPE_ONLINE_STATE:
                onReceiveOnlineState(context, intent.getBooleanExtra(EXTRA_ONLINE, false));
                break;
            case TYPE_NOTIFICATION_ARRIVED:
            case TYPE_NOTIFICATION_CLICKED: {
                GTNotificationMessage msg = new GTNotificationMessage();
                fill(msg, context, cid);
                msg.setTaskId(intent.getStringExtra(EXTRA_TASK_ID));
                msg.setMessageId(intent.getStringExtra(EXTRA_MESSAGE_ID));
                msg.setTitle(intent.getStringExtra(EXTRA_TITLE));
                msg.setContent(intent.getStringExtra(EXTRA_CONTENT));
                if (intent.getIntExtra(EXTRA_TYPE, 0) == TYPE_NOTIFICATION_ARRIVED) {
                    onNotificationMessageArrived(context, msg);
                } else {
                    onNotificationMessageClicked(context, msg);
                }
                break;
            }
            case TYPE_COMMAND_RESULT: {
                Object cmd = intent.getSerializableExtra(EXTRA_CMD);
                if (cmd instanceof GTCmdMessage) {
                    onReceiveCommandResult(context, (GTCmdMessage) cmd);
                }
                break;
            }
            default:
                break;
        }
    }

    private static void fill(com.igexin.sdk.message.BaseMessage msg, Context context, String cid) {
        msg.setPkgName(context.getPackageName());
        msg.setClientId(cid);
    }

    /**
     * This stub never calls onReceiveServicePid, because onHandleIntent has no case for it. In the
     * Getui SDK, the push service reports its own process id through this callback.
     */
    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}

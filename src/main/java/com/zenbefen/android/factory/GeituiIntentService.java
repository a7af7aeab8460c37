/*
 * Receives callbacks from the push SDK's GTIntentService and turns incoming pass-through messages
 * into one of three outcomes: a page jump, an in-app broadcast or a system notification.
 * onReceiveMessageData first acknowledges the message to the SDK. It then decodes the payload as
 * JSON and reads its fields from a nested "aps" object through parseJsonBykey. With no alert text
 * it calls Go2Util.goToForPush reflectively; otherwise isBackground and the reflectively read
 * Variable.initSuccess flag choose between a "push_in_app" broadcast and a notification whose tap
 * goes to ClickReceiver. Tag and feedback command results are only decoded and logged, and the
 * client id is forwarded to GetuiInitUtil.
 */
package com.zenbefen.android.factory;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.factory.comppushgetui.R;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GeituiIntentService extends GTIntentService {
    private static final String TAG = "GetuiSdkDemo";

    public GeituiIntentService() {
    }

    /**
     * Only logs the SDK service's process id.
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d("GetuiSdkDemo", "onReceiveServicePid -> " + pid);
    }

    /**
     * A non-null payload leads to a page jump, an in-app broadcast or a notification. A null
     * payload is still acknowledged and logged but shows nothing.
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        // The acknowledgement goes out before the payload is inspected, so it is sent even when
        // the payload is null or not valid JSON. The fixed code 90001 is passed after the task and
        // message ids.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));
        Log.d(TAG, "onReceiveMessageData -> appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid
                + "\npkg = " + pkg + "\ncid = " + cid);
        System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
        if (payload != null) {
            // Bytes are decoded with the platform default charset.
            String data = new String(payload);
            String outlink = "";
            String module_id = "";
            String id = "";
            String title = "";
            String message = "";
            try {
                JSONObject jsonobj = new JSONObject(data);
                // "aps" is read back as text and parsed a second time, since optString renders a
                // nested object as its JSON text. If "aps" is absent, parseJsonBykey yields "" and
                // new JSONObject("") throws. The catch then leaves all five fields empty, so the
                // message takes the page-jump branch with empty ids.
                JSONObject aps = new JSONObject(parseJsonBykey(jsonobj, "aps"));
                // An absent key or an empty value leaves the field at its "" default, so none of
                // the five fields is ever null after this block.
                if (aps.has("title") && !TextUtils.isEmpty(parseJsonBykey(aps, "title"))) {
                    title = parseJsonBykey(aps, "title");
                }
                if (!TextUtils.isEmpty(parseJsonBykey(aps, "module_id"))) {
                    module_id = parseJsonBykey(aps, "module_id");
                }
                if (!TextUtils.isEmpty(parseJsonBykey(aps, "id"))) {
                    id = parseJsonBykey(aps, "id");
                }
                if (!TextUtils.isEmpty(parseJsonBykey(aps, "outlink"))) {
                    outlink = parseJsonBykey(aps, "outlink");
                }
                if (!TextUtils.isEmpty(parseJsonBykey(aps, "alert"))) {
                    message = parseJsonBykey(aps, "alert");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 没有提示内容时直接跳转到对应页面
            if (TextUtils.isEmpty(message)) {
                try {
                    // Go2Util is resolved by name at run time. The Class object is passed as the
                    // receiver to invoke, which Method.invoke ignores for a static method.
                    Class<?> cls = Class.forName("com.zenbefen.android.factory.util.Go2Util");
                    Method goToForPush = null;
                    try {
                        goToForPush = cls.getDeclaredMethod("goToForPush", Context.class, String.class,
                                String.class, String.class);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    }
                    try {
                        goToForPush.invoke(cls, context, module_id, id, outlink);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                // Returning here means alert-less messages never raise a notification or an in-app
                // broadcast.
                return;
            }
            Class<?> receiver = null;
            try {
                // ClickReceiver is also resolved by name. If it cannot be loaded, the message is
                // dropped after printing the stack trace.
                receiver = Class.forName("com.zenbefen.android.factory.service.ClickReceiver");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (receiver == null) {
                return;
            }
            Log.e("push", " title = " + title + "  module_id = " + module_id);
            // Truncating the current time to int gives each message its own value, used both as
            // the notification id and as the PendingIntent request code. Distinct request codes
            // keep FLAG_UPDATE_CURRENT from overwriting the extras of an earlier notification's
            // intent.
            notifyId = (int) System.currentTimeMillis();
            Intent intent = new Intent(context, receiver);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("outlink", outlink);
            intent.putExtra("module_id", module_id);
            intent.putExtra("id", id);
            intent.putExtra("notifyId", notifyId);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder = new Notification.Builder(context);
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A missing class or field makes getBoolean return false, which forces the
            // notification path even when the app is in the foreground.
            boolean success = getBoolean("com.zenbefen.android.factory.variable.Variable", "initSuccess");
            // 应用在前台时交给应用内处理，否则弹出通知
            if (!isBackground(context) && success) {
                // The broadcast names only an action and no component, so it reaches whatever
                // receiver is registered for "push_in_app".
                Intent inAppIntent = new Intent();
                inAppIntent.setAction("push_in_app");
                inAppIntent.putExtra("outlink", outlink);
                inAppIntent.putExtra("module_id", module_id);
                inAppIntent.putExtra("title", title);
                // message is non-empty here because empty messages returned above, so content
                // always carries message.
                inAppIntent.putExtra("content", !TextUtils.isEmpty(message) ? message : title);
                inAppIntent.putExtra("id", id);
                inAppIntent.putExtra("notifyId", notifyId);
                context.sendBroadcast(inAppIntent);
            } else {
                mBuilder.setSmallIcon(R.drawable.app_logo).setContentTitle(title)
                        .setContentText(TextUtils.isEmpty(message) ? title : message)
                        .setTicker(title);
                // Tapping the notification sends the broadcast to ClickReceiver with the outlink,
                // module_id, id and notifyId extras, and setAutoCancel removes the notification on
                // that tap.
                mBuilder.setContentIntent(pendingIntent);
                mBuilder.setAutoCancel(true);
                mNotificationManager.notify(notifyId, mBuilder.build());
            }
        }
    }

    /**
     * These three fields are reassigned on every onReceiveMessageData call that reaches this
     * point; the initial 101 is replaced before any use.
     */
    private Notification.Builder mBuilder;
    private int notifyId = 101;
    private NotificationManager mNotificationManager;

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> clientid = " + clientid);
        // Forwards the client id the SDK assigned to GetuiInitUtil.setPushClientId.
        GetuiInitUtil.setPushClientId(clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d("GetuiSdkDemo", "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d("GetuiSdkDemo", "onReceiveCommandResult -> " + cmdMessage);
        int action = cmdMessage.getAction();
        // The action code picks the cast: 10009 is handled as a SetTagCmdMessage and 10006 as a
        // FeedbackCmdMessage. Any other action is only logged.
        if (action == 10009) {
            SetTagCmdMessage setTagCmdMsg = (SetTagCmdMessage) cmdMessage;
            setTagResult(setTagCmdMsg);
        } else if (action == 10006) {
            FeedbackCmdMessage feedbackCmdMsg = (FeedbackCmdMessage) cmdMessage;
            feedbackResult(feedbackCmdMsg);
        }
    }

    /**
     * Maps the result code to text that is used only in the log line. The code must parse as an
     * int, so a null or non-numeric code makes Integer.valueOf throw. Code 20005 and unlisted
     * codes such as "20007" keep the default unknown-error text.
     */
    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();
        String text = "设置标签失败, 未知异常";
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;
            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;
            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;
            case 20003:
                text = "设置标签失败, 标签重复";
                break;
            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;
            case 20005:
                break;
            case 20006:
                text = "设置标签失败, tag 为空";
                break;
            case 20008:
                text = "还未登陆成功";
                break;
            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;
            case 20010:
                text = "已存 tag 超过限制";
                break;
            default:
                break;
        }
        Log.d(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    /**
     * Unpacks the feedback fields for logging; nothing is acted on.
     */
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();
        Log.d(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result + "\ncid = " + cid
                + "\ntimestamp = " + timestamp);
    }

    /**
     * Finds the process whose name equals the package name and counts any importance other than
     * IMPORTANCE_FOREGROUND as background; for example, IMPORTANCE_VISIBLE returns true. When no
     * process matches, it returns false, so the caller treats the app as foreground.
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    System.out.print("Background App:" + appProcess.processName);
                    return true;
                } else {
                    System.out.print(String.format("Foreground App:%s", appProcess.processName));
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Reads a static boolean field by name; field.get(null) only succeeds for a static, accessible
     * field. Any failure is logged and yields false, including a missing class or field, an access
     * error, or a null value that fails unboxing.
     */
    public static boolean getBoolean(String className, String valueName) {
        boolean flag = false;
        try {
            Class<?> clazz = Class.forName(className);
            Field field = clazz.getDeclaredField(valueName);
            flag = (Boolean) field.get(null);
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
        return flag;
    }
    /**
     * Returns "" for a null object or an absent key; otherwise returns optString's text form of
     * the value. For example, the number 5 comes back as "5" and a nested object comes back as its
     * JSON text.
     */
    public static String parseJsonBykey(JSONObject json, String key) {
        if (json == null) {
            return "";
        }
        String result = "";
        if (json.has(key)) {
            try {
                result = json.optString(key);
            } catch (Exception e) {
                result = "";
            }

        }
        return result;
    }
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }
    private static int cnt;

}

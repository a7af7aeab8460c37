/*
 * Shows the ongoing playback notification for background audio and replaces it on each state
 * change. The constructor looks up the NotificationManager and, on Android O and later, registers
 * the low-importance channel that show() posts to. Every call to show() and remove() uses the same
 * fixed id, so there is at most one such notification, and remove() cancels it. Tapping the
 * notification reopens the app's launch activity.
 */
package com.zenbefen.android.factory.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * 后台音频播放时通知栏里的常驻通知：显示正在播放或已暂停，点击回到应用。
 */
public class RadioNotification {
    /**
     * Fixed id, so show() updates the existing notification instead of adding another, and
     * remove() can find it.
     */
    private static final int NOTIFICATION_ID = 0x5A01;
    private static final String CHANNEL_ID = "radio_play";
    private final NotificationManager manager;

    public RadioNotification(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Registering the same id again on later constructions
        // does not create a duplicate channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "播放",
                    NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * 显示（或更新）通知。
     *
     * @param state   0 正在播放，1 已暂停
     * @param mode    播放来源，如 "vod"、"live"
     * @param outLink 播放内容的链接，显示在通知正文
     */
    public void show(Context context, int state, String mode, String outLink) {
        if (manager == null) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent contentIntent = null;
        // If the package has no launch intent, the notification is still posted but does nothing
        // when tapped.
        if (launch != null) {
            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // FLAG_UPDATE_CURRENT keeps a single PendingIntent for request code 0 up to date
            // across repeated show() calls.
            contentIntent = PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        // Any state other than 0 is shown as paused, so for example state 2 displays "已暂停".
        String title = state == 0 ? "正在播放" : "已暂停";
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title + ("live".equals(mode) ? "（直播）" : ""))
                .setContentText(outLink == null ? "" : outLink)
                .setContentIntent(contentIntent)
                .setOngoing(state == 0)
                .build();
        // Posting again with the same id replaces the earlier notification. Only the playing state
        // is marked ongoing, so a paused notification can be swiped away.
        manager.notify(NOTIFICATION_ID, notification);
    }

    /** 移除通知 */
    public void remove() {
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }
}

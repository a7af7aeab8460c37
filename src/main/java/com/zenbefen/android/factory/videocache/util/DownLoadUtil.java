/*
 * Counts this app's unfinished entries in the system download service and, if there are any, posts
 * one low-importance notification with that count. A query error or a missing system service ends
 * the check silently.
 */
package com.zenbefen.android.factory.videocache.util;

import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.zenbefen.android.factory.compbase.R;

import net.tsz.afinal.db.FinalDb;

/**
 * 离线缓存（下载）工具
 */
public class DownLoadUtil {
	private static final String CHANNEL_ID = "download";
	private static final int NOTIFY_ID = 0x2001;

	/**
	 * 启动时检查本应用未完成（等待、进行中、暂停）的下载任务，有则发一条通知提示数量。
	 *
	 * @param fdb  应用数据库（保留给调用方，检查只依据系统下载记录）
	 * @param icon 通知小图标
	 */
	public static void checkDownload(Context context, FinalDb fdb, int icon) {
		// This is android.app.DownloadManager, the system service, not the videocache
		// DownloadManager.
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		if (dm == null) {
			return;
		}
		int count = 0;
		Cursor cursor = null;
		try {
			// The status constants are bit flags, so OR-ing them selects rows in any of the three
			// states.
			cursor = dm.query(new DownloadManager.Query().setFilterByStatus(
					DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED));
			if (cursor != null) {
				count = cursor.getCount();
			}
		} catch (Exception e) {
			return;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (count <= 0) {
			return;
		}
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm == null) {
			return;
		}
		// Channels exist from API 26; creating the same id again on later calls does not add a
		// second channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.download_unfinished_title), NotificationManager.IMPORTANCE_LOW));
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(icon)
				.setContentTitle(context.getString(R.string.download_unfinished_title))
				.setContentText(context.getString(R.string.download_unfinished_text, count))
				.setAutoCancel(true);
		// The fixed NOTIFY_ID makes a later check replace the earlier notification rather than add
		// another.
		nm.notify(NOTIFY_ID, builder.build());
	}
}

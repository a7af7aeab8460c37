/*
 * Prompts the user, at most once, to turn app notifications back on. mxuCheckPush returns early
 * when notifications are enabled or when a preference flag says the prompt was already shown.
 * Otherwise it sets that flag and shows a two-button dialog; the second button opens the system
 * notification settings for this package.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * 推送相关工具
 */
public class PushUtil {
	/**
	 * Preference key read and written by mxuCheckPush; once it is true the dialog never appears
	 * again.
	 */
	private static final String KEY_PUSH_TIP_SHOWN = "push_closed_tip_shown";

	/**
	 * 通知被关闭时提示用户去系统设置开启；只提示一次。
	 */
	public static void mxuCheckPush(final Activity activity) {
		if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
			return;
		}
		SharedPreferenceService sp = SharedPreferenceService.getInstance(activity);
		if (sp.get(KEY_PUSH_TIP_SHOWN, false)) {
			return;
		}
		// The flag is set before the dialog shows, so cancelling the dialog still uses up the
		// single prompt.
		sp.put(KEY_PUSH_TIP_SHOWN, true);
		new CustomDialog(activity).setTitle(Util.getString(R.string.push_closed_tip))
				.addButton(Util.getString(R.string.app_cancel), null)
				.addButton(Util.getString(R.string.push_go_open), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openNotificationSettings(activity);
					}
				}).show();
	}

	private static void openNotificationSettings(Activity activity) {
		Intent intent;
		// Android 8.0 and later have a per-app notification screen, addressed by the package
		// extra. Earlier versions fall back to the app details page, addressed by a package: URI.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
		} else {
			intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.parse("package:" + activity.getPackageName()));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}

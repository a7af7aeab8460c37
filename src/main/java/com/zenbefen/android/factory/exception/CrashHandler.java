/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash it can write
 * a report, and it shows a dialog that leads to a restart. init must run first, because it stores
 * the Context used by every later step and the preferences service that saveCrashInfo2File needs
 * to save the last known location. When Variable.CRASH_2_FILE is set, the report of version,
 * device, time and stack trace goes to the log and to a timestamped file. The dialog runs on a
 * pooled thread with its own Looper, and dismissing it restarts the app and releases that thread's
 * future.
 */
package com.zenbefen.android.factory.exception;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.file.FileHelper;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Future;

/**
 * 异常崩溃捕获处理类，在未捕获异常的情况下会自动调用此类的uncaughtException()方法。<br>
 * 此处提示用户，并在设备中保存崩溃信息。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Created lazily; getInstance is synchronized, so concurrent first calls still produce a
	 * single instance.
	 */
	private static CrashHandler instance;
	/**
	 * Future of the pooled thread that shows the dialog; it is released from the dialog's dismiss
	 * listener.
	 */
	private Future future;

	/**
	 * 使用单例模式
	 *
	 * @return
	 */
	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	private CrashHandler() {
	}

	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * Static so that saveCrashInfo2File works without an instance. It stays null until init runs,
	 * and while it is null the location is not saved.
	 */
	public static SharedPreferenceService mSharedPreferenceService;
	public static final String LATLONG = "latlong";//最后存活位置信息 纬度,经度,省,市,区,detail

	/**
	 * 初始化
	 */
	public void init(Context context) {
		this.context = context;
		// The previous default handler is not kept, so it no longer receives uncaught exceptions.
		Thread.setDefaultUncaughtExceptionHandler(this);
		mSharedPreferenceService = SharedPreferenceService.getInstance(context);
	}

	/**
	 * Runs on the crashing thread. Nothing here ends the process; the restart is left to the
	 * dialog's dismiss path.
	 */
	@Override
	public void uncaughtException(Thread thread, final Throwable ex) {
		String version = getVersionInfo();
		final String crashInfo = getErrorInfo(ex);
		// 是否记录日志,如果开启则记录到文件
		if (Variable.CRASH_2_FILE) {
			StringBuilder sb = new StringBuilder();
			sb.append("当前应用程序版本：").append(version)
					.append("-->" + Util.getVersionCode(context))
					.append("\n");
			sb.append("手机设备信息：").append(Build.MODEL).append("\n");
			sb.append("手机系统版本：").append(Build.VERSION.RELEASE).append("\n");
			sb.append("崩溃时间：").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())).append("\n");
			sb.append("崩溃日志：\n").append(crashInfo).toString();
			LogUtil.e(sb.toString());
			saveCrashInfo2File(sb.toString());
		}
		// A dialog needs a thread with a Looper, so the pooled thread prepares one and then loops
		// until that Looper is quit.
		future = ThreadPoolUtil.executeCachedThread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				//展示异常崩溃提示
				showCrashDialog(ex.getMessage());

				Looper.loop();
			}
		});

	}

	/**
	 * The exit button has no listener of its own, and the continue button restarts the app. Any
	 * dismissal, including the timed one below, calls restartApplication with false and releases
	 * the worker's future.
	 */
	protected void showCrashDialog(String ex) {
		final CustomDialog dialog = new CustomDialog(context);
		dialog.addButton(Util.getString(R.string.exit), null);
		dialog.addButton(Util.getString(R.string.continue_play), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Util.restartApplication(context);
			}
		});

		dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				Util.restartApplication(context, false);
				ThreadPoolUtil.releaseThreadPool(future);
			}
		});
		dialog.setTitle(Util.getString(R.string.show_info));
		StringBuilder builder = new StringBuilder();
		builder.append(Util.getString(R.string.app_breakdown_restart) + "？" + "\n");
		// The raw exception message is added to the text only in debug builds.
		if (Variable.IS_DEBUG) {
			builder.append(Util.getString(R.string.exception_info) + ":" + "\n" + ex);
		}
		dialog.setMessage(builder.toString());

		dialog.getDialog().getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();

		// Dismisses the dialog automatically after 3 * 10 * 1000 = 30000 ms (30 seconds), which
		// runs the same dismiss listener as a manual close.
		Util.getHandler(context).postDelayed(new Runnable() {

			@Override
			public void run() {
				if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
					dialog.getDialog().dismiss();
				}
			}
		}, 3 * 10 * 1000);
	}

	/**
	 * 获取错误信息
	 * @param throwable
	 * @return
	 */
	private String getErrorInfo(Throwable throwable) {
		// printStackTrace writes the whole trace, including any cause chain, into an in-memory
		// writer, and the result is returned as one string.
		Writer writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		throwable.printStackTrace(pw);
		pw.close();
		return writer.toString();
	}

	/**
	 * 获取版本信息
	 * @return
	 */
	private String getVersionInfo() {
		// Any failure to look up the package falls back to the localized unknown-version string.
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			return pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Util.getString(R.string.version_unkonw);
	}

	/**
	 * 保存错误信息到文件中
	 */
	public static String saveCrashInfo2File(String sb) {
		// Before writing, saves the last known location as one comma-separated string under
		// LATLONG, in the order lat, lng, province, city, district, short address.
		if (mSharedPreferenceService != null) {
			String latLong = Variable.LAT + "," + Variable.LNG + "," + Variable.LOCATION_PROVINCE_NAME + "," + Variable.LOCATION_CITY_NAME + "," + Variable.LOCATION_DISTRICT_NAME + "," + Variable.LOCATION_SHORT_ADDRESS;
			mSharedPreferenceService.put(LATLONG, latLong);
		}
		String fileName = null;
		// The name has no year and only second precision, and FileOutputStream opened without
		// append replaces any existing file of the same name.
		SimpleDateFormat df = new SimpleDateFormat("MM-dd-HH-mm-ss");
		String time = df.format(new java.util.Date());
		try {
			fileName = "log-" + time + ".log";
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

				FileOutputStream fos;
				// Debug builds write under LOG_PATH_DEBUG and others under LOG_PATH. The directory
				// is joined to the name with no separator, so the path value must end with one.
				if (Variable.IS_DEBUG) {
					if (!FileHelper.fileExist(Variable.LOG_PATH_DEBUG, fileName)) {
						FileHelper.createFile(Variable.LOG_PATH_DEBUG, fileName);
					}
					fos = new FileOutputStream(Variable.LOG_PATH_DEBUG + fileName);
				} else {
					if (!FileHelper.fileExist(Variable.LOG_PATH, fileName)) {
						FileHelper.createFile(Variable.LOG_PATH, fileName);
					}
					fos = new FileOutputStream(Variable.LOG_PATH + fileName);
				}

				fos.write(sb.getBytes());
				fos.close();
			}
		} catch (Exception e) {
		}
		// The planned name is returned even when nothing was written, whether because storage was
		// not mounted or because an exception was swallowed by the empty catch.
		return fileName;
	}

}

/*
 * Keeps the application singleton set in onCreate and fills global values that need no
 * configuration: screen properties, package name, user info and version name. It also offers a
 * confirm-then-exit path, where exitApp's dialog calls killProcess on OK. killProcess finishes the
 * recorded main activity and the given one before ending the process.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.lang.ref.WeakReference;

/**
 * 应用对象。onCreate 中保存单例，并写入屏幕尺寸、包名和版本名等不依赖配置的全局变量。
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /** 主界面，退出应用时一起关闭 */
    private WeakReference<Activity> mainActivity;

    /**
     * Returns null until onCreate has run.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        ScreenUtil.initScreenProperties(this);
        Variable.PACKAGE_NAME = getPackageName();
        Util.loadUserInfo(this);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // A missing version name is stored as an empty string, so readers of the variable
            // never get null from this step.
            Variable.APP_VERSION_NAME = info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录主界面
     */
    public void setActivity(Activity activity) {
        // The weak reference does not keep a destroyed main activity alive. Passing null clears
        // the record.
        mainActivity = activity == null ? null : new WeakReference<Activity>(activity);
    }

    /**
     * 弹出退出确认框，确认后结束进程
     *
     * @param activity 当前界面
     * @param message  提示内容
     * @param title    标题
     */
    public void exitApp(final Activity activity, String message, String title) {
        // A dialog cannot be shown on a missing or finishing activity, so the call does nothing
        // then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        killProcess(activity);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * 关闭界面并结束进程
     */
    public void killProcess(Activity activity) {
        ThirdStatisticsUtil.onKillProcessEvent(this);
        Activity main = mainActivity == null ? null : mainActivity.get();
        // This is skipped when the main activity is the one passed in, so that activity is
        // finished only once, below.
        if (main != null && main != activity) {
            main.finish();
        }
        if (activity != null) {
            activity.finish();
        }
        // The process ends right after the finish calls, so nothing after System.exit runs.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}

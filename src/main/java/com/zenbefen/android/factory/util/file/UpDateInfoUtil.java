/*
 * Checks a version server for a newer build of the running app and offers the update in a dialog
 * that cannot be cancelled. checkUpdate builds the query URL, parses the reply into an
 * AppUpdateBean and compares versions. The local setting attrs/isforceUpdate then picks one of two
 * dialogs: showUpgradeDialog hands the link to a browser or the market page, and updateAppDirectly
 * downloads the APK itself through downloadAPK. A downloaded APK is installed only when its
 * package name and signer set match the installed app. When the server marks the update as forced,
 * the dialogs end the process by casting the context to Activity, so callers must pass an Activity
 * or a ClassCastException follows.
 */
package com.zenbefen.android.factory.util.file;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.AppUpdateBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.ConvertUtils;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 文件更新操作
 *
 */
public class UpDateInfoUtil {
    /**
     * Shared between downloadAPK and its download listeners. Each finishing listener cancels it
     * and sets it to null, so progress callbacks that arrive later are ignored. Starting a second
     * download replaces the reference.
     */
    private static ProgressDialog progressDialog;

    /**
     * Subfolder under Variable.FILE_PATH; downloadAPK appends a further folder named after the
     * package.
     */
    public static final String UPDATEAPKDIR = "updateapk" + "/";
    /**
     * Suffix appended to the name built by getfilename.
     */
    public static String apkName = ".apk";

    /**
     * Runs asynchronously: nothing is shown when the reply does not parse, or when the server
     * version is not newer.
     */
    public static void checkUpdate(Context mContext) {
        // The version server's address is a setting (api "app_version") that defaults to the fixed one.
        String url = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "app_version", "https://update-server.example/app/app_ver.php") + "?m=version&c=version&bundle_id=" + mContext.getPackageName() + "&app_version=" + Util.getVersionName(mContext) + "&client_type=android";
        // The error listener is null, so this method reacts to nothing when the request fails.
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {
                AppUpdateBean bean = JsonUtil.getJsonBean(result, AppUpdateBean.class);
                if (bean == null) {
                    return;
                }
                // "1" selects the in-app download dialog, and any other value, including the
                // default "0", selects the browser or market dialog. The server's force_update
                // flag is separate and only decides whether the process ends.
                String isFourceUpdate = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isforceUpdate", "0");
                // Only a strictly newer server version, compared part by part, triggers a dialog,
                // and an equal version shows nothing. Every part of both versions must be a
                // number, or parseInt throws and no update is offered.
                if (bean != null && compareVersion(bean.getVersion(), Util.getVersionName(mContext)) > 0) {
                    // An empty download address is passed on as "", which both dialogs treat as a
                    // request to open the market page.
                    if (!TextUtils.isEmpty(bean.getDownload_addr())) {
                        if("1".equals(isFourceUpdate)){
                            updateAppDirectly(mContext, ConvertUtils.toBoolean(bean.getForce_update()), bean.getVersion(), bean.getTitle(), bean.getContent(), bean.getDownload_addr());
                        }else{
                            showUpgradeDialog(mContext, ConvertUtils.toBoolean(bean.getForce_update()), bean.getVersion(), bean.getTitle(), bean.getContent(), bean.getDownload_addr());
                        }
                    } else {
                        //跳转到市场详情页
                        if("1".equals(isFourceUpdate)){
                            updateAppDirectly(mContext, ConvertUtils.toBoolean(bean.getForce_update()), bean.getVersion(), bean.getTitle(), bean.getContent(), "");
                        }else{
                            showUpgradeDialog(mContext, ConvertUtils.toBoolean(bean.getForce_update()), bean.getVersion(), bean.getTitle(), bean.getContent(), "");
                        }
                    }
                }
            }
        }, null);
    }


    /**
     * 通过浏览器下载更新
     *
     * @param mContext
     * @param isForece
     * @param version
     * @param title
     * @param content
     * @param upUrl
     */
    public static void showUpgradeDialog(final Context mContext, final boolean isForece, String version,
                                         String title, String content, final String upUrl) {
        // Not cancelable, so the dialog can only be left through its two buttons.
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setDialogCancleable(false);
        dialog.addButton(Util.getString(R.string.update_now),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Only the exact empty string leads to the market page; any other value
                        // goes to the browser.
                        if ("".equals(upUrl)) {

                            try {

                                Uri uri = Uri.parse("market://details?id="
                                        + mContext.getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        uri);
                                // NEW_TASK lets the start succeed even from a context that is not
                                // an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (isForece) {
                                BaseApplication.getInstance().killProcess((Activity) mContext);
                            }

                        } else {
                            Util.openBrowser(mContext, upUrl);
                            if (isForece) {
                                BaseApplication.getInstance().killProcess((Activity) mContext);
                            }
                        }
                    }
                });
        // Declining ends the process only for a forced update; otherwise this listener does
        // nothing more.
        dialog.addButton(Util.getString(R.string.update_no), new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isForece) {
                    BaseApplication.getInstance().killProcess((Activity) mContext);
                }
            }
        });
        // The version suffix binds only to the title branch: an empty title shows app_tip alone,
        // while title "New" with version "2.1" gives "New v:2.1".
        dialog.setTitle(TextUtils.isEmpty(title) ? Util
                .getString(R.string.app_tip) : title
                + " v:" + version);
        dialog.setMessage(content);
        dialog.show();

    }

    /**
     * Concatenates the package name, new version and current version code with no separators, e.g.
     * "com.x.app" + "2.1" + 15 gives "com.x.app2.115".
     */
    private static String getfilename(Context context, String version) {
        return context.getPackageName() + version + Util.getVersionCode(context);
    }

    /**
     * Splits both versions on dots and treats missing parts as 0, so "1.2" equals "1.2.0". Parts
     * are compared as numbers, so "1.10" against "1.9" returns 1. The result is only -1, 0 or 1.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Returns false on any exception, on an unreadable archive or when the archive's package name
     * differs. Otherwise the signer sets must be equal as sets, so their order does not matter.
     */
    private static boolean isSignedLikeInstalledApp(Context context, String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] apkSignatures = archive.signatures;
            Signature[] appSignatures = installed.signatures;
            // An empty signature array from the archive is rejected, since two empty sets would
            // otherwise count as equal.
            if (apkSignatures == null || appSignatures == null || apkSignatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(apkSignatures))
                    .equals(new HashSet<Signature>(Arrays.asList(appSignatures)));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 直接下载更新
     *
     * @param mContext
     * @param isForece
     * @param version
     * @param title
     * @param content
     * @param upUrl
     */
    public static void updateAppDirectly(final Context mContext, final boolean isForece, final String version,
                                         String title, String content, final String upUrl) {
        // Differs from showUpgradeDialog in that a non-empty address is passed to downloadAPK
        // instead of the browser.
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setDialogCancleable(false);
        dialog.addButton(Util.getString(R.string.update_now),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if ("".equals(upUrl)) {

                            try {

                                Uri uri = Uri.parse("market://details?id="
                                        + mContext.getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                                // Ends the process whether or not the update is forced, but only
                                // when the market page started without an exception.
                                BaseApplication.getInstance().killProcess((Activity) mContext);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            downloadAPK(mContext, version, isForece, upUrl);
                        }
                    }
                });
        dialog.addButton(Util.getString(R.string.update_no), new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isForece) {
                    BaseApplication.getInstance().killProcess((Activity) mContext);
                }
            }
        });
        dialog.setTitle(TextUtils.isEmpty(title) ? Util
                .getString(R.string.app_tip) : title
                + " v:" + version);
        dialog.setMessage(content);
        dialog.show();
    }

    /**
     * Removes a file, or a directory tree depth-first with children before the parent. A path that
     * does not exist is left alone, and the results of delete are ignored.
     */
    public static void deleteFile(File file) {


        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            // A null listing (an I/O error) is handled like an empty directory: only the directory
            // itself is deleted.
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }

            for (File childFile : childFiles) {
                deleteFile(childFile);
            }
            file.delete();
        }
    }

    /**
     * 下载APK
     *
     * @param mContext
     * @param downloadPath
     */
    private static void downloadAPK(final Context mContext, String version, final boolean isForece, final String downloadPath) {

        if (!downloadPath.endsWith(".apk")) {
            Util.openBrowser(mContext, downloadPath);
            if (isForece) {
                BaseApplication.getInstance().killProcess((Activity) mContext);
            }

        } else {
            final String savePath = Variable.FILE_PATH + UPDATEAPKDIR + mContext.getPackageName() + "/";
            final String fileName = getfilename(mContext, version) + apkName;
            File file = new File(savePath);
            // An existing folder is wiped, along with any earlier downloads, before it is
            // recreated, so only the new APK remains in it.
            if (file.exists()) {
                deleteFile(file);
                file.mkdirs();
            } else {
                file.mkdirs();
            }
            // Shown before the download starts; the listeners below update it and close it.
            progressDialog = MMProgress.showProgressDlg(mContext,
                    null, "有版本更新，请稍后...", false);

            DataRequestUtil.getInstance(mContext).downLoad(downloadPath, savePath, fileName, new DataRequestUtil.FileResponseListener() {

                @Override
                public void successResponse(File t) {

                    if (progressDialog != null) {
                        progressDialog.cancel();
                        progressDialog = null;
                    }
                    // Installs only when the file exists and isSignedLikeInstalledApp accepts it.
                    // A rejected file is deleted, and the same failure toast is shown as for a
                    // network error.
                    if (t != null && isSignedLikeInstalledApp(mContext, t.getPath())) {
                        Util.InstallApp(mContext, t.getPath());
                    } else {
                        if (t != null) {
                            t.delete();
                        }
                        Toast.makeText(mContext, "下载失败...", Toast.LENGTH_SHORT).show();
                    }
                    // For a forced update the process ends right after the install is launched or
                    // has failed.
                    if (isForece) {
                        BaseApplication.getInstance().killProcess((Activity) mContext);
                    }
                }
            }, new DataRequestUtil.ErrorResponseListener() {
                @Override
                public void errorResponse(String msg) {
                    if (null != progressDialog) {
                        progressDialog.cancel();
                        progressDialog = null;
                    }
                    Toast.makeText(mContext, "下载失败...", Toast.LENGTH_SHORT).show();
                    if (isForece) {
                        BaseApplication.getInstance().killProcess((Activity) mContext);
                    }
                }
            }, new DataRequestUtil.ProgressFileResponseListener() {
                @Override
                public void progressResponse(int which, Progress progress) {
                    if (progressDialog != null) {
                        // Shown in whole MiB, e.g. 5,500,000 bytes / 1024 / 1024 = 5.
                        progressDialog.setProgress((int) (progress.currentSize / 1024 / 1024));
                    }
                }
            }, new DataRequestUtil.TotalFileResponseListener() {
                @Override
                public void totalFileResponse(long totalSize) {
                    if (progressDialog != null) {
                        // Uses the same unit as the progress value, e.g. 20,971,520 bytes gives a
                        // maximum of 20.
                        progressDialog.setMax((int) totalSize / 1024 / 1024);
                    }
                }
            });
        }
    }
}

/*
 * Base class for share targets. Subclasses supply the name, icon, send and auth, while this class
 * holds the host activity and an optional ShareListener and provides shared steps. A send usually
 * calls notifyStart, builds an intent and lets startIntent report success or failure.
 * sendTextToPackage covers that whole path for apps without an SDK and checks installation first.
 * buildText joins the title, content and link into the message body.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

/**
 * 分享平台（或分享面板上的功能项）的基类。
 * send 收到的 Bundle 由 ShareUtils.editParams 整理：title、content、content_url、pic_url、bitmap（缩略图字节）。
 */
public abstract class IShare {

    protected Activity mActivity;
    /**
     * Null until setShareListener is called; each notify method checks for null, so sharing runs
     * without a listener.
     */
    protected ShareListener shareListener;

    public IShare(Activity activity) {
        this.mActivity = activity;
    }

    /** 分享面板上显示的名称 */
    public abstract String getName();

    /** 从平台图标表中取本平台的图标 */
    public abstract int getIcon(Map<String, Integer> map);

    /** 执行分享 */
    public abstract void send(Bundle params);

    /** 平台授权；不需要授权的平台留空 */
    public abstract void auth(AuthListener authListener, boolean isRefresh);

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /** 关闭承载分享的界面 */
    public void finishActivity() {
        // A null or already finishing activity is left alone.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    protected void notifyStart() {
        if (shareListener != null) {
            shareListener.startShare();
        }
    }

    protected void notifySuccess() {
        if (shareListener != null) {
            shareListener.shareSuccess();
        }
    }

    protected void notifyFail() {
        if (shareListener != null) {
            shareListener.shareFail();
        }
    }

    /** 标题、内容、链接拼成一段文字 */
    protected static String buildText(Bundle params) {
        StringBuilder sb = new StringBuilder();
        String title = params.getString("title");
        String content = params.getString("content");
        String url = params.getString("content_url");
        if (!TextUtils.isEmpty(title)) {
            sb.append(title);
        }
        // Content equal to the title is dropped, and empty parts leave no blank lines. For
        // example, title "A", content "A" and url "u" give "A\nu".
        if (!TextUtils.isEmpty(content) && !TextUtils.equals(content, title)) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(content);
        }
        if (!TextUtils.isEmpty(url)) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(url);
        }
        return sb.toString();
    }

    /**
     * Any package the package manager cannot find counts as not installed.
     */
    protected boolean isInstalled(String packageName) {
        try {
            mActivity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 通过系统分享把文字交给指定客户端（没有平台 SDK 时的做法）；未安装或无法打开时回调失败
     */
    protected void sendTextToPackage(String packageName, Bundle params) {
        notifyStart();
        // The null checks come before isInstalled, which uses mActivity; a missing app fails here
        // before any intent is built.
        if (mActivity == null || params == null || !isInstalled(packageName)) {
            notifyFail();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, params.getString("title"));
        intent.putExtra(Intent.EXTRA_TEXT, buildText(params));
        startIntent(intent);
    }

    protected void startIntent(Intent intent) {
        try {
            mActivity.startActivity(intent);
            // Success means only that an activity was started, not that the user finished sharing.
            notifySuccess();
        } catch (ActivityNotFoundException e) {
            notifyFail();
        }
    }

    public interface ShareListener {
        void startShare();

        void shareSuccess();

        void shareFail();
    }

    public interface AuthListener {
        void onAuthSuccess(Bundle values);

        void onAuthFail(String message);
    }
}

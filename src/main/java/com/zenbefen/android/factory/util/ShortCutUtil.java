/*
 * Creates a home-screen shortcut by sending the launcher's install-shortcut broadcast, after
 * checking the launcher's favorites table for an entry with the same title. hasShortcut finds the
 * launcher's settings provider by scanning installed packages for one guarded by the launcher
 * read-settings permission, and falls back to a fixed authority chosen by SDK level.
 * createShortCut loads the icon asynchronously and sends the broadcast only from the loader
 * callback, using the app logo resource when loading fails. shortCutBeforeCreate separately runs
 * configuration init when an app id is given and no app id is configured yet.
 */
package com.zenbefen.android.factory.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.library.CoreImageLoaderUtil;
import com.zenbefen.android.util.CustomToast;

import java.util.List;

public class ShortCutUtil {

    /**
     * Returns the authority of the first provider in another installed package whose read or write
     * permission equals the given one. This app's own package is skipped. Returns
     * null for a null permission or when nothing matches.
     */
    private static String getAuthorityFromPermission(Context context, String permission) {
        if (permission == null) {
            return null;
        }
        // GET_PROVIDERS is needed to fill info.providers; without it every providers array would
        // be null and no authority would ever match.
        List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (packInfos != null) {
            for (PackageInfo info : packInfos) {
                if (!TextUtils.equals(context.getPackageName(), info.packageName)) {
                    ProviderInfo[] providers = info.providers;
                    if (providers != null) {
                        for (ProviderInfo provider : providers) {
                            if (permission.equals(provider.readPermission))
                                return provider.authority;
                            if (permission.equals(provider.writePermission))
                                return provider.authority;
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * Returns true only when the query gives a non-null cursor with at least one row whose title
     * equals the given one. A null cursor, for example when no provider answers the authority,
     * yields false, so createShortCut goes ahead and creates the shortcut.
     */
    private static boolean hasShortcut(Context context, String title) {
        ContentResolver contentResolver = context.getContentResolver();
        String readPermission = "com.android.launcher.permission.READ_SETTINGS";
        String authority = getAuthorityFromPermission(context, readPermission);
        // When no installed provider matched, the authority is guessed from the SDK level; on SDK
        // 19 or later it becomes the launcher3 settings authority.
        if (TextUtils.isEmpty(authority)) {
            if (Build.VERSION.SDK_INT < 8) {
                authority = "com.android.launcher.settings";
            } else if (Build.VERSION.SDK_INT < 19) {
                authority = "com.android.launcher2.settings";
            } else {
                authority = "com.android.launcher3.settings";
            }
        }
        String url = "content://" + authority + "/favorites?notify=true";
        String[] cols = new String[]{"title"};
        String args = "title=?";
        String[] selectionArgs = {title};
        Cursor cursor = contentResolver.query(Uri.parse(url),
                cols, args,
                selectionArgs, null);
        boolean exists = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return exists;
    }

    public static void createShortCut(final Context mContext, Intent intent, String title, String icon) {
        if (hasShortcut(mContext, title)) {
            CustomToast.showToast(mContext.getApplicationContext(), "快捷方式已存在", 0);
            return;
        }
        // This is the caller's own Intent object, so the category and flags below are added to the
        // caller's intent in place.
        final Intent shortCutIntent = intent;
        shortCutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortCutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        final Intent shortcut = new Intent();
        shortcut.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        // Duplicates are allowed in the broadcast itself; the only duplicate guard is the
        // hasShortcut check above.
        shortcut.putExtra("duplicate", true);
        shortcut.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        // The icon is requested at 100 by 100. Nothing is broadcast until one of the two callbacks
        // runs.
        ImageLoaderUtil.loadingImg(mContext, Util.getImageUrlByWidthHeight(icon, 100, 100), new CoreImageLoaderUtil.LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T model) {
                // The loaded model is stored as the Bitmap icon extra; the shortcut's target
                // intent is attached only at this point.
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, (Bitmap) model);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCutIntent);
                mContext.getApplicationContext().sendBroadcast(shortcut);
                CustomToast.showToast(mContext.getApplicationContext(), "创建成功", 0);
            }

            @Override
            public void onLoadFailed() {
                // If the icon fails to load, the app logo drawable is sent as an icon resource
                // instead, so a shortcut is still created.
                Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(mContext, R.drawable.app_logo);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCutIntent);
                mContext.getApplicationContext().sendBroadcast(shortcut);
                CustomToast.showToast(mContext.getApplicationContext(), "创建成功", 0);
            }
        });
    }

    /**
     * Wraps the action string in a new Intent and delegates, so the intent has only that action
     * plus the launcher category and flags.
     */
    public static void createShortCut(Context context, String intentAction, String title, String icon) {
        Intent intent = new Intent(intentAction);
        createShortCut(context, intent, title, icon);
    }

    /**
     * Config init runs only when app_id is non-empty and config_map has no "app_id" value yet; the
     * listener is then notified. Any exception is printed and swallowed, so the listener is not
     * called if init throws.
     */
    public static void shortCutBeforeCreate(String app_id, IShortCutListener listener) {
        try {
            if (!TextUtils.isEmpty(app_id) && TextUtils.isEmpty(
                    ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "app_id", ""))) {
                ConfigureUtils.init();
                if (null != listener) {
                    listener.initConfigureDate();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Callback run after shortCutBeforeCreate has initialised the configuration.
     */
    public interface IShortCutListener {
        public void initConfigureDate();
    }


}

package com.zenbefen.android.factory.ui.theme.loader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.ui.theme.listener.ILoaderListener;
import com.zenbefen.android.factory.ui.theme.listener.ISkinLoader;
import com.zenbefen.android.factory.ui.theme.listener.ISkinUpdate;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 皮肤管理：加载外部皮肤包（一个 apk 文件），按资源名从皮肤包取图片、颜色和 assets，
 * 皮肤包里没有的资源以及未加载皮肤时都用应用自身的资源。
 */
@SuppressWarnings("deprecation")
public class SkinManager implements ISkinLoader {

    private static volatile SkinManager instance;

    private final List<ISkinUpdate> observers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 当前皮肤包的资源，未加载外部皮肤时为 null
     */
    private Resources skinResources;
    private String skinPackageName;

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }
        return instance;
    }

    private Context getContext() {
        return BaseApplication.getInstance();
    }

    /**
     * True while a skin package is loaded.
     */
    public boolean isExternalSkin() {
        return skinResources != null && !TextUtils.isEmpty(skinPackageName);
    }

    @Override
    public void attach(ISkinUpdate observer) {
        synchronized (observers) {
            if (observer != null && !observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    @Override
    public void detach(ISkinUpdate observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    @Override
    public void notifySkinUpdate() {
        List<ISkinUpdate> copy;
        synchronized (observers) {
            copy = new ArrayList<>(observers);
        }
        for (ISkinUpdate observer : copy) {
            observer.onThemeUpdate();
        }
    }

    /**
     * Loads the skin package at skinPackagePath on a worker thread. onStart runs on the calling
     * thread; onSuccess or onFailed and the observer updates run on the main thread.
     */
    public void load(final String skinPackagePath, final ILoaderListener callback) {
        if (callback != null) {
            callback.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Resources resources;
                final String packageName;
                Resources loaded = null;
                String name = null;
                try {
                    File file = new File(skinPackagePath);
                    if (file.exists()) {
                        PackageManager pm = getContext().getPackageManager();
                        PackageInfo info = pm.getPackageArchiveInfo(skinPackagePath, 0);
                        if (info != null && info.applicationInfo != null) {
                            info.applicationInfo.sourceDir = skinPackagePath;
                            info.applicationInfo.publicSourceDir = skinPackagePath;
                            loaded = pm.getResourcesForApplication(info.applicationInfo);
                            name = info.packageName;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loaded = null;
                }
                resources = loaded;
                packageName = name;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resources == null) {
                            if (callback != null) {
                                callback.onFailed();
                            }
                            return;
                        }
                        skinResources = resources;
                        skinPackageName = packageName;
                        notifySkinUpdate();
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Drops the skin package and goes back to the app's own resources.
     */
    public void restoreDefaultTheme() {
        skinResources = null;
        skinPackageName = null;
        notifySkinUpdate();
    }

    /**
     * Id of the resource in the skin package with the same type and name as resId, or 0.
     */
    private int getSkinResId(int resId) {
        if (!isExternalSkin() || resId == 0) {
            return 0;
        }
        try {
            Resources appRes = getContext().getResources();
            String name = appRes.getResourceEntryName(resId);
            String type = appRes.getResourceTypeName(resId);
            return skinResources.getIdentifier(name, type, skinPackageName);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    /**
     * The color with the same name from the skin, else the app's own color.
     */
    public int getColor(int resId) {
        int skinId = getSkinResId(resId);
        if (skinId != 0) {
            try {
                return skinResources.getColor(skinId);
            } catch (Resources.NotFoundException e) {
                // fall back to the app's color
            }
        }
        return getContext().getResources().getColor(resId);
    }

    /**
     * The drawable with the same name from the skin, else the app's own drawable.
     */
    public Drawable getDrawable(int resId) {
        int skinId = getSkinResId(resId);
        if (skinId != 0) {
            try {
                return skinResources.getDrawable(skinId);
            } catch (Resources.NotFoundException e) {
                // fall back to the app's drawable
            }
        }
        return getContext().getResources().getDrawable(resId);
    }

    /**
     * Opens an asset from the skin package, or from the app when no skin is loaded or the skin lacks it.
     */
    public InputStream openAssetsFile(String fileName) throws IOException {
        if (isExternalSkin()) {
            try {
                return skinResources.getAssets().open(fileName);
            } catch (IOException e) {
                // fall back to the app's asset
            }
        }
        return getContext().getAssets().open(fileName);
    }
}

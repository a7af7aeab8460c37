/*
 * Puts coloured views behind an activity's translucent status and navigation bars from API 19 on.
 * The constructor reads the window's translucency flags and asks SystemBarConfig for bar sizes and
 * placement. It then adds a tint view to the DecorView for each bar that is both translucent and
 * present. The setters change only views that were created, so calls for a bar without a tint view
 * do nothing. The status tint starts hidden and the navigation tint starts visible.
 */
package com.zenbefen.android.factory.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 状态栏/导航栏着色：窗口设了 FLAG_TRANSLUCENT_STATUS（或 FLAG_TRANSLUCENT_NAVIGATION）时，在
 * DecorView 里对应系统栏的位置放一个着色 view（API 19 起）。窗口没有这些标志时什么也不做。
 */
public class SystemBarTintManager {

    /**
     * 着色 view 的默认颜色
     */
    public static final int DEFAULT_TINT_COLOR = 0x99000000;

    private final SystemBarConfig mConfig;
    private boolean mStatusBarAvailable;
    private boolean mNavBarAvailable;
    private View mStatusBarTintView;
    private View mNavBarTintView;

    /**
     * Call after the window flags are set, e.g. after setting FLAG_TRANSLUCENT_STATUS.
     */
    public SystemBarTintManager(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int flags = win.getAttributes().flags;
            // Below KITKAT both flags stay false, so no tint view is created and every setter does
            // nothing.
            mStatusBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
            mNavBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;
        }

        mConfig = new SystemBarConfig(activity);
        // A translucent-navigation flag has no bar to tint on a device without a navigation bar,
        // so the navigation tint is skipped there.
        if (!mConfig.hasNavigationBar()) {
            mNavBarAvailable = false;
        }

        // mNavBarAvailable has to be settled before the status view is built, because its right
        // margin depends on it.
        if (mStatusBarAvailable) {
            setupStatusBarView(activity, decorViewGroup);
        }
        if (mNavBarAvailable) {
            setupNavBarView(activity, decorViewGroup);
        }
    }

    /**
     * Shows or hides the status bar tint view.
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        if (mStatusBarAvailable) {
            mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarTintColor(int color) {
        if (mStatusBarAvailable) {
            mStatusBarTintView.setBackgroundColor(color);
        }
    }

    /**
     * Has an effect only when the window has a translucent navigation bar.
     */
    public void setNavigationBarTintColor(int color) {
        if (mNavBarAvailable) {
            mNavBarTintView.setBackgroundColor(color);
        }
    }

    public SystemBarConfig getConfig() {
        return mConfig;
    }

    private void setupStatusBarView(Context context, ViewGroup decorViewGroup) {
        mStatusBarTintView = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mConfig.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        // When the navigation bar sits on the right (landscape on a phone), the status tint stops
        // short of it instead of running underneath it.
        if (mNavBarAvailable && !mConfig.isNavigationAtBottom()) {
            params.rightMargin = mConfig.getNavigationBarWidth();
        }
        mStatusBarTintView.setLayoutParams(params);
        mStatusBarTintView.setBackgroundColor(DEFAULT_TINT_COLOR);
        // Stays hidden until setStatusBarTintEnabled(true), unlike the navigation tint, which
        // shows as soon as it is added.
        mStatusBarTintView.setVisibility(View.GONE);
        decorViewGroup.addView(mStatusBarTintView);
    }

    private void setupNavBarView(Context context, ViewGroup decorViewGroup) {
        mNavBarTintView = new View(context);
        FrameLayout.LayoutParams params;
        // A bottom bar gets full width and the bar's height; a side bar gets the bar's width and
        // full height, pinned to the right.
        if (mConfig.isNavigationAtBottom()) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    mConfig.getNavigationBarHeight());
            params.gravity = Gravity.BOTTOM;
        } else {
            params = new FrameLayout.LayoutParams(mConfig.getNavigationBarWidth(),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        }
        mNavBarTintView.setLayoutParams(params);
        mNavBarTintView.setBackgroundColor(DEFAULT_TINT_COLOR);
        decorViewGroup.addView(mNavBarTintView);
    }

    /**
     * Sizes of the system bars for the activity's current configuration.
     */
    public static class SystemBarConfig {

        private final int mStatusBarHeight;
        private final boolean mHasNavigationBar;
        private final int mNavigationBarHeight;
        private final int mNavigationBarWidth;
        private final boolean mNavigationAtBottom;

        /**
         * Every value is read once, here, so it describes the orientation current at that moment;
         * a later configuration change needs a new manager.
         */
        private SystemBarConfig(Activity activity) {
            Resources res = activity.getResources();
            boolean portrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            mStatusBarHeight = getDimension(res, "status_bar_height");
            mHasNavigationBar = hasNavBar(activity);
            // Landscape reads the landscape height dimen; with no navigation bar, both height and
            // width are 0.
            mNavigationBarHeight = mHasNavigationBar
                    ? getDimension(res, portrait ? "navigation_bar_height" : "navigation_bar_height_landscape")
                    : 0;
            mNavigationBarWidth = mHasNavigationBar ? getDimension(res, "navigation_bar_width") : 0;
            // Phones move the bar to the side in landscape; tablets (sw600dp) keep it at the bottom.
            mNavigationAtBottom = portrait || res.getConfiguration().smallestScreenWidthDp >= 600;
        }

        private static int getDimension(Resources res, String name) {
            // Looks up the platform's own dimen by name in the android package; a missing one
            // gives 0 instead of an exception.
            int resourceId = res.getIdentifier(name, "dimen", "android");
            return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
        }

        private static boolean hasNavBar(Context context) {
            Resources res = context.getResources();
            // Uses the platform's config_showNavigationBar flag when it exists; otherwise a device
            // without a hardware menu key is taken to have an on-screen bar.
            int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
            if (resourceId != 0) {
                return res.getBoolean(resourceId);
            }
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }

        public int getStatusBarHeight() {
            return mStatusBarHeight;
        }

        public boolean hasNavigationBar() {
            return mHasNavigationBar;
        }

        public int getNavigationBarHeight() {
            return mNavigationBarHeight;
        }

        public int getNavigationBarWidth() {
            return mNavigationBarWidth;
        }

        public boolean isNavigationAtBottom() {
            return mNavigationAtBottom;
        }
    }
}

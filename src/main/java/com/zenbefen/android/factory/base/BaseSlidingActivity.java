/*
 * Main screen for the drawer-style UI. onCreate builds a DrawerLayout in code, holding a full-size
 * content frame and a start-side menu frame. gotoChild swaps the module fragment shown in the
 * content frame. toHome toggles the menu, and Back closes an open menu before doing anything else.
 */
package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

/**
 * 侧滑菜单（drawer 类 UI）的主界面基类：内容区显示当前模块，左侧为模块菜单。
 * 导航栏左侧的模块按钮调用 toHome 打开 / 关闭菜单。
 */
public class BaseSlidingActivity extends BaseActivity implements HomeEvent {

    protected DrawerLayout mDrawerLayout;
    /** 模块内容区 */
    protected FrameLayout mContentLayout;
    /** 侧滑菜单区，子类在这里放菜单 */
    protected FrameLayout mMenuLayout;
    /** 当前显示的模块 */
    protected Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDrawerLayout = new DrawerLayout(this);
        mContentLayout = new FrameLayout(this);
        // The fixed id lets the fragment transaction in gotoChild find this frame to replace into.
        mContentLayout.setId(R.id.sliding_content);
        // The content frame is added first and has no drawer gravity, so DrawerLayout treats it as
        // content beneath the menu.
        mDrawerLayout.addView(mContentLayout, new DrawerLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mMenuLayout = new FrameLayout(this);
        mMenuLayout.setId(R.id.sliding_menu);
        // The menu takes 80% of the screen width.
        DrawerLayout.LayoutParams menuParams = new DrawerLayout.LayoutParams(
                (int) (getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.MATCH_PARENT);
        // START gravity makes this frame the drawer that GravityCompat.START opens and closes. In
        // right-to-left layouts it sits on the right.
        menuParams.gravity = Gravity.START;
        mDrawerLayout.addView(mMenuLayout, menuParams);
        setContentView(mDrawerLayout);
    }

    /**
     * 打开或关闭侧滑菜单
     */
    @Override
    public void toHome() {
        if (isMenuOpen()) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public void rightClick() {
    }

    @Override
    public boolean isMenuOpen() {
        // The null check covers calls made before onCreate built the drawer.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START);
    }

    /**
     * Shows the module named by the bundle's "sign" in the content area and closes the menu. An
     * empty sign is ignored; an unknown module only shows a toast.
     */
    @Override
    public void gotoChild(Bundle args) {
        if (args == null || TextUtils.isEmpty(args.getString("sign"))) {
            return;
        }
        Fragment fragment = ConfigureUtils.getFragment(args);
        if (fragment == null) {
            showToast(Util.getString(R.string.no_module), 101);
            return;
        }
        // mFragment is updated only for a module that was actually found. A failed lookup leaves
        // the current module in place.
        mFragment = fragment;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sliding_content, fragment)
                .commitAllowingStateLoss();
        if (isMenuOpen()) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Back closes an open menu first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isMenuOpen()) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            // Returning true consumes Back, so closing the menu does not also close the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Abstract base for the user center pages. getContentView reads the version and menu-height
 * settings, then lets the subclass build mContentView in initViews. On every resume and every
 * login event, refreshUserCenter lets the subclass update for the login state. When a token is
 * present it also fetches the user info and hands it to setUserData, as long as the fragment is
 * still attached.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ConvertUtils;
import com.zenbefen.android.factory.util.MobileLoginUtil;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.variable.Variable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心模块的基类：建内容视图（子类的 initViews），每次回到页面时按登录状态刷新，
 * 已登录时从 userInfo/m_member 取用户信息交给子类的 setUserData
 */
public abstract class ModUserCenterBaseFragement extends BaseSimpleFragment {

    protected UserSettingUtil settingUtil;
    /** 当前登录用户，未取到时为 null */
    protected UserBean dataBean;
    /** 是否显示版本号（模块属性 attrs/showVersion） */
    protected boolean show_Version;
    /** 底部菜单栏高度（attrs/menuHeight） */
    protected int menuHight;

    /** 子类在这里 inflate mContentView 并找到各个视图 */
    abstract void initViews(LayoutInflater inflater);

    /** 每次页面回到前台：按登录状态切换界面 */
    abstract void setOnResume();

    /** 用户信息取到后显示 */
    abstract void setUserData(UserBean bean);

    @Override
    protected View getContentView(LayoutInflater inflater) {
        settingUtil = new UserSettingUtil(mContext, fdb, mSharedPreferenceService, sign);
        // This defaults to "1" when the module has no attrs/showVersion.
        show_Version = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showVersion", "1"));
        // This is read from the app-wide config rather than the module's, and defaults to 0.
        menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0);
        // The settings are read before initViews so subclasses can use them while building views.
        // initViews has to set mContentView, which is what gets returned.
        initViews(inflater);
        return mContentView;
    }

    protected void initView() {
    }

    protected void setListeners() {
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserCenter();
    }

    /** 按登录状态刷新；已登录时重新取用户信息 */
    protected void refreshUserCenter() {
        // Nothing happens until the subclass has built its view.
        if (mContentView == null) {
            return;
        }
        setOnResume();
        // An empty token means no user is logged in. Only setOnResume runs, and no user info is
        // requested.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && getActivity() != null) {
            MobileLoginUtil.getInstance(getActivity(), fdb, MobileLoginUtil.LOGIN_STYLE_1)
                    .getUserInfo(new MobileLoginUtil.IMobileLogin() {
                        @Override
                        public void callBack(Object object) {
                            // The callback can arrive after the fragment has been detached, so
                            // isAdded keeps setUserData from running then.
                            if (object instanceof UserBean && isAdded()) {
                                setUserData((UserBean) object);
                            }
                        }
                    });
        }
    }

    /** 登录完成后刷新页面 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(LoginEvent event) {
        super.onEventMainThread(event);
        // Login events that arrive while the fragment is detached are ignored. The next onResume
        // refreshes the page anyway.
        if (isAdded()) {
            refreshUserCenter();
        }
    }

    public void hideRequestLayout() {
        if (mRequestLayout != null) {
            mRequestLayout.setVisibility(View.GONE);
        }
    }

    public void initLoginPlat(String result) {
    }
}

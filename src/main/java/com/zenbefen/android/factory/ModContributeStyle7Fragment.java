/*
 * Hosts the contribution module's tabbed pager and an action-bar text button that leads to the
 * contribution editor. getContentView inflates the layout, builds the pager with its start tab
 * taken from the "index" argument, and shows a progress view. setTagsToView then replaces that
 * view once the tabs, read from a string-array resource, are set. The fragment registers with
 * LoginUtil in getContentView and unregisters in onDestroy, so the two calls must stay paired.
 * Opening the editor needs a user token; without one, the login flow runs first and the editor
 * opens on login success.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.ModContributeStyle7PagerView;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modcontributestyle7.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ModContributeStyle7Fragment extends BaseSimpleFragment {
    public static final int MENU_SUBMIT = 1;
    private ModContributeStyle7PagerView pagerView;
    private ArrayList tag_list;
    private String[] tag_array;
    private int index;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = mLayoutInflater.inflate(R.layout.main_layout, null);
        initBaseViews(mContentView);
        initView();
        showProgressView(false, pagerView);
        setTagsToView();
        LoginUtil.getInstance(mContext).register(this);
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        TextView public_tv = Util.getNewTextView(mContext);
        ThemeUtil.setTextFont(mContext, public_tv);
        public_tv.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleParams.rightMargin = SizeUtils.dp2px(10);
        public_tv.setLayoutParams(titleParams);
        public_tv.setSingleLine();
        public_tv.setGravity(Gravity.CENTER);
        public_tv.setTextSize(16);
        // The title colour comes from this module's config, then the global config, then white
        // (#ffffff).
        public_tv.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
        public_tv.setText(R.string.contribute7_mine_contribute);
        // The text view is added as menu MENU_SUBMIT, which onMenuClick routes to goContribute.
        actionBar.addMenu(MENU_SUBMIT, public_tv, false);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            // The back icon goes back; MENU_SUBMIT opens the editor.
            case HogeActionBar.ACTIONBAR_ICON:
                goBack();
                break;
            case MENU_SUBMIT:
                goContribute();
                break;
        }
    }

    @Override
    public void left2Right() {
        // The left-to-right gesture reaches the base handling only while the pager shows its first
        // page; on any later page it is ignored here.
        if (pagerView.getCurrentIndex() == 0) {
            super.left2Right();
        }
    }

    @Override
    protected boolean isBelowActionBar() {
        return true;
    }

    private void initView() {
        pagerView = new ModContributeStyle7PagerView(mContext, module_data, actionBar, getChildFragmentManager(), sign);
        // The "index" argument is read as a string. A value that converts to 1 opens the second
        // tab; 0 and any other number open the first. getArguments() must not be null here.
        index = ConvertUtils.toInt(getArguments().getString("index", "0"));
        switch (index) {
            case 0:
                pagerView.setIndex(0);
                pagerView.setCurrentIndex(0);
                break;
            case 1:
                pagerView.setIndex(1);
                pagerView.setCurrentIndex(1);
                break;
            default:
                pagerView.setIndex(0);
                pagerView.setCurrentIndex(0);
                break;
        }
        ((ViewGroup) mContentView).addView(pagerView);
        pagerView.setColumnBarModule(module_data, actionBar);
    }

    private void setTagsToView() {
        tag_array = mContext.getResources().getStringArray(R.array.contribute7_tag);
        // tag_list is reused if it already exists, and each call appends one TagBean per array
        // entry.
        if (tag_list == null) {
            tag_list = new ArrayList<>();
        }
        for (int i = 0; i < tag_array.length; i++) {
            TagBean tagBean = new TagBean();
            tagBean.setName(tag_array[i]);
            tag_list.add(tagBean);
        }
        // With no tags, the tab bar is hidden and one blank TagBean is added so the pager still
        // has a single page.
        if (tag_list.size() == 0 || tag_array == null || tag_array.length == 0) {
            pagerView.enableTabBar(false);
            tag_list.add(new TagBean());
        }
        // The tabs must be set before setCompColumnBarData and show. showContentView then swaps
        // out the progress view that getContentView started.
        pagerView.setTabList(tag_list);
        pagerView.setTagBeans(tag_list);
        pagerView.setCompColumnBarData();
        pagerView.show(true);
        showContentView(false, pagerView);
    }

    private void goContribute() {
        // Login is judged only by whether the shared user token is empty.
        if ((Util.isEmpty(Variable.SETTING_USER_TOKEN))) {
            showToast(ResourceUtils.getString(R.string.contribute_login_first), 0);
            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    // Both paths build the same route from sign to the ModContributeStyle7Edit
                    // module.
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle7Edit", null), "", "", null);
                }
            });
        } else {
            Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle7Edit", null), "", "", null);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // After detaching, sets the support Fragment's private mChildFragmentManager field to
            // null by reflection. If that field is missing or not accessible in the library in
            // use, the fragment fails with a RuntimeException instead of continuing.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginUtil.getInstance(mContext).unregister(this);
    }
}

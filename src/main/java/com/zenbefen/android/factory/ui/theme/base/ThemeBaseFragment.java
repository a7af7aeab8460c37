/*
 * Ties a support Fragment to the SkinManager singleton for its lifetime. It registers in onCreate
 * and deregisters in onDestroy, so notifySkinUpdate stops reaching it once it is destroyed. The
 * three dynamicAddView overloads forward to the host activity, and each drops the request when
 * there is no such host. mLayoutInflater is prepared for subclasses in onAttach, with onCreate as
 * a fallback.
 */
package com.zenbefen.android.factory.ui.theme.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.ui.theme.entity.DynamicAttr;
import com.zenbefen.android.factory.ui.theme.listener.IDynamicNewView;
import com.zenbefen.android.factory.ui.theme.listener.ISkinUpdate;
import com.zenbefen.android.factory.ui.theme.loader.SkinManager;

import java.util.List;

/**
 * 支持换肤的 Fragment 基类。
 * <p>
 * 创建时向 SkinManager 注册、销毁时注销，换肤时回调 onThemeUpdate；
 * 动态加入换肤框架的 view 交给宿主 Activity 处理（宿主实现 IDynamicNewView 时）。
 */
public class ThemeBaseFragment extends Fragment implements ISkinUpdate, IDynamicNewView {

    protected LayoutInflater mLayoutInflater;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on attach so the inflater is ready before onCreate and onCreateView run.
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fallback for when onAttach has not set the inflater; it is skipped while getActivity()
        // returns null.
        if (mLayoutInflater == null && getActivity() != null) {
            mLayoutInflater = LayoutInflater.from(getActivity());
        }
        // attach ignores duplicates and nulls, so a repeated onCreate does not register this
        // fragment twice.
        SkinManager.getInstance().attach(this);
    }

    @Override
    public void onDestroy() {
        // Deregistering before super.onDestroy keeps the singleton's observer list from holding
        // this fragment after it is destroyed.
        SkinManager.getInstance().detach(this);
        super.onDestroy();
    }

    /**
     * 皮肤更新回调，子类根据需要重写
     */
    @Override
    public void onThemeUpdate() {
    }

    /**
     * The host activity keeps the skin items, so registration goes to it; a host that is not an
     * IDynamicNewView, or a detached fragment, registers nothing.
     */
    private IDynamicNewView getDynamicHost() {
        if (getActivity() instanceof IDynamicNewView) {
            return (IDynamicNewView) getActivity();
        }
        return null;
    }

    @Override
    public void dynamicAddView(View view, String attrName, String attrTypeName, int attrValueRefId) {
        IDynamicNewView host = getDynamicHost();
        if (host != null) {
            host.dynamicAddView(view, attrName, attrTypeName, attrValueRefId);
        }
    }

    @Override
    public void dynamicAddView(View view, String attrName, int resid) {
        IDynamicNewView host = getDynamicHost();
        if (host != null) {
            host.dynamicAddView(view, attrName, resid);
        }
    }

    @Override
    public void dynamicAddView(View view, List<DynamicAttr> pDAttrs) {
        IDynamicNewView host = getDynamicHost();
        if (host != null) {
            host.dynamicAddView(view, pDAttrs);
        }
    }
}

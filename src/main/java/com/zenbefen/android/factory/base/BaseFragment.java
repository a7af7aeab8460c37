/*
 * Base fragment without an action bar. onAttach and onCreate fill the context, activity, sign and
 * the shared request and preference helpers. Subclasses build mContentView and the status layouts
 * and call initFailureLayout. They then switch between loading, failure and content with the three
 * show methods, each of which hides the other two views with an optional fade.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.theme.base.ThemeBaseFragment;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.SharedPreferenceService;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 不带 ActionBar 的基础 Fragment（如主界面的 tab 容器）。
 * <p>
 * 子类自己创建 mContentView；这里提供上下文、模块标识 sign（取自参数 "sign"）、网络请求与
 * 本地存储工具，以及“加载中 / 加载失败 / 内容”三种状态的切换。
 */
public class BaseFragment extends ThemeBaseFragment {

    protected Context mContext;

    protected Activity mActivity;

    protected View mContentView;

    /**
     * 模块标识，来自 getArguments() 的 "sign"，没有参数时为 null
     */
    protected String sign;

    protected LinearLayout mRequestLayout;

    protected LinearLayout mLoadingFailureLayout;

    protected TextView mFailureRetryText;

    protected TextView mFailureSolutionText;

    protected TextView solution_text;

    protected DataRequestUtil mDataRequestUtil;

    protected SharedPreferenceService mSharedPreferenceService;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept after onDetach, so code running in onDetach can still use them.
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This covers the case where onAttach(Context) did not set mContext; the activity is used
        // instead. It must come first because the helpers below need a context.
        if (mContext == null) {
            mContext = getActivity();
            mActivity = getActivity();
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            sign = arguments.getString("sign");
        }
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
    }

    /**
     * 在 mContentView 中查找控件；内容布局还没创建时返回 null
     */
    protected View findViewById(int id) {
        return mContentView == null ? null : mContentView.findViewById(id);
    }

    /**
     * 绑定加载失败布局中的文字：点击简短提示后换成完整的解决办法；加载中布局吞掉所有触摸。
     */
    protected void initFailureLayout(View layoutView) {
        if (layoutView == null) {
            return;
        }
        // The layout may lack any of these views, so the retry and solution texts are null-checked
        // before use.
        mFailureRetryText = (TextView) layoutView.findViewById(R.id.failure_retry_text);
        if (mFailureRetryText != null) {
            // setFlags replaces the paint's whole flag set with the underline flag alone, so any
            // other paint flags are cleared.
            mFailureRetryText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        mFailureSolutionText = (TextView) layoutView.findViewById(R.id.failure_solution_text);
        solution_text = (TextView) layoutView.findViewById(R.id.solution_text);
        if (mFailureSolutionText != null) {
            mFailureSolutionText.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Util.setVisibility(mFailureSolutionText, View.GONE);
                    Util.setVisibility(solution_text, View.VISIBLE);
                }
            });
        }
        // mRequestLayout is not looked up here. A subclass must assign it before this call, or the
        // touch blocker is never set.
        if (mRequestLayout != null) {
            mRequestLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Consuming every touch keeps taps from reaching the views below while loading
                    // is shown.
                    return true;
                }
            });
        }
    }

    /**
     * 显示内容布局，隐藏加载中与加载失败布局
     */
    protected void showContentView(boolean anim, View view) {
        hide(mRequestLayout, anim);
        hide(mLoadingFailureLayout, anim);
        // A view that is already visible is left alone, so repeated calls do not replay the fade.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            if (anim) {
                view.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
            }
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示加载中布局，隐藏加载失败布局与内容
     */
    protected void showProgressView(boolean anim, View view) {
        // As above, the fade and the visibility change happen only when the loading layout is not
        // yet visible.
        if (mRequestLayout != null && mRequestLayout.getVisibility() != View.VISIBLE) {
            if (anim) {
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
            }
            mRequestLayout.setVisibility(View.VISIBLE);
        }
        hide(mLoadingFailureLayout, anim);
        hide(view, anim);
    }

    /**
     * 显示加载失败布局，隐藏加载中布局与内容。解决办法的提示只在没有网络时显示。
     */
    protected void showLoadingFailureContainer(boolean anim, View view) {
        hide(mRequestLayout, anim);
        // The hint and solution texts are reset only when the failure layout goes from hidden to
        // shown. If it is already visible, a solution the user opened stays open.
        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() != View.VISIBLE) {
            if (anim) {
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
            }
            // INVISIBLE rather than GONE keeps the hint's space in the layout when the network is
            // up. Without a connection the hint is shown.
            Util.setVisibility(mFailureSolutionText, Util.isConnected() ? View.INVISIBLE : View.VISIBLE);
            Util.setVisibility(solution_text, View.GONE);
            mLoadingFailureLayout.setVisibility(View.VISIBLE);
        }
        hide(view, anim);
    }

    private void hide(View view, boolean anim) {
        // Only visible, non-null views are hidden, so null status layouts and already hidden views
        // are skipped.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            if (anim) {
                view.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out));
            }
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 接收其他模块通过 EventUtil 发出的事件，子类按需重写（注册由子类自己调用 EventUtil.register）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
    }
}

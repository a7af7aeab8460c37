/*
 * Owns one lazily created label and places it in whatever parent the latest call passes. The
 * label's visibility is worked out again on every call.
 */
package com.zenbefen.android.factory.views;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

/**
 * 主界面右上角的“认证”入口（配置 attrs/showAuthEntranceInMain 打开）。
 * <p>
 * 入口只在用户还没有认证（Variable.SETTING_AUTH_ID 为空）时显示，点击进入用户中心办理认证，
 * 未登录时先去登录。宿主在每次 onResume 调用 showTopEditView，认证后入口随之隐藏。
 */
public class TopEditLayoutManager {

    /**
     * Created on the first call and reused, moving between parents when a call passes a different
     * one.
     */
    private TextView entranceView;

    /**
     * 把入口放到 parent 的右上角并刷新显示状态；show 为 false 时隐藏
     */
    public void showTopEditView(final ViewGroup parent, boolean show) {
        if (parent == null) {
            return;
        }
        if (entranceView == null) {
            entranceView = new TextView(parent.getContext());
            entranceView.setText(R.string.top_edit_auth_entrance);
            entranceView.setTextSize(14);
            entranceView.setTextColor(Color.WHITE);
            entranceView.setBackgroundColor(Color.parseColor("#cc333333"));
            // Horizontal padding is twice the vertical.
            int padding = Util.toDip(6.0f);
            entranceView.setPadding(padding * 2, padding, padding * 2, padding);
            entranceView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Go2Util.goUserCenterActivity(v.getContext(), "sign");
                }
            });
        }
        // Re-adding only on a parent change keeps repeated calls from adding copies. The view
        // leaves its old parent first, because a view with a parent cannot be added again.
        if (entranceView.getParent() != parent) {
            if (entranceView.getParent() != null) {
                ((ViewGroup) entranceView.getParent()).removeView(entranceView);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.RIGHT);
            int margin = Util.toDip(10.0f);
            params.topMargin = margin;
            params.rightMargin = margin;
            parent.addView(entranceView, params);
        }
        // Both conditions must hold: with show true but an auth id set, the label is GONE.
        boolean visible = show && TextUtils.isEmpty(Variable.SETTING_AUTH_ID);
        Util.setVisibility(entranceView, visible ? View.VISIBLE : View.GONE);
        // Child fragment views are added to the same container later; keep the entrance on top.
        entranceView.bringToFront();
        // Runs once more after the current pass, when later views may sit above the label. The
        // parent check skips this run if a newer call has moved the label elsewhere.
        parent.post(new Runnable() {
            @Override
            public void run() {
                if (entranceView.getParent() == parent) {
                    entranceView.bringToFront();
                }
            }
        });
    }
}

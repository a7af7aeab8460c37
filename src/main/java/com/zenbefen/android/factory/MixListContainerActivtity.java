/*
 * Hosts a single ModMixListStyle1SubFragment below a status-bar spacer and a title bar with a back
 * button. onCreate runs initView, initData and initListener in that order. initData sets the title
 * from the "name" extra and reads the "bundle" extra. If the bundle is missing, the activity
 * closes. Otherwise goToChild hands the bundle to the fragment as its arguments and puts the
 * fragment into the content container.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.facroty.mixliststyle1.R;
import com.zenbefen.android.factory.util.ui.StatusBarUtils;

/**
 * 图混列表页（子页面） 容器页
 */
public class MixListContainerActivtity extends AppCompatActivity {
    // 状态栏View
    private View mViewStatusBar;
    // 返回 栏
    private ImageView mIvContainerBack;
    // 标题
    private TextView mTvContainerTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.initStatusBar(this, false);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_mix_list_container, null);
        setContentView(view);
        // initView has to run first, because initData and initListener both use the views it looks
        // up.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // 获取控件
        mViewStatusBar = findViewById(R.id.view_statusbar);
        mIvContainerBack = (ImageView) findViewById(R.id.iv_container_back);
        mTvContainerTitle = (TextView) findViewById(R.id.tv_container_title);
        // 设置样式
        mViewStatusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
    }

    private void initData() {
        // 获取参数
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        String name = intent.getStringExtra("name");
        if (name != null) {
            mTvContainerTitle.setText(name);
        }
        // Without a bundle the fragment would have no arguments, so the activity closes instead.
        // Any title set just above is never seen.
        if (bundle == null) {
            finish();
            return;
        }
        // 盛放Fragment
        goToChild(bundle);
    }

    private void initListener() {
        mIvContainerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void goToChild(Bundle bundle) {
        // 跳转图混
        Fragment fragment = new ModMixListStyle1SubFragment();
        fragment.setArguments(bundle);
        // fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.replace(R.id.fl_container_cotent, fragment);
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved. The cost is that the transaction can be lost if the activity is later
        // restored.
        beginTransaction.commitAllowingStateLoss();
    }
}

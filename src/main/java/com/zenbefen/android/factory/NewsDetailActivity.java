/*
 * Configures the shared news detail screen from NewsDetailSimpleBaseActivity. It supplies the
 * asset template and layout, binds the layout's web view, audio container and bottom bar to base
 * fields, then lets the base build views and content. A retry after a failed load recreates the
 * activity.
 */
package com.zenbefen.android.factory;

import android.view.View;
import android.widget.AbsoluteLayout;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;
import com.zenbefen.android.util.ConvertUtils;

/**
 * 新闻详情页（"news/NewsDetail" 打开的界面）：从服务器读取文章，用 assets 中的模板显示，
 * 底部栏可评论、收藏、分享
 */
public class NewsDetailActivity extends NewsDetailSimpleBaseActivity {

    /** assets 中的详情模板 */
    private static final String TEMPLATE = "newstemplate/news_detail.html";

    @Override
    protected String getTemplate() {
        return TEMPLATE;
    }

    /** 基类读完模块配置后关闭了朗读；本页按配置 attrs/readNewsStyle 开启朗读按钮（0 为不朗读） */
    @Override
    protected void initModuleData() {
        super.initModuleData();
        // Must come after super.initModuleData(), which would otherwise leave its own value. A
        // missing attrs/readNewsStyle falls back to the string "0", which converts to 0.
        readNewsStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/readNewsStyle", "0"));
    }

    @Override
    protected int getResId() {
        return R.layout.news_detail_layout;
    }

    @Override
    protected void initView() {
        mWebView = (SimpleBridgeWebView) findViewById(R.id.news_detail_webview);
        audioContainer = (AbsoluteLayout) findViewById(R.id.news_detail_audio_container);
        detailBottomView = (NewsDetailBottomBaseView) findViewById(R.id.news_detail_bottom);
        // The three fields must be assigned before initBaseViews, which builds on them.
        // mFailureRetryText is null-checked before a listener is attached.
        initBaseViews();
        if (mFailureRetryText != null) {
            // 重新打开本页，再读一次
            mFailureRetryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recreate();
                }
            });
        }
        showProgressView(false, mWebView);
        // Progress state is set over the web view before setView fills the page.
        setView();
    }
}

/*
 * Shows one web page in a screen with its own title bar, taking the page address and title from
 * the "url" and "title" intent extras. The WebView is created in code and added to a container.
 * The back button steps through the page's history before it closes the screen.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ui.StatusBarUtils;

public class ModUserWebActivity extends FragmentActivity {
    private static final String TAG = ModUserWebActivity.class.getSimpleName();
    private TextView text_privacy_title;
    private String url;
    private String title;
    private WebView web_view;
    private FrameLayout web_view_container;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.initStatusBar(this, true);
        setContentView(R.layout.activity_mode_user_web);
        View bar = findViewById(R.id.bar);
        if(bar != null){
            // Sizes the bar view to the status bar height, so content starts below the status bar.
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            ViewGroup.LayoutParams layoutParams = bar.getLayoutParams();
            layoutParams.height = statusBarHeight;
            bar.setLayoutParams(layoutParams);
        }
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");
            // A missing title becomes an empty string, so the title view is never given null.
            if(TextUtils.isEmpty(title)){
                title = "";
            }
        }
        initView();

        findViewById(R.id.tv_back).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                onBackPressed();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // The back button in the bar uses this too, so both step back one page at a time.
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            finish();
        }
    }
    private void initView() {
        text_privacy_title = (TextView) findViewById(R.id.text_privacy_title);
        web_view_container = (FrameLayout) findViewById(R.id.web_view_container);
        // Created in code with the application context instead of being declared in the layout,
        // and sized to fill the container.
        web_view = new WebView(getApplicationContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        web_view.setLayoutParams(layoutParams);
        // A plain WebViewClient keeps link navigation inside this view.
        web_view.setWebViewClient(new WebViewClient());
        web_view_container.addView(web_view);
        web_view.loadUrl(url);
        text_privacy_title.setText(title);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the WebView from its container before destroying it.
        web_view_container.removeAllViews();
        web_view.destroy();
    }
}

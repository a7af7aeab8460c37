/*
 * Shows a feedback form in a Tencent X5 WebView inside a screen with its own back button and no
 * action bar. The page address is read from the api_map configuration key
 * "userInfo/feedback_page", with a built-in fallback when that key is not set. initView must run
 * before initData, because initData configures the WebView that initView looks up.
 */
package com.zenbefen.android.factory;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.modusercenterstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ModUserYiJianActivity extends BaseSimpleActivity {

    private View mRequestLayout;
    /**
     * Looked up in initView; it must be set before initData runs.
     */
    private  WebView  wb_yijian_weibo;   //意见反馈页面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yijian);
        initView();
        initData();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        Util.setVisibility(actionBar,View.GONE);
    }

    private void initData() {

           // JavaScript is enabled and network images are allowed, since the form is an ordinary
           // web page.
           wb_yijian_weibo.getSettings().setJavaScriptEnabled(true);
        wb_yijian_weibo.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21) {
            // 2: 兼容模式, 不安全的脚本和框架不加载
            wb_yijian_weibo.getSettings().setMixedContentMode(2);
        }
          // The client is attached after this call, so callbacks from the very start of the first
          // load may reach the default client instead.
          wb_yijian_weibo.loadUrl(ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "userInfo/feedback_page", "http://feedback.newsapp.example/1557478981274/274.html#func=getSystemInfo"));
        wb_yijian_weibo.setWebViewClient(new WebViewClient(){
                  @Override
                  public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                      super.onReceivedError(webView, errorCode, description, failingUrl);

                  }

                  @Override
                  public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                      super.onPageStarted(webView, url, favicon);
                  }

                  @Override
                  public void onPageFinished(WebView webView, String url) {
                      super.onPageFinished(webView, url);
                  }

                  @Override
                  public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                          webView.loadUrl(url);
                      return true;
                  }
              });

    }
    private void initView() {
        ImageView iv_back= (ImageView) findViewById(R.id.iv_yijian_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen and does not step back through the page's history.
                ModUserYiJianActivity.this.finish();
            }
        });

        wb_yijian_weibo = (WebView) findViewById(R.id.wb_yijian_weibo);
        mRequestLayout = findViewById(com.zenbefen.android.factory.compbase.R.id.request_layout);
    }
}

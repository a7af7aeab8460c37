/*
 * Shows one of two detail screens chosen by the "title" extra. When the title equals the literal
 * compared in onCreate, a web view loads the "url" extra; otherwise an icon, name, text and image
 * from the extras are shown. Both onCreate variants read the extras, then initview binds the views
 * and sizes the status bar spacer, then initData fills them, so initview must run first.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.modguangdian.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.StatusBarUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class GDLiangWeiActivity extends Activity {
    private TextView tv_gdliangwei_title;//title
    private LinearLayout ll_gdliangwei_weixin;
    private ImageView iv_gdliangwei_icon;
    private TextView tv_gdliangwei_name;
    private TextView tv_gdliangwei_content;
    private ImageView iv_gdliangwei_img;
    private WebView wb_gdliangwei_weibo;

    /**
     * Only the fields for the chosen branch are set; the others stay null.
     */
    private String title,icon,name,content,img,urls;

    private View mRequestLayout;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_gdliangwei);
        Bundle extras= getIntent().getExtras();
        title=extras.getString("title","");
        if("微博".equals(title)){
            urls=extras.getString("url","");
        }else {
            icon=extras.getString("icon","");
            name=extras.getString("name","");
            content=extras.getString("content","");
            img=extras.getString("img","");
        }
        initview();
        initData();
    }

    /**
     * The platform calls this two-argument variant only for activities declared to persist across
     * restarts; it repeats the same setup as the one-argument onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_gdliangwei);
        Bundle extras= getIntent().getExtras();
        title=extras.getString("title","");
        if("微博".equals(title)){
            urls=extras.getString("url","");
        }else {
            icon=extras.getString("icon","");
            name=extras.getString("name","");
            content=extras.getString("content","");
            img=extras.getString("img","");
        }
        initview();
        initData();
    }

    private void initview(){
        StatusBarUtils.initStatusBar(this,true);
        // The spacer view is resized to the status bar height so the content starts below the bar.
        findViewById(R.id.view_statusbar).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarUtils.getStatusBarHeight(this)));
        findViewById(R.id.iv_gdliangwei_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_gdliangwei_title=findViewById(R.id.tv_gdliangwei_title);
        ll_gdliangwei_weixin=findViewById(R.id.ll_gdliangwei_weixin);
        iv_gdliangwei_icon=findViewById(R.id.iv_gdliangwei_icon);
        tv_gdliangwei_name=findViewById(R.id.tv_gdliangwei_name);
        tv_gdliangwei_content=findViewById(R.id.tv_gdliangwei_content);
        iv_gdliangwei_img=findViewById(R.id.iv_gdliangwei_img);
        wb_gdliangwei_weibo=findViewById(R.id.wb_gdliangwei_weibo);
        mRequestLayout = findViewById(com.zenbefen.android.factory.compbase.R.id.request_layout);
    }

    private void initData(){
        tv_gdliangwei_title.setText(title);
        if("微博".equals(title)){
            wb_gdliangwei_weibo.setVisibility(View.VISIBLE);
            // JavaScript is enabled and network images are allowed so the page renders fully.
            wb_gdliangwei_weibo.getSettings().setJavaScriptEnabled(true);
            wb_gdliangwei_weibo.getSettings().setBlockNetworkImage(false);
            // The mixed content setting exists only from API 21; compatibility mode lets some http
            // resources load inside https pages.
            if (Build.VERSION.SDK_INT >= 21) {//5.0新特性
                wb_gdliangwei_weibo.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            wb_gdliangwei_weibo.loadUrl(urls);
            wb_gdliangwei_weibo.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                // Each navigated URL loads in this same view, and returning true keeps the link
                // from leaving the activity.
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    webView.loadUrl(url);
                    return true;
                }
            });
        }else{
            ll_gdliangwei_weixin.setVisibility(View.VISIBLE);
            // Both images load through the application context with no animation; empty strings
            // are used when the extras are missing.
            ImageLoaderUtil.loadingImgWithOutAnim(getApplicationContext(),icon,iv_gdliangwei_icon);
            tv_gdliangwei_name.setText(name);
            tv_gdliangwei_content.setText(content);
            ImageLoaderUtil.loadingImgWithOutAnim(getApplicationContext(), img,iv_gdliangwei_img);
        }

    }
}

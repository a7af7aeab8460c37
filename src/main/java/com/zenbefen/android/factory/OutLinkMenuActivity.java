/*
 * Shows a bottom-anchored, full-width menu sheet for a web page and reads everything it needs from
 * the launching intent's extras. Each of the three buttons finishes the activity. Share hands a
 * copy of the extras to Go2Util.goShareActivity. Refresh sets only a result code. Cancel leaves
 * the default result.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.X5WebViewUtil;

/**
 * Menu of a web page, opened by X5WebViewUtil.goShareInvoke with the page's share data (title,
 * content, pic_url, content_url, hide_share): share hands the data to the share screen; refresh
 * answers CHANGESIZE_RESULTCODE, on which the page is loaded again.
 */
public class OutLinkMenuActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.outlink_menu_layout);
        // Set after setContentView so the window sits at the screen bottom, spans the width and is
        // only as tall as its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        final String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.outlink_menu_title)).setText(title);
        View share = findViewById(R.id.outlink_menu_share);
        // Hidden if either condition holds; for example, hide_share false with an empty
        // content_url still hides share.
        share.setVisibility(getIntent().getBooleanExtra("hide_share", false) || TextUtils.isEmpty(getIntent().getStringExtra("content_url")) ? View.GONE : View.VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("content", getIntent().getStringExtra("content"));
                bundle.putString("pic_url", getIntent().getStringExtra("pic_url"));
                bundle.putString("content_url", getIntent().getStringExtra("content_url"));
                Go2Util.goShareActivity(OutLinkMenuActivity.this, null, bundle, null);
                // Finishing after starting the share screen means the menu is gone when the user
                // returns.
                finish();
            }
        });
        findViewById(R.id.outlink_menu_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result Intent is attached; the caller receives only the code.
                setResult(X5WebViewUtil.CHANGESIZE_RESULTCODE);
                finish();
            }
        });
        findViewById(R.id.outlink_menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves RESULT_CANCELED, so the caller does not get
                // the refresh code.
                finish();
            }
        });
    }
}

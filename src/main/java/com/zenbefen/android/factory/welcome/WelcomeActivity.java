/*
 * Shows the app name as a splash screen while ConfigureUtils.init runs. When init reports back, an
 * error gives a toast and closes the screen; otherwise it opens the activity class that
 * ConfigureUtils.getMainActivity returns. The launching intent's "extra" bundle is passed on under
 * the same key.
 */
package com.zenbefen.android.factory.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.CustomToast;

/**
 * 启动页：解析配置后打开配置的主界面；推送带来的 "extra" 数据原样交给主界面
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        name.setTextSize(24);
        name.setGravity(Gravity.CENTER);
        setContentView(name);

        ConfigureUtils.init(this, new ConfigureUtils.InItCallBack() {
            @Override
            public void onFinish(String error) {
                // A non-null error string means init failed, and the activity finishes so the user
                // is not left on the splash screen.
                if (error != null) {
                    CustomToast.showToast(WelcomeActivity.this, getString(R.string.data_exception));
                    finish();
                    return;
                }
                Intent intent = new Intent(WelcomeActivity.this, ConfigureUtils.getMainActivity());
                Bundle extra = getIntent().getBundleExtra("extra");
                if (extra != null) {
                    intent.putExtra("extra", extra);
                }
                startActivity(intent);
                // Finishing after the start means pressing back on the main screen does not return
                // here.
                finish();
            }
        });
    }
}

/*
 * Main screen activity. It registers the in-app push receiver first and restarts the app instead
 * of restoring saved state. On a fresh start it marks initialisation done, registers with
 * BaseApplication, and runs the update, download, push and cache-upgrade checks. onDestroy clears
 * the flag, unregisters the receiver and stops file uploads.
 */
package com.zenbefen.android.factory.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.fileupload.SingleFileUploadService;
import com.zenbefen.android.factory.service.ClickReceiver;
import com.zenbefen.android.factory.util.CacheUtil;
import com.zenbefen.android.factory.util.PushUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.file.UpDateInfoUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.util.DownLoadUtil;

/**
 * 主界面
 *
 */
public class MainActivity extends BaseActivity{

    /**
     * 应用在前台时收到的推送（GeituiIntentService 发出的 push_in_app）：弹框显示标题和内容，确定后与点击通知一样打开内容
     */
    private BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            DialogUtil.showCustomDialog(mContext, intent.getStringExtra("title"), intent.getStringExtra("content"), null, new DialogUtil.OnDialogClickListener() {
                @Override
                public void onClick() {
                    // The received intent is passed on with all its extras.
                    new ClickReceiver().onReceive(context, intent);
                }
            }, true, null, null, Gravity.CENTER);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The export flag exists only from API 33; RECEIVER_NOT_EXPORTED stops other apps from
        // delivering push_in_app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(pushReceiver, new IntentFilter("push_in_app"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(pushReceiver, new IntentFilter("push_in_app"));
        }

        // Saved state means the activity is being recreated, so the app restarts instead. The
        // receiver is already registered at this point, so the unregister in onDestroy still
        // matches.
        if (savedInstanceState != null){
            Util.restartApplication(mContext);
            return;
        }

        Variable.initSuccess = true;
        BaseApplication.getInstance().setActivity(this);

        setContentView(R.layout.main_fragment_layout);
        UpDateInfoUtil.checkUpdate(this);

        DownLoadUtil.checkDownload(mContext,fdb, R.drawable.app_logo);

        PushUtil.mxuCheckPush(this);

        CacheUtil.showUpgradeDialog(fdb,mContext,mSharedPreferenceService);
    }

    @Override
    protected void onDestroy() {
        Variable.initSuccess = false;
        // Pairs with the registration at the top of onCreate, which also runs on the restart path.
        unregisterReceiver(pushReceiver);
        super.onDestroy();
        SingleFileUploadService.stopUpload(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}

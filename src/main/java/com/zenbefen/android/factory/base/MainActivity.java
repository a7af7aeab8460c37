package com.zenbefen.android.factory.base;

import android.os.Bundle;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.fileupload.SingleFileUploadService;
import com.zenbefen.android.factory.util.CacheUtil;
import com.zenbefen.android.factory.util.PushUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.file.UpDateInfoUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.util.DownLoadUtil;

/**
 * 主界面
 *
 */
public class MainActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored state restarts the whole app instead of rebuilding this screen; nothing below
        // runs.
        if (savedInstanceState != null){
            Util.restartApplication(mContext);
            return;
        }

        // initSuccess stays true only while this activity lives; onDestroy clears it before
        // super.onDestroy.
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

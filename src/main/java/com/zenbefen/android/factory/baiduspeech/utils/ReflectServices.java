/*
 * Binds to one of two news-reading services, chosen by a style number, and keeps the connected
 * service in static fields shared by all instances. BindSercice records the style, builds the
 * intent and binds. The connection callback then casts the binder according to the same style and
 * stores the service. Later calls forward to that service. InitDataByIdView and DownLoadFile
 * dereference it directly, while the TTS and close methods skip the call while it is null.
 */
package com.zenbefen.android.factory.baiduspeech.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;

import com.zenbefen.android.factory.baiduspeech.popuwindows.DownLoadSpeechDialog;
import com.zenbefen.android.factory.baiduspeech.services.ReadNewsService;
import com.zenbefen.android.factory.baiduspeech.services.ReadNewsStyleOneService;
import com.zenbefen.android.factory.baiduspeech.services.ReadNewsStyleTwoService;

public class ReflectServices {

    private static Intent mServiceIntent;
    private static int mReadNewsStyle;
    /**
     * Public and static, so shared across instances; it is set asynchronously in
     * onServiceConnected and is not cleared on disconnect or unbind.
     */
    public static ReadNewsService mReadNewsService;
    private DownLoadSpeechDialog mDownLoadSpeechDialog;

    private static ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Style 1 uses the StyleTwo binder and every other value uses the StyleOne binder,
            // matching the intents BindSercice builds for 1 and 0.
            if (mReadNewsStyle == 1) {
                mReadNewsService = ((ReadNewsStyleTwoService.NewsBinder) service).getService();
            } else {
                mReadNewsService = ((ReadNewsStyleOneService.NewsBinder) service).getService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    //绑定服务
    public void BindSercice(Context mContext, int ReadNewsStyle, String sign) {
        mReadNewsStyle = ReadNewsStyle;
        // Only 0 and 1 build a new intent; any other value leaves mServiceIntent as it was.
        if (mReadNewsStyle == 0) {
            mServiceIntent = new Intent(mContext, ReadNewsStyleOneService.class);
        } else if (mReadNewsStyle == 1) {
            mServiceIntent = new Intent(mContext, ReadNewsStyleTwoService.class);
        }
        mServiceIntent.putExtra("sign", sign);
        // Binding completes asynchronously, so mReadNewsService is not set yet when this returns.
        mContext.bindService(mServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 判断浮标栏宿主界面是否是相同的新闻
     */
    public boolean mCidEqualId(String cid) {
        // True when cid matches the service's static mCid, meaning the floating bar's host shows
        // the same news item.
        if (ReadNewsService.mCid.equals(cid)) {
            return true;
        }
        return false;
    }

    public void InitDataByIdView(String id, String sign) {
        mReadNewsService.initDataByIdView(id, sign);
    }

    /**
     * 判断离线语音文件是否存在
     */
    public boolean ExitsSpeechFile() {
        return BDTTsUtils.ExitsSpeechFile();
    }

    public void InitDownLoadSpeechDialog(FragmentManager fm) {
        mDownLoadSpeechDialog = new DownLoadSpeechDialog();
        mDownLoadSpeechDialog.show(fm, "downloadspeechdialog");
    }

    /**
     * 解绑服务
     */
    public void UnBindServices(Context mContext) {
        // Uses the single static connection, so this unbinds whatever this context bound through
        // it.
        mContext.unbindService(mServiceConnection);
    }

    /**
     * 关闭浮标栏
     */
    public void CloseServices(Context mContext) {
        if (mReadNewsService != null) {
            mReadNewsService.closeFloatView();
        }
    }

    /**
     * 下载播音语音文件
     */
    public void DownLoadFile() {
        mReadNewsService.DownLoadNewsFile();

    }

    /**
     * 暂停
     */
    public void onTTsPause() {
        if (mReadNewsService != null) {
            mReadNewsService.onTTsPause();
        }
    }

    /**
     * 继续
     */
    public void onTTsResume() {
        if (mReadNewsService != null) {
            mReadNewsService.onTTsResume();
        }
    }

    public void onTTsStop() {
        if (mReadNewsService != null) {
            mReadNewsService.onTTsStop();
        }
    }

    /**
     * 释放资源
     */
    public void onTTsRelease() {
        if (mReadNewsService != null) {
            mReadNewsService.onTTsRelease();
        }
    }

}

/*
 * Uploads identity-verification pictures to a given URL on a pooled thread and reports on them
 * through broadcasts with action UserIdentityVerification_Updata and an upload_state extra of
 * start, update, success or fail. The start intent supplies the picture paths and the upload URL;
 * run() calls sendData, which posts the files through DataRequestUtil. Network callbacks become
 * Handler messages (0 success, 1 failure, 2 progress, 3 failure with a given text), so toasts and
 * broadcasts happen in handleMessage. Each outcome except progress stops the service.
 */
package com.zenbefen.android.factory.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class ModUserCenterAuthenticationService extends Service implements Runnable {
    private List<String> picUrlList = new ArrayList<>();
    private String uploadUrl;
    /**
     * Last progress value forwarded by the handler, starting at 0.
     */
    private int currentCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // The start broadcast is sent once per service creation, before any intent is read.
        sendBroad("start");//开始上传
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent stops only this start id, without uploading.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Each start replaces the list and URL and submits a new upload; a second start while one
        // is running overwrites future with the newer task.
        picUrlList = intent.getStringArrayListExtra("picUrlList");
        uploadUrl = intent.getStringExtra("uploadUrl");
        future = ThreadPoolUtil.executeCachedThread(this);

        // The default return of Service.onStartCommand lets the system restart a killed service
        // and deliver a null intent, which the check at the top handles.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void run() {
        sendData();
    }

    /**
     * Broadcasts the upload state; the two-argument overload below adds the progress value and is
     * used only for "update".
     */
    private void sendBroad(String updata_state) {
        Intent intent = new Intent();
        intent.setAction("UserIdentityVerification_Updata");
        intent.putExtra("upload_state", updata_state);
        sendBroadcast(intent);
    }

    private void sendBroad(String updata_state, int progress) {
        Intent intent = new Intent();
        intent.setAction("UserIdentityVerification_Updata");
        intent.putExtra("upload_state", updata_state);
        intent.putExtra("progress", progress);
        sendBroadcast(intent);
    }

    /**
     * Created on the thread that builds the service, so messages posted from the network callbacks
     * are handled on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://上传成功
                    CustomToast.showToast(getApplicationContext(), (String) msg.obj, 102);
                    sendBroad("success");
                    stopSelf();
                    break;

                case 1://上传失败
                    CustomToast.showToast(getApplicationContext(), (String) msg.obj, 101);
                    sendBroad("fail");
                    stopSelf();
                    break;

                case 2:
                    // Only a value at least 5 above the last forwarded one passes: from 0, 5 is
                    // sent, then 10. After 5, a report of 7 is dropped and does not move
                    // currentCount, while 12 is sent.
                    if(msg.arg1 >= currentCount + 5){
                        currentCount = msg.arg1;
                        sendBroad("update", msg.arg1);//更新
                    }
                    break;

                // Shows the text from msg.obj briefly, then reports fail and stops, as case 1
                // does.
                case 3:
                    CustomToast.showToast(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT);
                    sendBroad("fail");
                    stopSelf();
                    break;
            }
        }
    };

    /**
     * Builds params from picUrlList first, then checks uploadUrl; when the URL is empty it sends
     * message 3 with the invalid-address text and never posts.
     */
    private void sendData() {
        HashMap<String, Object> params = new HashMap<>();
        // Every non-empty path is uploaded, as real_name_certificate[0], [1], ... in list order.
        // For example, [a, "", b] uploads a and b.
        ArrayList<File> pictures = new ArrayList<>();
        for (int i = 0; i < picUrlList.size(); i++) {
            String picUrl = picUrlList.get(i);
            if (!TextUtils.isEmpty(picUrl)) {
                pictures.add(new File(picUrl));
            }
        }
        params.put("real_name_certificate", pictures);

        if (TextUtils.isEmpty(uploadUrl)) {
            //获取不到上传地址
            Message message = new Message();
            message.what = 3;
            message.obj = getResources().getString(R.string.user_invalid_address);
            handler.sendMessage(message);
            return;
        }

        DataRequestUtil.getInstance(this).postWithProgress(uploadUrl, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Any response containing the text ErrorText counts as a failure: the ErrorText
                // value becomes the toast through message 3, and a body that is not valid JSON
                // gives message 1.
                if (!TextUtils.isEmpty(response) && response.contains("ErrorText")) {
                    //返回错误，进行回调
                    try {
                        JSONObject obj = new JSONObject(response);
                        String errorText = JsonUtil.parseJsonBykey(obj, "ErrorText");
                        Message message = new Message();
                        message.obj = errorText;
                        message.what = 3;
                        handler.sendMessage(message);
                    } catch (JSONException e) {
                        handler.sendEmptyMessage(1);
                    }

                } else {
                    //上传成功
                    if (!TextUtils.isEmpty(response) && response.contains("notice")) {
                        //返回信息正确
                        try {
                            // The success text is notice when it is non-empty, else the default
                            // string, with copywriting_credit appended after a full-width comma
                            // when present: notice "Submitted" and credit "+10" give
                            // "Submitted，+10".
                            JSONObject obj = new JSONObject(response);
                            String msg = getResources().getString(R.string.user_upload_success);
                            String value = JsonUtil.parseJsonBykey(obj,"notice");
                            String credit = JsonUtil.parseJsonBykey(obj,"copywriting_credit");
                            if(!TextUtils.isEmpty(value)){
                                msg = value;
                            }
                            //认证积分获取文案
                            if(!TextUtils.isEmpty(credit)){
                                msg += "，"+credit;
                            }
                            Message message = new Message();
                            message.obj = msg;
                            message.what = 0;
                            handler.sendMessage(message);
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        // A response with neither ErrorText nor notice, including an empty one,
                        // counts as success with the default text.
                        Message message = new Message();
                        message.obj = getResources().getString(R.string.user_upload_success);
                        message.what = 0;
                        handler.sendMessage(message);
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Any request error shows message 1's generic failure.
                handler.sendEmptyMessage(1);
            }
        }, new DataRequestUtil.ProgressResponseListener() {
            @Override
            public void progressResponse(int progress) {
                // Raw progress goes to the handler, which throttles it.
                Message message = new Message();
                message.what = 2;
                message.arg1 = progress;
                handler.sendMessage(message);
            }
        }, params);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes the upload task's future to ThreadPoolUtil when the service stops.
        ThreadPoolUtil.releaseThreadPool(future);
    }

    private Future<String> future;
}

/*
 * Lets the user write a contribution and submits it in two stages. Attachments collect in files:
 * pictures come from the picker's selection event and recordings from the inline audio layout,
 * each added through addFile. onResume drops any picture whose file has been deleted. On submit
 * the title is checked and an upload token is fetched. Every attachment is then uploaded on a
 * three-thread pool while a latch counts them down. Only when none failed or timed out is the form
 * posted, back on the main thread, with the uploaded addresses.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BaoLiaoImageBean;
import com.zenbefen.android.factory.bean.ContributrTokenMsgBean;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.imageDB.DBUtils;
import com.zenbefen.android.factory.imageUplaod.OnThreadResultListener;
import com.zenbefen.android.factory.imageUplaod.UploadFile;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.modcontributestyle7.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.Contribute7AudioLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.SizeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Contribution editor, opened from the contribute module's action-bar entry: a title (required),
 * text, pictures picked in ImagesSelectionActivity and a recording made in Contribute7AudioLayout.
 * The files go to the upload service with the token from "contribute_token" (UploadFile), then
 * the contribution is posted to "contribute_create".
 */
public class ModContributeStyle7EditActivity extends BaseSimpleActivity {
    /**
     * The id under which the submit text is added to the action bar; onMenuClick matches it.
     */
    private static final int MENU_SUBMIT = 1;
    private EditText titleEt;
    private EditText contentEt;
    private TextView filesTv;
    private FrameLayout audioFl;
    /**
     * Attachments in the order they were added. imageType "0" marks a picture, and anything else
     * is sent as media when posting.
     */
    private final List<BaoLiaoImageBean> files = new ArrayList<>();
    /**
     * This is volatile because upload callbacks and the waiting thread write it off the main
     * thread, while the main-thread runnable reads it. It is reset at the start of each upload.
     */
    private volatile boolean uploadFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contribute7_edit);
        actionBar.setTitle(getString(R.string.contribute7_mine_contribute));
        titleEt = (EditText) findViewById(R.id.contribute7_edit_title_et);
        contentEt = (EditText) findViewById(R.id.contribute7_edit_content_et);
        filesTv = (TextView) findViewById(R.id.contribute7_edit_files_tv);
        audioFl = (FrameLayout) findViewById(R.id.contribute7_edit_audio_fl);
        findViewById(R.id.contribute7_edit_pic_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle pick = new Bundle();
                // The picker is limited to 9 pictures. The sign lets its selection event be
                // matched back to this editor in onEventMainThread.
                pick.putInt(CameraConfig.camera_image_max_num, 9);
                pick.putString("sign", sign);
                // The picker counts the editor's pictures, after its two fixed entries, as picked.
                Bimp.resetImageLiveBeans();
                // Only pictures (type "0") are preloaded into the picker; recordings are left out.
                for (BaoLiaoImageBean file : files) {
                    if ("0".equals(file.getImageType())) {
                        Bimp.imageLiveBeans.add(file);
                    }
                }
                Go2Util.go2ImagesSelection(mContext, pick);
            }
        });
        findViewById(R.id.contribute7_edit_audio_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAudio();
            }
        });
        // The picked pictures open in the picture editor (comment, delete).
        filesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> pictures = new ArrayList<>();
                for (BaoLiaoImageBean file : files) {
                    if ("0".equals(file.getImageType())) {
                        pictures.add(file.getImagePath());
                    }
                }
                Bundle edit = new Bundle();
                edit.putSerializable("pictures", pictures);
                // Only the paths are passed. Deletions made in the picture editor are picked up in
                // onResume by checking the files on disk.
                Go2Util.startDetailActivity(mContext, sign, "PictureEdit", null, edit);
            }
        });
        // The registration is paired with the unregister in onDestroy, so selection events reach
        // onEventMainThread only while the activity exists.
        EventUtil.getInstance().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A picture deleted in the picture editor is no longer attached.
        for (int i = files.size() - 1; i >= 0; i--) {
            // Walking backwards keeps the remaining indexes valid while entries are removed. Only
            // pictures are checked; a recording stays even if its file is gone.
            if ("0".equals(files.get(i).getImageType()) && !new File(files.get(i).getImagePath()).exists()) {
                files.remove(i);
                filesTv.setText(getString(R.string.contribute7_edit_files, files.size()));
            }
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        TextView submit = Util.getNewTextView(mContext);
        submit.setText(R.string.contribute_submit);
        submit.setTextColor(0xFF333333);
        submit.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.rightMargin = SizeUtils.dp2px(10);
        submit.setLayoutParams(lp);
        actionBar.addMenu(MENU_SUBMIT, submit, false);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        if (mid == MENU_SUBMIT) {
            submit();
        }
    }

    private void showAudio() {
        Contribute7AudioLayout audio = new Contribute7AudioLayout(mContext);
        // Each recording gets its own file named from the current time, so several recordings in
        // one session do not overwrite each other.
        audio.setSavePath(getExternalFilesDir(null) + "/contribute_" + System.currentTimeMillis() + ".aac");
        audio.setOnFinishedRecordListener(new Contribute7AudioLayout.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audio_path) {
                addFile(audio_path, "1");
            }

            @Override
            public void goFinish() {
                // When the recorder finishes, its host is emptied and hidden. The next tap builds
                // a fresh recorder.
                audioFl.removeAllViews();
                audioFl.setVisibility(View.GONE);
            }
        });
        // Any earlier recorder is removed first, so the container never holds more than one.
        audioFl.removeAllViews();
        audioFl.addView(audio);
        audioFl.setVisibility(View.VISIBLE);
    }

    /** imageType "0" a picture, "1" other media, as UploadFile reads it. */
    private void addFile(String path, String imageType) {
        BaoLiaoImageBean bean = new BaoLiaoImageBean();
        bean.setImagePath(path);
        bean.setImageType(imageType);
        bean.setImageState("0");
        files.add(bean);
        filesTv.setText(getString(R.string.contribute7_edit_files, files.size()));
    }

    @Override
    public void onEventMainThread(EventBean event) {
        // Only selection events that carry this editor's sign are taken. Each path in the event's
        // list is appended as a picture after the existing entries.
        if (EventUtil.isEvent(event, sign, Bimp.imageSelectedAction)) {
            for (Object path : (List) event.object) {
                addFile(path.toString(), "0");
            }
        }
    }

    private void submit() {
        final String title = titleEt.getText().toString().trim();
        // The title is trimmed and required. The text, pictures and recordings may all be empty.
        if (TextUtils.isEmpty(title)) {
            showToast(getString(R.string.contribute7_edit_title_empty), 0);
            return;
        }
        // No error listener is passed, so a failed token request shows no message and nothing is
        // uploaded.
        mDataRequestUtil.request(ConfigureUtils.getUrl(api_data, "contribute_token"), new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ContributrTokenMsgBean token = JsonUtil.getJsonBean(response, ContributrTokenMsgBean.class);
                // A token response without data ends the submit silently.
                if (token != null && token.getData() != null) {
                    upload(token.getData(), title);
                }
            }
        }, null);
    }

    /** Uploads every file on its own thread, waits for all of them, then posts. */
    private void upload(final ContributrTokenMsgBean.DataBean token, final String title) {
        uploadFailed = false;
        // One count per attachment. With no attachments the count is zero, so await returns true
        // at once and the form is posted directly.
        final CountDownLatch latch = new CountDownLatch(files.size());
        final DBUtils dbUtils = new DBUtils(mContext);
        // This runs on its own thread because it blocks on the latch for up to 60 seconds.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // At most three uploads run at a time. For example, five files start as three
                // uploads, and the other two start as slots free up.
                ExecutorService pool = Executors.newFixedThreadPool(3);
                for (int i = 0; i < files.size(); i++) {
                    // Each file is written to the local image database before its upload is
                    // queued.
                    dbUtils.InsertBaoLiaoImage(files.get(i));
                    pool.execute(new UploadFile(mContext, latch, files.get(i), i, token, new OnThreadResultListener() {
                        @Override
                        public void onProgressChange(int progress) {
                        }

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onInterrupted() {
                            // The failure flag is set before the count goes down, so the waiting
                            // thread sees it once await returns. Counting down here also keeps a
                            // failed file from holding the wait open.
                            uploadFailed = true;
                            latch.countDown();
                        }
                    }));
                }
                try {
                    // await returns false when 60 seconds pass before every count is down, and
                    // that counts as a failure too. The |= keeps a failure that was already
                    // flagged.
                    uploadFailed |= !latch.await(60, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    uploadFailed = true;
                }
                // shutdown accepts no new tasks but lets running uploads continue. After a
                // timeout, some uploads may still be running when the failure toast appears.
                pool.shutdown();
                // The result is handed to the main thread because post reads views and starts a
                // request.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uploadFailed) {
                            showToast(getString(R.string.contribute7_edit_upload_failed), 0);
                        } else {
                            post(title);
                        }
                    }
                });
            }
        }).start();
    }

    private void post(String title) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("text", contentEt.getText().toString());
        params.put("user_id", Variable.SETTING_USER_ID);
        params.put("user_name", Variable.SETTING_USER_NAME);
        // Both times are Unix seconds taken from the same instant. For example, 1700000000123 ms
        // becomes "1700000000".
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        params.put("create_time", now);
        params.put("update_time", now);
        StringBuilder pictures = new StringBuilder();
        StringBuilder media = new StringBuilder();
        for (BaoLiaoImageBean file : files) {
            if ("0".equals(file.getImageType())) {
                // Pictures add their uploaded thumbnail address and other files their video url.
                // Each list is joined with commas and has no leading comma, so two pictures give
                // "a,b".
                pictures.append(pictures.length() > 0 ? "," : "").append(file.getNetThumbPath());
            } else {
                media.append(media.length() > 0 ? "," : "").append(file.getVideo_url());
            }
        }
        params.put("pics", pictures.toString());
        params.put("media", media.toString());
        // No error listener is passed. Only a valid response shows the success toast and closes
        // the editor.
        mDataRequestUtil.post(ConfigureUtils.getUrl(api_data, "contribute_create"), new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response, false)) {
                    showToast(getString(R.string.contribute7_edit_success), 0);
                    goBack();
                }
            }
        }, null, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}

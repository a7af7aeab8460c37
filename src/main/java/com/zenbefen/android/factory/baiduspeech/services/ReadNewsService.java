/*
 * Reads news articles aloud with text-to-speech from a background service and drives a floating
 * control window. An article is fetched by id, its content is split into speech bags, and up to
 * 100 of them are queued for batch speech. Listener callbacks track the current utterance and, in
 * continuous mode, move on to the next saved playlist item through the handler once the last
 * utterance completes. Event-bus messages change the voice, speed, play mode, sleep timer, pause
 * and release, and phone calls pause speech. The article audio can also be downloaded as an mp3 to
 * external storage.
 */
package com.zenbefen.android.factory.baiduspeech.services;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizeBag;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.zenbefen.android.factory.baiduspeech.R;
import com.zenbefen.android.factory.baiduspeech.beans.NewsDetailBean;
import com.zenbefen.android.factory.baiduspeech.beans.NewsHistoryBean;
import com.zenbefen.android.factory.baiduspeech.beans.NewsMp3AsyncTask;
import com.zenbefen.android.factory.baiduspeech.utils.BDTTsUtils;
import com.zenbefen.android.factory.baiduspeech.utils.DetailJsonUtil;
import com.zenbefen.android.factory.baiduspeech.utils.DetailXmlUtil;
import com.zenbefen.android.factory.baiduspeech.utils.SpareStringUtils;
import com.zenbefen.android.factory.baiduspeech.views.CircleImageView;
import com.zenbefen.android.factory.baiduspeech.views.FloatWindows;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.library.CoreImageLoaderUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.json.CoreJsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadNewsService extends Service  implements View.OnClickListener{

    private Context mContext;
    /**
     * Root of external storage; mFileName names the subdirectory under it, where downloaded audio
     * is stored as the article title plus ".mp3".
     */
    private String mFilePath = Environment.getExternalStorageDirectory().toString();
    private String mFileName = "NewsDetailMp3";

    /**
     * Stays null until InitAsyncTask finishes on its background thread. The fetch callback, the
     * resume button, closeFloatView, the timer and the voice and speed tasks call it without a
     * null check, so they rely on initialisation having completed.
     */
    protected BDTTsUtils mBdtTsUtils;
    /**
     * "000" means no item is being read. It is reset when the second-to-last and the last
     * utterance finish and when the float view closes.
     */
    public static String mCid = "000";
    /**
     * Static, so every instance shares it. onSpeechProgressChanged parses each utterance id as a
     * decimal index into this list, so ids are expected to match bag positions.
     */
    public static List<SpeechSynthesizeBag> mSpeechSynthesizeBagList;
    /**
     * True while speech is playing. The resume button toggles it, and because it is static its
     * value outlives a single service instance.
     */
    protected static boolean mState_Start = true;
    protected static boolean mIsMan_Speech = true;

    /**
     * 是一段还是一全部
     */
    protected static boolean mMore_Start = false;

    /**
     * Index into mNewsHistoryBeenList. The back button, the forward button and auto-advance all
     * wrap it around at both ends of the list.
     */
    protected int mCurrentPostion = 0;
    /**
     * Updated on every speech start. The voice and speed tasks requeue from this id, so the
     * utterance playing when a change arrives is read again from its beginning.
     */
    protected String mLastUtteranceId = "0";

    /**
     * Empty until the second-to-last utterance finishes. It then holds the id of the last
     * utterance, which enables the auto-advance check in onSpeechProgressChanged.
     */
    protected String mEndUtteranceId = "";
    protected String mColumnId = "";

    private NewsDetailBean mNewsDetailBean;
    private NewsHistoryBean mNewsHistoryBean;
    private ArrayList<NewsHistoryBean> mNewsHistoryBeenList;

    private CountDownTimer mCountDownTimer;

    /**
     * Number of bags actually queued, capped at 100. For example, 130 bags gives 100, making "99"
     * the last id and "98" the second-to-last.
     */
    private int mSpeechMaxList;
    /**
     * Size of the playlist as reloaded by initDataView, and the upper bound for position wrapping.
     */
    private int mListMaxPos;

    protected String mCurrentId;
    protected String mUrl;

    /**
     * 0 means idle or failed, 1 means a download is running, 2 means it finished. The value 1
     * blocks a second download and selects the loading icon.
     */
    private int mLoadState;

    protected String sign;
    /**
     * Read from the "attrs/readNewsStyle" config entry. A value of 1 selects the news_float_read_*
     * play and stop icons, and any other value selects the float_view_* icons.
     */
    protected int ServiceStyle = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // TTS setup runs off the main thread, so mBdtTsUtils may still be null while the rest of
        // onCreate runs. initBDTTS passes the service itself, not mContext, so assigning mContext
        // afterwards does not affect it.
        new InitAsyncTask().execute();
        mContext = this;
        ServiceStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/readNewsStyle", "0"));
        EventUtil.getInstance().register(this);
        // The base URL ends with "&id=", so callers append only the article id.
        mUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + "&id=";
        // The call listener is registered only when READ_PHONE_STATE is granted. Otherwise
        // mTelephonyManager stays null and onDestroy skips unregistering it.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }


    public class InitAsyncTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected Integer doInBackground(Integer... params) {
            initBDTTS();
            return null;
        }
    }

    /**
     * Field initialisers run before onCreate, so the listener is already set when the background
     * task reaches this check. The utility is built with it and then initialised.
     */
    protected void initBDTTS() {
        if (mSpeechSynthesizerListener != null) {
            mBdtTsUtils = new BDTTsUtils(this, mSpeechSynthesizerListener);
            mBdtTsUtils.initialTts();
        }
    }

    protected SpeechSynthesizerListener mSpeechSynthesizerListener = new SpeechSynthesizerListener() {

        @Override
        public void onSynthesizeStart(String utteranceID) {
            LogUtil.d("onSynthesizeStart:");
        }

        @Override
        public void onSynthesizeDataArrived(String utteranceID, byte[] audioData,
                                            int progress) {
        }

        @Override
        public void onSynthesizeFinish(String utteranceID) {

        }

        @Override
        public void onSpeechStart(String utteranceID) {
            mLastUtteranceId = utteranceID;

            // Only utterance "0" posts state_start, so only a queue that begins with bag 0
            // announces the start.
            if (utteranceID.equals("0")) {
                EventUtil.getInstance().post("ReadNewsService", "state_start", null);
            }
        }

        @Override
        public void onSpeechProgressChanged(String utteranceID, int progress) {
            // Auto-advance is armed only after the second-to-last utterance finishes. It then
            // fires when reported progress equals the full text length of the bag and continuous
            // mode is on. Example: with 10 bags queued, finishing "8" sets mEndUtteranceId to "9",
            // and progress reaching the text length of bag 9 posts the next position.
            if (mEndUtteranceId.equals(String.valueOf(mSpeechMaxList - 1))) {
                String text = mSpeechSynthesizeBagList.get(Integer.valueOf(utteranceID)).getText();
                if (text.length() == progress && mMore_Start) {
                    mCurrentPostion++;
                    // Wraps the position to the start: with 5 items at position 4, the increment
                    // gives 5, which is greater than 4, so the position becomes 0.
                    if (mCurrentPostion > mListMaxPos - 1) {
                        mCurrentPostion = 0;
                    }
                    // message.what carries the target position. The handler was created with the
                    // service on the main thread, so initDataView runs on the main looper rather
                    // than on the TTS callback thread.
                    Message message = new Message();
                    message.what = mCurrentPostion;
                    mHandler.removeCallbacks(null);
                    mHandler.sendMessage(message);
                }
            }
        }

        @Override
        public void onSpeechFinish(String utteranceID) {
            // Both checks compare against the queued count. The second-to-last utterance posts
            // finsh_state and arms auto-advance, and the last posts state_finish. With only one
            // bag, mSpeechMaxList - 2 is -1, so only state_finish is posted and auto-advance is
            // never armed.
            if (utteranceID.equals(String.valueOf(mSpeechMaxList - 2))) {
                mEndUtteranceId = String.valueOf(Integer.valueOf(utteranceID) + 1);
                mCid = "000";
                EventUtil.getInstance().post("ReadNewsService", "finsh_state", null);
            }
            if (utteranceID.equals(String.valueOf(mSpeechMaxList - 1))) {
                mCid = "000";
                EventUtil.getInstance().post("ReadNewsService", "state_finish", null);
            }
        }

        @Override
        public void onError(String utteranceID, SpeechError error) {
        	 // Errors post the same state_finish event as a normal end, so subscribers treat a
        	 // failed utterance as the end of reading.
        	 LogUtil.d("onError,utteranceID:"+utteranceID+",error:"+error.toString());
            EventUtil.getInstance().post("ReadNewsService", "state_finish", null);
        }
    };

    /**
     * The callback returns false, so Handler also runs its own handleMessage, which the base class
     * leaves empty.
     */
    protected Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            initDataView(msg.what, mColumnId);
            return false;
        }
    });

    //监听通话状态
    private TelephonyManager mTelephonyManager;
    /**
     * Any non-idle state, ringing or off-hook, pauses speech and posts phone_pause. Nothing here
     * resumes speech when the call ends.
     */
    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state != TelephonyManager.CALL_STATE_IDLE) {
                if (mBdtTsUtils != null) {
                    mBdtTsUtils.pause();
                    EventUtil.getInstance().post("ReadNewsService", "phone_pause", null);
                }
            }
        }
    };

    protected View mSpreadView;
    protected View mFloatView;
    protected ImageView close_spread_iv;
    protected ImageView menu_back_iv;
    protected ImageView menu_resume_iv;
    protected ImageView menu_go_iv;
    protected ImageView menu_news_iv;
    protected ImageView menu_dismiss_iv;
    protected ImageView menu_download_iv;
    protected ImageView menu_setting_iv;

    protected TextView menu_news_title_tv;
    protected CircleImageView float_view_cv;

    protected FloatWindows mFloatWindows;

    /**
     * Binds only float_view_cv. loadNewsHistoryView uses it without a null check, so this must run
     * before any item is loaded.
     */
    protected void initFloatView() {
        mFloatView = LayoutInflater.from(this).inflate(R.layout.layout_float, null);
        float_view_cv = (CircleImageView) mFloatView.findViewById(R.id.float_view_cv);
    }

    //填充数据
    public void initDataView(int currentPos, String mColumnId) {
        // The playlist is reloaded from the database on every call, so it reflects the latest
        // saved audio_list. An out-of-range position, including any position in an empty list,
        // stores the state and returns without loading.
        mNewsHistoryBeenList = getAudioList(mColumnId);
        mListMaxPos = mNewsHistoryBeenList.size();
        this.mColumnId = mColumnId;
        mCurrentPostion = currentPos;
        mNewsHistoryBean = getSavedBean(mColumnId);
        if (currentPos >= mNewsHistoryBeenList.size()) {
            return;
        }
        loadNewsHistoryView(mNewsHistoryBeenList.get(currentPos));
    }

    /**
     * Sets mCid before the request, so the id is marked as being read even if the fetch later
     * fails.
     */
    public void initDataByIdView(String id, String mColumnId) {
        mCid = id;
        getNewsDetailsDatas(mUrl + id);
    }

    private void loadNewsHistoryView(NewsHistoryBean newsHistoryBean) {
        if (newsHistoryBean == null) {
            return;
        }
        // The cid becomes mCurrentId, which EventPostPosition reports. The audioid becomes mCid
        // and is appended to the detail URL below.
        mCurrentId = newsHistoryBean.getCid();
        mCid = newsHistoryBean.getAudioid();

        //暂停
        ThemeUtil.setImageResource(mContext, menu_resume_iv, ServiceStyle == 1 ? R.drawable.news_float_read_play : R.drawable.float_view_resum);

        // An existing mp3 shows the open icon. Otherwise the icon reflects mLoadState, showing
        // loading while a download runs and download in any other state.
        if (isExistFile(newsHistoryBean)) {
            if (menu_download_iv != null) {
                ThemeUtil.setImageResource(mContext, menu_download_iv, R.drawable.news_float_read_open);
            }
        } else {
            if (menu_download_iv != null) {
                ThemeUtil.setImageResource(mContext, menu_download_iv, mLoadState == 1 ? R.drawable.news_float_read_loading : R.drawable.news_float_read_download);
            }
        }

        float_view_cv.setImageResource(R.drawable.news_float_read);

        if (menu_news_iv != null) {
            // The cover image is requested at 60dp square and is applied only on success. A failed
            // load leaves the previous bitmap in place.
            CoreImageLoaderUtil.loadingImg(this, newsHistoryBean.getUrl(), new CoreImageLoaderUtil.LoadingImageListener() {
                @Override
                public <T> void onResourceReady(T resource) {
                    menu_news_iv.setImageBitmap((Bitmap) resource);
                }

                @Override
                public void onLoadFailed() {
                }
            }, Util.dip2px(60), Util.dip2px(60));
        }

        // The title view is not null-checked, unlike the other menu views.
        menu_news_title_tv.setText(newsHistoryBean.getTitle());
        getNewsDetailsDatas(mUrl + newsHistoryBean.getAudioid());
    }

    public void show() {
        if (mFloatWindows != null) {
            mFloatWindows.show();
        }
    }

    public void dismiss() {
        if (mFloatWindows != null) {
            mFloatWindows.dismiss();
        }
    }

    /**
     * On success, the JSON is parsed into a detail bean, its content is turned into text by the
     * Jsoup helper, and that text is split into speech bags. A null bean does nothing, a null bag
     * list releases TTS and posts state_release, and parse exceptions are only printed. Request
     * errors are ignored.
     */
    public void getNewsDetailsDatas(final String url) {
        FloatViewUtil.closeFloatViewAndSerivce(this);
        DataRequestUtil.getInstance(mContext).request(url, 0, Util.getRequestHeader(mContext), new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String content) {
                try {
                    mNewsDetailBean = DetailJsonUtil.getNewsDetailContent(content);
                    if (mNewsDetailBean == null) {
                        return;
                    }
                    mSpeechSynthesizeBagList = SpareStringUtils.getSpeechBagListWuhan(DetailXmlUtil.getNewsContentJsoup(mNewsDetailBean.getContent()));
                    if (mSpeechSynthesizeBagList != null) {
                        mSpeechMaxList = mSpeechSynthesizeBagList.size() > 100 ? 100 : mSpeechSynthesizeBagList.size();
                        // Stopping, releasing and reinitialising before batchSpeak discards any
                        // queue from the previous article, so the new utterances start fresh.
                        mBdtTsUtils.stop();
                        mBdtTsUtils.releaseSource();
                        mBdtTsUtils.initialTts();
                        mBdtTsUtils.batchSpeak(mSpeechSynthesizeBagList.subList(0, mSpeechMaxList));
                    } else {
                        onTTsRelease();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
            }
        });
    }

    //获取当前的播放对象
    public NewsHistoryBean getSavedBean(String columnId) {
        // quotes are doubled so the id stays inside the SQL string literal
        String safeColumnId = String.valueOf(columnId).replace("'", "''");
        // Only the first matching row for the column is used, and null is returned when there is
        // none.
        List<NewsHistoryBean> savedHistoryBeans = Util.getFinalDb().findAllByWhere(NewsHistoryBean.class, "columnname=" + "'" + safeColumnId + "'");
        if (savedHistoryBeans != null && savedHistoryBeans.size() > 0) {
            return savedHistoryBeans.get(0);
        }
        return null;
    }

    //获取当前播放列表
    protected ArrayList<NewsHistoryBean> getAudioList(String columnId) {
        // audio_list holds JSON objects separated by ";", each parsed into one bean. For example,
        // "{...};{...}" yields two entries, while a missing row or an empty field yields an empty
        // list.
        ArrayList<NewsHistoryBean> list = new ArrayList<>();
        NewsHistoryBean currentListContentBean = getSavedBean(columnId);
        if (currentListContentBean != null && !TextUtils.isEmpty(currentListContentBean.getAudio_list())) {
            String[] lists = currentListContentBean.getAudio_list().split(";");
            for (String savedContent : lists) {
                NewsHistoryBean historyBean = CoreJsonUtil.getJsonByTypeReference(savedContent, new TypeReference<NewsHistoryBean>() {
                });
                list.add(historyBean);
            }
        }
        return list;
    }

    /**
     * The back and forward buttons wrap the position, reload the item, post refrash_icon and reset
     * the play icon. For example, going back from 0 with 3 items gives position 2.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.close_spread_iv) {
            mFloatWindows.closeSpreadView();
        } else if (view.getId() == R.id.menu_back_iv) {
            mCurrentPostion--;
            if (mCurrentPostion < 0) {
                mCurrentPostion = mListMaxPos - 1;
            }
            initDataView(mCurrentPostion, mColumnId);
            //刷新当前播放图标
            EventUtil.getInstance().post("ReadNewsService", "refrash_icon", null);
            ThemeUtil.setImageResource(mContext, menu_resume_iv, ServiceStyle == 1 ? R.drawable.news_float_read_play : R.drawable.float_view_resum);
        } else if (view.getId() == R.id.menu_resume_iv) {
            // Pausing keeps the TTS queue, so resume continues the same article.
            if (mState_Start) {
                mBdtTsUtils.pause();
                mState_Start = false;
                ThemeUtil.setImageResource(mContext, menu_resume_iv, ServiceStyle == 1 ? R.drawable.news_float_read_stop : R.drawable.float_view_start);
            } else {
                mState_Start = true;
                mBdtTsUtils.resume();
                ThemeUtil.setImageResource(mContext, menu_resume_iv, ServiceStyle == 1 ? R.drawable.news_float_read_play : R.drawable.float_view_resum);
            }
        } else if (view.getId() == R.id.menu_go_iv) {
            mCurrentPostion++;
            if (mCurrentPostion > mListMaxPos - 1) {
                mCurrentPostion = 0;
            }
            initDataView(mCurrentPostion, mColumnId);
            //刷新列表播放图标
            EventUtil.getInstance().post("ReadNewsService", "refrash_icon", null);
            ThemeUtil.setImageResource(mContext, menu_resume_iv, ServiceStyle == 1 ? R.drawable.news_float_read_play : R.drawable.float_view_resum);
        } else if (view.getId() == R.id.menu_download_iv) {
        } else if (view.getId() == R.id.menu_dismiss_iv) {
            closeFloatView();
        } else if (view.getId() == R.id.menu_news_iv) {
            mFloatWindows.closeSpreadView();
        }
    }

    //关闭浮层
    public void closeFloatView() {
        // Posts finsh_state before releasing TTS, so subscribers update their state first. The
        // final refrashitem event carries an empty id.
        EventUtil.getInstance().post("ReadNewsService", "finsh_state", null);//发送全局停止播放命令
        mBdtTsUtils.releaseSource();
        mCurrentId = "";
        mCid = "000";
        dismiss();
        EventPostPosition();
    }

    /**
     * Runs on the main thread. The release and pause checks are independent, so both can act on
     * one event, while the BDTTsDialogActivity checks form a single chain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean eventBean) {
    	LogUtil.d("onEventMainThread:sign:"+eventBean.sign+",action:"+eventBean.action);
        if (EventUtil.isEvent(eventBean, "ReadNewsService", "release_news")) {
            onTTsRelease();
        }
        
        if (EventUtil.isEvent(eventBean, "ReadNewsService", "pause_news")) {
            onTTsPause();
        }
        
        if (EventUtil.isEvent(eventBean, "BDTTsDialogActivity", "speech_man")) {
            // The voice label string is passed unchanged to setSpeekModel_cn, and speech restarts
            // from the last utterance.
            new SpeechAsyncTask("男声").execute();
            ThemeUtil.setImageResource(mContext, menu_resume_iv, ServiceStyle == 1 ? R.drawable.news_float_read_play : R.drawable.float_view_resum);
        } else if (EventUtil.isEvent(eventBean, "BDTTsDialogActivity", "speech_female")) {
            new SpeechAsyncTask("女声").execute();
            ThemeUtil.setImageResource(mContext, menu_resume_iv, ServiceStyle == 1 ? R.drawable.news_float_read_play : R.drawable.float_view_resum);
        } else if (EventUtil.isEvent(eventBean, "BDTTsDialogActivity", "source")) {
            // The payload is cast and unboxed to int, so it must be an Integer. The speed is then
            // passed on as a string.
            int speed = (int) eventBean.object;
            new SpeechSpeedTask(speed + "").execute();
        } else if (EventUtil.isEvent(eventBean, "BDTTsDialogActivity", "one_start")) {
            mMore_Start = false;
        } else if (EventUtil.isEvent(eventBean, "BDTTsDialogActivity", "more_start")) {
            mMore_Start = true;
        } else if (EventUtil.isEvent(eventBean, "BDTTsDialogActivity", "Timer")) {
            // "close" cancels the sleep timer, and "15", "30", "60" and "90" start one for that
            // many minutes. For example, "30" gives 1000 * 60 * 30 = 1,800,000 ms. Any other value
            // is ignored.
            String time = (String) eventBean.object;
            if (time.equals("close")) {
                RelearuseCountDownTimer();
            } else if (time.equals("15")) {
                CountDownTimer(1000 * 60 * 15);
            } else if (time.equals("30")) {
                CountDownTimer(1000 * 60 * 30);
            } else if (time.equals("60")) {
                CountDownTimer(1000 * 60 * 60);
            } else if (time.equals("90")) {
                CountDownTimer(1000 * 60 * 90);
            }
        }
    }

    /**
     * Creates the download directory as a side effect, then checks for a file named after the
     * title plus ".mp3".
     */
    private boolean isExistFile(NewsHistoryBean newsHistoryBean) {
        File file = new File(mFilePath, mFileName);
        if (!file.exists()) {
            file.mkdirs();
        }
        File targetfile = new File(file.getPath() + File.separator + newsHistoryBean.getTitle() + ".mp3");
        return targetfile.exists();
    }

    /**
     * If the mp3 already exists, opens the audio cache page instead of downloading. Otherwise the
     * file is downloaded into the directory under the title and renamed to title.mp3. On success
     * the state becomes 2 and the file is recorded by NewsMp3AsyncTask, and on error the state
     * returns to 0.
     */
    public void DownLoadNewsFile() {
        if (mNewsDetailBean == null) {
            return;
        }
        String url = mNewsDetailBean.getVoice_read();
        if (url == null) {
            return;
        }
        File file = new File(mFilePath, mFileName);
        if (!file.exists()) {
            file.mkdirs();
        }
        final File targetfile = new File(file.getPath() + File.separator + mNewsDetailBean.getTitle() + ".mp3");
        if (targetfile.exists()) {
            Go2Util.goTo(this, Go2Util.join(sign, "ModUserCenterAudioCache", null), "", "", null);
            return;
        }
        if (mLoadState == 1) {
            return;
        }
        mLoadState = 1;
        if (menu_download_iv != null) {
            ThemeUtil.setImageResource(mContext, menu_download_iv, R.drawable.news_float_read_loading);
        }
        // These values are captured now because the callback runs later, when mNewsDetailBean may
        // already point to another article.
        final String id = mNewsDetailBean.getId();
        final String title = mNewsDetailBean.getTitle();
        final String indexpic = mNewsDetailBean.getIndexpic();

        final String path = file.getPath();
        DataRequestUtil.getInstance(mContext).downLoad(url, path, title, new DataRequestUtil.FileResponseListener() {
            @Override
            public void successResponse(File file) {
                if (file.renameTo(targetfile)) {
                    mLoadState = 2;
                    ToastDownLoad();
                    new NewsMp3AsyncTask(id, indexpic, title, path).execute();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                mLoadState = 0;
            }
        }, new DataRequestUtil.ProgressResponseListener() {
            @Override
            public void progressResponse(int progress) {

            }
        });
    }

    /**
     * Updates the icon when the menu exists and shows a toast otherwise.
     */
    public void ToastDownLoad() {
        if (menu_download_iv != null) {
            ThemeUtil.setImageResource(mContext, menu_download_iv, R.drawable.news_float_read_open);
        } else {
            Toast.makeText(this, R.string.download_success, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cancels any earlier timer first, so at most one sleep timer runs. Ticks are ignored, and
     * finishing stops and releases TTS.
     */
    protected void CountDownTimer(long durationMillis) {
        RelearuseCountDownTimer();
        mCountDownTimer = new CountDownTimer(durationMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                mBdtTsUtils.stop();
                mBdtTsUtils.releaseSource();
                mCountDownTimer.cancel();
            }
        }.start();
    }

    protected void RelearuseCountDownTimer() {
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    protected void EventPostPosition() {
        EventUtil.getInstance().post("ReadNewsService", "refrashitem", mCurrentId);//发送最新ID
    }

    @Override
    public void onDestroy() {
        // Cancels the timer, releases TTS, unregisters from the event bus, drops pending handler
        // messages, clears the shared static bag list and stops call-state listening.
        super.onDestroy();
        RelearuseCountDownTimer();
        if (mBdtTsUtils != null) {
            mBdtTsUtils.releaseSource();
        }
        EventUtil.getInstance().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mSpeechSynthesizeBagList != null) {
            mSpeechSynthesizeBagList.clear();
            mSpeechSynthesizeBagList = null;
        }
        if (mTelephonyManager != null && mPhoneStateListener != null) {
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Requeues from mLastUtteranceId to the end of the full list, without the 100 cap. For
     * example, last id "3" with 8 bags queues bags 3 to 7.
     */
    public class SpeechSpeedTask extends AsyncTask<Integer, Integer, Integer> {

        public String mValue;

        public SpeechSpeedTask(String value) {
            mValue = value;
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            if (mSpeechSynthesizeBagList != null) {
                mBdtTsUtils.stop();
                mBdtTsUtils.releaseSource();
                mBdtTsUtils.initialTts();
                mBdtTsUtils.setChangeSpeech(mValue);
                mBdtTsUtils.batchSpeak(mSpeechSynthesizeBagList.subList(Integer.valueOf(mLastUtteranceId), mSpeechSynthesizeBagList.size()));
            }
            return null;
        }
    }

    /**
     * Unlike the speed task, this one does not call stop before releasing. It sets the voice
     * first, so the reinitialised engine uses it.
     */
    public class SpeechAsyncTask extends AsyncTask<Integer, Integer, Integer> {

        public String mValue;

        public SpeechAsyncTask(String value) {
            mValue = value;
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            if (mSpeechSynthesizeBagList != null) {
                mBdtTsUtils.setSpeekModel_cn(mValue);
                mBdtTsUtils.releaseSource();
                mBdtTsUtils.initialTts();
                mBdtTsUtils.batchSpeak(mSpeechSynthesizeBagList.subList(Integer.valueOf(mLastUtteranceId), mSpeechSynthesizeBagList.size()));
            }
            return null;
        }
    }


    /**
     * The state_pause event is posted only when the TTS utility exists.
     */
    public void onTTsPause() {
        if (mBdtTsUtils != null) {
            mBdtTsUtils.pause();
            EventUtil.getInstance().post("ReadNewsService", "state_pause", null);
        }
    }

    public void onTTsResume() {
        if (mBdtTsUtils != null) {
            mBdtTsUtils.resume();
            EventUtil.getInstance().post("ReadNewsService", "state_resume", null);
        }
    }

    public void onTTsStop() {
        if (mBdtTsUtils != null) {
            mBdtTsUtils.stop();
        }
    }

    /**
     * Posts state_release only when the TTS utility exists. The fetch callback also uses this when
     * content yields no bags.
     */
    public void onTTsRelease() {
        if (mBdtTsUtils != null) {
            mBdtTsUtils.releaseSource();
            EventUtil.getInstance().post("ReadNewsService", "state_release", null);
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

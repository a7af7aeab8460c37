/*
 * Plays a locally stored submitted video over its cover image, with separate portrait and
 * landscape layouts. onCreate reads the video and cover file paths from the bundle, sizes the
 * cover and a hidden player to the screen width, and wires the back and play icons. Tapping play
 * shows the player and loads the file only if it exists; when playback completes the player is
 * hidden again and the screen returns to portrait. Lifecycle calls are forwarded to the player,
 * and orientation changes switch between the cover with its back button and a full-screen player.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcontributestyle8.R;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.io.File;

/**
 * 本地投稿视频播放画面
 */

public class ModContributeStyle8PlayActivity extends BaseSimpleActivity  implements VideoPlayListener {
    private RelativeLayout mRlContributePlay;//播放器容器
    private RelativeLayout mRlContributePlayImg;
    private ImageView mIvContributePlayBack;
    private ImageView mIvContributePlayImg;
    private ImageView mIvContributePlayIcon;
    private String urlPlay;
    private String urlImg;
    /**
     * Created once in initVideoPlayerBase and kept hidden until playVideo finds the file.
     */
    private VideoPlayerBase mVideoViewLayout;
    /**
     * Shared between the player and setOnConfigurationChanged, which changes its width and height
     * when the orientation switches.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Portrait size of the cover and the player, taken from the screen width.
     */
    private int pic_width, pic_height;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contribute_play);
        // Must run before initView and initVideoPlayerBase, which both size their views from
        // pic_width and pic_height.
        initVariable();
        initView();
        initVideoPlayerBase();
        initListener();
        initData();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        Util.setVisibility(actionBar,View.GONE);
    }

    private void initVariable(){
        // Local file paths; missing keys become empty strings, which fail the file-exists checks
        // below.
        urlPlay = bundle.getString("play","");
        urlImg = bundle.getString("img","");
        pic_width = Variable.WIDTH;
        // Height is 0.56 of the width, truncated; e.g. a width of 1080 gives 604.
        pic_height = (int) (pic_width * 0.56);
    }

    private void initView(){
        mRlContributePlay = (RelativeLayout) findViewById(R.id.rl_contribute_play);
        mRlContributePlayImg = (RelativeLayout) findViewById(R.id.rl_contribute_play_img);
        mIvContributePlayBack = (ImageView) findViewById(R.id.iv_contribute_play_back);
        mIvContributePlayImg = (ImageView) findViewById(R.id.iv_contribute_play_img);
        mIvContributePlayIcon = (ImageView) findViewById(R.id.iv_contribute_play_icon);
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(pic_width, pic_height);
        mIvContributePlayImg.setLayoutParams(imgParams);
    }

    private void initListener(){
        //返回键
        mIvContributePlayBack.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                finish();
            }
        });
        mIvContributePlayIcon.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                playVideo();
            }
        });
    }

    private void initData(){
        // The cover is loaded only if the file exists; otherwise the image view stays empty at its
        // set size.
        File file = new File(urlImg);
        if(file.exists()){
            ImageLoaderUtil.loadingImg(mContext,file,mIvContributePlayImg,ImageLoaderUtil.loading_400);
        }
    }

    private void initVideoPlayerBase() {
        // Guards against adding a second player to the container when called again from playVideo.
        if (mVideoViewLayout != null)
            return;

        mVideoViewLayout = VideoPlayer.createVideoPlayer(mContext, false);
        layoutParams = new RelativeLayout.LayoutParams(pic_width, pic_height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mVideoViewLayout.setLayoutParams(layoutParams);
        mRlContributePlay.addView(mVideoViewLayout, layoutParams);
        // Starts the player in portrait mode and routes its callbacks (full screen, back, URL
        // loading) to this activity.
        mVideoViewLayout.setVideoLayoutBaseData(module_data.get("sign"), module_data, 4, 3, Variable.WIDTH)
                .setProgramName("").setOnVideoPlayListener(this).onOrientationPortrait();
        mVideoViewLayout.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                // Returns to portrait before hiding the player, so the landscape layout is not
                // left behind when the video ends.
                if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                Util.setVisibility(mVideoViewLayout,View.GONE);
            }
        });
        Util.setVisibility(mVideoViewLayout,View.GONE);
    }

    private void playVideo(){
        // Rebuilds the player if it was never created; initVideoPlayerBase returns early when it
        // already exists.
        if(mVideoViewLayout == null){
            initVideoPlayerBase();
        }
        File file = new File(urlPlay);
        if(file.exists()){//文件存在才播
            Util.setVisibility(mVideoViewLayout,View.VISIBLE);
            // Stops any current playback before the new URL is set.
            mVideoViewLayout.onStop();
            // Loading is posted to the handler, so setPlayBean below runs before the URL is handed
            // to the player.
            Util.getHandler(mContext).post(new Runnable() {
                @Override
                public void run() {
                    loadVideoUrl(urlPlay);
                }
            });
            PlayBean playBean = new PlayBean();
            // The local file path is stored as the bean's stream address.
            playBean.setM3u8(urlPlay);
            mVideoViewLayout.setPlayBean(playBean);
        }else{
            ToastUtil.showToast(mContext,"播放文件不存在");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle hook forwards to the player only when it exists.
        if (null != mVideoViewLayout) {
            mVideoViewLayout.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mVideoViewLayout) {
            mVideoViewLayout.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != mVideoViewLayout) {
            mVideoViewLayout.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mVideoViewLayout) {
            mVideoViewLayout.onDestroy();
        }
    }


    @Override
    public void loadVideoUrl(String url) {
        if (null != mVideoViewLayout) {
            mVideoViewLayout.setVideoUrl(url);
        }
    }


    /**
     * 播放器全屏
     */
    @Override
    public void fullScreen() {
        // Toggles orientation; the resulting configuration change then resizes the views in
        // onConfigurationChanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void back() {
        // The player's back control goes through the same goBack path as the hardware back key.
        goBack();
    }

    @Override
    public void comment() {

    }

    @Override
    public void share() {

    }

    /**
     * @param configuration
     * @Description: 根据播放器全屏还是小屏设置相关控件隐藏或显示
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Landscape hides the cover area and back icon and turns off the system bar tint; portrait
        // restores all three.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Util.setVisibility(mRlContributePlayImg,View.GONE);
            Util.setVisibility(mIvContributePlayBack,View.GONE);
            SystemBarTintUtil.enabledSystemBarTintManager(tintManager, this, layout_4, false);
            setOnConfigurationChanged(this);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Util.setVisibility(mRlContributePlayImg,View.VISIBLE);
            Util.setVisibility(mIvContributePlayBack,View.VISIBLE);
            SystemBarTintUtil.enabledSystemBarTintManager(tintManager, this, layout_4, true);
            setOnConfigurationChanged(this);
        }
    }

    /**
     * 切换屏幕方向
     *
     * @param activity
     */
    public void setOnConfigurationChanged(Activity activity) {
        // In landscape the shared layoutParams expand to fill the parent and the player shows its
        // own back control; portrait restores the pic_width by pic_height size.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mVideoViewLayout.onOrientationLandscape();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            mVideoViewLayout.setShowTopBack(true);
        }else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mVideoViewLayout.onOrientationPortrait();
            layoutParams.width = pic_width;
            layoutParams.height = pic_height;
            mVideoViewLayout.setShowTopBack(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent to goBack; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

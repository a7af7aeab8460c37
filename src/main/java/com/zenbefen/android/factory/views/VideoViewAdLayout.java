/*
 * Shows a start, pause or end ad over a video player, as either a video clip or an image, counts
 * down its length and then hands control back to the player through VideoViewLayout and its
 * listener. initAdLayout must run before loadAd, since it stores the ad data, main video URL,
 * player layout, listener and AudioManager that loadAd and the click handlers read. loadAd picks
 * the bean for the live or on-demand case and the requested state, records it in action, outLink,
 * totalTime and adType, and calls playVideoAd or playImageAd. The ImageAdCount and VideoAdCount
 * timers update the seconds label and store elapsed time in pauseTime, so PAUSE_AD and AD_RESUME
 * can stop and continue an ad. When a timer finishes it hides the overlay and either loads the
 * main video or shows the paused player.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.AdBean;
import com.zenbefen.android.factory.ui.views.MyVideoView;
import com.zenbefen.android.factory.util.CountDownTimer;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.InjectByName;
import com.zenbefen.android.factory.util.Injection;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;

public class VideoViewAdLayout extends FrameLayout {
	private Context context;
	@InjectByName
    private FrameLayout ad_layout;
	@InjectByName
    private MyVideoView video_ad;
	@InjectByName
	private ImageView new_ad_img;
	@InjectByName
    private ImageView video_ad_fullscreen,video_ad_link,ad_img;
	@InjectByName
    private TextView ad_time,skip_ad;
	@InjectByName
	private TextView new_ad_time;
	@InjectByName
	private ToggleButton ad_volume;
	
	@InjectByName
	LinearLayout volumn_layout;
	
	/**
	 * pauseTime is the ms of the current ad already shown. Each timer tick updates it, and it is
	 * reset to 0 when loadAd starts a new ad or the ad is skipped. totalTime is the current ad's
	 * full length from getTime, and resumed timers run for totalTime minus pauseTime.
	 */
	private long count_time = 5*1000,pauseTime = 0,totalTime = 0;
	private AdBaseBean adbasebean;
	/**
	 * isAdOn is true while an ad is playing and is cleared on skip, error, completion and timer
	 * finish. isStart marks a start ad: playImageAd uses it to choose the image view and whether a
	 * failed image load starts the main video.
	 */
	private boolean isAdOn,skip = false,isStart = false;
	/**
	 * savedVolume holds the stream volume read when loadAd last started an ad, before any muting, and is what
	 * every restore writes back. adType is 0 for image ads and 1 for video ads.
	 */
	private int savedVolume = 0,action = -1,adType = 0;
	private ImageAdCount imageAdCount;
	private VideoAdCount videoAdCount;
	private ImageView adImageView;
	private CustomDialog adImageDialog;
	private String videoUrl,outLink = "";
	private AudioManager mAM ;
	private VideoViewLayout.VideoLayoutListener mVideoLayoutListener;
	private VideoViewLayout mVideoViewLayout;
	private View adview_layout;
	@InjectByName
	private RelativeLayout new_ad_layout;
	@InjectByName
	private ProgressBar ad_progressbar;
	
	private LinearLayout resumePlay;
	
	/**
	 * START, PAUSE and END are values stored in action. PAUSE_AD is a loadAd state that shares the
	 * switch with AD_START to AD_RESUME, so its value must stay distinct from 0 to 3.
	 */
	public static final int START = 0 ;
	public static final int PAUSE = 1 ;
	public static final int END	= 2;
	public static final int PAUSE_AD= 4;
	/**
	 * maxWidth and the ratio pair are set by initValue and used when leaving fullscreen. initValue
	 * must have set a non-zero ratioWidth first, or the division there throws ArithmeticException.
	 */
	private int maxWidth;
	private int ratioWidth;
	private int ratioHeight;
	
	/**
	 * States accepted by loadAd; initAdLayout passes START, which has the same value as AD_START.
	 */
	public final static int AD_START=0;
	public final static int AD_PAUSE=1;
	public final static int AD_END=2;
	public final static int AD_RESUME=3;
	
	public boolean isAdOn() {
		return isAdOn;
	}

	public void setAdOn(boolean isAdOn) {
		this.isAdOn = isAdOn;
	}

	/**
	 * Each constructor inflates the ad layout through init, so the annotated view fields are ready
	 * before initAdLayout.
	 */
	public VideoViewAdLayout(Context context) {
        super(context);
        this.init(context);
    }

    public VideoViewAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public VideoViewAdLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }
    
    private void init(Context context){	
    	this.context = context;
    	adview_layout = LayoutInflater.from(this.context).inflate(R.layout.ad_layout, this);
    	// Runs right after inflation, on the inflated tree, so the fields marked InjectByName are
    	// in place before initAdLayout or loadAd touch them.
    	Injection.init(this,adview_layout);
    }
    
    public void initAdLayout(AdBaseBean adbasebean,String video,final VideoViewLayout mVideoViewLayout,final VideoViewLayout.VideoLayoutListener mVideoLayoutListener){
    	videoUrl = video;
    	this.adbasebean = adbasebean;
    	this.mVideoViewLayout = mVideoViewLayout;
    	this.mVideoLayoutListener = mVideoLayoutListener;
    	Util.setVisibility(new_ad_layout, View.GONE);
    	Util.setVisibility(ad_time, View.GONE);
    	// mAM is fetched before loadAd(START) because loadAd reads the stream volume from it, so
    	// loadAd must not be called before initAdLayout.
    	mAM = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    	loadAd(START);
		video_ad_fullscreen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Entering fullscreen stretches ad_layout to all four parent edges before the
				// listener switches the player. Leaving fullscreen resizes only the ad video back
				// to the stored width and ratio height.
				if(!mVideoViewLayout.isFull()){
					RelativeLayout.LayoutParams params_a = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
					params_a.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params_a.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					params_a.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params_a.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    ad_layout.setLayoutParams(params_a);
				    mVideoLayoutListener.fullScreen();
				    
				}else {
                    // With maxWidth 1080 and a 16:9 ratio the height is 1080*9/16 = 607, as
                    // integer division drops the .5.
                    video_ad.setVideoSize(maxWidth, maxWidth*ratioHeight/ratioWidth );
				    mVideoLayoutListener.back();
				}
			}
		});
    	skip_ad.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// pauseTime is cleared so a later ad starts from zero. The running countdown is
				// then cancelled according to adType, and the main video is loaded only when a
				// start ad is skipped.
				isAdOn = false;
				pauseTime = 0;
				if(adType==0){
					pauseImageAd();
				}else
				{
				 pauseVideoAd();	
				}
				Util.setVisibility(video_ad, View.GONE);
				Util.setVisibility(new_ad_layout, View.GONE);
				setVisibility(View.GONE);
				if(action == START){
					mVideoLayoutListener.loadVideoUrl(videoUrl);
				}
				// A saved volume of 0 is not written back here.
				if(savedVolume!=0){
				mAM.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
				}
				
			}
		});
    	
    	ad_volume.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checking mutes the music stream by setting it to 0, and unchecking writes back
				// savedVolume, which keeps the level read by the last loadAd rather than the level
				// before muting.
				if(isChecked){
					mAM.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
					ad_volume.setBackgroundResource(R.drawable.video_typetwo_ad_quiet);
				}else
				{ 
					ad_volume.setBackgroundResource(R.drawable.video_typetwo_ad_volume);
					mAM.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE );
				}
			}
		});
    }
    
    /**
     * 状态0 开始播放广告
     * 状态1 暂停播放广告
     * 状态2 广告播放结束
     * @param state
     */
    public void loadAd(int state){
        /*
         * 获取设备当前音量
         */
        if(state != AD_RESUME && state != PAUSE_AD){
            // Only AD_START, AD_PAUSE and AD_END read the current volume. Resume and pause keep
            // the earlier value, because reading while the ad is muted would save 0 and later
            // restores would leave the stream silent.
            savedVolume = mAM.getStreamVolume( AudioManager.STREAM_MUSIC );
        }
        
        volumn_layout.setVisibility(View.VISIBLE);
        ad_volume.setBackgroundResource(R.drawable.video_typetwo_ad_volume);
    	// With no ad data nothing plays, and loadVideoUrl is not called from here.
    	if(adbasebean==null){
    		return;
    	}
    	else {
            // isStart is recomputed on each call. The live branch sets it only when a start bean
            // exists, while the on-demand branch sets it for AD_START even without one.
            isStart  =false;
    		AdBean live_start_bean = adbasebean.getLive_start_bean();
    		AdBean live_pasue_bean = adbasebean.getLive_pause_bean();
    		AdBean vod_start_bean = adbasebean.getStart_bean();
    		AdBean vod_pause_bean = adbasebean.getPause_bean();
    		AdBean vod_end_bean	 = adbasebean.getEnd_bean();
    		if(adbasebean.isLive()){
    			switch (state) {
    			case AD_START://开始
    				action = START;
    				pauseTime = 0;
    				if(live_start_bean!=null){
                        isStart  =true;
    					outLink = live_start_bean.getLink();
    					// totalTime is set before the ad plays so that ticks, resume and skip all
    					// measure against the full length.
    					totalTime = getTime(live_start_bean);
    					overAd(live_start_bean);
    					// A type of "video" selects the video ad; any other type is treated as an
    					// image.
    					if(live_start_bean.getType().equals("video")){
    						adType = 1;
    						playVideoAd(live_start_bean);
    					}else {
    						adType = 0;
    						playImageAd(live_start_bean);
    					}
    				}else {
    					// With no live start ad the main video is loaded at once.
    					mVideoLayoutListener.loadVideoUrl(videoUrl);
    				}
    				break;
    			case AD_PAUSE://暂停
    				action = PAUSE;
    				pauseTime = 0;
    				if(live_pasue_bean!=null){
    					outLink = live_pasue_bean.getLink();
    					totalTime = getTime(live_pasue_bean);
    					overAd(live_pasue_bean);
    					if(live_pasue_bean.getType().equals("video")){
    						adType = 1;
    						playVideoAd(live_pasue_bean);
    					}else {
    						adType = 0;
    						// For a live image pause ad, player type 0 uses the overlay image.
    						// Type 1 shows the image through the player layout only in landscape,
    						// and shows nothing in portrait.
    						if(Variable.VIDEOPLAYERTYPE == 0){
        						playImageAd(live_pasue_bean);
    						}else if(Variable.VIDEOPLAYERTYPE == 1){
    				    		Configuration newConfig = getResources().getConfiguration();
    				    		if(Variable.VIDEOPLAYERTYPE == 1 && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            			    		mVideoViewLayout.showPauseAdImage(live_pasue_bean);
    				    		}
    						}
    					}
    				}else {
    					// Unlike the on-demand branch, a missing live pause ad still triggers
    					// loadVideoUrl.
    					mVideoLayoutListener.loadVideoUrl(videoUrl);
    				}
    				break;
    			// Live streams show no end ad, and action and pauseTime stay unchanged.
    			case AD_END://结束
                    /**
                     * 直播不处理
                     */
    				break;
    			// adType still holds the kind of the last ad played, which selects the matching
    			// resume path.
    			case AD_RESUME://再次加载时恢复之前的状态   
    				if(adType == 0){
    					resumeImageAd();
    				}else {
    					resumeVideoAd();
    					
    				}
    				break;
    			case PAUSE_AD://暂停
    				if(adType == 0){
    					pauseImageAd();
    				}else {
    					pauseVideoAd();
    				}
    				break;
    			}
    		}else {
    			switch (state) {
    			case AD_START://开始
    				action = START;
    				// Set before the bean check, so playImageAd and its failure handler see a
    				// start ad even on this path.
    				isStart = true;
    				pauseTime = 0;
    				if(vod_start_bean!=null){
    					
    					outLink = vod_start_bean.getLink();
    					totalTime = getTime(vod_start_bean);
    					overAd(vod_start_bean);
    					if(vod_start_bean.getType().equals("video")){
    						adType = 1;
    						playVideoAd(vod_start_bean);
    					}else {
    						adType = 0;
                            isStart = true;
    						playImageAd(vod_start_bean);
    					}
    				}else {
    					mVideoLayoutListener.loadVideoUrl(videoUrl);
    				}
    				break;
    			// A missing on-demand pause ad leaves the player as it is; nothing is loaded.
    			case AD_PAUSE://暂停
    				action = PAUSE;
    				pauseTime = 0;
    				if(vod_pause_bean!=null){
                        outLink = vod_pause_bean.getLink();
                        totalTime = getTime(vod_pause_bean);
                        overAd(vod_pause_bean);
    					if(vod_pause_bean.getType().equals("video")){
    						playVideoAd(vod_pause_bean);
    						adType = 1;
    					}else {
    						// On-demand image pause ads are shown only through the player layout,
    						// in landscape with player type 1; otherwise no image appears, though
    						// overAd has already set the skip button.
    						adType = 0;
    			    		Configuration newConfig = getResources().getConfiguration();
    			    		if(Variable.VIDEOPLAYERTYPE == 1 && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
	    			    		mVideoViewLayout.showPauseAdImage(vod_pause_bean);
    			    		}
    					}
    				}
    				break;
    			// overAd is not called for end ads, so the skip button keeps whatever visibility
    			// the previous ad left. With action END, timers and completion hide the overlay
    			// without loading or showing the player.
    			case AD_END://结束
    				action = END;
    				pauseTime = 0;
    				if(vod_end_bean!=null){
    					outLink = vod_end_bean.getLink();
    					totalTime = getTime(vod_end_bean);
    					if(vod_end_bean.getType().equals("video")){
    						adType = 1;
    						playVideoAd(vod_end_bean);
    					}else {
    						adType = 0;
    			    		Configuration newConfig = getResources().getConfiguration();
    			    		if(Variable.VIDEOPLAYERTYPE == 1 && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
	    			    		mVideoViewLayout.showEndImageAdImage(vod_end_bean);
    			    		}
    					}
    				}
    				break;
    			case AD_RESUME://再次加载时恢复之前的状态   
    				if(adType == 0){
    					resumeImageAd();
    				}else {
    					resumeVideoAd();
    				}
    				break;
    			// Any adType other than 0 or 1 does nothing here.
    			case PAUSE_AD://暂停
    				if(adType == 0){
    					pauseImageAd();
    				}else if(adType == 1){
    					pauseVideoAd();
    				}
    				break;

    			}
    		}	
    	}
    }
    
   
    //视频类广告
    public void playVideoAd(final AdBean adBean){
    	// Hides the main player and shows the ad video views with the progress bar until the clip
    	// is prepared. It then sets the initial seconds label and registers the prepared, error
    	// and completion handlers that drive the rest of the ad.
    	isAdOn = true;
		mVideoViewLayout.hide();
		mVideoViewLayout.getVideoView().setVisibility(View.GONE);
		Util.setVisibility(ad_volume, View.VISIBLE);
		Util.setVisibility(new_ad_img, View.GONE);
		Util.setVisibility(video_ad, View.VISIBLE);
		Util.setVisibility(new_ad_layout, View.VISIBLE);
		Util.setVisibility(ad_progressbar, View.VISIBLE);
		Util.setVisibility(ad_img, View.GONE);
		setVisibility(View.VISIBLE);
		
		 video_ad.setVideoPath(adBean.getMaterial());
		 
		 	StringBuilder sb = new StringBuilder();
		 	// The label shows whole seconds from getTime: 15000 gives 15, and 2500 gives 2.
		 	sb.append("<font color='#ff0000'>").append(getTime(adBean)/1000).append("</font>");
			sb.append("<font color='#ffffff'>").append(" 秒").append("</font>");
 		    new_ad_time.setText(Html.fromHtml(sb.toString()));
			
			video_ad.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Starts and seeks to pauseTime, which loadAd reset to 0 for a fresh ad. Any
					// earlier countdown is cancelled first so only one timer updates the label.
					Util.setVisibility(ad_progressbar, View.GONE);
					video_ad.start();
					video_ad.seekTo((int)pauseTime);
					if(videoAdCount != null){
						videoAdCount.cancel();
					}
					Util.setVisibility(new_ad_time, View.VISIBLE);
					// The countdown drives the visible seconds and ends the ad through onFinish,
					// unless the clip completes first.
					videoAdCount = new VideoAdCount(getTime(adBean)-pauseTime, 1000);
					videoAdCount.start();
				}
			});
			
			video_ad.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// Hides the overlay but neither loads the main video nor restores the volume.
					isAdOn = false;
					Util.setVisibility(video_ad, View.GONE);
					Util.setVisibility(new_ad_layout, View.GONE);
					setVisibility(View.GONE);
					return false;
				}
			});

			video_ad.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The clip ended before the countdown, so the timer is cancelled and nulled.
					// Volume is restored here even when savedVolume is 0, unlike skip and timer
					// finish. A start ad then loads the main video, a pause ad shows the player
					// with show(0), and an end ad just hides.
					isAdOn = false;
					video_ad.pause();
					if(videoAdCount != null){
						videoAdCount.cancel();
						videoAdCount = null;
					}
                    /**
                     * 还原音量
                     */
					mAM.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
					Util.setVisibility(video_ad, View.GONE);
					Util.setVisibility(new_ad_layout, View.GONE);
					setVisibility(View.GONE);
					if(action == START){
						mVideoLayoutListener.loadVideoUrl(videoUrl);
					}else if(action == PAUSE){
						mVideoViewLayout.show(0);
					}
						
				}
			});
    }
    
    //图片类广告
    public void playImageAd(final AdBean adBean){
    	// Image ads have no sound, so the volume controls are hidden. The countdown starts only in
    	// onResourceReady, after the image has loaded and the progress bar is removed. Player type
    	// 1 with a start ad uses new_ad_img; every other case uses ad_img, both sized to the
    	// player's video view.
    	isAdOn = true;
		mVideoViewLayout.hide();
		Util.setVisibility(volumn_layout, View.GONE);
    	Util.setVisibility(video_ad, View.GONE);
    	Util.setVisibility(new_ad_layout, View.GONE);
    	Util.setVisibility(ad_progressbar, View.VISIBLE);
    	setVisibility(View.VISIBLE);
    	
    	StringBuilder sb = new StringBuilder();
		sb.append("<font color='#ff0000'>").append(getTime(adBean)/1000).append("</font>");
		sb.append("<font color='#ffffff'>").append(" 秒").append("</font>");
		
		if(Variable.VIDEOPLAYERTYPE == 1 && isStart){
			Util.setVisibility(new_ad_time, View.VISIBLE);
			Util.setVisibility(ad_time, View.GONE);
			Util.setVisibility(ad_volume, View.GONE);
			new_ad_time.setText(Html.fromHtml(sb.toString()));
			ImageLoaderUtil.loadingImg(context, adBean.getMaterial(),new_ad_img, 
					ImageLoaderUtil.loading_50, 
					new ImageLoaderUtil.LoadingImageListener() {
						@Override
						public void onLoadFailed() {
							// A failed start image hides the overlay, loads the main video
							// whenever a listener is set, and shows the player controls with
							// show(5000).
							setVisibility(View.GONE);
							if(mVideoLayoutListener!=null){
							   mVideoLayoutListener.loadVideoUrl(videoUrl);
							}
							mVideoViewLayout.show(5000);
						}
						@Override
						public <T> void onResourceReady(T t) {
							Util.setVisibility(ad_progressbar, View.GONE);
							// The ImageAdCount constructor also switches the type-1 image views
							// visible; pauseTime is 0 here, so the timer runs the full length.
							imageAdCount = new ImageAdCount(getTime(adBean)-pauseTime, 1000);
							imageAdCount.start();
						}
			},false,false,mVideoViewLayout.getVideoViewWidth(),mVideoViewLayout.getVideoViewHight());
	
		}else {
			new_ad_time.setText(Html.fromHtml(sb.toString()));
			Util.setVisibility(ad_time, View.GONE);
			Util.setVisibility(new_ad_time, View.VISIBLE);
			ImageLoaderUtil.loadingImg(context, adBean.getMaterial(),ad_img, 
					ImageLoaderUtil.loading_50,
					new ImageLoaderUtil.LoadingImageListener() {
						@Override
						public void onLoadFailed() {
							// Here the main video is loaded only for a start ad, and show(5000)
							// runs only when a listener is set.
							setVisibility(View.GONE);
							if(mVideoLayoutListener!=null){
							   if(isStart){
								   mVideoLayoutListener.loadVideoUrl(videoUrl);
							   }
							   mVideoViewLayout.show(5000);
							}
						}
						@Override
						public <T> void onResourceReady(T t) {
							Util.setVisibility(ad_progressbar, View.GONE);
							imageAdCount = new ImageAdCount(getTime(adBean)-pauseTime, 1000);
							imageAdCount.start();
						}
			},false,false,mVideoViewLayout.getVideoViewWidth(),mVideoViewLayout.getVideoViewHight());
		}
    }
    
    /**
     * Cancelling and nulling lets resumeImageAd create a fresh timer. pauseTime keeps the value of
     * the last tick.
     */
    public void pauseImageAd(){
    	if(imageAdCount != null){
    		imageAdCount.cancel();
    		imageAdCount = null;
    	}
    }
    
    /**
     * Like pauseImageAd, but it also pauses the ad clip so it can be resumed from pauseTime.
     */
    public void pauseVideoAd(){
    	if(videoAdCount != null){
    		videoAdCount.cancel();
    		videoAdCount = null;
    	}
    	video_ad.pause();
    }
    
    /**
     * Continues the clip at pauseTime with a timer for the remainder: totalTime 15000 and
     * pauseTime 6000 give a 9000 ms countdown.
     */
    public void resumeVideoAd(){
    	video_ad.resume();
    	video_ad.seekTo((int)pauseTime);
		videoAdCount = new VideoAdCount(totalTime-pauseTime, 1000);
		videoAdCount.start();
    }
    
    /**
     * The image is not reloaded; only the label is shown again and the countdown restarts for the
     * remaining time.
     */
    public void resumeImageAd(){
        Util.setVisibility(new_ad_time, View.VISIBLE);
    	imageAdCount = new ImageAdCount(totalTime-pauseTime, 1000);
    	imageAdCount.start();
    }
    
    /**
     * Converts the ad's time string to ms. Integer.parseInt throws NumberFormatException for null
     * or non-numeric text, which gives 5000. Values under 1000 are read as seconds, so "8" gives
     * 8000 while "1500" stays 1500. "0" or "-3" become 0 or -3000 and fall back to 5000.
     */
    public int getTime(AdBean adbean){
    	int count_time = 0;
    	try {
    		count_time = Integer.parseInt(adbean.getTime());
		} catch (NumberFormatException e) {
			count_time =5 * 1000;
		}
    	
    	if(count_time < 1000){
    		count_time = count_time*1000;
    	}
    	
    	if(count_time <= 0){
    		count_time =5 * 1000;
    	}
    	
    	return count_time;
    }
    
    private class ImageAdCount extends CountDownTimer {
    	long millisInFuture;
        /**
         * Runs each time the timer is created, including on resume, so player type 1 switches to
         * new_ad_img and its layout before ticking.
         */
        public ImageAdCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.millisInFuture = millisInFuture;
            if(Variable.VIDEOPLAYERTYPE == 1){
            	 Util.setVisibility(video_ad, View.GONE);
            	 Util.setVisibility(ad_img, View.GONE);
            	 Util.setVisibility(new_ad_img, View.VISIBLE);
        		 Util.setVisibility(new_ad_layout, View.VISIBLE);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        	// The division is on doubles so Math.ceil rounds up, and 4999 ms left shows as 5.
        	int current = (int) Math.ceil(millisUntilFinished / 1000.0);
			StringBuilder sb = new StringBuilder();
			sb.append("<font color='#ff0000'>").append(current).append("</font>");
			sb.append("<font color='#ffffff'>").append(" 秒").append("</font>");
    		new_ad_time.setText(Html.fromHtml(sb.toString()));
			
    		// Records the ms elapsed since the ad began so AD_RESUME can continue from it. A
    		// 15000 ms timer with 11000 left gives pauseTime 4000, and the resumed timer runs
    		// 11000.
    		pauseTime = totalTime - millisUntilFinished;
    		return;
        }

        @Override
        public void onFinish() {
        	isAdOn = false;
        	
        	if(Variable.VIDEOPLAYERTYPE == 0){
                Util.setVisibility(ad_time, View.GONE);
                Util.setVisibility(ad_img, View.GONE);
        	}else {
                Util.setVisibility(new_ad_img, View.GONE);
                Util.setVisibility(new_ad_time, View.GONE);
        	}
        	Util.setVisibility(new_ad_layout, View.GONE);
    		setVisibility(View.GONE);
    		if(action == START){
    			mVideoLayoutListener.loadVideoUrl(videoUrl);
    		}else if(action == PAUSE){
    			mVideoViewLayout.show(5000);
    			mVideoViewLayout.getVideoView().pause();
    		}
        }
    }
    
    
    /**
     * Unlike ImageAdCount, the constructor changes no visibility; the views are set up by
     * playVideoAd.
     */
    private class VideoAdCount extends CountDownTimer {
    	long millisInFuture;
        public VideoAdCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.millisInFuture = millisInFuture;
        }
        @Override
        public void onTick(long millisUntilFinished) {

        	int current = (int) Math.ceil(millisUntilFinished / 1000.0);
        	
        	StringBuilder sb = new StringBuilder();
			sb.append("<font color='#ff0000'>").append(current).append("</font>");
			sb.append("<font color='#ffffff'>").append(" 秒").append("</font>");
    		new_ad_time.setText(Html.fromHtml(sb.toString()));
    		
			pauseTime = totalTime - millisUntilFinished;
			return;
        }

        @Override
        public void onFinish() {
        	// Sets the label to zero, stops the clip and restores a non-zero saved volume before
        	// handing back to the player by action, as the image timer does.
        	isAdOn = false;
    		new_ad_time.setText("0 秒");
    		video_ad.pause();
    		
    		Util.setVisibility(video_ad, View.GONE);
        	Util.setVisibility(new_ad_layout, View.GONE);
        	
        	if(savedVolume!=0){
    		
    		   mAM.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        	}
        	
        	setVisibility(View.GONE);
    		if(action == START){
    			mVideoLayoutListener.loadVideoUrl(videoUrl);
    		}else if(action == PAUSE){
    			    mVideoViewLayout.show(5000);
    			    mVideoViewLayout.getVideoView().pause();
    		}
        }
    }
    
    /**
     * Landscape passes Variable.HEIGHT as width and Variable.WIDTH as height. Portrait scales the
     * ratio to maxWidth: 16, 9 and 720 give 720 by 405.
     */
    public void initValue(int width,int height,int maxWidth){
    	ratioWidth =width;
    	ratioHeight =height;
    	this.maxWidth =maxWidth; 
    	Configuration newConfig = getResources().getConfiguration();
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			setAdVideoSize(Variable.HEIGHT, Variable.WIDTH);
		}else {
			setAdVideoSize(maxWidth, ratioHeight*maxWidth/ratioWidth);
		}
    }
    
	public void setAdVideoSize(int width,int hight){
    	// The same size goes to ad_layout, new_ad_layout, the ad video and this view. This view's
    	// existing params are reused when present, so their other fields are kept.
    	ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(width, hight);
    			ad_layout.setLayoutParams(params);
    	params = new LinearLayout.LayoutParams(width, hight);
    	new_ad_layout.setLayoutParams(params);
    	video_ad.setVideoSize(width, hight);
    	ViewGroup.LayoutParams layoutpar = getLayoutParams();
    	if(layoutpar == null){
    		layoutpar = new ViewGroup.LayoutParams(width, hight);
    	}else {
    		layoutpar.width = width;
    		layoutpar.height = hight;
		}
    	setLayoutParams(layoutpar);
    }
    
    /**
     * 图片暂停广告
     * @param adbean
     */
	public void showPauseAdImage(final AdBean adbean) {
		// Inflates the pause-ad layout without a parent and loads the material into its image at
		// Util.toDip(240) by Util.toDip(120).
		View view = LayoutInflater.from(context).inflate(R.layout.video_typetwo_image_ad_pop, null);
		adImageView = (ImageView) view.findViewById(R.id.pop_ad_image);
		resumePlay =  (LinearLayout)view.findViewById(R.id.resume_play);
		ImageLoaderUtil.loadingImg(context, adbean.getMaterial(), adImageView,ImageLoaderUtil.loading_400,Util.toDip(240), Util.toDip(120));
		resumePlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
	
	public int getAction(){
		return action;
	}
	
	public String getOutLink(){
		return outLink;
	}
	
	/**
	 * is_over defaults to 1 when it is null or not a number, so the skip button shows unless the
	 * value parses to something else: "0" or "2" hide it, "abc" shows it.
	 */
	public void overAd(AdBean adbean){
		String is_over = adbean.getIs_over();
		int over = 1;
		try {
			over = Integer.parseInt(is_over);
		} catch (NumberFormatException e) {
		}
		if(over ==1){
			skip_ad.setVisibility(View.VISIBLE);
		}else {
			skip_ad.setVisibility(View.GONE);
		}
	}

    /**
     * Returns true for each event, so touches are consumed and do not reach views below. Only
     * ACTION_DOWN opens outLink, and only when it is non-empty.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://广告触屏事件
            	if(!outLink.equals("")){
            	    Go2Util.goTo(context, "", outLink, "", null);
            	}
                break;
        }
        return true;
    }
    
}

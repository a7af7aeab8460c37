/*
 * Video controller view that builds its whole overlay in code. A top-left row holds a hidden back
 * button and a title; a top-right row holds screenshot and share labels. Taps on the controller
 * and on the back button share one handler, onClick, which pauses while playing, resumes while
 * paused, and otherwise does nothing. The share and screenshot labels forward to the listener set
 * through setMorePlayerOperateListener.
 */
package com.zenbefen.android.factory.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.zenbefen.android.factory.listener.VideoPlayerMoreOperateListener;

/**
 * Plain controller laid over a list or detail VideoView: a tap pauses a playing video and
 * continues a paused one.
 */
public class NormalVideoController extends BaseVideoController implements View.OnClickListener {

    /** 左上角的返回按钮（id back），默认隐藏，点击交给 onClick */
    protected TextView mBackButton;
    /** 标题（节目名） */
    protected TextView mTitle;
    protected boolean isLive;
    /**
     * Null until set. The label handlers check it on every tap, so the listener can be set or
     * cleared at any time.
     */
    private VideoPlayerMoreOperateListener mMoreOperateListener;

    public NormalVideoController(Context context) {
        this(context, null);
    }

    public NormalVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every way of creating the view builds the same
     * overlay.
     */
    public NormalVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Makes the whole controller area clickable, so a tap that no child takes toggles
        // playback.
        setOnClickListener(this);
        mBackButton = new TextView(context);
        // Given the shared id back so that lookups by that id find this button.
        mBackButton.setId(com.zenbefen.android.factory.R.id.back);
        mBackButton.setText("返回");
        mBackButton.setTextColor(Color.parseColor("#222222"));
        mBackButton.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // 8 dp in pixels, e.g. density 2.0 gives 16 px of horizontal padding and 8 px of vertical
        // padding; the cast drops fractions.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        mBackButton.setPadding(pad, pad / 2, pad, pad / 2);
        // Nothing in this class makes it visible.
        mBackButton.setVisibility(GONE);
        mBackButton.setOnClickListener(this);
        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.addView(mBackButton);
        // Starts empty and hidden; setTitle shows it only for non-empty text.
        mTitle = newLabel(context, "", pad);
        mTitle.setVisibility(GONE);
        top.addView(mTitle);
        addView(top, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));

        // 分享、截图分享：交给 setMorePlayerOperateListener 设的宿主
        LinearLayout more = new LinearLayout(context);
        more.setOrientation(LinearLayout.HORIZONTAL);
        TextView share = newLabel(context, "分享", pad);
        share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMoreOperateListener != null) {
                    mMoreOperateListener.share();
                }
            }
        });
        TextView shot = newLabel(context, "截图", pad);
        shot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMoreOperateListener != null) {
                    mMoreOperateListener.screenShotShare();
                }
            }
        });
        // Added first, so the screenshot label sits left of share in the horizontal row.
        more.addView(shot);
        more.addView(share);
        addView(more, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    /**
     * Shared label style: dark text on light grey, with the given horizontal padding and half of
     * it vertically.
     */
    private static TextView newLabel(Context context, String text, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#222222"));
        tv.setBackgroundColor(Color.parseColor("#EEEEEE"));
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        return tv;
    }

    /** 顶部显示的标题，空时隐藏 */
    public void setTitle(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
    }

    /** 直播没有进度，不能拖动 */
    public void setLive(boolean isLive) {
        this.isLive = isLive;
    }

    public void setMorePlayerOperateListener(VideoPlayerMoreOperateListener listener) {
        this.mMoreOperateListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no player attached, a tap has nothing to control.
        if (mMediaPlayer == null) {
            return;
        }
        // Any state other than playing or paused leaves the player untouched.
        if (mCurrentPlayState == VideoView.STATE_PLAYING) {
            mMediaPlayer.pause();
        } else if (mCurrentPlayState == VideoView.STATE_PAUSED) {
            mMediaPlayer.resume();
        }
    }
}

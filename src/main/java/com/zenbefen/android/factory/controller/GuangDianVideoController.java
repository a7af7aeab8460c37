/*
 * Player controller with its own layout that, like the detail variant, forces the back button
 * visible in every state and sends a back click first to onBackPressed, then to the hosting
 * Activity if that returns false. The layout adds a video_drama view whose clicks reach this
 * onClick and, not being the back button, pass on to the parent's handler.
 */
package com.zenbefen.android.factory.controller;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dueeeke.videoplayer.util.L;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.listener.VideoPlayerMoreOperateListener;
import com.zenbefen.android.factory.player.bean.PlayBean;

import java.util.ArrayList;
import java.util.List;

public class GuangDianVideoController extends NormalVideoController {

    public GuangDianVideoController(Context context) {
        super(context);
    }

    public GuangDianVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuangDianVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
        L.e("setPlayerState");
        mBackButton.setVisibility(VISIBLE);
    }

    private DataListAdapter mDataListAdapter;

    protected List<PlayBean> playBeans = new ArrayList<>();
    private TextView video_drama;
    protected boolean hasDrama;

    @Override
    protected int getLayoutId() {
        // The layout must contain R.id.video_drama, since initView calls setOnClickListener on the
        // lookup result without a null check.
        return R.layout.gd_video_normal_controller;
    }

    @Override
    protected void initView() {
        // The parent's setup runs before the video_drama lookup, which reads from mControllerView.
        super.initView();
        video_drama = (TextView) mControllerView.findViewById(R.id.video_drama);
        video_drama.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            if (!onBackPressed()) {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        } else {
            super.onClick(v);
        }
    }

    private VideoPlayerMoreOperateListener mMorePlayerOperateListener;

    /**
     * The listener is kept only in this class's private field; super is not called, so this call
     * does not set the parent's own copy.
     */
    @Override
    public void setMorePlayerOperateListener(VideoPlayerMoreOperateListener listener) {
        this.mMorePlayerOperateListener = listener;
    }

}

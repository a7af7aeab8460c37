/*
 * Keeps one VideoView, built lazily on the application context, that callers share until release
 * clears both the view and the instance.
 */
package com.zenbefen.android.factory.seamless;

import android.content.Context;

import com.dueeeke.videoplayer.player.VideoView;
import com.zenbefen.android.factory.compplayerbase.R;

public class SeamlessPlayHelper {
    private static SeamlessPlayHelper instance;
    private VideoView mVideoView;

    private SeamlessPlayHelper(Context context){
        // The application context keeps the shared view from holding on to an activity.
        mVideoView = new VideoView(context.getApplicationContext());
        mVideoView.setId(R.id.video_player);
    }

    public static SeamlessPlayHelper getInstance(Context context){
        if (instance == null){
            synchronized (SeamlessPlayHelper.class){
                if (instance == null){
                    instance = new SeamlessPlayHelper(context);
                }
            }
        }
        return instance;
    }


    public VideoView getVideoView(){
        return mVideoView;
    }

    /**
     * The next getInstance call builds a new helper and view.
     */
    public void release(){
        mVideoView = null;
        instance = null;
    }
}

/*
 * NormalVideoController variant for detail pages that keeps the back button visible and makes it a
 * real back action. A back click goes first to the controller's own onBackPressed, and only when
 * that returns false is the hosting Activity found from the context and its back handling run.
 * Every other click goes to the parent.
 */
package com.zenbefen.android.factory.controller;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dueeeke.videoplayer.util.L;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.zenbefen.android.factory.compplayerbase.R;

public class DetailVideoController extends NormalVideoController {

    public DetailVideoController(Context context) {
        super(context);
    }

    public DetailVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
        L.e("setPlayerState");
        // Set after super so it overrides whatever visibility the parent chose for the new state.
        mBackButton.setVisibility(VISIBLE);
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
}

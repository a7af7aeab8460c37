/*
 * Opens one live channel, given by the bundle's "id", and fills the content area with either an
 * audio fragment or a video fragment. When the bundle has no "isAudio", the channel detail is
 * fetched first, and the first channel's audio_only value decides which fragment is used; the raw
 * response and the parsed list are passed to that fragment. Otherwise the fragment is built
 * straight away with a null list and response. In landscape, Back turns the screen to portrait
 * instead of leaving.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ComLiveInteractiveChannelBean;
import com.zenbefen.android.factory.compLiveInteractivestyle1.R;
import com.zenbefen.android.factory.fragment.ComLiveInteractiveStyle1AudioFragment;
import com.zenbefen.android.factory.fragment.CompLiveInteractiveStyle1VideoFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.parse.LiveInteractiveJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.ModuleStatisticsUtil;
import com.zenbefen.android.factory.util.ui.StatusBarUtils;
import com.zenbefen.android.util.ConvertUtils;

import java.util.List;

public class CompLiveInteractiveStyle1Activity extends BaseActivity implements HomeEvent {
    private String id;
    private List<ComLiveInteractiveChannelBean> channellist;
    private BaseSimpleFragment mFragment;

    private String isAudio;
    /**
     * Raw channel detail JSON, set only when the detail was fetched and its body was non-empty.
     */
    private String channelDetailResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.initStatusBar(mActivity, false);
        id = bundle.getString("id");
        isAudio = bundle.getString("isAudio");

        // Sends a "live" module statistics event for this channel id before anything loads.
        ModuleStatisticsUtil.sendModuleEvent(mContext, "live", id, "");
        getLiveDtailData();
    }

    /**
     * @describle 获取直播详情
     */
    private void getLiveDtailData() {
        if (TextUtils.isEmpty(isAudio)) {
            getChannelDataFromNet();
        } else {
            getDetailFragment();
        }
    }


    /**
     * 网络获取频道数据
     */
    private void getChannelDataFromNet() {
        // Builds the URL from "channel_detail" in the module API with the channel id appended as a
        // query parameter.
        String url = ConfigureUtils.getUrl(api_data, "channel_detail") + "&channel_id=" + id;

        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                // An empty body or an empty channel list shows no fragment, and the activity stays
                // open with nothing loaded.
                if (!Util.isEmpty(response)) {
                    channelDetailResponse = response;
                    channellist = LiveInteractiveJsonParse.getChannelData(response);
                    if (channellist != null && channellist.size() > 0) {
                        ComLiveInteractiveChannelBean channelBean = channellist.get(0);
                        isAudio = channelBean.getAudio_only();
                        getDetailFragment();
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // The connection-error toast is shown only while a network connection exists;
                // either way the activity closes through the base goBack, which skips the
                // landscape check in this class.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                CompLiveInteractiveStyle1Activity.super.goBack();
            }
        });
    }


    /**
     * @describle 开始加载Fragment
     */
    private void getDetailFragment() {
        // The audio fragment is used when isAudio converts to true, and every other value gives
        // the video fragment.
        if (ConvertUtils.toBoolean(isAudio)) {
            mFragment = new ComLiveInteractiveStyle1AudioFragment(id, channellist, channelDetailResponse);
        } else {
            mFragment = new CompLiveInteractiveStyle1VideoFragment(id, channellist, channelDetailResponse);
        }
        // The fragment receives the whole launch bundle as its arguments.
        mFragment.setArguments(bundle);
        gotoChild(null);
    }

    @Override
    public void toHome() {
        goBack();
    }

    @Override
    public void gotoChild(Bundle b) {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(android.R.id.content, mFragment);
        // Allowing state loss lets the replace commit even when a network callback arrives after
        // the activity state has been saved.
        t.commitAllowingStateLoss();
    }

    @Override
    public void left2Right() {
        if (null != mFragment) {
            mFragment.left2Right();
        }
    }

    @Override
    public void right2Left() {
        if (null != mFragment) {
            mFragment.right2Left();
        }
    }

    @Override
    public void goBack() {
        // In landscape, the first Back only requests portrait; a later Back in portrait leaves the
        // activity.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
        } else {
            super.goBack();
        }
    }

    @Override
    public void rightClick() {

    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is fully handled here and returns true; after goBack, the audio fragment also saves
        // its shared preferences.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            if (mFragment != null && mFragment instanceof ComLiveInteractiveStyle1AudioFragment) {
                ((ComLiveInteractiveStyle1AudioFragment) mFragment).saveSharePre();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

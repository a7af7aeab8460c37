package com.zenbefen.android.factory.fragment;

import com.zenbefen.android.factory.bean.ComLiveInteractiveChannelBean;

import java.util.List;

/**
 * The page of an audio-only channel: the same page as the video one (its stream plays in the same
 * player). Leaving saves the playing channel as "live_play_id", which the page reads to go on
 * without starting the stream again.
 */
public class ComLiveInteractiveStyle1AudioFragment extends CompLiveInteractiveStyle2VideoFragment {
    private final String id;

    public ComLiveInteractiveStyle1AudioFragment(String id, List<ComLiveInteractiveChannelBean> channellist, String data) {
        super(id, channellist, data);
        this.id = id;
    }

    public void saveSharePre() {
        if (mSharedPreferenceService != null) {
            mSharedPreferenceService.put("live_play_id", id);
        }
    }
}

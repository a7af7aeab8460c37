package com.zenbefen.android.factory.fragment;

import com.zenbefen.android.factory.bean.ComLiveInteractiveChannelBean;

import java.util.List;

/**
 * The video page CompLiveInteractiveStyle1Activity opens: the live interactive video page
 * (player, column tabs and pages) of CompLiveInteractiveStyle2VideoFragment.
 */
public class CompLiveInteractiveStyle1VideoFragment extends CompLiveInteractiveStyle2VideoFragment {

    public CompLiveInteractiveStyle1VideoFragment(String id, List<ComLiveInteractiveChannelBean> channellist, String data) {
        super(id, channellist, data);
    }
}

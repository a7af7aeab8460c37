package com.zenbefen.android.factory.live.interfaces;

import com.zenbefen.android.factory.player.bean.PlayBean;

/**
 * Live interactive screen hooks: besides the live screen's ones, a programme of the programme list
 * is played from its PlayBean.
 */
public interface ComLiveInteractiveListener extends LiveInteractiveListener {
    void loadVideoHandler(PlayBean playBean);
}

/*
 * Receives a program title and undertaker name, and a titled video URL with its rate options.
 */
package com.zenbefen.android.factory.live.interfaces;

import com.zenbefen.android.factory.bean.VideoRateBean;

import java.util.ArrayList;

public interface LiveInteractiveListener {
    void setProgramText(String title, String undertaker_name);

    void loadVideoHandler(String title, String url, ArrayList<VideoRateBean> rates);
}

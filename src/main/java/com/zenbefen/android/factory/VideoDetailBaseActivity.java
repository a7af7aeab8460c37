package com.zenbefen.android.factory;

import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.VideoDownloadIcon;

/**
 * Base of the styled video detail screens. Besides the views of VideoDetailActivity, a style
 * layout has a treasure ("wabao") image and a video download icon; both stay hidden until the
 * page turns them on.
 */
public abstract class VideoDetailBaseActivity extends VideoDetailActivity {

    protected ImageView news_wabao_img;
    protected VideoDownloadIcon video_download;

    @Override
    protected void setView() {
        super.setView();
        Util.setVisibility(news_wabao_img, View.GONE);
        Util.setVisibility(video_download, View.GONE);
    }
}

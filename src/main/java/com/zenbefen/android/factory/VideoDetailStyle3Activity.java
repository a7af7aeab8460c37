/*
 * Binds the style-3 layout's views into the fields of VideoDetailBaseActivity. It also shows the
 * favorite state on the style-3 bottom bar's favorite icon. handlerFavoriteAction replaces the
 * base behavior entirely, since it never calls super, and picks one of three images.
 */
package com.zenbefen.android.factory;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.modnewsdetailstyle3.R;
import com.zenbefen.android.factory.util.VideoDownloadIcon;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.view.NewsDetailBottomStyle3;

public class VideoDetailStyle3Activity extends VideoDetailBaseActivity{
	
	@Override
	protected int getResId() {
		return R.layout.news_detail_layout_style3;
	}

	@Override
	protected void initSingleView() {
		news_wabao_img = (ImageView) findViewById(R.id.news_wabao_img);
		mEmptySpace = findViewById(R.id.empty_space);
		mWebView = (WebView) findViewById(R.id.webView);
		video_back = (ImageView) findViewById(R.id.video_back);
		video_more = (ImageView) findViewById(R.id.video_more);
		video_play_img = (ImageView) findViewById(R.id.video_play_img);
		video_img = (ImageView) findViewById(R.id.video_img);
		video_layout = (RelativeLayout) findViewById(R.id.video_layout);
		detailBottomView = (NewsDetailBottomStyle3) findViewById(R.id.detail_bottom_layout6);
		detailBottomView.isShow("0");
		video_download = (VideoDownloadIcon)findViewById(R.id.video_download);
	}
	
	
	@Override
	protected void handlerFavoriteAction(boolean isFavor) {
		// A favored item always gets the selected image. Otherwise isNight decides: for example,
		// isFavor false and isNight true gives icon_shoucang_yejian, while isFavor false and
		// isNight false gives icon_shoucang.
		if (isFavor) {
			ThemeUtil.setImageResource(mContext, detailBottomView.getFaver(), R.drawable.icon_shoucang_sel);
		} else {
			if (isNight) {
				ThemeUtil.setImageResource(mContext, detailBottomView.getFaver(), R.drawable.icon_shoucang_yejian);
			} else {
				ThemeUtil.setImageResource(mContext, detailBottomView.getFaver(), R.drawable.icon_shoucang);
			}
		}
	}
	
	@Override
	protected String getTemplate() {
		return "newspage.html";
	}

}

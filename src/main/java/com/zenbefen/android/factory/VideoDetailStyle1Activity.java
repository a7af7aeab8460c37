/*
 * Sets up a video detail screen on top of VideoDetailBaseActivity. It binds the style-1 layout's
 * views and, when the config flag "attrs/vodDetailTopRightIsCollect" equals "1", swaps the base
 * favorite control for an icon in the action bar. initModuleData reads the flag, and
 * setTopRightLayout builds the icon. onResume refreshes the icon from the favorites store, while
 * onMenuClick and faver toggle the stored entry and switch the image. With any other flag value,
 * favorites fall back to the base class. favorMenu is only created in setTopRightLayout, so with
 * the flag on that must run before onResume or faver touch it.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.modnewsdetailstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.VideoDownloadIcon;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.view.NewsDetailBottomStyle1;
import com.zenbefen.android.factory.views.NewsDetailBottomStyle2;
import com.zenbefen.android.util.CustomToast;

public class VideoDetailStyle1Activity extends VideoDetailBaseActivity{
	
	
	/**
	 * Only the exact string "1" enables the action-bar favorite. It is read once in
	 * initModuleData.
	 */
	private String vodDetailTopRightIsCollect;
	/**
	 * Id used when adding the favorite layout to the action bar. onMenuClick matches clicks
	 * against it.
	 */
	private final int FAVOR_ID = 512;
	private ImageView favorMenu;

	@Override
	protected int getResId() {
		return R.layout.news_detail_layout_style1;
	}

	@Override
	protected void initSingleView() {
		mEmptySpace = findViewById(R.id.empty_space);
		mWebView = (WebView) findViewById(R.id.webView);
		news_wabao_img = (ImageView) findViewById(R.id.news_wabao_img);
		video_back = (ImageView) findViewById(R.id.video_back);
		video_more = (ImageView) findViewById(R.id.video_more);
		video_play_img = (ImageView) findViewById(R.id.video_play_img);
		video_img = (ImageView) findViewById(R.id.video_img);
		video_layout = (RelativeLayout) findViewById(R.id.video_layout);
		// A buttom_comment_style2 value of "1" selects the style-2 bottom bar. Any other value,
		// null included, uses the style-1 bar under a different view id.
		if (TextUtils.equals("1", buttom_comment_style2)) {
			detailBottomView = (NewsDetailBottomStyle2) findViewById(R.id.detail_bottom_style2);
		} else {
			detailBottomView = (NewsDetailBottomStyle1) findViewById(R.id.detail_bottom_layout6);
		}
		video_download = (VideoDownloadIcon)findViewById(R.id.video_download);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume reads the favorite state again from fdb, keyed by id_2 and "vod", so the
		// icon matches the store when the screen comes back.
		if(TextUtils.equals("1",vodDetailTopRightIsCollect)) {
			if(FavoriteUtil.isFavor(fdb, id_2, "vod")){
				isFavor = true;
	        }else {
	        	isFavor = false;
	        }	
			if(isFavor) {
				favorMenu.setImageResource(R.drawable.news_detail_icon_xinhuashe_favored);
			}else{
				favorMenu.setImageResource(R.drawable.news_detail_icon_xinhuashe_favor);
			}
		}
    };
    

	@Override
	public void onMenuClick(int menuId, View view) {
		super.onMenuClick(menuId, view);
		// The base class handles the click first. FAVOR_ID toggles the favorite only while the
		// flag is "1".
		switch (menuId) {
		case FAVOR_ID:
			if(TextUtils.equals("1",vodDetailTopRightIsCollect)) {
				faver();
			}
			break;
		}
	}
	
	@Override
	protected void initModuleData() {
		super.initModuleData();
		// When the key is absent this defaults to "0", which leaves the action-bar favorite off.
		vodDetailTopRightIsCollect = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/vodDetailTopRightIsCollect", "0");
	}
	
	@Override
    protected void setTopRightLayout() {
    	super.setTopRightLayout();
    	if(TextUtils.equals("1",vodDetailTopRightIsCollect)) {
    		// Makes the action bar see-through by setting the background and divider colors to 0
    		// and clearing the title.
    		actionBar.setBackgroundColor(0);
    		actionBar.setTitle("");
    		actionBar.setDividerColor(0);
    		RelativeLayout mLayout = new RelativeLayout(mContext);
			// The icon sits in a 30 x 29 dip container, centered vertically, with 8 dip of right
			// padding.
			RelativeLayout.LayoutParams mLp = new RelativeLayout.LayoutParams(Util.toDip(30), Util.toDip(29));
			mLp.addRule(RelativeLayout.CENTER_VERTICAL);
    		favorMenu = new ImageView(mContext);
    		favorMenu.setPadding(0, 0,Util.toDip(8), 0);
    		mLayout.addView(favorMenu, mLp);
			ThemeUtil.setImageResource(mContext, favorMenu, R.drawable.news_detail_icon_xinhuashe_favor);
			actionBar.addMenu(FAVOR_ID, mLayout, false);
    		actionBar.setVisibility(View.VISIBLE);
    		actionBar.setTitle("");
    		Util.setVisibility(actionBar.getTitleView(), View.GONE);
			// With the favorite shown in the action bar, both its title view and the video's own
			// back button are hidden.
			Util.setVisibility(video_back, View.GONE);
    	}
    }
    
	@Override
	protected void handlerFavoriteAction(boolean isFavor) {
		super.handlerFavoriteAction(isFavor);
		// Only the style-2 bottom bar gets the extra callback. A style-1 bar relies on the base
		// handling alone.
		if(detailBottomView instanceof NewsDetailBottomStyle2) {
			((NewsDetailBottomStyle2)detailBottomView).favorCallBack(isFavor);
		}
	}
	
	@Override
	protected void faver() {
		if(TextUtils.equals("1",vodDetailTopRightIsCollect)) {
			  // Removing uses id_2 and the bean's module id, then resets isFavor and the icon to
			  // the unfavored image.
			  if(isFavor){
					FavoriteUtil.removeFavor(fdb, id_2, this.bean.getModule_id());
					isFavor = false;
					CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
					favorMenu.setImageResource(R.drawable.news_detail_icon_xinhuashe_favor);
				}else{
					// Builds the stored record from the current bean, with "video" as both app and
					// module unique id. The save time is the current epoch milliseconds as a
					// string.
					FavorBean mfav = new FavorBean();
					mfav.setApp_uniqueid("video");
					mfav.setMod_uniqueid("video");
					mfav.setContent_id(id_2);
					mfav.setTitle(this.bean.getTitle());
					mfav.setPic1(this.bean.getIndexpic());
					mfav.setModule_id(this.bean.getModule_id());
					mfav.setBrief(this.bean.getBrief());
					mfav.setContent_url(this.bean.getContent_url());
					mfav.setUser_name(this.bean.getColumn_name());
					mfav.setSource(this.bean.getSource());
					mfav.setCreate_time(this.bean.getPublish_time());
					mfav.setFile_duration(this.bean.getDuration());
					mfav.setSave_time(System.currentTimeMillis() + "");
					isFavor = true;
					FavoriteUtil.addFavor(fdb, mfav);
					CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
					// A collect statistics event is sent only when adding, not when removing.
					mNewsDetailUtil.onNewsStatiticsAction(this.bean, String.valueOf(CloudEvent.collect));
					favorMenu.setImageResource(R.drawable.news_detail_icon_xinhuashe_favored);
				}
		}else {
			 // With the flag not "1", the base class handles favoriting.
			 super.faver();
		}
	}
	
	@Override
	protected String getTemplate() {
		return "newspage.html";
	}

}

/*
 * Shows an ordinary list item with a full-width 1.9:1 image and a more-action button that opens a
 * share screen. initView finds action_more and shows or hides it according to the is_show_more
 * config value. setData attaches the click handler to that button. For news, vod and tuji items,
 * the click first looks up the favourite state through FavoriteUtil and then opens the share
 * screen with a module-specific bundle; other modules get a plain share bundle.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import net.tsz.afinal.db.FinalDb;

/**
 * 普通列表  图片宽高比：1.9:1
 *
 */
public class ItemView7 extends BaseItemView {

	/**
	 * Written in the favourite callback just before it is turned into share_collect_state.
	 */
	private boolean isFavor;
	public ItemView7(Context context) {
		super(context);
		init();
	}
	/**
	 * These are the detail-page paths passed to getShareBundle for the three modules that support
	 * favourites.
	 */
	private String hgOutlinkvod = "vod/VideoDetail";
	private String hgOutlinknews = "news/NewsDetail";
	private String hgOutlinktuji = "tuji/PhotosDetail";
	private void init() {
		addView(LayoutInflater.from(context).inflate(R.layout.view_7, null,false));
        addView(LayoutInflater.from(context).inflate(R.layout.h_line_e0, null));
        cornerPicLocationInt = 3;
        placeIndexpic = R.drawable.default_logo_loading_400;
        // A value of 1 shows the more-action button in initView, and any other value hides it.
        showActionMore = getConfigNum(getConfigData("is_show_more", "0"));
	}

    @Override
	public void initView(ListViewHolder holder, View convertView, FinalDb db){
		super.initView(holder, convertView, db);
		// setData calls setOnClickListener on this view without a null check, so it depends on
		// this lookup finding action_more in view_7.
		holder.action_more = (ImageView) convertView.findViewById(R.id.action_more);

		if (showActionMore == 1) {
			setViewVisibility(holder.action_more, View.VISIBLE);
		}else{
			setViewVisibility(holder.action_more, View.GONE);
		}
	}

    @Override
    public void setData(ListViewHolder holder, final ItemBaseBean itemBaseBean) {
        super.setData(holder, itemBaseBean);
        if (holder.item_tag_tv != null) {
            // When the item has a tag and a title view, the title is limited to one line so the
            // tag and title can be shown together.
            if (!Util.isEmpty(itemBaseBean.getTag()) && holder.title_tv != null) {//新标签 与原有的标签特殊显示
                holder.title_tv.setMaxLines(1);
            }
        }

		holder.action_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(itemBaseBean == null){
					return;
				}
				final String moudleId = itemBaseBean.getModule_id();
				// Only news, vod and tuji get a favourite lookup and a detail path. Any other
				// module, including a null one, is shared with an empty path and the flag set to
				// false.
				if(moudleId != null && ("news".equals(moudleId) || "vod".equals(moudleId)|| "tuji".equals(moudleId))){

					// The share screen is opened from inside this callback, so it appears only
					// after FavoriteUtil calls isFavorite. The favourite check reads fdb.
					FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {
						@Override
						public void isFavorite() {
							if(FavoriteUtil.isFavor(fdb, itemBaseBean.getId(), itemBaseBean.getModule_id())){
								isFavor = true;
							}else{
								isFavor = false;
							}

							Bundle bundle = new Bundle();
							if("news".equals(moudleId)){
								bundle = getShareBundle(itemBaseBean, hgOutlinknews, true);
							}

							if("vod".equals(moudleId)){
								bundle = getShareBundle(itemBaseBean, hgOutlinkvod, true);
							}

							if("tuji".equals(moudleId)){
								bundle = getShareBundle(itemBaseBean, hgOutlinktuji, true);
							}

							bundle.putString("id", itemBaseBean.getId());
							bundle.putString("module_id", itemBaseBean.getModule_id());
							bundle.putString("come_from_list", "1");
							if(itemBaseBean != null){
								bundle.putString("title", itemBaseBean.getTitle());
								bundle.putString("pic1", itemBaseBean.getImgUrl());
								// An empty comment count is sent as "0". share_collect_state is
								// "1" only when the item is already a favourite.
								bundle.putString("comment_count",TextUtils.isEmpty(itemBaseBean.getComment_num())?"0":itemBaseBean.getComment_num());
								bundle.putString("share_collect_state",isFavor==true?"1":"0");
								Go2Util.goShareActivity(context,
										ConfigureUtils.getMultiValue(module_data, "ename", ""), bundle, null);
							}
						}
					});
				}else{
					Go2Util.goShareActivity(context,
							ConfigureUtils.getMultiValue(module_data, "ename", ""), getShareBundle(itemBaseBean, "", false), null);
				}
			}
		});

    }

    public static ItemView7 getInstance(Context context) {
    	return new ItemView7(context);
    }
    
    @Override
    public void setImageSize() {
        super.setImageSize();
        // The image width is the screen width minus the outside and side margins on both edges,
        // and the height is that width / 1.9. For example, 1080 - 2 × (10 + 20) = 1020 gives a
        // height of 536.
        index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
        index_pic_height = (int) (index_pic_width / 1.9);
    }
}

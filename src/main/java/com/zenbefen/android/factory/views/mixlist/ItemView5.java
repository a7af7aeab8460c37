/*
 * Shows a list item with up to three thumbnails side by side, plus a more-action button that opens
 * a share screen. resetView works out one width and height shared by all three images, using the
 * screen width, the spacing, the margins and the configured ratio. setData loads the child_datas
 * URLs at whatever size resetView last stored. For news, vod and tuji items, the share screen also
 * gets the favourite state from FavoriteUtil; any other module gets a plain share bundle.
 * showNewBottom picks one of two bottom layouts and also controls padding and the image-count
 * badge.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

/**
 *  三图列表，带分享、收藏和评论入口
 */
public class ItemView5 extends BaseItemView {

    /**
     * Written inside the favourite callback just before it is turned into share_collect_state.
     */
    private boolean isFavor;
    /**
     * This is the size of each thumbnail in pixels. It is set in resetView and read by setData,
     * and stays 0 until resetView has run.
     */
    private int width;
    private int height;
	
	public ItemView5(Context context) {
		super(context);
		init();
	}

    /**
     * These are the detail-page paths passed to getShareBundle, one for each module that supports
     * favourites.
     */
    private String hgOutlinkvod = "vod/VideoDetail";
    private String hgOutlinknews = "news/NewsDetail";
    private String hgOutlinktuji = "tuji/PhotosDetail";
    private void init() {
		addView(LayoutInflater.from(context).inflate(R.layout.view_5, null));
		addView(LayoutInflater.from(context).inflate(R.layout.h_line_e0, null));
        // These style defaults are set when the view is built. showActionMore is read from the
        // module config key is_show_more, with "0" used when the key is absent.
        showTujiNum = 1;
		default_showTime = 1;
        commentNumDisplayMode = 1;
        default_out_sideDiatance = 0;
        default_out_topDiatance = 0;
        default_line_color = "#cccccc";
        showActionMore = getConfigNum(getConfigData("is_show_more", "0"));
	}

	public static ItemView5 getInstance(Context context) {
		return new ItemView5(context);
	}

	@Override
	public void initView(ListViewHolder holder, View convertView, FinalDb db) {
		super.initView(holder, convertView, db);
		holder.pic_1 = (ImageView) convertView.findViewById(R.id.pic_1);
		holder.pic_2 = (ImageView) convertView.findViewById(R.id.pic_2);
		holder.pic_3 = (ImageView) convertView.findViewById(R.id.pic_3);
	}

    @Override
    public boolean showActionMoreIcon() {
        return showActionMore == 1;
    }

    @Override
    public boolean isNewBottomLayout() {
        return showNewBottom;
    }

    @Override
	public void setData(ListViewHolder holder, final ItemBaseBean data) {
		super.setData(holder, data);
		List<String> child_datas = itemBaseBean.getChild_datas();
        // With no child images, all three slots are hidden. With one or two images, the unused
        // slots become INVISIBLE rather than GONE, so they still take up space and the filled
        // slots keep their width and position.
        if (child_datas == null || child_datas.size() == 0) {
            holder.pic_1.setVisibility(View.GONE);
            holder.pic_2.setVisibility(View.GONE);
            holder.pic_3.setVisibility(View.GONE);
        } else {
            String url = child_datas.get(0);
            holder.pic_1.setVisibility(View.VISIBLE);
            // A nonzero indexPicRadian loads the image with rounded corners and uses placeIndexpic
            // as the placeholder. Otherwise the image is loaded plainly, at the same width and
            // height.
            if(indexPicRadian!=0){
                ImageLoaderUtil.loadingCircleImage(context, url, holder.pic_1, width, height, indexPicRadian, placeIndexpic);
            }else {
                ImageLoaderUtil.loadingImg(context, url, holder.pic_1, width, height);
            }
            if (child_datas.size() > 1) {
                url = child_datas.get(1);
                holder.pic_2.setVisibility(View.VISIBLE);
                if(indexPicRadian!=0){
                    ImageLoaderUtil.loadingCircleImage(context, url, holder.pic_2, width, height, indexPicRadian, placeIndexpic);
                }else {
                    ImageLoaderUtil.loadingImg(context, url, holder.pic_2, width, height);
                }
            } else {
                holder.pic_2.setVisibility(View.INVISIBLE);
            }
            if (child_datas.size() > 2) {
                url = child_datas.get(2);
                holder.pic_3.setVisibility(View.VISIBLE);
                if(indexPicRadian!=0){
                    ImageLoaderUtil.loadingCircleImage(context, url, holder.pic_3, width, height, indexPicRadian, placeIndexpic);
                }else {
                    ImageLoaderUtil.loadingImg(context, url, holder.pic_3, width, height);
                }
            } else {
                holder.pic_3.setVisibility(View.INVISIBLE);
            }
        }

		// The button is shown, and its click handler attached, only when the layout provides
		// action_more.
		if (holder.action_more != null) {
			setViewVisibility(holder.action_more, View.VISIBLE);
			holder.action_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(data == null){
						return;
					}

					final String moudleId = data.getModule_id();

					// Only news, vod and tuji get a favourite lookup and a module-specific detail
					// path. Any other module, including a null one, is shared with an empty path
					// and the flag set to false.
					if(moudleId != null && ("news".equals(moudleId) || "vod".equals(moudleId)|| "tuji".equals(moudleId))){

						// The share screen is opened from inside this callback, so it appears only
						// once FavoriteUtil calls isFavorite. The favourite check itself reads the
						// local database fdb.
						FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {
							@Override
							public void isFavorite() {
								if(FavoriteUtil.isFavor(fdb, data.getId(), data.getModule_id())){
									isFavor = true;
								}else{
									isFavor = false;
								}

								// The bundle starts empty and is replaced by the bundle for the
								// matching module. Because of the outer check, exactly one of the
								// three branches below matches.
								Bundle bundle = new Bundle();
								if("news".equals(moudleId)){
									bundle = getShareBundle(data, hgOutlinknews, true);
								}

								if("vod".equals(moudleId)){
									bundle = getShareBundle(data, hgOutlinkvod, true);
								}

								if("tuji".equals(moudleId)){
									bundle = getShareBundle(data, hgOutlinktuji, true);
								}

								bundle.putString("id", data.getId());
								bundle.putString("module_id", data.getModule_id());
								bundle.putString("come_from_list", "1");
								if(data != null){
									bundle.putString("title", data.getTitle());
									bundle.putString("pic1", data.getImgUrl());
									// An empty comment count is sent as "0". share_collect_state
									// is "1" when the item is already a favourite and "0"
									// otherwise.
									bundle.putString("comment_count",TextUtils.isEmpty(data.getComment_num())?"0":data.getComment_num());
									bundle.putString("share_collect_state",isFavor==true?"1":"0");
									Go2Util.goShareActivity(context,
											ConfigureUtils.getMultiValue(module_data, "ename", ""), bundle, null);
								}
							}
						});
					}else{
						Go2Util.goShareActivity(context,
								ConfigureUtils.getMultiValue(module_data, "ename", ""), getShareBundle(data, "", false), null);
					}
				}
			});
		}

        // In the new bottom style, all three thumbnails are made visible whatever the child image
        // count, which replaces the visibility chosen above. The bottom comment view is hidden and
        // the source name is shown instead.
        if (showNewBottom) {
            holder.pic_1.setVisibility(View.VISIBLE);
            holder.pic_2.setVisibility(View.VISIBLE);
            holder.pic_3.setVisibility(View.VISIBLE);
            holder.title_tv.setPadding(Util.toDip(14), 0, Util.toDip(14), Util.toDip(9));
            ((ViewGroup) holder.pic_1.getParent()).setPadding(0, 0, 0, 0);//统一图片间隔
            setViewVisibility(holder.list_item_bottom_layout, View.GONE);
            setViewVisibility(holder.list_item_new_bottom_layout, View.VISIBLE);
            setViewVisibility(holder.comment_tv, View.GONE);//底部不显示评论

            Util.setCompoundDrawables(holder.comment_num_tv, Util.toDip(15), Util.toDip(12), 0);

            holder.list_item_bottom_source.setText(data.getSubscribe_name() == null ? "" : data.getSubscribe_name());

            // The badge shows the total image count only when there are more than three images.
            // For example, five URLs give "5图" on a rounded, translucent dark background.
            if (child_datas != null && child_datas.size() > 3) {
                holder.tuji_num.setPadding(Util.toDip(5), Util.toDip(3), Util.toDip(5), Util.toDip(3));
                Util.updateCompoundDrawables(R.drawable.list_image_num, holder.tuji_num,
                        Util.toDip(12), Util.toDip(12), 0);

                holder.tuji_num.setVisibility(View.VISIBLE);
                holder.tuji_num.setText(child_datas.size() + "图");
                holder.tuji_num.setBackgroundDrawable(ShapeUtil.getDrawable(Util.toDip(3), ColorUtil.getColor("#88000000")));
            } else {//不超过三张图时不显示图片数
                holder.tuji_num.setVisibility(View.GONE);
            }
        } else {
            // The old style shows only the classic bottom layout and hides the new one.
            Util.setVisibility(holder.list_item_bottom_layout, View.VISIBLE);
            Util.setVisibility(holder.list_item_new_bottom_layout, View.GONE);
        }
	}

	@Override
	public boolean showRightMarkIcon() {
		return false;
	}

	@Override
	public void resetView(ListViewHolder holder, BaseItemView itemView) {
		super.resetView(holder, itemView);
        // The new bottom style uses a default ratio of 1.78 with 3dp gaps, and the old style uses
        // 4dp gaps. Whenever the parsed ratio is 0, the height falls back to width / 1.34.
        String defaultRatio = showNewBottom ? "1.78" : "";
        int spacing = showNewBottom ? 3 : 4;
        float ratio = ConvertUtils.toFloat(getConfigData("imageHeightAsWidthRatio", defaultRatio));
		// The row width, minus two gaps and both side and outside margins, is split into three
		// equal parts. For example, on a 1080px screen where dip2px(6) is 18 and the margins are
		// 0, width = (1080 - 18) / 3 = 354, and a 1.78 ratio gives height (int)(354 / 1.78) = 198.
		width = (Variable.WIDTH - Util.dip2px(spacing * 2) - sideDistance * 2 - outSideDistance * 2) /3;
        if (ratio != 0) {
            height=(int)(width/ratio);
        }else{
            //默认比例 1.34:1.0
            height = (int) (width / 1.34);
        }

        // Sizes are applied only when both values are nonzero. pic_2 is given the same params
        // object as pic_1, including the right margin of one gap. pic_3 gets params with no
        // margin, so the last image ends at the row edge.
        if(width != 0 && height != 0) {
            //跟据imageview的高度，来放大或缩小图片。保证图片不变形。
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, height);
            linearParams.rightMargin = Util.dip2px(spacing);
            holder.pic_1.setLayoutParams(linearParams);
            new LinearLayout.LayoutParams(width, height).rightMargin = Util.dip2px(spacing);
            holder.pic_2.setLayoutParams(linearParams);
            LinearLayout.LayoutParams lastParams = new LinearLayout.LayoutParams(width, height);
            holder.pic_3.setLayoutParams(lastParams);
        }
	}
}

/*
 * Binds a list of VodBean items to rows that show a thumbnail, a title, a publish time and
 * optional comment and play counts, and turns a tap on a row into either an event or a page jump.
 * Display flags come from the module_data configuration map: the two count flags are read once in
 * the constructor, while the time flag is read again on every bind. The tap target depends on
 * isRefreshData and className, which callers set through the setters. Both are read at tap time,
 * so setting them after binding still takes effect.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modvodbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.VodUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.HashMap;
import java.util.Map;

public class VodNewSingleListAdapter extends BaseSimpleRecycleAdapter {
    private Context mContext;
    /**
     * Configuration map looked up by slash paths such as "attrs/showTime"; it also supplies the
     * uniqueid used as the event key and jump prefix, and the "go/..." values passed on some
     * jumps.
     */
    private Map<String, String> module_data;
    /**
     * When true, a tap posts a video_change event carrying the bean and does no navigation at all.
     */
    private boolean isRefreshData = false;//是否刷新数据
    /**
     * Chooses the tap destination; any value other than the four names matched below, including
     * null, falls through to the ModVodStyle4Detail1Player jump.
     */
    private String className;
    private boolean showVodCommentNum;//是否显示评论数
    private boolean showVodPayNum;//是否显示播放数

    public VodNewSingleListAdapter(Context context, Map<String, String> module_data) {
        super(context);
        this.mContext = context;
        this.module_data = module_data;

        // Both count flags default to off ("0") when the keys are absent, and they stay fixed for
        // the adapter's life because they are read only here.
        showVodCommentNum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showVodCommentNum", "0"));
        showVodPayNum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showVodPayNum", "0"));
    }

    public void setRefreshData(boolean isRefreshData) {
        this.isRefreshData = isRefreshData;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean hasHead) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.vod_detail_typetwo_list_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean hasHead) {
        final ViewHolder vh = (ViewHolder) holder;
        final View view = vh.itemView;
        // Read on each bind with default "1", so the time shows unless it is configured off;
        // INVISIBLE rather than GONE keeps the row's space.
        Util.setVisibility(vh.vod_newdetail_list_item_time, ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showTime", "1")) ? View.VISIBLE : View.INVISIBLE);//是否显示时间
        // The small GIF badge is resized to a 36 by 36 square and set to COVER on every bind,
        // whether or not the bean is null.
        vh.vod_newdetail_list_right_image.setShowDimension(Util.dip2px(36), Util.dip2px(36));
        vh.vod_newdetail_list_right_image.setGifImageType(GifView.GifImageType.COVER);
        final VodBean bean = (VodBean) items.get(position);
        // A null item leaves the recycled views with whatever an earlier bind put there, and its
        // tap returns without doing anything.
        if (bean != null) {
            vh.vod_newdetail_list_item_title.setText(bean.getTitle());
            vh.vod_newdetail_list_item_time.setText(bean.getPublish_time());
            // Each count and its icon appear only when its flag is on and the value is neither
            // empty nor "0"; for example, comment_num "12" with showVodCommentNum true shows both,
            // while "0" hides both with GONE.
            Util.setVisibility(vh.vod_newdetail_list_item_commentnum_img, showVodCommentNum && !TextUtils.isEmpty(bean.getComment_num()) && !TextUtils.equals("0", bean.getComment_num()) ? View.VISIBLE : View.GONE);
            Util.setVisibility(vh.vod_newdetail_list_item_commentnum, showVodCommentNum && !TextUtils.isEmpty(bean.getComment_num()) && !TextUtils.equals("0", bean.getComment_num()) ? View.VISIBLE : View.GONE);
            Util.setVisibility(vh.vod_newdetail_list_item_playnum_img, showVodPayNum && !TextUtils.isEmpty(bean.getClick_num()) && !TextUtils.equals("0", bean.getClick_num()) ? View.VISIBLE : View.GONE);
            Util.setVisibility(vh.vod_newdetail_list_item_playnum, showVodPayNum && !TextUtils.isEmpty(bean.getClick_num()) && !TextUtils.equals("0", bean.getClick_num()) ? View.VISIBLE : View.GONE);
            // Text is set only when the view is visible; a hidden view may keep an earlier row's
            // text, which is not shown because the view is GONE.
            if (showVodPayNum && !TextUtils.isEmpty(bean.getClick_num()) && !TextUtils.equals("0", bean.getClick_num())) {
                vh.vod_newdetail_list_item_playnum.setText(bean.getClick_num());
            }
            if (showVodCommentNum && !TextUtils.isEmpty(bean.getComment_num()) && !TextUtils.equals("0", bean.getComment_num())) {
                vh.vod_newdetail_list_item_commentnum.setText(bean.getComment_num());
            }
            // Loads the cover into the thumbnail with a requested size of 78 by 58, converted
            // through Util.toDip.
            ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), vh.vod_newdetail_list_item_image, Util.toDip(78), Util.toDip(58));
            SharedPreferenceService.getInstance(mContext).get("vod_play_program", "");
        }
        // The listener captures this bean and position, so each rebind replaces it with one for
        // the new item.
        view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // uniqueid (default empty) serves both as the event bus key and as the prefix for
                // the jump targets below.
                String uniqueId = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
                if (bean == null) return;
                if (isRefreshData) {
                    EventUtil.getInstance().post(uniqueId, "video_change", bean);
                } else {
                    // TextUtils.equals tolerates null, so an unset className matches none of these
                    // names and reaches the default branch.
                    if (TextUtils.equals("ModVodStyle7Detail1", className)) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("id", bean.getId());
                        params.put("title", bean.getTitle());
                        // Style7 jumps by the item's own module id, passes id and title as join
                        // parameters and sends no Bundle.
                        Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", params), bean.getOutlink(), "", null);
                    } else if (TextUtils.equals("ModVodStyle8Detail1", className)) {
                        Go2Util.goTo(mContext, Go2Util.join(uniqueId, "ModVodStyle8Detail2", null), bean.getOutlink(), "", VodUtil.getBundle(bean));
                    } else if (TextUtils.equals("ModVodStyle9", className)) {
                        // Like the default branch, and unlike Style8 and Style13, Style9 passes a
                        // "go/<target>" configuration value as the fourth argument.
                        Go2Util.goTo(mContext, Go2Util.join(uniqueId, "ModVodStyle9Detail2", null), bean.getOutlink(), ConfigureUtils.getMultiValue(module_data, "go/" + "ModVodStyle9Detail2", ""), VodUtil.getBundle(bean));
                    } else if (TextUtils.equals("ModVodStyle13", className)) {
                        Go2Util.goTo(mContext, Go2Util.join(uniqueId, "ModVodStyle13Detail1Player", null), bean.getOutlink(), "", VodUtil.getBundle(bean));
                    } else {
                        Bundle proceedBundle = VodUtil.getBundle(bean);
                        // Only the default target receives the adapter position, stored under
                        // vod_play_position.
                        proceedBundle.putInt("vod_play_position", position);
                        Go2Util.goTo(mContext, Go2Util.join(uniqueId, "ModVodStyle4Detail1Player", null), bean.getOutlink(), ConfigureUtils.getMultiValue(module_data, "go/" + "ModVodStyle4Detail1Player", ""), proceedBundle);
                    }
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Caches the row's child views, looked up once by id when the holder is created.
     */
    static class ViewHolder extends RVBaseViewHolder {
        private ImageView vod_newdetail_list_item_image;
        private GifView vod_newdetail_list_right_image;
        private TextView vod_newdetail_list_item_title;
        private TextView vod_newdetail_list_item_playnum;
        private TextView vod_newdetail_list_item_commentnum;
        private ImageView vod_newdetail_list_item_commentnum_img;
        private ImageView vod_newdetail_list_item_playnum_img;
        private TextView vod_newdetail_list_item_time;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            vod_newdetail_list_item_image = itemView.findViewById(R.id.vod_newdetail_list_item_image);
            vod_newdetail_list_right_image = itemView.findViewById(R.id.vod_newdetail_list_right_image);
            vod_newdetail_list_item_title = itemView.findViewById(R.id.vod_newdetail_list_item_title);
            vod_newdetail_list_item_playnum = itemView.findViewById(R.id.vod_newdetail_list_item_playnum);
            vod_newdetail_list_item_commentnum = itemView.findViewById(R.id.vod_newdetail_list_item_commentnum);
            vod_newdetail_list_item_commentnum_img = itemView.findViewById(R.id.vod_newdetail_list_item_commentnum_img);
            vod_newdetail_list_item_playnum_img = itemView.findViewById(R.id.vod_newdetail_list_item_playnum_img);
            vod_newdetail_list_item_time = itemView.findViewById(R.id.vod_newdetail_list_item_time);
        }
    }
}

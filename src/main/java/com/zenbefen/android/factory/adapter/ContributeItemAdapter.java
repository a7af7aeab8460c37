/*
 * Shows a list of contribution items in a RecyclerView, giving each row one of seven layouts
 * according to the item's css id string. getItemViewType turns that string into an int constant,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills that layout's title,
 * time, tag, status, image and icon views from the item at the same position. Two constructor
 * values shape every row: type, which switches the "accept" display mode, and source, which picks
 * the image URL builder and where a tapped row navigates. The list, context, type and source are
 * set once in the constructor and only read afterwards.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ContributeItem;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcontributestyle8.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds ContributeItem rows through BaseViewHolder.getView lookups by resource id, so each layout
 * must contain the ids its bind branch asks for.
 */
public class ContributeItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    private List<ContributeItem> list;
    /**
     * Compared only against "accept"; when equal, B1 to B5 rows hide their tag and show the item's
     * explosive state instead, while C1 and C2 rows ignore it.
     */
    private String type;
    /**
     * 0 selects Util.getImageUrlByWidthHeight for thumbnails and module-based navigation on click;
     * any other value selects the QiNiu URL builder and the fixed contribute detail route.
     */
    private int source;

    /**
     * Seven distinct view type ids shared by getItemViewType, onCreateViewHolder and
     * onBindViewHolder; a new layout needs a constant plus a case in all three switches.
     */
    private static final int VIEW_TYPE_B1 = 1;
    private static final int VIEW_TYPE_B2 = 2;
    private static final int VIEW_TYPE_B3 = 3;
    private static final int VIEW_TYPE_B4 = 4;
    private static final int VIEW_TYPE_B5 = 5;
    private static final int VIEW_TYPE_C1 = 6;
    private static final int VIEW_TYPE_C2 = 7;

    /**
     * The list may be null: getItemCount then reports 0, so RecyclerView never asks to bind a
     * position.
     */
    public ContributeItemAdapter(List<ContributeItem> list, Context context, int source, String type) {
        this.list = list;
        this.context = context;
        this.source = source;
        this.type = type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a viewType outside 1 to 7, but getItemViewType only ever returns those
        // seven constants, so every call inflates a layout.
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_B1:
                viewHolder = new BaseViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_contribute_middle1, parent, false));
                break;
            case VIEW_TYPE_B2:
                viewHolder = new BaseViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_contribute_middle2, parent, false));
                break;
            case VIEW_TYPE_B3:
                viewHolder = new BaseViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_contribute_middle3, parent, false));
                break;
            case VIEW_TYPE_B4:
                viewHolder = new BaseViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_contribute_middle4, parent, false));
                break;
            case VIEW_TYPE_B5:
                viewHolder = new BaseViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_contribute_middle5, parent, false));
                break;
            case VIEW_TYPE_C1:
                viewHolder = new BaseViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_contribute_middle_c1_2, parent, false));
                break;
            case VIEW_TYPE_C2:
                viewHolder = new BaseViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_contribute_middle_c2, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Declared final because the click listener created at the end of this method captures it.
        final ContributeItem item = list.get(position);
        // The view type is recomputed from the same position, so it always matches the layout
        // inflated for this holder.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_B1:
                TextView tvTitle1 = holder.getView(R.id.tv_contribute_item1_title);
                TextView tvTime1 = holder.getView(R.id.tv_contribute_item1_time);
                TextView tvTag1 = holder.getView(R.id.tv_contribute_item1_tag);
                Util.setText(tvTitle1, item.getTitle());
                Util.setText(tvTime1, item.getUpdated_time());
                // Only the first tag of the list is ever shown; with "accept" mode or a null or
                // empty tag list the tag view is hidden, so tag index 0 is read only when at least
                // one tag exists.
                if (TextUtils.equals(type, "accept") || listIsEmpty(item.getTag())) {
                    Util.setVisibility(tvTag1, View.GONE);
                }else {
                    Util.setVisibility(tvTag1, View.VISIBLE);
                    Util.setText(tvTag1, item.getTag().get(0).getTag_name());
                    // One colour string drives both the text colour here and the fill and border
                    // built by setTagBg below.
                    tvTag1.setTextColor(ConfigureUtils.parseColor(item.getTag().get(0).getTag_color()));
                    String tagColor = item.getTag().get(0).getTag_color();
                    // The 2f dp corner radius is converted to pixels before setTagBg, which passes
                    // it straight to GradientDrawable.
                    setTagBg(tvTag1, tagColor, Util.dip2px(2f));
                }

                // Both branches set visibility explicitly because holders are recycled, and a
                // holder last bound in "accept" mode would otherwise keep its status view visible.
                if (TextUtils.equals(type, "accept")) {
                    Util.setVisibility(holder.getView(R.id.tv_contribute_item1_status), View.VISIBLE);
                    Util.setText((TextView) holder.getView(R.id.tv_contribute_item1_status), item.getExplosive_state());
                } else {
                    Util.setVisibility(holder.getView(R.id.tv_contribute_item1_status), View.GONE);
                }
                break;
            case VIEW_TYPE_B2:
                TextView tvTitle2 = holder.getView(R.id.tv_contribute_item2_title);
                TextView tvTime2 = holder.getView(R.id.tv_contribute_item2_time);
                TextView tvTag2 = holder.getView(R.id.tv_contribute_item2_tag);
                Util.setText(tvTitle2, item.getTitle());
                Util.setText(tvTime2, item.getUpdated_time());
                if (TextUtils.equals(type, "accept") || listIsEmpty(item.getTag())) {
                    Util.setVisibility(tvTag2, View.GONE);
                }else {
                    Util.setVisibility(tvTag2, View.VISIBLE);
                    Util.setText(tvTag2, item.getTag().get(0).getTag_name());
                    tvTag2.setTextColor(ConfigureUtils.parseColor(item.getTag().get(0).getTag_color()));
                    String tagColor = item.getTag().get(0).getTag_color();
                    setTagBg(tvTag2, tagColor, Util.dip2px(2f));
                }

                if (TextUtils.equals(type, "accept")) {
                    Util.setVisibility(holder.getView(R.id.tv_contribute_item2_status), View.VISIBLE);
                    Util.setText((TextView) holder.getView(R.id.tv_contribute_item2_status), item.getExplosive_state());
                } else {
                    Util.setVisibility(holder.getView(R.id.tv_contribute_item2_status), View.GONE);
                }

                // B2 shows three thumbnails taken from image indices 0, 1 and 2.
                ImageView ivImg1 = holder.getView(R.id.iv_contribute_item2_img1);
                ImageView ivImg2 = holder.getView(R.id.iv_contribute_item2_img2);
                ImageView ivImg3 = holder.getView(R.id.iv_contribute_item2_img3);

                // Every thumbnail is requested at 113 by 75 dp converted to pixels; only the URL
                // builder differs between the two sources.
                if (source == 0){
                    // getImgUrl returns null for an index past the end, so an item with one image
                    // passes null for the second and third slots.
                    ImageLoaderUtil.loadingImg(context, Util.getImageUrlByWidthHeight(getImgUrl(item.getImage(), 0), Util.dip2px(113), Util.dip2px(75)), ivImg1, ImageLoaderUtil.loading_50);
                    ImageLoaderUtil.loadingImg(context, Util.getImageUrlByWidthHeight(getImgUrl(item.getImage(), 1), Util.dip2px(113), Util.dip2px(75)), ivImg2, ImageLoaderUtil.loading_50);
                    ImageLoaderUtil.loadingImg(context, Util.getImageUrlByWidthHeight(getImgUrl(item.getImage(), 2), Util.dip2px(113), Util.dip2px(75)), ivImg3, ImageLoaderUtil.loading_50);
                }else {
                    ImageLoaderUtil.loadingImg(context, Util.getQiNiuImageUrlByWidthHeight(getImgUrl(item.getImage(), 0), Util.dip2px(113), Util.dip2px(75)), ivImg1, ImageLoaderUtil.loading_50);
                    ImageLoaderUtil.loadingImg(context, Util.getQiNiuImageUrlByWidthHeight(getImgUrl(item.getImage(), 1), Util.dip2px(113), Util.dip2px(75)), ivImg2, ImageLoaderUtil.loading_50);
                    ImageLoaderUtil.loadingImg(context, Util.getQiNiuImageUrlByWidthHeight(getImgUrl(item.getImage(), 2), Util.dip2px(113), Util.dip2px(75)), ivImg3, ImageLoaderUtil.loading_50);
                }
                break;
            case VIEW_TYPE_B3:
                TextView tvTitle3 = holder.getView(R.id.tv_contribute_item3_title);
                TextView tvTime3 = holder.getView(R.id.tv_contribute_item3_time);
                TextView tvTag3 = holder.getView(R.id.tv_contribute_item3_tag);
                Util.setText(tvTitle3, item.getTitle());
                Util.setText(tvTime3, item.getUpdated_time());
                if (TextUtils.equals(type, "accept") || listIsEmpty(item.getTag())) {
                    Util.setVisibility(tvTag3, View.GONE);
                }else {
                    Util.setVisibility(tvTag3, View.VISIBLE);
                    Util.setText(tvTag3, item.getTag().get(0).getTag_name());
                    tvTag3.setTextColor(ConfigureUtils.parseColor(item.getTag().get(0).getTag_color()));
                    String tagColor = item.getTag().get(0).getTag_color();
                    setTagBg(tvTag3, tagColor, Util.dip2px(2f));
                }

                if (TextUtils.equals(type, "accept")) {
                    Util.setVisibility(holder.getView(R.id.tv_contribute_item3_status), View.VISIBLE);
                    Util.setText((TextView) holder.getView(R.id.tv_contribute_item3_status), item.getExplosive_state());
                } else {
                    Util.setVisibility(holder.getView(R.id.tv_contribute_item3_status), View.GONE);
                }

                ImageView ivImg3_1 = holder.getView(R.id.iv_contribute_item3_img);

                // An is_have_video value of exactly "1" uses the first video's thumbnail and shows
                // the play overlay; any other value, null included, uses the first image and hides
                // the overlay.
                if (TextUtils.equals(item.getIs_have_video(), "1")) {
                    // getVideoImgUrl yields null when the video list is null or empty, so the URL
                    // builder can receive null here.
                    String videoImgUrl = getVideoImgUrl(item.getVideo());
                    if (source == 0){
                        ImageLoaderUtil.loadingImg(context, Util.getImageUrlByWidthHeight(videoImgUrl, Util.dip2px(113), Util.dip2px(75)), ivImg3_1, ImageLoaderUtil.loading_50);
                    }else {
                        ImageLoaderUtil.loadingImg(context, Util.getQiNiuImageUrlByWidthHeight(videoImgUrl, Util.dip2px(113), Util.dip2px(75)), ivImg3_1, ImageLoaderUtil.loading_50);
                    }
                    // The play overlay is set in both branches so a recycled holder never keeps
                    // the overlay from a previous video item.
                    Util.setVisibility(holder.getView(R.id.iv_contribute_item3_play), View.VISIBLE);
                } else {
                    String imgUrl = getImgUrl(item.getImage(), 0);
                    if (source == 0){
                        ImageLoaderUtil.loadingImg(context, Util.getImageUrlByWidthHeight(imgUrl, Util.dip2px(113), Util.dip2px(75)), ivImg3_1, ImageLoaderUtil.loading_50);
                    }else {
                        ImageLoaderUtil.loadingImg(context, Util.getQiNiuImageUrlByWidthHeight(imgUrl, Util.dip2px(113), Util.dip2px(75)), ivImg3_1, ImageLoaderUtil.loading_50);
                    }
                    Util.setVisibility(holder.getView(R.id.iv_contribute_item3_play), View.GONE);
                }
                break;
            // B4 and B5 bind exactly like B3 but against their own view ids.
            case VIEW_TYPE_B4:
                TextView tvTitle4 = holder.getView(R.id.tv_contribute_item4_title);
                TextView tvTime4 = holder.getView(R.id.tv_contribute_item4_time);
                TextView tvTag4 = holder.getView(R.id.tv_contribute_item4_tag);
                Util.setText(tvTitle4, item.getTitle());
                Util.setText(tvTime4, item.getUpdated_time());
                if (TextUtils.equals(type, "accept") || listIsEmpty(item.getTag())) {
                    Util.setVisibility(tvTag4, View.GONE);
                }else {
                    Util.setVisibility(tvTag4, View.VISIBLE);
                    Util.setText(tvTag4, item.getTag().get(0).getTag_name());
                    tvTag4.setTextColor(ConfigureUtils.parseColor(item.getTag().get(0).getTag_color()));
                    String tagColor = item.getTag().get(0).getTag_color();
                    setTagBg(tvTag4, tagColor, Util.dip2px(2f));
                }

                if (TextUtils.equals(type, "accept")) {
                    Util.setVisibility(holder.getView(R.id.tv_contribute_item4_status), View.VISIBLE);
                    Util.setText((TextView) holder.getView(R.id.tv_contribute_item4_status), item.getExplosive_state());
                } else {
                    Util.setVisibility(holder.getView(R.id.tv_contribute_item4_status), View.GONE);
                }

                ImageView ivImg4 = holder.getView(R.id.iv_contribute_item4_img);

                if (TextUtils.equals(item.getIs_have_video(), "1")) {
                    String videoImgUrl = getVideoImgUrl(item.getVideo());
                    if (source == 0){
                        ImageLoaderUtil.loadingImg(context, Util.getImageUrlByWidthHeight(videoImgUrl, Util.dip2px(113), Util.dip2px(75)), ivImg4, ImageLoaderUtil.loading_50);
                    }else {
                        ImageLoaderUtil.loadingImg(context, Util.getQiNiuImageUrlByWidthHeight(videoImgUrl, Util.dip2px(113), Util.dip2px(75)), ivImg4, ImageLoaderUtil.loading_50);
                    }
                    Util.setVisibility(holder.getView(R.id.iv_contribute_item4_play), View.VISIBLE);
                } else {
                    String imgUrl = getImgUrl(item.getImage(), 0);
                    if (source == 0){
                        ImageLoaderUtil.loadingImg(context, Util.getImageUrlByWidthHeight(imgUrl, Util.dip2px(113), Util.dip2px(75)), ivImg4, ImageLoaderUtil.loading_50);
                    }else {
                        ImageLoaderUtil.loadingImg(context, Util.getQiNiuImageUrlByWidthHeight(imgUrl, Util.dip2px(113), Util.dip2px(75)), ivImg4, ImageLoaderUtil.loading_50);
                    }
                    Util.setVisibility(holder.getView(R.id.iv_contribute_item4_play), View.GONE);
                }
                break;
            case VIEW_TYPE_B5:
                TextView tvTitle5 = holder.getView(R.id.tv_contribute_item5_title);
                TextView tvTime5 = holder.getView(R.id.tv_contribute_item5_time);
                TextView tvTag5 = holder.getView(R.id.tv_contribute_item5_tag);
                Util.setText(tvTitle5, item.getTitle());
                Util.setText(tvTime5, item.getUpdated_time());
                if (TextUtils.equals(type, "accept") || listIsEmpty(item.getTag())) {
                    Util.setVisibility(tvTag5, View.GONE);
                }else {
                    Util.setVisibility(tvTag5, View.VISIBLE);
                    Util.setText(tvTag5, item.getTag().get(0).getTag_name());
                    tvTag5.setTextColor(ConfigureUtils.parseColor(item.getTag().get(0).getTag_color()));
                    String tagColor = item.getTag().get(0).getTag_color();
                    setTagBg(tvTag5, tagColor, Util.dip2px(2f));
                }

                if (TextUtils.equals(type, "accept")) {
                    Util.setVisibility(holder.getView(R.id.tv_contribute_item5_status), View.VISIBLE);
                    Util.setText((TextView) holder.getView(R.id.tv_contribute_item5_status), item.getExplosive_state());
                } else {
                    Util.setVisibility(holder.getView(R.id.tv_contribute_item5_status), View.GONE);
                }

                ImageView ivImg5 = holder.getView(R.id.iv_contribute_item5_img);

                if (TextUtils.equals(item.getIs_have_video(), "1")) {
                    String videoImgUrl = getVideoImgUrl(item.getVideo());
                    if (source == 0){
                        ImageLoaderUtil.loadingImg(context, Util.getImageUrlByWidthHeight(videoImgUrl, Util.dip2px(113), Util.dip2px(75)), ivImg5, ImageLoaderUtil.loading_50);
                    }else {
                        ImageLoaderUtil.loadingImg(context, Util.getQiNiuImageUrlByWidthHeight(videoImgUrl, Util.dip2px(113), Util.dip2px(75)), ivImg5, ImageLoaderUtil.loading_50);
                    }
                    Util.setVisibility(holder.getView(R.id.iv_contribute_item5_play), View.VISIBLE);
                } else {
                    String imgUrl = getImgUrl(item.getImage(), 0);
                    if (source == 0){
                        ImageLoaderUtil.loadingImg(context, Util.getImageUrlByWidthHeight(imgUrl, Util.dip2px(113), Util.dip2px(75)), ivImg5, ImageLoaderUtil.loading_50);
                    }else {
                        ImageLoaderUtil.loadingImg(context, Util.getQiNiuImageUrlByWidthHeight(imgUrl, Util.dip2px(113), Util.dip2px(75)), ivImg5, ImageLoaderUtil.loading_50);
                    }
                    Util.setVisibility(holder.getView(R.id.iv_contribute_item5_play), View.GONE);
                }
                break;
            // C1 rows show only title and time; they have no tag, status or image, and the type
            // field has no effect on them.
            case VIEW_TYPE_C1:
                TextView tvTitleC1 = holder.getView(R.id.tv_contribute_c1_2_title);
                TextView tvTimeC1 = holder.getView(R.id.tv_contribute_c1_2_time);
                Util.setText(tvTitleC1, item.getTitle());
                Util.setText(tvTimeC1, item.getUpdated_time());
                break;
            case VIEW_TYPE_C2:
                TextView tvTitleC2 = holder.getView(R.id.tv_contribute_c2_title);
                TextView tvTimeC2 = holder.getView(R.id.tv_contribute_c2_time);
                TextView tvTagC2 = holder.getView(R.id.tv_contribute_c2_tag);
                Util.setText(tvTitleC2, item.getTitle());
                Util.setText(tvTimeC2, item.getUpdated_time());

                // Unlike B1 to B5, the C2 tag is not hidden in "accept" mode; it depends only on
                // whether the item has tags.
                if (listIsEmpty(item.getTag())) {
                    Util.setVisibility(tvTagC2, View.GONE);
                }else {
                    Util.setVisibility(tvTagC2, View.VISIBLE);
                    Util.setText(tvTagC2, item.getTag().get(0).getTag_name());
                    tvTagC2.setTextColor(ConfigureUtils.parseColor(item.getTag().get(0).getTag_color()));
                    String tagColor = item.getTag().get(0).getTag_color();
                    setTagBg(tvTagC2, tagColor, Util.dip2px(2f));
                }

                ImageView ivIcon = holder.getView(R.id.iv_contribute_c2_icon);
                // A red-black status of 1 shows icon_zan; every other value, 0 included, shows
                // icon_cai.
                if (item.getRedBlack_status() == 1) {
                    ivIcon.setImageResource(R.drawable.icon_zan);
                } else {
                    ivIcon.setImageResource(R.drawable.icon_cai);
                }

                break;
        }

        // A new listener is set on every bind, replacing whatever the recycled holder's itemView
        // carried, so each tap uses the item bound last.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // With source 0 the destination comes from the item itself: id, title and content
                // id go into the parameter map, the item's module id names the target, and the
                // item's outlink is passed along.
                if (source == 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", item.getId());
                    map.put("title", item.getTitle());
                    map.put("content_fromid", item.getContent_id());
                    // Go2Util.join builds the navigation uri from a module name, a second name
                    // (empty here) and the parameter map.
                    String uri = Go2Util.join(item.getModule_id(), "", map);
                    Go2Util.goTo(context, uri, item.getOutlink(), "", null);
                } else {
                    // Any other source always opens the ModContributeStyle8Detail screen of the
                    // contribute module, sending only the id and an isFromMy flag of "0".
                    Map<String, String> map = new HashMap<>();
                    map.put("id", item.getId());
                    map.put("isFromMy", "0");
                    String uri = Go2Util.join("contribute", "ModContributeStyle8Detail", map);
                    Go2Util.goTo(context, uri, "", "", null);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The css id string picks the layout; for example "b3" gives 3 and inflates
        // item_contribute_middle3.
        String cssId = list.get(position).getCss_id();
        switch (cssId) {
            // Sharing a label with "b1" sends any unrecognised css id, such as "a9", to the B1
            // layout instead of leaving the row without a view type.
            default:
            case "b1":
                return VIEW_TYPE_B1;
            case "b2":
                return VIEW_TYPE_B2;
            case "b3":
                return VIEW_TYPE_B3;
            case "b4":
                return VIEW_TYPE_B4;
            case "b5":
                return VIEW_TYPE_B5;
            case "c1":
                return VIEW_TYPE_C1;
            case "c2":
                return VIEW_TYPE_C2;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return list != null ? list.size() : 0;
    }


    /**
     * Raw List so the same check serves tag, image and video lists; true for null and for size 0.
     */
    private boolean listIsEmpty(List list) {
        return list == null || list.size() == 0;
    }

    /**
     * Gives a tag view a rounded background with a pale fill and a solid border, both derived from
     * one colour string.
     */
    private void setTagBg(View v, String color, int radius) {

        // translucent fill of the tag colour (alpha 0x1a) with a solid border
        String solidColor = color.replace("#", "#1a");

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ConfigureUtils.parseColor(solidColor));
        // The radius is already in pixels; callers convert 2 dp with Util.dip2px.
        gradientDrawable.setCornerRadius(radius);
        // The 1 dp border uses the colour as given, so the outline stays strong while the fill
        // stays faint.
        gradientDrawable.setStroke(Util.dip2px(1), ConfigureUtils.parseColor(color));

        // Replaces the view's whole background, so any background from the layout is lost for that
        // view.
        v.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * Returns the thumbnail string of the image at index, or null for a null or empty list or an
     * index past the end; for example with two images, index 2 gives 2 - 1 < 2 and returns null.
     */
    private String getImgUrl(List<ContributeItem.ImageBean> images, int index) {
        if (listIsEmpty(images)) return null;
        if (images.size() - 1 < index) return null;
        return images.get(index).getThumbStr();
    }

    /**
     * Only the first video's thumbnail is used; a null or empty list returns null.
     */
    private String getVideoImgUrl(List<ContributeItem.VideoBean> videos) {
        if (listIsEmpty(videos)) return null;
        return videos.get(0).getThumbStr();
    }

}

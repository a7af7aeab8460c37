/*
 * Binds a list of Contribute.MiddleBean.ListBean items into five card layouts. Each item's layout
 * is picked from its css_id in getAdapterItemViewType, and both onCreateViewHolder and
 * onBindViewHolder rely on that choice. Every card shows a title, an update time and an optional
 * first tag styled by setTagBg. Types 2 to 5 also load pictures chosen through getImgUrl or
 * getVideoImgUrl. The source field is changed only through updateData, and it switches both the
 * image URL helper and the click destination, so callers pass the items and source together.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Contribute;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcontributestyle8.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContributeJingxuanAdapter extends BaseSimpleRecycleAdapter<BaseViewHolder> {
    /**
     * View type ids returned by getAdapterItemViewType and matched in both the create and bind
     * switches; each id pairs with one item_contribute_middle layout and its own set of view ids.
     */
    private static final int VIEW_TYPE_1 = 1;
    private static final int VIEW_TYPE_2 = 2;
    private static final int VIEW_TYPE_3 = 3;
    private static final int VIEW_TYPE_4 = 4;
    private static final int VIEW_TYPE_5 = 5;

    /**
     * Module sign passed as the first part of Go2Util.join when source is non-zero, so clicks then
     * open ModContributeStyle8Detail under this sign.
     */
    private String sign;
    /**
     * 0 selects the item's own module link and Util.getImageUrlByWidthHeight; any other value
     * selects the detail page under sign and Util.getQiNiuImageUrlByWidthHeight. Only updateData
     * changes it.
     */
    private int source = 0;


    public ContributeJingxuanAdapter(Context context, String sign) {
        super(context);
        this.sign = sign;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflates the layout matching the id from getAdapterItemViewType; that method only
        // returns 1 to 5, so the default branch's null is reached only for ids it does not
        // produce.
        BaseViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_1:
                holder = new BaseViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_contribute_middle1, parent, false));
                break;
            case VIEW_TYPE_2:
                holder = new BaseViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_contribute_middle2, parent, false));
                break;
            case VIEW_TYPE_3:
                holder = new BaseViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_contribute_middle3, parent, false));
                break;
            case VIEW_TYPE_4:
                holder = new BaseViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_contribute_middle4, parent, false));
                break;
            case VIEW_TYPE_5:
                holder = new BaseViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_contribute_middle5, parent, false));
                break;
            default:
                holder = null;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, boolean isScrolling) {
        // The base class binds first, then this method replaces the click listener and fills the
        // per-type views. Each branch sets both the shown and hidden states, so a recycled holder
        // does not keep the previous item's tag or play icon.
        super.onBindViewHolder(holder, position, isScrolling);
        // The cast assumes items holds only ListBean objects, as supplied by updateData; the item
        // is final so the click listener can capture it.
        final Contribute.MiddleBean.ListBean item = (Contribute.MiddleBean.ListBean) items.get(position);
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // source is read when the click happens, not when the row was bound.
                if (source == 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", item.getId());
                    map.put("title", item.getTitle());
                    map.put("content_fromid", item.getContent_id());
                    // With source 0 the route is built from the item's module_id with an empty
                    // second part, and its outlink is passed as well; the parameters carry id,
                    // title and content_fromid.
                    Go2Util.goTo(mContext, Go2Util.join(item.getModule_id(), "", map), item.getOutlink(), "", null);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", item.getId());
                    map.put("isFromMy", "0");
                    // Any other source opens the detail page under sign with isFromMy set to 0 and
                    // no outlink.
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle8Detail", map), "", "", null);
                }
            }
        });
        switch (getAdapterItemViewType(position)) {
            case VIEW_TYPE_1:
                TextView tvItem1Title = (TextView) holder.getView(R.id.tv_contribute_item1_title);
                TextView tvItem1Time = (TextView) holder.getView(R.id.tv_contribute_item1_time);
                TextView tvItem1Tag = (TextView) holder.getView(R.id.tv_contribute_item1_tag);
                Util.setText(tvItem1Title, item.getTitle());
                Util.setText(tvItem1Time, item.getUpdate_time());
                // Only the first tag is shown. Its text uses the tag colour itself, while setTagBg
                // draws a faint fill, a 1dp border in that colour and 2dp corners.
                if (!listIsEmpty(item.getTag())) {
                    Util.setVisibility(tvItem1Tag, View.VISIBLE);
                    Util.setText(tvItem1Tag, item.getTag().get(0).getTag_name());
                    tvItem1Tag.setTextColor(ConfigureUtils.parseColor(item.getTag().get(0).getTag_color()));
                    setTagBg(tvItem1Tag, item.getTag().get(0).getTag_color(), Util.dip2px(2f));
                } else {
                    // Hiding it explicitly matters because a recycled holder may still show an
                    // earlier item's tag.
                    Util.setVisibility(tvItem1Tag, View.GONE);
                }
                break;
            case VIEW_TYPE_2:
                TextView tvItem2Title = (TextView) holder.getView(R.id.tv_contribute_item2_title);
                TextView tvItem2Time = (TextView) holder.getView(R.id.tv_contribute_item2_time);
                TextView tvItem2Tag = (TextView) holder.getView(R.id.tv_contribute_item2_tag);
                ImageView imgItem2_1 = (ImageView) holder.getView(R.id.iv_contribute_item2_img1);
                ImageView imgItem2_2 = (ImageView) holder.getView(R.id.iv_contribute_item2_img2);
                ImageView imgItem2_3 = (ImageView) holder.getView(R.id.iv_contribute_item2_img3);
                Util.setText(tvItem2Title, item.getTitle());
                Util.setText(tvItem2Time, item.getUpdate_time());
                if (!listIsEmpty(item.getTag())) {
                    Util.setVisibility(tvItem2Tag, View.VISIBLE);
                    Util.setText(tvItem2Tag, item.getTag().get(0).getTag_name());
                    tvItem2Tag.setTextColor(ConfigureUtils.parseColor(item.getTag().get(0).getTag_color()));
                    setTagBg(tvItem2Tag, item.getTag().get(0).getTag_color(), Util.dip2px(2f));
                } else {
                    Util.setVisibility(tvItem2Tag, View.GONE);
                }
                // Three thumbnails at 113x75dp come from image indexes 0, 1 and 2. getImgUrl
                // yields null past the end, so for example an item with two images passes null for
                // the third slot.
                if (source == 0) {
                    ImageLoaderUtil.loadingImg(mContext, Util.getImageUrlByWidthHeight(getImgUrl(item.getImage(), 0), Util.dip2px(113), Util.dip2px(75)), imgItem2_1, ImageLoaderUtil.loading_50);
                    ImageLoaderUtil.loadingImg(mContext, Util.getImageUrlByWidthHeight(getImgUrl(item.getImage(), 1), Util.dip2px(113), Util.dip2px(75)), imgItem2_2, ImageLoaderUtil.loading_50);
                    ImageLoaderUtil.loadingImg(mContext, Util.getImageUrlByWidthHeight(getImgUrl(item.getImage(), 2), Util.dip2px(113), Util.dip2px(75)), imgItem2_3, ImageLoaderUtil.loading_50);
                } else {
                    ImageLoaderUtil.loadingImg(mContext, Util.getQiNiuImageUrlByWidthHeight(getImgUrl(item.getImage(), 0), Util.dip2px(113), Util.dip2px(75)), imgItem2_1, ImageLoaderUtil.loading_50);
                    ImageLoaderUtil.loadingImg(mContext, Util.getQiNiuImageUrlByWidthHeight(getImgUrl(item.getImage(), 1), Util.dip2px(113), Util.dip2px(75)), imgItem2_2, ImageLoaderUtil.loading_50);
                    ImageLoaderUtil.loadingImg(mContext, Util.getQiNiuImageUrlByWidthHeight(getImgUrl(item.getImage(), 2), Util.dip2px(113), Util.dip2px(75)), imgItem2_3, ImageLoaderUtil.loading_50);
                }
                break;
            case VIEW_TYPE_3:
                TextView tvItem3Title = (TextView) holder.getView(R.id.tv_contribute_item3_title);
                TextView tvItem3Time = (TextView) holder.getView(R.id.tv_contribute_item3_time);
                TextView tvItem3Tag = (TextView) holder.getView(R.id.tv_contribute_item3_tag);
                ImageView imgItem3 = (ImageView) holder.getView(R.id.iv_contribute_item3_img);
                Util.setText(tvItem3Title, item.getTitle());
                Util.setText(tvItem3Time, item.getUpdate_time());
                if (!listIsEmpty(item.getTag())) {
                    Util.setVisibility(tvItem3Tag, View.VISIBLE);
                    Util.setText(tvItem3Tag, item.getTag().get(0).getTag_name());
                    tvItem3Tag.setTextColor(ConfigureUtils.parseColor(item.getTag().get(0).getTag_color()));
                    setTagBg(tvItem3Tag, item.getTag().get(0).getTag_color(), Util.dip2px(2f));
                } else {
                    Util.setVisibility(tvItem3Tag, View.GONE);
                }
                // Video items use the first video's thumbnail and show the play icon; others use
                // image 0 and hide it. The match is against the exact string "1", so null or any
                // other value counts as no video.
                if (TextUtils.equals(item.getIs_have_video(), "1")) {
                    if (source == 0) {
                        ImageLoaderUtil.loadingImg(mContext, Util.getImageUrlByWidthHeight(getVideoImgUrl(item.getVideo()), Util.dip2px(113), Util.dip2px(75)), imgItem3, ImageLoaderUtil.loading_50);
                    } else {
                        ImageLoaderUtil.loadingImg(mContext, Util.getQiNiuImageUrlByWidthHeight(getVideoImgUrl(item.getVideo()), Util.dip2px(113), Util.dip2px(75)), imgItem3, ImageLoaderUtil.loading_50);
                    }
                    Util.setVisibility(holder.getView(R.id.iv_contribute_item3_play), View.VISIBLE);
                } else {
                    if (source == 0) {
                        ImageLoaderUtil.loadingImg(mContext, Util.getImageUrlByWidthHeight(getImgUrl(item.getImage(), 0), Util.dip2px(113), Util.dip2px(75)), imgItem3, ImageLoaderUtil.loading_50);
                    } else {
                        ImageLoaderUtil.loadingImg(mContext, Util.getQiNiuImageUrlByWidthHeight(getImgUrl(item.getImage(), 0), Util.dip2px(113), Util.dip2px(75)), imgItem3, ImageLoaderUtil.loading_50);
                    }
                    Util.setVisibility(holder.getView(R.id.iv_contribute_item3_play), View.GONE);
                }
                break;
            case VIEW_TYPE_4:
                TextView tvItem4Title = (TextView) holder.getView(R.id.tv_contribute_item4_title);
                TextView tvItem4Time = (TextView) holder.getView(R.id.tv_contribute_item4_time);
                TextView tvItem4Tag = (TextView) holder.getView(R.id.tv_contribute_item4_tag);
                ImageView imgItem4 = (ImageView) holder.getView(R.id.iv_contribute_item4_img);
                Util.setText(tvItem4Title, item.getTitle());
                Util.setText(tvItem4Time, item.getUpdate_time());
                if (!listIsEmpty(item.getTag())) {
                    Util.setVisibility(tvItem4Tag, View.VISIBLE);
                    Util.setText(tvItem4Tag, item.getTag().get(0).getTag_name());
                    tvItem4Tag.setTextColor(ConfigureUtils.parseColor(item.getTag().get(0).getTag_color()));
                    setTagBg(tvItem4Tag, item.getTag().get(0).getTag_color(), Util.dip2px(2f));
                } else {
                    Util.setVisibility(tvItem4Tag, View.GONE);
                }
                // Same video-or-image choice as type 3, with this layout's own view ids.
                if (TextUtils.equals(item.getIs_have_video(), "1")) {
                    if (source == 0) {
                        ImageLoaderUtil.loadingImg(mContext, Util.getImageUrlByWidthHeight(getVideoImgUrl(item.getVideo()), Util.dip2px(113), Util.dip2px(75)), imgItem4, ImageLoaderUtil.loading_50);
                    } else {
                        ImageLoaderUtil.loadingImg(mContext, Util.getQiNiuImageUrlByWidthHeight(getVideoImgUrl(item.getVideo()), Util.dip2px(113), Util.dip2px(75)), imgItem4, ImageLoaderUtil.loading_50);
                    }
                    Util.setVisibility(holder.getView(R.id.iv_contribute_item4_play), View.VISIBLE);
                } else {
                    if (source == 0) {
                        ImageLoaderUtil.loadingImg(mContext, Util.getImageUrlByWidthHeight(getImgUrl(item.getImage(), 0), Util.dip2px(113), Util.dip2px(75)), imgItem4, ImageLoaderUtil.loading_50);
                    } else {
                        ImageLoaderUtil.loadingImg(mContext, Util.getQiNiuImageUrlByWidthHeight(getImgUrl(item.getImage(), 0), Util.dip2px(113), Util.dip2px(75)), imgItem4, ImageLoaderUtil.loading_50);
                    }
                    Util.setVisibility(holder.getView(R.id.iv_contribute_item4_play), View.GONE);
                }
                break;
            case VIEW_TYPE_5:
                TextView tvItem5Title = (TextView) holder.getView(R.id.tv_contribute_item5_title);
                TextView tvItem5Time = (TextView) holder.getView(R.id.tv_contribute_item5_time);
                TextView tvItem5Tag = (TextView) holder.getView(R.id.tv_contribute_item5_tag);
                ImageView imgItem5 = (ImageView) holder.getView(R.id.iv_contribute_item5_img);
                Util.setText(tvItem5Title, item.getTitle());
                Util.setText(tvItem5Time, item.getUpdate_time());
                if (!listIsEmpty(item.getTag())) {
                    Util.setVisibility(tvItem5Tag, View.VISIBLE);
                    Util.setText(tvItem5Tag, item.getTag().get(0).getTag_name());
                    tvItem5Tag.setTextColor(ConfigureUtils.parseColor(item.getTag().get(0).getTag_color()));
                    setTagBg(tvItem5Tag, item.getTag().get(0).getTag_color(), Util.dip2px(2f));
                } else {
                    Util.setVisibility(tvItem5Tag, View.GONE);
                }
                // Same video-or-image choice as type 3, with this layout's own view ids.
                if (TextUtils.equals(item.getIs_have_video(), "1")) {
                    if (source == 0) {
                        ImageLoaderUtil.loadingImg(mContext, Util.getImageUrlByWidthHeight(getVideoImgUrl(item.getVideo()), Util.dip2px(113), Util.dip2px(75)), imgItem5, ImageLoaderUtil.loading_50);
                    } else {
                        ImageLoaderUtil.loadingImg(mContext, Util.getQiNiuImageUrlByWidthHeight(getVideoImgUrl(item.getVideo()), Util.dip2px(113), Util.dip2px(75)), imgItem5, ImageLoaderUtil.loading_50);
                    }
                    Util.setVisibility(holder.getView(R.id.iv_contribute_item5_play), View.VISIBLE);
                } else {
                    if (source == 0) {
                        ImageLoaderUtil.loadingImg(mContext, Util.getImageUrlByWidthHeight(getImgUrl(item.getImage(), 0), Util.dip2px(113), Util.dip2px(75)), imgItem5, ImageLoaderUtil.loading_50);
                    } else {
                        ImageLoaderUtil.loadingImg(mContext, Util.getQiNiuImageUrlByWidthHeight(getImgUrl(item.getImage(), 0), Util.dip2px(113), Util.dip2px(75)), imgItem5, ImageLoaderUtil.loading_50);
                    }
                    Util.setVisibility(holder.getView(R.id.iv_contribute_item5_play), View.GONE);
                }
                break;
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        Contribute.MiddleBean.ListBean item = (Contribute.MiddleBean.ListBean) items.get(position);
        int viewType;
        // Maps css_id b1 to b4 onto types 1 to 4. b5 and every unlisted value fall through to type
        // 5, so an unknown style still gets a layout.
        switch (item.getCss_id()) {
            case "b1":
                viewType = VIEW_TYPE_1;
                break;
            case "b2":
                viewType = VIEW_TYPE_2;
                break;
            case "b3":
                viewType = VIEW_TYPE_3;
                break;
            case "b4":
                viewType = VIEW_TYPE_4;
                break;
            case "b5":
            default:
                viewType = VIEW_TYPE_5;
                break;
        }
        return viewType;
    }


    /**
     * Null and size zero are treated alike, so bean lists can be passed straight from parsed data.
     */
    private boolean listIsEmpty(List list) {
        return list == null || list.size() == 0;
    }


    private void setTagBg(View view, String tagColor, int radius) {
        // Inserts 1a after every '#', so '#ff6600' becomes '#1aff6600'. Read as #AARRGGBB, that
        // gives the same colour at a low alpha for the fill, while the stroke keeps the original.
        // tagColor must be non-null.
        String color = tagColor.replace("#", "#1a");
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ConfigureUtils.parseColor(color));
        drawable.setCornerRadius(radius);
        drawable.setStroke(Util.dip2px(1), ConfigureUtils.parseColor(tagColor));
        view.setBackgroundDrawable(drawable);
    }

    /**
     * Returns null for a null or empty list or an index past the end. With 3 images, index 2
     * passes because 3 - 1 = 2 is not less than 2, while index 3 returns null. Within range it
     * prefers thumbStr and falls back to imageUrl when thumbStr is null or empty.
     */
    private String getImgUrl(List<Contribute.NavbarBean.ColumnBean.ImageUrlBean> imageUrl, int index) {
        if (listIsEmpty(imageUrl)) return null;
        if (imageUrl.size() - 1 < index) return null;
        String thumbStr = imageUrl.get(index).getThumbStr();
        if (TextUtils.isEmpty(thumbStr)) {
            return imageUrl.get(index).getImageUrl();
        } else {
            return thumbStr;
        }
    }

    /**
     * Only the first video's thumbUrl is used; returns null when there are no videos.
     */
    private String getVideoImgUrl(List<Contribute.MiddleBean.ListBean.VideoBean> video) {
        if (listIsEmpty(video)) return null;
        return video.get(0).getThumbUrl();
    }

    public void updateData(List<Contribute.MiddleBean.ListBean> list, int source) {
        // Clearing first replaces the list instead of extending it. source is stored before
        // appendData, so the new items bind and click with the new mode.
        clearData();
        this.source = source;
        appendData(list);
    }
}

/*
 * Shows a list of contribution entries as RecyclerView rows, choosing one of three layouts per
 * item: a wide video cover, a row of three images, or a single image. getAdapterItemViewType
 * classifies each ContributeBean, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the shared title, time, reply and audit views before the media views for
 * that type. Image and video sizes are computed once in the constructor from the screen width and
 * reused on every bind. Tapping a row opens a detail page keyed by the module's unique id and the
 * item's id.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.modcontributestyle7.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ShapeUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModContributeStyle7Adapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    /**
     * Pattern handed to DataConvertUtil for the row's time label; the Chinese unit characters are
     * literal text in the output.
     */
    public static final String FORMAT_DATA_TIME = "yyyy年 MM月dd日 HH:mm";
    /**
     * View-type codes returned by getAdapterItemViewType; both switches below branch on these
     * values, and VIDEO_TYPE is also the fallback for items without pictures.
     */
    public static final int VIDEO_TYPE = 0;
    public static final int THREE_PIC_TYPE = 1;
    public static final int ONT_PIC_TYPE = 2;
    /**
     * Scratch value written on every getAdapterItemViewType call; it only matters within that
     * call.
     */
    private int view_type = 0;
    private String sign;
    private int button_color;
    /**
     * Corner radius, in pixels, of the reply and audit label backgrounds.
     */
    private int corner = SizeUtils.dp2px(4f);
    /**
     * Corner radius, in pixels, applied to loaded cover and thumbnail images.
     */
    private int image_corner = SizeUtils.dp2px(6f);
    /**
     * Width-to-height ratios: a height is the width divided by this, so 990 px wide gives 550 px
     * high.
     */
    private float video_width_as_height = 1.8f;
    private float image_width_as_height = 1.8f;
    private int video_width, video_height;
    private int image_width, image_height;

    /**
     * Reads the route key and accent color from module_data, falling back to an empty key and
     * #0076FF, then fixes the media sizes for the adapter's lifetime.
     */
    public ModContributeStyle7Adapter(Context mContext, Map<String, String> module_data) {
        super(mContext);
        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        button_color = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#0076FF");
        // The video cover spans the screen minus 15dp on each side; a 1080 px screen at density 3
        // gives 1080 − 90 = 990 px wide and 990 / 1.8 = 550 px high.
        video_width = Variable.WIDTH - SizeUtils.dp2px(15 * 2);
        video_height = (int)(video_width / video_width_as_height);
        // Three thumbnails share the width left after five 10dp gaps; on the same screen, (1080 −
        // 150) / 3 = 310 px wide and 310 / 1.8 truncated to 172 px high.
        image_width = (Variable.WIDTH - SizeUtils.dp2px(10 * 5)) / 3;
        image_height = (int)(image_width / image_width_as_height);

    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    /**
     * Order matters: a video flag with a cover wins even when pictures exist. Otherwise three or
     * more pictures give THREE_PIC_TYPE, one or two give ONT_PIC_TYPE, and a null or empty list
     * falls back to VIDEO_TYPE. For example, a false video flag with two pictures returns
     * ONT_PIC_TYPE.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        // Every element of items must be a ContributeBean; any other type throws
        // ClassCastException here.
        ContributeBean contributeBean = (ContributeBean)items.get(position);
        if (ConvertUtils.toBoolean(contributeBean.getVideolog()) && !Util.isEmpty(contributeBean.getIndexPic())) {
            view_type = VIDEO_TYPE;
        } else if (contributeBean.getPicsList() != null && contributeBean.getPicsList().size() > 2) {
            view_type = THREE_PIC_TYPE;
        } else if (contributeBean.getPicsList() != null && contributeBean.getPicsList().size() < 3 && contributeBean.getPicsList().size() > 0) {
            view_type = ONT_PIC_TYPE;
        } else {
            view_type = VIDEO_TYPE;
        }
        return view_type;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view;
        // Video rows use item3, three-picture rows item2 and single-picture rows item1; unknown
        // codes fall back to the video layout.
        switch (viewType) {
            case VIDEO_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contribute7_mine_list_item3, parent, false);
                break;
            case THREE_PIC_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contribute7_mine_list_item2, parent, false);
                break;
            case ONT_PIC_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contribute7_mine_list_item1, parent, false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contribute7_mine_list_item3, parent, false);
        }
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position,isItem);
        // A position beyond the current list binds nothing here.
        if (items != null && items.size() > position) {
            final ContributeBean contributeBean = (ContributeBean)items.get(position);
            holder.setTextView(R.id.contribute7_mine_title_tv, contributeBean.getTitle());
            // update_time is parsed as a number and multiplied by 1000, so it is read as seconds
            // and passed on as milliseconds.
            holder.setTextView(R.id.contribute7_mine_time_tv, DataConvertUtil.getRefrshTime(ConvertUtils.toLong(contributeBean.getUpdate_time()) * 1000, FORMAT_DATA_TIME));
            // Rows with an opinion get a visible "replied" label, outlined by a 1dp stroke in the
            // module's button color on white.
            if (!Util.isEmpty(contributeBean.getOpinion())) {
                holder.setTextView(R.id.contribute7_mine_reply_tv, mContext.getResources().getString(R.string.contribute_replied));
                holder.setTexColor(R.id.contribute7_mine_reply_tv, button_color);
                holder.retrieveView(R.id.contribute7_mine_reply_tv).setBackgroundDrawable(ShapeUtil.getDrawable(corner, ConfigureUtils.parseColor("#ffffff"), SizeUtils.dp2px(1), button_color));
                holder.setVisibility(R.id.contribute7_mine_reply_tv, View.VISIBLE);
            } else {
                // Without an opinion the label is restyled grey before it is hidden, so a recycled
                // row keeps no leftover replied styling.
                holder.setTextView(R.id.contribute7_mine_reply_tv, mContext.getResources().getString(R.string.contribute_no_reply));
                holder.setTexColor(R.id.contribute7_mine_reply_tv, ConfigureUtils.parseColor("#999999"));
                holder.retrieveView(R.id.contribute7_mine_reply_tv).setBackgroundDrawable(ShapeUtil.getDrawable(corner, ConfigureUtils.parseColor("#ffffff"), SizeUtils.dp2px(1), ConfigureUtils.parseColor("#999999")));
                holder.setVisibility(R.id.contribute7_mine_reply_tv, View.GONE);
            }
            // Audit text shows as a badge filled with the item's color string. Clearing the
            // background when no color is given stops a recycled view from keeping an earlier
            // item's fill.
            if (!Util.isEmpty(contributeBean.getAudit())) {
                holder.setVisibility(R.id.contribute7_mine_audit_tv, View.VISIBLE);
                holder.setTextView(R.id.contribute7_mine_audit_tv, contributeBean.getAudit());
                if (!Util.isEmpty(contributeBean.getColor())) {
                    holder.retrieveView(R.id.contribute7_mine_audit_tv).setBackgroundDrawable(ShapeUtil.getDrawable(corner, ConfigureUtils.parseColor(contributeBean.getColor())));
                } else {
                    holder.retrieveView(R.id.contribute7_mine_audit_tv).setBackgroundDrawable(null);
                }
            } else {
                holder.setVisibility(R.id.contribute7_mine_audit_tv, View.GONE);
            }

            // Media binding branches on the same classification that picked the inflated layout.
            switch (getItemViewType(position)) {
                case VIDEO_TYPE:
                    // The condition is checked again because VIDEO_TYPE also covers items with
                    // neither pictures nor a video; those rows hide the video container.
                    if (ConvertUtils.toBoolean(contributeBean.getVideolog()) && !Util.isEmpty(contributeBean.getIndexPic())) {
                        holder.setVisibility(R.id.contribute7_mine_video_rl, View.VISIBLE);
                        // This cast holds only while the video container sits inside a
                        // LinearLayout.
                        LinearLayout.LayoutParams video_lp = (LinearLayout.LayoutParams)holder.retrieveView(R.id.contribute7_mine_video_rl).getLayoutParams();
                        video_lp.width = video_width;
                        video_lp.height = video_height;

                        // Loads the cover at the precomputed size with rounded corners, showing
                        // the loading_400 placeholder meanwhile.
                        ImageLoaderUtil.loadingCircleImage(mContext, contributeBean.getIndexPic(), (ImageView)holder.retrieveView(R.id.contribute7_mine_video_list_iv), video_width, video_height, image_corner, ImageLoaderUtil.loading_400);
                    } else {
                        holder.setVisibility(R.id.contribute7_mine_video_rl, View.GONE);
                    }
                    break;
                case THREE_PIC_TYPE:
                    // The type guarantees at least three pictures, so indices 0 to 2 exist. Any
                    // exception thrown while binding is printed, and the thumbnails after the
                    // failing one stay unbound.
                    try {
                        ArrayList<String> picsList = contributeBean.getPicsList();
                        holder.retrieveView(R.id.contribute7_mine_img_list_iv1).getLayoutParams().width = image_width;
                        holder.retrieveView(R.id.contribute7_mine_img_list_iv1).getLayoutParams().height = image_height;
                        ImageLoaderUtil.loadingCircleImage(mContext, picsList.get(0), (ImageView)holder.retrieveView(R.id.contribute7_mine_img_list_iv1), image_width, image_height, image_corner, ImageLoaderUtil.loading_50);
                        holder.retrieveView(R.id.contribute7_mine_img_list_iv2).getLayoutParams().width = image_width;
                        holder.retrieveView(R.id.contribute7_mine_img_list_iv2).getLayoutParams().height = image_height;
                        ImageLoaderUtil.loadingCircleImage(mContext, picsList.get(1), (ImageView)holder.retrieveView(R.id.contribute7_mine_img_list_iv2), image_width, image_height, image_corner, ImageLoaderUtil.loading_50);
                        holder.retrieveView(R.id.contribute7_mine_img_list_iv3).getLayoutParams().width = image_width;
                        holder.retrieveView(R.id.contribute7_mine_img_list_iv3).getLayoutParams().height = image_height;
                        ImageLoaderUtil.loadingCircleImage(mContext, picsList.get(2), (ImageView)holder.retrieveView(R.id.contribute7_mine_img_list_iv3), image_width, image_height, image_corner, ImageLoaderUtil.loading_50);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case ONT_PIC_TYPE:
                    // One or two pictures reach this case; only the first is shown.
                    try {
                        ArrayList<String> picsList = contributeBean.getPicsList();
                        holder.retrieveView(R.id.contribute7_mine_img_list_iv1).getLayoutParams().width = image_width;
                        holder.retrieveView(R.id.contribute7_mine_img_list_iv1).getLayoutParams().height = image_height;
                        ImageLoaderUtil.loadingCircleImage(mContext, picsList.get(0), (ImageView)holder.retrieveView(R.id.contribute7_mine_img_list_iv1), image_width, image_height, image_corner, ImageLoaderUtil.loading_50);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // The listener captures this position's bean and is replaced on every rebind, so a
            // recycled row opens the item it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> args = new HashMap<>();
                    args.put("id", contributeBean.getId());
                    // The route is built from the module sign, the detail module name and the item
                    // id, which is its only argument.
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle7Detail", args), "", "", null);
                }
            });
        }
    }


}

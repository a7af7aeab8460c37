/*
 * Binds LiveBean rows into a list of live channels, styles each row from module configuration, and
 * marks the audio-only channel that was last opened. The constructor resolves colours, font sizes,
 * card spacing and the interaction flag once. getView applies that styling only when it inflates a
 * new row, and recycled rows reuse the ViewHolder kept in the view's tag. Each bind picks the
 * right-hand indicator from the bean's audio_only value, the static play_position and
 * AudioService.playing. A row click posts goDetail, which records the clicked position for
 * audio-only channels and then hands the bean to LiveUtil.goLiveDetail, so a later rebind can show
 * the playing animation on that row.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.zenbefen.android.factory.bean.LiveBean;
import com.zenbefen.android.factory.constants.LiveUtil;
import com.zenbefen.android.factory.modlivestyle2.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

public class LiveTypeTwoAdapter extends DataListAdapter {
    private Context context;
    private Map<String, String> module_data;
    private FrameLayout.LayoutParams layout_params;
    /**
     * Position of the last audio-only row opened through goDetail, or -1 before any; being static,
     * it is shared by every instance of this adapter.
     */
    public static int play_position = -1;
    private int isInteract;//是否直播互动
    /**
     * Resolved once in the constructor and applied only to newly inflated rows; the two spacings
     * become card margins and the sizes are passed to setTextSize.
     */
    private int contentBgColor,titleFontColor,briefFontColor,horizontal_space,vertical_space,titleFontSize,briefFontSize;

    public LiveTypeTwoAdapter() {
    }

    private String audio_only;//是否仅音频 1：是
    private RelativeLayout.LayoutParams imageParams;

    public LiveTypeTwoAdapter(Context context, Map<String, String> module_data) {
        this.context = context;
        this.module_data = module_data;
        Map<String, String> map = null;
        if(module_data != null){
            map = ConfigureUtils.toMap(module_data.get("api"));
        }
        // isInteract defaults to 0 when attrs/isInteract is absent and is passed unchanged to
        // LiveUtil.goLiveDetail.
        isInteract = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/isInteract", "0"));
        // Per-list style set; its entries are read under the 1/ prefix, with the global
        // ConfigureUtils.config_map and the last argument's default as fallbacks.
        map = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "attrs/_listStyleSet", ""));
        contentBgColor = ConfigureUtils.getMultiColorByMain(map,ConfigureUtils.config_map, "1/contentBgColor", "contentBgColor", "#ffffff");
        // Card margins come from module attrs, fall back to the Variable defaults, and go through
        // Util.toDip before use as layout margins.
        horizontal_space=Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/card_horizontal_space", Variable.Card_Horizontal_Space));
        vertical_space=Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/card_vertical_space", Variable.Card_Vertical_Space));
        // Font size falls back in steps: style map 1/titleFontSize, then titleFontSize in
        // config_map, then 16; briefFontSize below follows the same pattern ending in 14.
        titleFontSize = ConvertUtils.toInt(ConfigureUtils.getMultiValue(map, "1/titleFontSize", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "titleFontSize", "16")));
        titleFontColor = ConfigureUtils.getMultiColorByMain(map, ConfigureUtils.config_map, "1/titleFontColor", "titleFontColor", "#000000");
        briefFontSize = ConvertUtils.toInt(ConfigureUtils.getMultiValue(map, "1/briefFontSize", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "briefFontSize", "14")));
        briefFontColor = ConfigureUtils.getMultiColorByMain(map, ConfigureUtils.config_map, "1/briefFontColor", "briefFontColor", "#A09C9C");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a fresh row: views are looked up and the fixed styling is
        // applied once here, and the holder is stored as the tag so recycled rows skip this block.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.live_list_item_new, null);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.live_list_item_main_layout);
            holder.logo = (ImageView) convertView.findViewById(R.id.live_list_item_logo);
            holder.name = (TextView) convertView.findViewById(R.id.live_list_item_name);
            holder.time = (TextView) convertView.findViewById(R.id.live_list_item_time_content);
            holder.program = (TextView) convertView.findViewById(R.id.live_list_item_current_program);
            holder.live_list_item_right_image = (ImageView) convertView.findViewById(R.id.live_list_item_right_image);
            holder.live_list_item_right_gif = (GifView) convertView.findViewById(R.id.live_list_item_right_gif);
            layout_params = (android.widget.FrameLayout.LayoutParams) holder.layout.getLayoutParams();

            // Left and right margins are horizontal_space either way; only the top margin differs.
            // With both spacings 0 the top is 13 dip; with horizontal 10 and vertical 0 the first
            // branch runs and the top is 0.
            if (horizontal_space > 0 || vertical_space>0) {
                layout_params.leftMargin = horizontal_space;
                layout_params.rightMargin = horizontal_space;
                layout_params.topMargin = vertical_space;
            } else{
                layout_params.leftMargin = horizontal_space;
                layout_params.rightMargin = horizontal_space;
                layout_params.topMargin = Util.toDip(13);
            }

            holder.name.setTextSize(titleFontSize);
            holder.name.setTextColor(titleFontColor);
            holder.time.setTextSize(briefFontSize);
            holder.time.setTextColor(briefFontColor);
            holder.program.setTextSize(briefFontSize);
            holder.program.setTextColor(briefFontColor);

            holder.layout.setLayoutParams(layout_params);
            holder.layout.setBackgroundColor(contentBgColor);
            // The GIF view gets a fixed 48 dip display size; whether it is visible is decided per
            // bind below.
            holder.live_list_item_right_gif.setShowDimension(Util.toDip(48), Util.toDip(48));
            imageParams = (RelativeLayout.LayoutParams) holder.live_list_item_right_gif.getLayoutParams();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LiveBean bean = (LiveBean) items.get(position);
        if(bean != null){
            // Reset to the static icon on every bind, because a recycled row may still show the
            // playing GIF from an earlier position.
            Util.setVisibility(holder.live_list_item_right_gif, View.GONE);
            Util.setVisibility(holder.live_list_item_right_image, View.VISIBLE);
            audio_only = bean.getAudio_only();
            // The right image's params are reused and resized below: 48 dip for audio-only icons,
            // 25 dip for video icons.
            imageParams = (RelativeLayout.LayoutParams) holder.live_list_item_right_image.getLayoutParams();
            if (TextUtils.equals(audio_only, "1")) {
                // The GIF shows only when the bean is audio-only, this row is the one stored in
                // play_position and AudioService.playing is true; every other audio-only case
                // falls back to the 48 dip interactive icon.
                if(position == play_position){
                    if(AudioService.playing){
                        Util.setVisibility(holder.live_list_item_right_gif, View.VISIBLE);
                        Util.setVisibility(holder.live_list_item_right_image, View.GONE);
                        holder.live_list_item_right_gif.setGifImage(R.drawable.live_icon_list_isliving);
                    }else {
                        imageParams.width = Util.dip2px(48);
                        imageParams.height = Util.dip2px(48);
                        ThemeUtil.setImageResource(context, holder.live_list_item_right_image, R.drawable.live_icon_live_interactive);
                    }
                }else {
                    imageParams.width = Util.dip2px(48);
                    imageParams.height = Util.dip2px(48);
                    ThemeUtil.setImageResource(context, holder.live_list_item_right_image, R.drawable.live_icon_live_interactive);
                }
            }else {
                imageParams.width = Util.dip2px(25);
                imageParams.height = Util.dip2px(25);
                ThemeUtil.setImageResource(context, holder.live_list_item_right_image, R.drawable.live_icon_live_video_interactive);
            }

            holder.live_list_item_right_image.setLayoutParams(imageParams);

            // Logo is loaded at 102 by 78 dip; the time line joins start and next time with a
            // tilde, so 08:00 and 09:00 give 08:00~09:00.
            ImageLoaderUtil.loadingImgWithOutAnim(context,bean.getLogo(),holder.logo,Util.toDip(102),Util.toDip(78));
            Util.setText(holder.name, bean.getName() );
            Util.setText(holder.time, bean.getTime() + "~" + bean.getNexttime());
            Util.setText(holder.program, bean.getProgram());
            // The bean is kept on the layout's tag so goDetail can read it back when the row is
            // clicked.
            holder.layout.setTag(bean);
        }
        // The listener is set on every bind, replacing the one from the row's previous position so
        // the captured position matches the current item.
        holder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                // goDetail runs as a Runnable posted to the handler from Util.getHandler rather
                // than directly inside onClick.
                Util.getHandler(context).post(new Runnable() {
                    @Override
                    public void run() {
                        goDetail(view, position);
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * The parameter shadows the static play_position, hence the class-qualified assignment below.
     * Returns without navigating when the layout carries no bean tag; otherwise only audio-only
     * beans update play_position, and every tagged bean is passed to LiveUtil.goLiveDetail.
     */
    private void goDetail(View view, int play_position) {
        LiveBean tag = (LiveBean) view.getTag();
        if (tag == null) {
            return;
        }
        if ("1".equals(tag.getAudio_only())) {
            LiveTypeTwoAdapter.play_position = play_position;
        }
        LiveUtil.goLiveDetail(context, module_data, isInteract, tag);
    }

    /**
     * Caches a row's child views so recycled rows avoid repeated findViewById lookups.
     */
    static class ViewHolder {
        LinearLayout layout;
        ImageView logo, live_list_item_right_image;
        TextView name, program, time;
        GifView live_list_item_right_gif;
    }
}

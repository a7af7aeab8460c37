/*
 * Shows a RecyclerView list of NewsBean video items, each with a rounded thumbnail, title,
 * formatted duration and publish time, and forwards taps to one OnItemClickListener. The
 * constructor computes the thumbnail size once. The view holder uses that size for the player
 * container and each bind uses it to load the image, so every row shares the same box. Each bind
 * wires three click targets (the whole row, the player container and the share icon), and each
 * reports the bound position to the listener if one is set. Duration text comes from a millisecond
 * string through getDuration and then getTimeByLong.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.facroty.mixliststyle1.R;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.List;

public class ModMixListStyle1WSAdapter extends RecyclerView.Adapter<ModMixListStyle1WSAdapter.WSViewHolder> {
    private Context context;
    private List<NewsBean> list;
    /**
     * Thumbnail width in pixels, equal to Variable.WIDTH less 30dp, read both by the view holder
     * and by every bind.
     */
    private int index_pic_width;
    private int index_pic_height;
    private OnItemClickListener mOnItemClickListener;

    public ModMixListStyle1WSAdapter(Context context, List<NewsBean> list) {
        this.context = context;
        this.list = list;
        index_pic_width = Variable.WIDTH - Util.dip2px(30);
        // Height keeps a 1.75 width-to-height ratio, truncated to int; e.g. a 1050 px width gives
        // a 600 px height.
        index_pic_height = (int) (index_pic_width / 1.75);
    }

    @Override
    public WSViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mix_list_ws, parent, false);
        return new WSViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WSViewHolder holder, final int position) {
        final NewsBean bean = list.get(position);
        // Loads at the precomputed size with 5dp passed as the radius argument and the placeholder
        // drawable shown until the image arrives.
        ImageLoaderUtil.loadingCircleImage(context, bean.getImgUrl(), holder.mThumb, index_pic_width, index_pic_height, Util.dip2px(5), R.drawable.default_logo_loading_400);
        holder.title.setText(bean.getTitle());
        holder.duration.setText(getDuration(bean.getDuration()));
        holder.time.setText(getFormatTime(bean.getPublish_time()));
        holder.itemView.setTag(position);
        // Listeners are replaced on every bind, so a recycled view reports the position of the
        // item it now shows; with no listener set a tap does nothing.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(position);
            }
        });
        holder.mPlayerContainer.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onPlayClick(position);
            }
        });
        holder.ivShare.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onShareClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onPlayClick(int position);

        void onShareClick(int position);
    }

    /**
     * An inner, non-static class, so the constructor can read the outer adapter's thumbnail size
     * when it sizes the player container.
     */
    class WSViewHolder extends RecyclerView.ViewHolder {
        private ImageView mThumb, ivBg;
        private RelativeLayout mPlayerContainer;
        private TextView title, duration, time;
        private ImageView ivShare;

        WSViewHolder(View view) {
            super(view);
            mPlayerContainer = view.findViewById(R.id.player_container);
            mThumb = view.findViewById(R.id.thumb);
            ivBg = view.findViewById(R.id.iv_bg);
            ivBg.setImageDrawable(ShapeUtil.getDrawable(Util.toDip(8f), 0x66000000));
            mPlayerContainer.setLayoutParams(new LinearLayout.LayoutParams(index_pic_width, index_pic_height));
            title = view.findViewById(R.id.tv_title);
            duration = view.findViewById(R.id.tv_duration);
            duration.setBackground(ShapeUtil.getDrawable(Util.toDip(8f), ColorUtil.getColor("#000000")));
            time = view.findViewById(R.id.time_tv);
            ivShare = view.findViewById(R.id.iv_share);
        }
    }

    /**
     * An empty value, as judged by Util.isEmpty, yields an empty string; a value that does not
     * parse as a long number of milliseconds falls back to 00:00.
     */
    private String getDuration(String time) {
        if (!Util.isEmpty(time)) {
            try {
                time = getTimeByLong(Long.parseLong(time));
            } catch (Exception e) {
                e.printStackTrace();
                time = "00:00";
            }
        } else {
            time = "";
        }
        return time;
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, padding each to two digits and leaving
     * out the hour part when it is zero; e.g. 3725000 ms gives 3725 s, so hour 1 with 125 s left,
     * then minute 2 with 5 s left, printed as 01:02:05, while 65000 ms prints as 01:05.
     */
    private String getTimeByLong(long time) {
        long totalSeconds = time / 1000L;
        int hour = 0;
        int minute = 0;
        // Total seconds are narrowed to int here before being split.
        int second = (int) totalSeconds;
        if (3600 <= second) {
            hour = second / 3600;
            second = second - 3600 * hour;
        }
        if (60 <= second) {
            minute = second / 60;
            second = second - minute * 60;
        }
        // A negative input skips both splits and is clamped here, so it prints 00:00.
        if (second < 0) {
            second = 0;
        }
        StringBuilder durationStr = new StringBuilder();
        if (hour > 0) {
            if (hour < 10) {
                durationStr.append("0").append(hour).append(":");
            } else {
                durationStr.append(hour).append(":");
            }
        }

        if (minute < 10) {
            durationStr.append("0").append(minute).append(":");
        } else {
            durationStr.append(minute).append(":");
        }

        if (second < 10) {
            durationStr.append("0").append(second);
        } else {
            durationStr.append(second);
        }
        return durationStr.toString();
    }

    /**
     * Converts the publish time through DataConvertUtil.standard_MixList with the given pattern;
     * on a NumberFormatException the raw string is shown unchanged.
     */
    private String getFormatTime(String str) {
        try {
            str = DataConvertUtil.standard_MixList(str, "yyyy-MM-dd HH:mm:ss");
        } catch (NumberFormatException e) {
        }
        return str;
    }
}

/*
 * Shows a horizontal strip of news cards, each with an image, title, optional source, formatted
 * time and read counter, plus a "more" button. initView inflates the layout and makes the more
 * button post an event. setData stores the list and installs a new horizontal layout manager and
 * adapter on each call, and HorAdapter reads that stored list on every bind. Tapping a card
 * reports an ad click when the card is an ad, ad reporting is on and a response is present. It
 * then navigates through Go2Util with the card's id, title and source id.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MixListHorListView extends FrameLayout {
    private Context context;

    private RecyclerView rclv;
    private ImageView ivMore;
    private RecyclerView.Adapter adapter;

    private List<NewsBean> list;

    public MixListHorListView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MixListHorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MixListHorListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.mix_list_hor_list, null);
        rclv = (RecyclerView) view.findViewById(R.id.rclv_weishi);
        ivMore = (ImageView) view.findViewById(R.id.iv_weishi_more);
        ivMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button does no navigation itself; it only raises this event.
                EventUtil.getInstance().post("checkColumn", "268", null);
            }
        });

        addView(view);
    }

    /**
     * 设置数据源
     */
    public void setData(List<NewsBean> list) {
        // The list is held by reference, not copied, so the adapter sees the caller's list.
        this.list = list;
        rclv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new HorAdapter();
        rclv.setAdapter(adapter);
    }

    /**
     * This throws for null or non-numeric input. Worked values: 250000 reaches 100000, uses "0"
     * and gives 25万阅; 45000 uses "0.0" and gives 4.5万阅; anything under 1000 gives 0.1万阅.
     */
    public String getClick_num(String click) {
        Double cli = Double.valueOf(click);
        DecimalFormat del;
        //保留小数位，大于10W则保留整数位展示
        if (cli / 100000d >= 1) {
            del = new DecimalFormat("0");
        } else {
            del = new DecimalFormat("0.0");
        }

        //小于1000则显示0.1万阅
        if (cli < 1000) {
            return "0.1万阅";
        } else {
            return (del.format(cli / 10000d) + "万阅");
        }
    }

    /**
     * Null views and blank counts are ignored. Counts wrapped in em tags are stripped before
     * parsing. For example, 12345 exceeds 10000, so 1.2345 rounds half-up to 1.2 and shows 1.2万阅,
     * while 800 shows 800阅.
     */
    public void setClickText(TextView textView, String click) {
        if (null == textView || TextUtils.isEmpty(click) || TextUtils.isEmpty(click.trim())) {
            return;
        }
        if (click.contains("<em>") && click.contains("</em>")) {
            String clickWithoutTags = setWordColorByLabel(click, "em");
            if (ConvertUtils.toInt(clickWithoutTags) > 10000) {
                // The float division happens before BigDecimal rounds it to one decimal place.
                textView.setText(new BigDecimal(ConvertUtils.toFloat(clickWithoutTags) / 10000).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "万阅");
            } else {
                textView.setText(clickWithoutTags + "阅");
            }
        } else {
            if (ConvertUtils.toInt(click) > 10000) {
                textView.setText(new BigDecimal(ConvertUtils.toFloat(click) / 10000).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "万阅");
            } else {
                textView.setText(click + "阅");
            }
        }
    }

    /**
     * The label is placed into a regular expression, so it should be plain text such as em.
     */
    public static String setWordColorByLabel(String str, String label) {
        return str.replaceAll("<" + label + ">", "").replaceAll("</" + label + ">", "");
    }

    /**
     * Only a NumberFormatException falls back to the raw string; any other exception propagates.
     */
    public String getFormatTime(String timeStr) {
        String temp = timeStr;
        try {
            temp = DataConvertUtil.standard_MixList(timeStr, "yyyy-MM-dd HH:mm:ss");
        } catch (NumberFormatException e) {
            // 无法转换时保留原始时间串
        }
        return temp;
    }

    class HorVH extends RecyclerView.ViewHolder {
        RoundedImageView ivImg;
        TextView tvTitle;
        TextView tvSource;
        TextView tvRead;
        TextView tvTime;

        public HorVH(View itemView) {
            super(itemView);
            ivImg = (RoundedImageView) itemView.findViewById(R.id.iv_weishi_img);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_weishi_title);
            tvSource = (TextView) itemView.findViewById(R.id.tv_weishi_source);
            tvRead = (TextView) itemView.findViewById(R.id.tv_weishi_read);
            tvTime = (TextView) itemView.findViewById(R.id.tv_weishi_time);
        }
    }

    private class HorAdapter extends RecyclerView.Adapter<HorVH> {
        @Override
        public HorVH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.mix_list_hor_list_item, parent, false);
            return new HorVH(view);
        }

        @Override
        public void onBindViewHolder(HorVH holder, int position) {
            final NewsBean newsBean = list.get(position);
            ImageLoaderUtil.loadingImg(context, newsBean.getImgUrl(), holder.ivImg, ImageLoaderUtil.loading_400);
            holder.tvTitle.setText(newsBean.getTitle());
            // The source is hidden when it is empty or "0", though its text is still set below.
            if (TextUtils.isEmpty(newsBean.getSource()) || TextUtils.equals("0", newsBean.getSource())) {
                Util.setVisibility(holder.tvSource, GONE);
            } else {
                Util.setVisibility(holder.tvSource, VISIBLE);
            }
            holder.tvSource.setText(newsBean.getSource());

            // The counter is hidden before setClickText runs, and setClickText changes only the
            // text, not the visibility.
            holder.tvRead.setVisibility(GONE);
            setClickText(holder.tvRead, newsBean.getClick_num());

            holder.tvTime.setText(getFormatTime(newsBean.getPublish_time()));
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (newsBean.isAd() && Variable.IS_OPEN_ADHUB && newsBean.getResponse() != null) {
                        Util.AdHubClickEvent(newsBean.getResponse());
                    }
                    Map<String, String> values = new HashMap<>();
                    values.put("id", newsBean.getId());
                    values.put("title", newsBean.getTitle());
                    values.put("content_fromid", newsBean.getContent_fromid());
                    // An empty Bundle is passed as the extra navigation data.
                    Bundle mBundle = new Bundle();
                    Go2Util.goTo(context, Go2Util.join(newsBean.getModule_id(), "", values), newsBean.getOutlink(), "", mBundle);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list, before setData is called, shows no items.
            return list != null ? list.size() : 0;
        }
    }
}

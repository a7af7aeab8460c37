/*
 * Renders one live-stream card in a mixed list, showing a rounded cover image, a status badge, a
 * title and a read count. The constructor inflates view_47 into the item. initView then finds the
 * child views in the holder's convertView, so it has to run before setData fills them from an
 * ItemBaseBean. setListener puts the item's brief, title, image and outlink into a share map and
 * opens the outlink through Go2Util, passing that map along.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.math.BigDecimal;
import java.util.HashMap;

import net.tsz.afinal.db.FinalDb;

/**直播卡片列表**/
public class ItemView47 extends BaseItemView {
    /**
     * These child views stay null until initView looks them up, so setData depends on initView
     * having run first for this view.
     */
    private RoundedImageView mIvView47Img;
    private LinearLayout mLlView47LiveStatus;
    private TextView mTvView47Status;
    private TextView mTvView47Read;
    private TextView mTvView47Title;

    public ItemView47(Context context) {
        super(context);
        init();
    }

    public static ItemView47 getInstance(Context context) {
        return new ItemView47(context);
    }

    private void init() {
        // The layout is inflated with no parent, so the layout_* attributes on its root are not
        // applied when it is added to this item.
        addView(LayoutInflater.from(context).inflate(R.layout.view_47, null));
    }

    @Override
    public void initView(ListViewHolder holder, View convertView, FinalDb db){
        super.initView(holder, convertView, db);

        mIvView47Img = (RoundedImageView) convertView.findViewById(R.id.iv_view47_img);
        mTvView47Status = (TextView) convertView.findViewById(R.id.tv_view47_status);
        mLlView47LiveStatus = (LinearLayout) convertView.findViewById(R.id.ll_view47_live_status);
        mTvView47Read = (TextView) convertView.findViewById(R.id.tv_view47_read);
        mTvView47Title = (TextView) convertView.findViewById(R.id.tv_view47_title);
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean itemBaseBean) {
        super.setData(holder, itemBaseBean);

        // 图片加载
        ImageLoaderUtil.loadingImg(context, itemBaseBean.getImgUrl(), mIvView47Img,
                ImageLoaderUtil.loading_400);

        // 根据 live_status 设置状态背景和文字：0 预告，1、2 LIVE，3 回看
        String live_status = itemBaseBean.getLive_status();
        // Each status sets both the badge background and its text. 1 and 2 both read "LIVE" but
        // use different backgrounds. Any other value, or none, leaves the badge as it was.
        switch (live_status == null ? "" : live_status) {
            case "0":
                mLlView47LiveStatus.setBackgroundResource(R.drawable.view_jw_status_yg);
                mTvView47Status.setText("预告");
                break;
            case "1":
                mLlView47LiveStatus.setBackgroundResource(R.drawable.view_jw_status_zb);
                mTvView47Status.setText("LIVE");
                break;
            case "2":
                mLlView47LiveStatus.setBackgroundResource(R.drawable.view_jw_status_hf);
                mTvView47Status.setText("LIVE");
                break;
            case "3":
                mLlView47LiveStatus.setBackgroundResource(R.drawable.view_jw_status_hf);
                mTvView47Status.setText("回看");
                break;
        }

        // 标题
        mTvView47Title.setText(itemBaseBean.getTitle());
        // 阅读量
        if (!TextUtils.isEmpty(itemBaseBean.getClick_num()) &&
                !TextUtils.isEmpty(itemBaseBean.getClick_num())) {
            // The raw count is shown through getClick_num, which shortens large values to units of
            // ten thousand.
            mTvView47Read.setText(getClick_num(itemBaseBean.getClick_num()));
        }
    }

    @Override
    public void setListener(final ListViewHolder holder) {

            // The draft sign comes from the module's own data, not from the item, and travels with
            // the share map into the page that Go2Util opens.
            Bundle bundle = new Bundle();
            bundle.putString("sign_of_draft", module_data.get("sign"));

            HashMap<String, String> shareMap = new HashMap<>();
            shareMap.put("content", itemBaseBean.getBrief());
            shareMap.put("title", itemBaseBean.getTitle());
            shareMap.put("pic_url", itemBaseBean.getImgUrl());
            shareMap.put("content_url", itemBaseBean.getOutlink());
            bundle.putSerializable("shareMap", shareMap);
            Go2Util.goTo(context, "", itemBaseBean.getOutlink(), "", bundle);
    }

    /**
     * Counts above 10000 are divided by 10000 and rounded half up to one decimal. For example,
     * "15000" gives 1.5 and then "1.5万阅", and "20000" gives "2.0万阅". A count of exactly 10000 is
     * not above the limit and stays "10000阅".
     */
    public String getClick_num(String click_num){
        if(ConvertUtils.toInt(click_num)>10000){
            return new BigDecimal(ConvertUtils.toFloat(click_num) / 10000).
                    setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "万阅";
        }else{
            return click_num+"阅";
        }
    }
}

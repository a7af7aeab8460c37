/*
 * Builds one favourites row by inflating a shared layout in the constructor; the subclasses shown
 * add only a factory method. The adapter passes itself and the database through initView.
 * setImageSize sizes the picture, and setData fills the title, the formatted creation time and the
 * picture, then sets a tap handler that opens the content URL. setImageSize must run before
 * setData, because the image loader requests picWidth and picHeight, which stay 0 until then.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.UserCenterFavorAdapter;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.DataConvertUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * 收藏列表的一行：编辑时的勾选框、左图、标题和收藏时间；点击打开收藏的内容。
 * 具体样式由子类 FavorItemView1、FavorItemView2 ... 给出（UserCenterFavorAdapter 按类型反射创建）。
 */
public class FavorBaseItemView extends LinearLayout {
    protected Context mContext;
    protected Map<String, String> module_data;
    protected UserCenterFavorAdapter adapter;
    protected FinalDb fdb;
    protected int picWidth;
    protected int picHeight;

    public FavorBaseItemView(Context context) {
        super(context);
        this.mContext = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.usercenter_favor_item, this, true);
    }

    public void setModuleDate(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    public void initView(UserCenterFavorAdapter adapter, RVBaseViewHolder holder, FinalDb fdb) {
        this.adapter = adapter;
        this.fdb = fdb;
    }

    /** 左图 4:3，宽为 112dp */
    public void setImageSize() {
        picWidth = Util.toDip(112);
        // Integer arithmetic keeps the 4:3 ratio; if Util.toDip(112) gives 336, the height is 252.
        picHeight = picWidth * 3 / 4;
        View pic = findViewById(R.id.favor_item_pic);
        if (pic != null && pic.getLayoutParams() != null) {
            pic.getLayoutParams().width = picWidth;
            pic.getLayoutParams().height = picHeight;
        }
    }

    public void setData(RVBaseViewHolder holder, final FavorBean bean) {
        ((TextView) findViewById(R.id.favor_item_title)).setText(bean.getTitle());
        String time = bean.getCreate_time();
        ((TextView) findViewById(R.id.favor_item_time)).setText(TextUtils.isEmpty(time) ? ""
                : DataConvertUtil.standard_MixList(time, "yyyy-MM-dd HH:mm:ss"));
        ImageView pic = (ImageView) findViewById(R.id.favor_item_pic);
        // An index picture object, when present, wins over pic1 even if its URL is empty, and in
        // that case the picture is hidden.
        String url = bean.getIndexpic() != null ? bean.getIndexpic().getUrl() : bean.getPic1();
        if (TextUtils.isEmpty(url)) {
            // Visibility is set on every bind, so a reused row shows the picture again for an item
            // that has one.
            Util.setVisibility(pic, View.GONE);
        } else {
            Util.setVisibility(pic, View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, url, pic, ImageLoaderUtil.loading_400, picWidth, picHeight);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A favourite without a content URL ignores taps.
                if (!TextUtils.isEmpty(bean.getContent_url())) {
                    Go2Util.goTo(mContext, "", bean.getContent_url(), "", null);
                }
            }
        });
    }
}

/*
 * Loads one contribution by the "id" in the launching bundle and fills the detail layout once.
 * onCreate requests the module's detail api, and show binds the first parsed entry to the title,
 * time, text, optional reply and a column of pictures. No error listener is passed, so after a
 * failed request the views stay as they were laid out.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModContributeStyle7Adapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.modcontributestyle7.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

/**
 * Detail of one contribution, opened from the contribution lists with its "id": title, time,
 * text, pictures and the reply (opinion), read from the module's "contribute_detail" api.
 */
public class ModContributeStyle7DetailActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contribute7_detail);
        // The title falls back to an empty string when the module has no attrs/navBarTitle.
        actionBar.setTitle(ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle", ""));
        String url = ConfigureUtils.getUrl(api_data, "contribute_detail") + "&id=" + bundle.getString("id");
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<ContributeBean> list = ContributeJsonUtil.getSubmitList(response);
                // Only the first entry of the result is shown. An empty list leaves every view
                // untouched.
                if (list.size() > 0) {
                    show(list.get(0));
                }
            }
        }, null);
    }

    private void show(ContributeBean bean) {
        Util.setText((TextView) findViewById(R.id.contribute7_detail_title_tv), bean.getTitle());
        // create_time is in seconds, so it is multiplied by 1000 for the millisecond-based
        // formatter. For example, "1600000000" becomes 1600000000000 ms and is formatted with the
        // list adapter's date-time pattern.
        Util.setText((TextView) findViewById(R.id.contribute7_detail_time_tv), DataConvertUtil.getRefrshTime(
                ConvertUtils.toLong(bean.getCreate_time()) * 1000, ModContributeStyle7Adapter.FORMAT_DATA_TIME));
        Util.setText((TextView) findViewById(R.id.contribute7_detail_text_tv), bean.getText());
        // The reply view is made visible only when an opinion exists, and its text is prefixed
        // with the replied label.
        if (!Util.isEmpty(bean.getOpinion())) {
            TextView opinion = (TextView) findViewById(R.id.contribute7_detail_opinion_tv);
            opinion.setText(getString(R.string.contribute_replied) + ": " + bean.getOpinion());
            opinion.setVisibility(View.VISIBLE);
        }
        LinearLayout pics = (LinearLayout) findViewById(R.id.contribute7_detail_pics_ll);
        // Each picture gets its own full-width ImageView, 180dp high with a 10dp top gap, appended
        // in list order. show runs only once, from the single request, so the column is never
        // filled twice.
        if (bean.getPicList() != null) {
            for (String pic : bean.getPicList()) {
                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(180));
                lp.topMargin = SizeUtils.dp2px(10);
                pics.addView(imageView, lp);
                ImageLoaderUtil.loadingImg(mContext, pic, imageView);
            }
        }
    }
}

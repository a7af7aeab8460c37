/*
 * Shows every item of one special column. The bundle's title goes to the action bar, and its id is
 * sent as column_id to the module's SPECIAL_COLUMN_CONTENT URL. A valid response is parsed as a
 * JSON array of SpecialContent and appended to a SpecialDetailListType2Adapter that also holds the
 * module data. The layout is shared with the special detail screen.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.adapter.SpecialDetailListType2Adapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.constants.SpecialApi;
import com.zenbefen.android.factory.modspecial1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;

import java.util.ArrayList;

/**
 * 专题栏目的全部内容（专题详情栏目头的"更多"打开，bundle 带栏目 id 与 title），
 * 数据来自模块 api 的 special_column_content
 */
public class SpecialDetailListType2Activity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_detail_layout);
        actionBar.setTitle(bundle.getString("title"));
        final SpecialDetailListType2Adapter adapter = new SpecialDetailListType2Adapter(mContext, null, fdb);
        adapter.setModuleData(module_data);
        ((ListView) findViewById(R.id.special_list)).setAdapter(adapter);
        String url = ConfigureUtils.getUrl(api_data, SpecialApi.SPECIAL_COLUMN_CONTENT) + "&column_id=" + bundle.getString("id");
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    // Invalid data leaves the list empty with no message. The parsed List is
                    // copied into an ArrayList because appendData takes that type.
                    adapter.appendData(new ArrayList<>(JSON.parseArray(response, SpecialContent.class)));
                }
            }
        }, null);
    }
}

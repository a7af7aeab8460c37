/*
 * Loads one special topic by the bundle's id from the module's SPECIAL_DETAIL URL and fills its
 * title, brief and list. The response may be an object, or an array whose first element is used.
 * getColumnContents flattens the columns into one list for SpecialDetailAdapter: each column adds
 * a header row followed by its items. The adapter also receives limitColumnNum from the module
 * attrs, defaulting to 2.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenbefen.android.factory.adapter.SpecialDetailAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.constants.SpecialApi;
import com.zenbefen.android.factory.modspecial1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;

import java.util.ArrayList;

/**
 * 专题详情（"special/SpecialDetail?id=" 打开）：专题标题、简介，按栏目分组的内容（SpecialDetailAdapter，
 * 栏目头带"更多"进入 SpecialDetailListType2）。数据来自模块 api 的 special_detail：
 * {title, brief, columns: [{id, name, content_num, contents: [条目]}]}
 */
public class SpecialDetailActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_detail_layout);
        final SpecialDetailAdapter adapter = new SpecialDetailAdapter(mContext,
                ConfigureUtils.getMultiNum(module_data, "attrs/limitColumnNum", 2), sign, null, fdb);
        ((ListView) findViewById(R.id.special_list)).setAdapter(adapter);
        String url = ConfigureUtils.getUrl(api_data, SpecialApi.SPECIAL_DETAIL) + "&id=" + bundle.getString("id");
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // On invalid data the page only toasts; title, brief and list stay as laid out.
                if (!ValidateHelper.isHogeValidData(mContext, response)) {
                    showToast(getString(R.string.no_data));
                    return;
                }
                Object data = JSON.parse(response);
                // A top-level array is reduced to its first object, so both response shapes reach
                // the same code below.
                JSONObject special = data instanceof JSONArray ? ((JSONArray) data).getJSONObject(0) : (JSONObject) data;
                actionBar.setTitle(special.getString("title"));
                setText(R.id.special_title, special.getString("title"));
                setText(R.id.special_brief, special.getString("brief"));
                // appendData adds to what the adapter holds; this page requests only once, so the
                // list holds one copy.
                adapter.appendData(getColumnContents(special.getJSONArray("columns")));
            }
        }, null);
    }

    /** 每个栏目一行栏目头（cssid special_header），后面是该栏目列出的条目 */
    static ArrayList<SpecialContent> getColumnContents(JSONArray columns) {
        ArrayList<SpecialContent> list = new ArrayList<>();
        // A null columns array yields an empty list instead of failing.
        for (int i = 0; columns != null && i < columns.size(); i++) {
            JSONObject column = columns.getJSONObject(i);
            JSONArray contents = column.getJSONArray("contents");
            SpecialContent header = new SpecialContent();
            header.setCssid("special_header");
            header.setColumnId(column.getString("id"));
            header.setColumn_name(column.getString("name"));
            header.setColumn_num(column.getString("content_num"));
            // column_num is the server's content_num, while list_num counts the items actually
            // sent. For example, content_num "12" with 3 contents gives a header saying 12 and
            // list_num 3, followed by those 3 items.
            header.setList_num(contents == null ? 0 : contents.size());
            list.add(header);
            if (contents != null) {
                // fastjson maps each item straight onto SpecialContent, so the JSON keys must
                // match its fields.
                list.addAll(contents.toJavaList(SpecialContent.class));
            }
        }
        return list;
    }

    private void setText(int id, String text) {
        TextView view = (TextView) findViewById(id);
        view.setText(text);
        // Null or empty text hides the view so no blank line remains.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}

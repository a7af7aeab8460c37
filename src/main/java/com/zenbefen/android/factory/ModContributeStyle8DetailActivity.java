/*
 * Fetches one contribution of the contribute8 module from the news api, by its id and the user's
 * token, then fills the title, content, status and a list of replies. Only a response whose "code"
 * is "200" reaches show. A JSON error is printed and leaves the screen empty, and no listener
 * handles a network failure.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ContributeDetailAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ContributeDetail;
import com.zenbefen.android.factory.modcontributestyle8.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ContributeJsonUtil;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail of one contribution of the contribute8 module, opened with its "id" from the mine list
 * and the selections: what was reported (examine), its progress (speed_process) and the replies of
 * the departments (ContributeDetailAdapter).
 */
public class ModContributeStyle8DetailActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contribute8_detail);
        actionBar.setTitle("爆料详情");
        // The base address comes from the module's news_api setting, with a built-in default. The
        // id goes into the path and the token into the query, both appended as they are.
        String url = ConfigureUtils.getMultiValue(api_data, "news_api", "https://news-api.example/")
                + "Supervise/brokeNewsDetail/" + bundle.getString("id") + "?token=" + Variable.SETTING_USER_TOKEN;
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    // If "data" is missing, getJSONObject throws inside the try, and the error is
                    // only printed.
                    if ("200".equals(JsonUtil.parseJsonBykey(result, "code"))) {
                        show(result.getJSONObject("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    private void show(JSONObject data) {
        // The examine and speed_process parts are both optional. When a part is absent, its views
        // are left as laid out.
        ContributeDetail detail = ContributeJsonUtil.getContributeDetail(data);
        if (detail.getExamine() != null) {
            Util.setText((TextView) findViewById(R.id.contribute8_detail_title_tv), detail.getExamine().getTitle());
            Util.setText((TextView) findViewById(R.id.contribute8_detail_content_tv), detail.getExamine().getContent());
        }
        if (detail.getSpeed_process() != null) {
            Util.setText((TextView) findViewById(R.id.contribute8_detail_status_tv), detail.getSpeed_process().getName());
        }
        // The replies use a RecyclerViewLayout built here. Pull refresh and load more are off
        // because the whole list arrives with the detail.
        RecyclerViewLayout replies = new RecyclerViewLayout(mContext);
        replies.setPullRefreshEnable(false);
        replies.setPullLoadEnable(false);
        // The raw "reply" and "tousu" values and the is_display_tousu number are passed to
        // getReplyList, which builds the adapter's rows.
        replies.setAdapter(new ContributeDetailAdapter(mContext, ContributeJsonUtil.getReplyList(
                JsonUtil.parseJsonBykey(data, "reply"), JsonUtil.parseJsonBykey(data, "tousu"),
                JsonUtil.parseIntJsonBykey(data, "is_display_tousu"))));
        ((LinearLayout) findViewById(R.id.contribute8_detail_ll)).addView(replies,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        replies.showData(false);
    }
}

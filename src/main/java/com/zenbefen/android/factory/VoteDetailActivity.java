/*
 * Loads one vote and builds a checkbox for each option, tagged with the option id, then submits
 * the checked ones. load can run again after voting; it clears the layout and the options list
 * before rebuilding, so the two stay matched. submit checks the count against the vote's min and
 * max and posts once per checked option. It counts replies in a shared one-element array and
 * reloads to show fresh totals only when every post has succeeded.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.VoteBean;
import com.zenbefen.android.factory.bean.VoteOptionsBean;
import com.zenbefen.android.factory.modspecial1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.VoteJsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 投票详情（"vote/VoteDetail" 打开，bundle 带投票 id）：标题、说明、各选项与票数（VoteJsonUtil.parse），
 * 选中 min_option 到 max_option 项后投票，每个选项向 api 的 vote_submit 提交一次，再读一次票数
 */
public class VoteDetailActivity extends BaseSimpleActivity {
    /**
     * Null until the first valid response; submit does nothing before then.
     */
    private VoteBean vote;
    private final ArrayList<CheckBox> options = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_detail_layout);
        findViewById(R.id.vote_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        load();
    }

    private void load() {
        // The same request serves both the first load and the refresh of totals after voting.
        String url = ConfigureUtils.getUrl(api_data, "vote_detail") + "&id=" + bundle.getString("id");
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isHogeValidData(mContext, response)) {
                    return;
                }
                vote = VoteJsonUtil.parse(response);
                actionBar.setTitle(getString(R.string.news_detail_vote));
                ((TextView) findViewById(R.id.vote_title)).setText(vote.getTitle() + ("2".equals(vote.getOptionType())
                        ? getString(R.string.news_detail_multiselect) : getString(R.string.news_detail_single)));
                ((TextView) findViewById(R.id.vote_describes)).setText(vote.getDescribes());
                ((TextView) findViewById(R.id.vote_total)).setText(vote.getTotal() + "票");
                LinearLayout layout = (LinearLayout) findViewById(R.id.vote_options);
                // Cleared together so a reload doesn't stack duplicate checkboxes, and options
                // matches what is shown with all checks reset.
                layout.removeAllViews();
                options.clear();
                for (VoteOptionsBean option : vote.getOptionsBean()) {
                    CheckBox box = new CheckBox(mContext);
                    box.setText(option.getTitle() + "  " + option.getTotal() + "票");
                    // submit reads the tag back and casts it to String.
                    box.setTag(option.getId());
                    layout.addView(box);
                    options.add(box);
                }
            }
        }, null);
    }

    private void submit() {
        ArrayList<String> checked = new ArrayList<>();
        for (CheckBox box : options) {
            if (box.isChecked()) {
                checked.add((String) box.getTag());
            }
        }
        if (vote == null) {
            return;
        }
        // Bounds are inclusive. For example, min 1 and max 3 accept 1 to 3 checks and reject 0 or
        // 4 with a toast reading 1-3.
        if (checked.size() < vote.getMin_option() || checked.size() > vote.getMax_option()) {
            showToast(getString(R.string.news_detail_vote) + " " + vote.getMin_option() + "-" + vote.getMax_option());
            return;
        }
        // A one-element array lets the anonymous listeners share a count. No error listener is
        // passed, so a failed post keeps the count above zero and no reload happens. With zero
        // checked (allowed when min is 0), nothing is posted or reloaded.
        final int[] pending = {checked.size()};
        for (int i = 0; i < checked.size(); i++) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("vote_id", vote.getId());
            params.put("option_id", checked.get(i));
            mDataRequestUtil.post(ConfigureUtils.getUrl(api_data, "vote_submit"), new DataRequestUtil.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    if (--pending[0] == 0) {
                        load();
                    }
                }
            }, null, params);
        }
    }
}

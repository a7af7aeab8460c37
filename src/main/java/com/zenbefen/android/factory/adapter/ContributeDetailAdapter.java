/*
 * Renders a contribution's message thread in two layouts chosen by each entry's type. An
 * "evaluate" entry uses a rating layout and every other entry uses a timeline row with time,
 * branch and content. While an evaluate entry's stored status is 0, the user can tap one of three
 * ratings; the choice goes into the adapter-wide status field, and submit passes it with the
 * trimmed comment to SubmitStatusListener. A non-zero stored status shows the matching icon with
 * the submit button hidden, and text from setReply appears under a dissatisfied rating.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ContributeDetailReply;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcontributestyle8.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

import java.util.List;

public class ContributeDetailAdapter extends BaseSimpleRecycleAdapter<BaseViewHolder> {
    /**
     * Read directly on every bind; getAdapterItemCount treats null as empty.
     */
    public List<ContributeDetailReply> list;
    private static final int VIEW_TYPE_1 = 1;
    private static final int VIEW_TYPE_2 = 2;
    /**
     * Rating tapped in this session: 1 dissatisfied, 2 satisfied, 3 neutral, 0 for none yet. One
     * field serves every row, and binding never resets it.
     */
    private int status = 0;
    /**
     * Shown only for an entry whose stored status is 1, and only when non-empty.
     */
    private String replyStr;

    public ContributeDetailAdapter(Context mContext, List<ContributeDetailReply> list) {
        super(mContext);
        this.list = list;
    }

    public void setReply(String reply) {
        this.replyStr = reply;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        BaseViewHolder holder = null;
        View layout;
        switch (viewType) {
            case VIEW_TYPE_1:
                layout = LayoutInflater.from(mContext).inflate(R.layout.item_contribute_detail, parent, false);
                holder = new BaseViewHolder(layout);
                break;
            case VIEW_TYPE_2:
                layout = LayoutInflater.from(mContext).inflate(R.layout.item_contribute_detail_bottom, parent, false);
                holder = new BaseViewHolder(layout);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int realPosition, boolean isItem) {
        super.onBindViewHolder(holder, realPosition, isItem);
        // The view type is recomputed from the entry rather than read from the holder.
        int viewType = getAdapterItemViewType(realPosition);
        //反馈和回复
        if (viewType == VIEW_TYPE_1) {
            TextView tv_time = (TextView) holder.getView(R.id.tv_contribute_detail_item_time);
            TextView tv_title = (TextView) holder.getView(R.id.tv_contribute_detail_item_title);
            TextView tv_breif = (TextView) holder.getView(R.id.tv_contribute_detail_item_breif);
            View rl_red = holder.getView(R.id.rl_contribute_detail_item_red);
            View line_long = holder.getView(R.id.line_contribute_detail_item);
            View line_hor = holder.getView(R.id.line_contribute_detail_item_hor);
            Util.setText(tv_time, list.get(realPosition).getUpdated_time());
            Util.setText(tv_title, list.get(realPosition).getBranch());
            Util.setText(tv_breif, list.get(realPosition).getContent());
            // The last entry hides both connector lines so the timeline ends there; with 4
            // entries, position 3 hides them.
            if (realPosition == getAdapterItemCount() - 1) {
                Util.setVisibility(line_long, View.GONE);
                Util.setVisibility(line_hor, View.GONE);
            } else {
                Util.setVisibility(line_long, View.VISIBLE);
                Util.setVisibility(line_hor, View.VISIBLE);
            }
            // The red marker appears only for entries of type "receive".
            if (TextUtils.equals(list.get(realPosition).getType(), "receive")) {
                Util.setVisibility(rl_red, View.VISIBLE);
            } else {
                Util.setVisibility(rl_red, View.GONE);
            }

            //评价
        } else if (viewType == VIEW_TYPE_2) {

            TextView tv_title = (TextView) holder.getView(R.id.tv_contribute_detail_bottom_title);
            TextView tv_breif = (TextView) holder.getView(R.id.tv_contribute_detail_bottom_breif);
            Util.setText(tv_title, list.get(realPosition).getBranch());
            Util.setText(tv_breif, list.get(realPosition).getContent());
            LinearLayout good_contribute_detail_bottom = (LinearLayout) holder.getView(R.id.ll_contribute_detail_bottom_good);
            ImageView good_iv_contribute_detail_bottom = (ImageView) holder.getView(R.id.iv_contribute_detail_bottom_good);
            LinearLayout nomarl_contribute_detail_bottom = (LinearLayout) holder.getView(R.id.ll_contribute_detail_bottom_nomarl);
            ImageView nomarl_iv_contribute_detail_bottom = (ImageView) holder.getView(R.id.iv_contribute_detail_bottom_nomarl);
            LinearLayout bad_contribute_detail_bottom = (LinearLayout) holder.getView(R.id.ll_contribute_detail_bottom_bad);
            ImageView bad_iv_contribute_detail_bottom = (ImageView) holder.getView(R.id.iv_contribute_detail_bottom_bad);
            TextView tv_submit = (TextView) holder.getView(R.id.tv_contribute_detail_bottom_submit);
            EditText et_bl = (EditText) holder.getView(R.id.et_bl_content);
            View submitLayout = holder.getView(R.id.ll_edit);
            final TextView reply = (TextView) holder.getView(R.id.tv_reply);
            final TextView tv_num = (TextView) holder.getView(R.id.tv_bl_title_num);
            // The reply text and comment box start hidden on each bind because holders are reused;
            // a dissatisfied tap or a stored status of 1 shows them again.
            Util.setVisibility(reply, View.GONE);
            Util.setVisibility(submitLayout, View.GONE);
            // The watcher is stored as a tag under the field's own id, so a reused holder detaches
            // the previous watcher before adding a new one and the counter is not updated twice.
            Object oldWatcher = et_bl.getTag(R.id.et_bl_content);
            if (oldWatcher instanceof TextWatcher) {
                et_bl.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Counts typed characters against 200, so 37 characters show "37/200".
                    int number = editable.length();
                    tv_num.setText(number + "/" + 200);
                }
            };
            et_bl.addTextChangedListener(watcher);
            et_bl.setTag(R.id.et_bl_content, watcher);

            // 0: not rated, 1: dissatisfied, 2: satisfied, 3: neutral
            int status = list.get(realPosition).getStatus();
            switch (status) {
                // Unrated: all three icons start unselected and submit keeps its inactive
                // background until a rating is tapped, which switches it to the selected
                // background.
                case 0:
                    bad_iv_contribute_detail_bottom.setImageResource(R.drawable.icon_bumanyi_nor);
                    good_iv_contribute_detail_bottom.setImageResource(R.drawable.icon_manyi_nor);
                    nomarl_iv_contribute_detail_bottom.setImageResource(R.drawable.icon_yibanmanyi_nor);
                    Util.setVisibility(tv_submit, View.VISIBLE);
                    tv_submit.setBackgroundResource(R.drawable.btn_bg_contribute_nor);
                    bad_contribute_detail_bottom.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            bad_iv_contribute_detail_bottom.setImageResource(R.drawable.icon_bumanyi_sel);
                            good_iv_contribute_detail_bottom.setImageResource(R.drawable.icon_manyi_nor);
                            nomarl_iv_contribute_detail_bottom.setImageResource(R.drawable.icon_yibanmanyi_nor);
                            tv_submit.setBackgroundResource(R.drawable.btn_bg_contribute_sel);
                            ContributeDetailAdapter.this.status = 1;
                            // Only the dissatisfied choice opens the comment box; the other two
                            // choices close it again.
                            submitLayout.setVisibility(View.VISIBLE);
                        }
                    });
                    good_contribute_detail_bottom.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            bad_iv_contribute_detail_bottom.setImageResource(R.drawable.icon_bumanyi_nor);
                            good_iv_contribute_detail_bottom.setImageResource(R.drawable.icon_manyi_sel);
                            nomarl_iv_contribute_detail_bottom.setImageResource(R.drawable.icon_yibanmanyi_nor);
                            tv_submit.setBackgroundResource(R.drawable.btn_bg_contribute_sel);
                            ContributeDetailAdapter.this.status = 2;
                            submitLayout.setVisibility(View.GONE);
                        }
                    });
                    nomarl_contribute_detail_bottom.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            bad_iv_contribute_detail_bottom.setImageResource(R.drawable.icon_bumanyi_nor);
                            good_iv_contribute_detail_bottom.setImageResource(R.drawable.icon_manyi_nor);
                            nomarl_iv_contribute_detail_bottom.setImageResource(R.drawable.icon_yibanmanyi_sel);
                            tv_submit.setBackgroundResource(R.drawable.btn_bg_contribute_sel);
                            ContributeDetailAdapter.this.status = 3;
                            submitLayout.setVisibility(View.GONE);
                        }
                    });
                    tv_submit.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            // Taps do nothing until a rating is picked; the comment text is sent
                            // trimmed even when its box is hidden.
                            if (listener != null && ContributeDetailAdapter.this.status != 0) {
                                listener.onSubmitStatusListener(ContributeDetailAdapter.this.status, et_bl.getText().toString().trim());
                            }
                        }
                    });
                    break;
                // Already rated: the stored rating's icon is shown selected and submit is hidden.
                case 1:
                    bad_iv_contribute_detail_bottom.setImageResource(R.drawable.icon_bumanyi_sel);
                    good_iv_contribute_detail_bottom.setImageResource(R.drawable.icon_manyi_nor);
                    nomarl_iv_contribute_detail_bottom.setImageResource(R.drawable.icon_yibanmanyi_nor);
                    Util.setVisibility(tv_submit, View.GONE);
                    // Text given to setReply is shown with a fixed label in front.
                    if(!TextUtils.isEmpty(replyStr)){
                        Util.setVisibility(reply, View.VISIBLE);
                        reply.setText("我的评价："+replyStr);
                    }
                    break;
                case 2:
                    bad_iv_contribute_detail_bottom.setImageResource(R.drawable.icon_bumanyi_nor);
                    good_iv_contribute_detail_bottom.setImageResource(R.drawable.icon_manyi_sel);
                    nomarl_iv_contribute_detail_bottom.setImageResource(R.drawable.icon_yibanmanyi_nor);
                    Util.setVisibility(tv_submit, View.GONE);
                    break;
                case 3:
                    bad_iv_contribute_detail_bottom.setImageResource(R.drawable.icon_bumanyi_nor);
                    good_iv_contribute_detail_bottom.setImageResource(R.drawable.icon_manyi_nor);
                    nomarl_iv_contribute_detail_bottom.setImageResource(R.drawable.icon_yibanmanyi_sel);
                    Util.setVisibility(tv_submit, View.GONE);
                    break;

            }
        }
    }

    @Override
    public BaseViewHolder getViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        int viewtype = VIEW_TYPE_1;
        if (TextUtils.equals(list.get(position).getType(), "evaluate")) {
            viewtype = VIEW_TYPE_2;
        }
        return viewtype;
    }

    @Override
    public int getAdapterItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Receives the tapped rating, 1 to 3, and the trimmed comment.
     */
    public interface SubmitStatusListener {
        void onSubmitStatusListener(int status, String str);
    }

    private SubmitStatusListener listener;

    public void setOnSubmitStatusListener(SubmitStatusListener listener) {
        this.listener = listener;
    }
}

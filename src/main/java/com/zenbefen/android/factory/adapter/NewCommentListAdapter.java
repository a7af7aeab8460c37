/*
 * Comment list adapter on a recycler base class. Binding builds each row from a CommentBean, with
 * section headings when hot comments lead the list. It also wires up praise and, when report
 * reasons exist, report actions. Both actions build request URLs from the comment's own ids,
 * falling back to the context set through setBundleData. The base path comes from detailApiData
 * when given and from the global api_map otherwise. Praised ids are tracked in memory to block
 * repeats while a request is pending or after it succeeds. Counts are updated on the bean so
 * rebinds show them.
 */
package com.zenbefen.android.factory.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 评论列表：前 hotCommentSize 条为热门评论，其后为最新评论。每条可点赞；有举报原因时可举报。
 */
public class NewCommentListAdapter extends BaseSimpleRecycleAdapter<BaseViewHolder> {

    private DataRequestUtil mDataRequestUtil;
    private String sign;
    private FinalDb fdb;
    private Map<String, String> detailApiData;

    private boolean supportHot;
    private boolean isNight;
    private int hotCommentSize;
    private ArrayList<ReasonBean> reportList;
    /** 本次已点赞的评论 id，避免重复点赞 */
    private Set<String> praisedIds = new HashSet<>();

    /**
     * Context used when a comment lacks its own ids; set through setBundleData before any praise
     * or report.
     */
    private String cmid, contentId, modId, appId, columnId, contentTitle, cid;

    public NewCommentListAdapter(Context context, DataRequestUtil dataRequestUtil, String sign, FinalDb fdb, Map<String, String> detailApiData) {
        super(context);
        this.mDataRequestUtil = dataRequestUtil;
        this.sign = sign;
        this.fdb = fdb;
        this.detailApiData = detailApiData;
    }

    public void setSupportHot(boolean supportHot) {
        this.supportHot = supportHot;
    }

    public void setIsNight(boolean isNight) {
        this.isNight = isNight;
        notifyDataSetChanged();
    }

    public void setHotCommentSize(int hotCommentSize) {
        this.hotCommentSize = hotCommentSize;
        notifyDataSetChanged();
    }

    public void setReportList(ArrayList<ReasonBean> reportList) {
        this.reportList = reportList;
        notifyDataSetChanged();
    }

    public void setBundleData(String sign, String cmid, String contentId, String modId, String appId,
                              String columnId, String contentTitle, String cid) {
        this.sign = sign;
        this.cmid = cmid;
        this.contentId = contentId;
        this.modId = modId;
        this.appId = appId;
        this.columnId = columnId;
        this.contentTitle = contentTitle;
        this.cid = cid;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_comment_list_item, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, boolean isItem) {
        // The base class binds non-item rows itself; only comment rows continue.
        super.onBindViewHolder(holder, position, isItem);
        if (!isItem) {
            return;
        }
        final CommentBean bean = (CommentBean) items.get(position);
        TextView section = holder.getView(R.id.comment_item_section);
        ImageView avatar = holder.getView(R.id.comment_item_avatar);
        TextView name = holder.getView(R.id.comment_item_name);
        final TextView praise = holder.getView(R.id.comment_item_praise);
        TextView content = holder.getView(R.id.comment_item_content);
        TextView time = holder.getView(R.id.comment_item_time);
        TextView report = holder.getView(R.id.comment_item_report);

        // 分组标题：热门评论的第一条与最新评论的第一条
        if (supportHot && hotCommentSize > 0 && position == 0) {
            section.setVisibility(View.VISIBLE);
            section.setText("热门评论");
        } else if (supportHot && hotCommentSize > 0 && position == hotCommentSize) {
            section.setVisibility(View.VISIBLE);
            section.setText("最新评论");
        } else {
            section.setVisibility(View.GONE);
        }

        // Colors are reset on every bind so recycled rows follow a night-mode switch after
        // setIsNight refreshes the list.
        holder.itemView.setBackgroundColor(isNight ? 0xFF1E1E1E : 0xFFFFFFFF);
        content.setTextColor(isNight ? 0xFF999999 : 0xFF222222);

        // The nickname is preferred, then the user name, then a generic label when both are empty.
        String userName = !TextUtils.isEmpty(bean.getNickName()) ? bean.getNickName() : bean.getUserName();
        name.setText(TextUtils.isEmpty(userName) ? "网友" : userName);
        content.setText(bean.getContent() == null ? "" : bean.getContent());
        time.setText(bean.getPubTime() == null ? "" : bean.getPubTime());
        if (TextUtils.isEmpty(bean.getAvatar())) {
            avatar.setImageResource(R.drawable.comment_user_default_icon);
        } else {
            ImageLoaderUtil.loadingImg(mContext, bean.getAvatar(), avatar, R.drawable.comment_user_default_icon);
        }

        praise.setText("赞 " + ConvertUtils.toInt(bean.getUseful()));
        // The bean is tagged on the praise view so the async success callback can tell whether
        // this view still shows the same comment.
        praise.setTag(R.id.comment_item_praise, bean);
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praiseComment(bean, praise);
            }
        });

        // The report action exists only when reasons were supplied; the listener is cleared
        // otherwise so recycled rows cannot open the dialog.
        if (reportList != null && reportList.size() > 0) {
            report.setVisibility(View.VISIBLE);
            report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReportDialog(bean);
                }
            });
        } else {
            report.setVisibility(View.GONE);
            report.setOnClickListener(null);
        }
    }

    private String getApiUrl(String detailKey, String globalKey) {
        // Per-detail API data takes precedence, with the global api_map used only when
        // detailApiData is null.
        return detailApiData != null ? ConfigureUtils.getUrl(detailApiData, detailKey)
                : ConfigureUtils.getUrl(ConfigureUtils.api_map, globalKey);
    }

    /** 点赞：本地记下，请求点赞接口，成功后数字加一 */
    private void praiseComment(final CommentBean bean, final TextView praiseView) {
        if (bean == null || TextUtils.isEmpty(bean.getId())) {
            return;
        }
        if (praisedIds.contains(bean.getId())) {
            CustomToast.showToast(mContext, "已经赞过了");
            return;
        }
        // The praise is stored locally before the request, under the user id when logged in and as
        // an anonymous record otherwise.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            SupportUtil.saveUnLoginSupportDate(fdb, sign, bean.getId());
        } else {
            SupportUtil.saveSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID);
        }
        Map<String, String> params = new HashMap<>();
        // Each id comes from the comment when present, else from the adapter's setBundleData
        // values.
        params.put("app_uniqueid", TextUtils.isEmpty(bean.getApp_uniqueid()) ? appId : bean.getApp_uniqueid());
        params.put("mod_uniqueid", TextUtils.isEmpty(bean.getMod_uniqueid()) ? modId : bean.getMod_uniqueid());
        params.put("content_id", TextUtils.isEmpty(bean.getContentID()) ? contentId : bean.getContentID());
        params.put("id", bean.getId());
        params.put("cmid", TextUtils.isEmpty(bean.getCmid()) ? cmid : bean.getCmid());
        String url = ConfigureUtils.getUrl(getApiUrl("comment/comment_vote_url", "comment/comment_vote_url"), params);
        // The id is marked before the request so repeated taps during it are refused; the error
        // handler unmarks it so the user can retry.
        praisedIds.add(bean.getId());
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                // The bean is updated whatever the view shows; for example, useful "7" becomes
                // "8", and a later rebind displays it.
                int count = ConvertUtils.toInt(bean.getUseful()) + 1;
                bean.setUseful(String.valueOf(count));
                // If the view was recycled to another comment meanwhile, its text is left alone.
                if (praiseView.getTag(R.id.comment_item_praise) == bean) {
                    praiseView.setText("赞 " + count);
                }
                CustomToast.showToast(mContext, mContext.getString(R.string.praise_ok));
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                praisedIds.remove(bean.getId());
                CustomToast.showToast(mContext, mContext.getString(R.string.praise_failed));
            }
        });
    }

    /** 选择举报原因后提交到评论接口（a=report） */
    private void showReportDialog(final CommentBean bean) {
        // Reasons are in reportList order, so the dialog's which index selects the matching
        // reason_id.
        final String[] reasons = new String[reportList.size()];
        for (int i = 0; i < reportList.size(); i++) {
            reasons[i] = reportList.get(i).getReason();
        }
        new AlertDialog.Builder(mContext)
                .setTitle("举报原因")
                .setItems(reasons, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> params = new HashMap<>();
                        params.put("a", "report");
                        params.put("id", bean.getId());
                        params.put("cmid", TextUtils.isEmpty(bean.getCmid()) ? cmid : bean.getCmid());
                        // content_id and column_id always come from the adapter's context, not
                        // from the comment.
                        params.put("content_id", contentId);
                        params.put("column_id", columnId);
                        params.put("reason_id", reportList.get(which).getReason_id());
                        String url = ConfigureUtils.getUrl(getApiUrl("comment_url", "comment/comment_url"), params);
                        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
                            @Override
                            public void successResponse(String data) {
                                CustomToast.showToast(mContext, "举报已提交");
                            }
                        }, new DataRequestUtil.ErrorResponseListener() {
                            @Override
                            public void errorResponse(String error) {
                                CustomToast.showToast(mContext, "举报失败");
                            }
                        });
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}

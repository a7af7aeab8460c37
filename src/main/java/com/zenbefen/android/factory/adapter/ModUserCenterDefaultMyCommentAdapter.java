/*
 * Fills a ListView of the user's own comments from MyCommentBean items held in the inherited item
 * list. Each row shows the user name, the publish date, an avatar, the comment replied to (with
 * its author in bold), the user's comment and the title of the commented content. Each of the last
 * three text views is hidden when its source field is empty. getView recycles row views through a
 * ViewHolder kept in the view tag, and tapping the title opens the target module through Go2Util.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.MyCommentBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心我的评论Adapter
 */
public class ModUserCenterDefaultMyCommentAdapter extends DataListAdapter {
    private Context mContext;
    private String sign;

    public ModUserCenterDefaultMyCommentAdapter(Context context, String sign) {
        this.mContext = context;
        this.sign = sign;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row looks up its views and sets the background and the
        // bottom-line visibility; a recycled row reuses the holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.usercenter0_mycomment_item, null);

            holder.mycomment_item_root_ll = (LinearLayout) convertView.findViewById(R.id.mycomment_root_ll);
            holder.mycomment_item_bottom_line = (View) convertView.findViewById(R.id.mycomment_bottom_line);
            holder.mycomment_item_root_ll.setBackgroundResource(R.drawable.list_item_selected_bg);
            holder.mycomment_item_bottom_line.setVisibility(View.VISIBLE);

            holder.mycomment_avatar = (CircleImageView) convertView.findViewById(R.id.mycomment_avatar);
            holder.mycomment_item_name = (TextView) convertView.findViewById(R.id.mycomment_item_name);
            holder.mycomment_item_time = (TextView) convertView.findViewById(R.id.mycomment_item_time);
            holder.mycomment_item_pre = (TextView) convertView.findViewById(R.id.mycomment_item_pre);
            holder.mycomment_item_mycomment = (TextView) convertView.findViewById(R.id.mycomment_item_mycomment);
            holder.mycomment_item_orcontant = (TextView) convertView.findViewById(R.id.mycomment_item_orcontant);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast requires every item to be a MyCommentBean; a null entry skips all binding and
        // returns the row as it is.
        final MyCommentBean bean = (MyCommentBean) items.get(position);
        if (bean != null) {

            holder.mycomment_item_name.setText(bean.getUsername());
            // The pub_time string is turned into a long by timestampToLong and then formatted with
            // the yyyy-MM-dd pattern.
            holder.mycomment_item_time.setText(DataConvertUtil.getRefrshTime(DataConvertUtil.timestampToLong(bean.getPub_time()), "yyyy-MM-dd"));

            // The avatar is square at about 10.67% of the screen width; e.g. a 750 px screen gives
            // 80 px.
            int imgWidth = (int) (Variable.WIDTH * 0.1067);
            // Both the member info and its avatar must be non-null before the URL is read;
            // otherwise no image is loaded.
            if (bean.getMember_info() != null && bean.getMember_info().getAvatar() != null) {
                ImageLoaderUtil.loadingImg(mContext, bean.getMember_info().getAvatar().getUrl(), holder.mycomment_avatar, R.drawable.user_icon_info_avatar_default, imgWidth, imgWidth);
            }
            //设置用户评论、文章主题
            if (TextUtils.isEmpty(bean.getOri_content())) {
                holder.mycomment_item_pre.setVisibility(View.GONE);
            } else {
                holder.mycomment_item_pre.setVisibility(View.VISIBLE);
                setPreCommentText(holder.mycomment_item_pre, bean.getOri_username(), bean.getOri_content());
            }
            if (TextUtils.isEmpty(bean.getContent())) {
                holder.mycomment_item_mycomment.setVisibility(View.GONE);
            } else {
                holder.mycomment_item_mycomment.setVisibility(View.VISIBLE);
                holder.mycomment_item_mycomment.setText(bean.getContent());
            }
            if (TextUtils.isEmpty(bean.getContent_title())) {
                holder.mycomment_item_orcontant.setVisibility(View.GONE);
            } else {
                holder.mycomment_item_orcontant.setVisibility(View.VISIBLE);
                // The title is shown after a fixed label prefix.
                holder.mycomment_item_orcontant.setText("原文：" + bean.getContent_title());

                //设置评论链接
                holder.mycomment_item_orcontant.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        if (bean != null && bean.getMod_uniqueid() != null) {
                            Map<String, String> map = new HashMap<>();
                            // For the vod, news and tuji modules the link id is the bean's cmid,
                            // and for any other module it is the contentid. Either way the id goes
                            // into a map under the key id, Go2Util.join combines it with the
                            // module id, and the result is passed to Go2Util.goTo.
                            if (TextUtils.equals("vod", bean.getMod_uniqueid()) || TextUtils.equals("news", bean.getMod_uniqueid()) || TextUtils.equals("tuji", bean.getMod_uniqueid())) {
                                map.put("id", bean.getCmid());
                                Go2Util.goTo(mContext, Go2Util.join(bean.getMod_uniqueid(), "", map), "", "", null);
                            } else {
                                map.put("id", bean.getContentid());
                                Go2Util.goTo(mContext, Go2Util.join(bean.getMod_uniqueid(), "", map), "", "", null);
                            }
                        }
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * With a non-empty userName the text becomes userName:comment and a bold StyleSpan covers the
     * name and colon; e.g. Tom and hi give Tom:hi with characters 0 to 4 bold. Otherwise only the
     * comment is set, as plain text.
     */
    private void setPreCommentText(TextView textView, String userName, String comment) {
        if (Util.isEmpty(userName)) {
            String finalText = "";
            if (!Util.isEmpty(userName)) {
                finalText = userName + ":";
            }
            finalText = finalText + comment;
            textView.setText(finalText);
        } else {
            SpannableString textSpan = new SpannableString(userName + ":" + comment);
            StyleSpan spStyleSpan = new StyleSpan(Typeface.BOLD);
            int start = 0;
            int end = 0;
            if (!Util.isEmpty(userName)) {
                end = userName.length() + 1;
            }
            // SPAN_INCLUSIVE_EXCLUSIVE means text inserted at the span's start takes the bold
            // style, while text inserted at its end does not.
            textSpan.setSpan(spStyleSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(textSpan);
            // LinkMovementMethod lets the TextView pass taps to any clickable spans in its text.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Caches a row's views so recycled rows skip findViewById; it is stored as the row view's tag.
     */
    class ViewHolder {
        LinearLayout mycomment_item_root_ll;
        View mycomment_item_bottom_line;
        CircleImageView mycomment_avatar;
        TextView mycomment_item_name;//用户名
        TextView mycomment_item_time;//时间
        TextView mycomment_item_pre;//前
        TextView mycomment_item_mycomment;//我的评论
        TextView mycomment_item_orcontant;//主题
    }

}

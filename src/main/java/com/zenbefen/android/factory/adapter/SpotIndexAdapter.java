/*
 * Renders each spot item as a list row with an avatar, a bold title, a text body, a distance, a
 * relative time and an optional thumbnail, and opens the spot's detail screen on tap. The
 * constructor works out pixel sizes once from the screen width, and getView applies them only when
 * a row is first inflated. Every later call just rebinds the recycled row's ViewHolder to the
 * SpotBean at that position. Rows are added and removed through appendData and clearData, which
 * both refresh the list at once.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataConvertUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.Map;

public class SpotIndexAdapter extends DataListAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Avatar width and height in pixels; both come from the same screen fraction, so the avatar is
     * always square.
     */
    private int width = 0;
    private int height = 0;
    private String sign;
    private boolean showStatus = false;
    /**
     * Side length of the square thumbnail, which is slightly larger than the avatar.
     */
    private int index_pic_size;
    /**
     * Fixed height given to the row's text and image area so every card has the same height
     * whatever its content.
     */
    private int main_ll_height;
    private Map<String, String> module_data;

    public SpotIndexAdapter(Context c, String sign, boolean showStatus) {
        super();
        this.mContext = c;
        this.sign = sign;
        this.showStatus = showStatus;
        // Ten percent of the screen width, truncated to an int; for example, a width of 1080 gives
        // 108 for both sizes.
        width = (int) (0.1 * Variable.WIDTH);
        height = (int) (0.1 * Variable.WIDTH);
        // Adds 40 converted by Util.dip2px to the avatar height, leaving room above and below the
        // avatar inside the content area.
        main_ll_height = height + Util.dip2px(40);
        index_pic_size = height + Util.toDip(46);

        mInflater = LayoutInflater.from(mContext);
        // Module settings for this sign, read once here and used later for the card spacing.
        module_data = ConfigureUtils.getModuleData(sign);
    }

    @Override
    public void appendData(ArrayList data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is built only when there is no view to recycle; everything inside this branch
        // is one-time layout sizing that stays with the view while it is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.spot_list_index_item, null);
            holder.item_top_view = convertView.findViewById(R.id.item_top_view);
            holder.item_main_ll = (LinearLayout) convertView.findViewById(R.id.item_main_ll);
            holder.item_title_tv_tip = (TextView) convertView.findViewById(R.id.item_title_tv_tip);
            holder.item_title_tv = (TextView) convertView.findViewById(R.id.item_title_tv);
            holder.item_title_tv.setMaxLines(2);
            holder.item_title_tv.setEllipsize(TextUtils.TruncateAt.END);
            holder.item_title_right_ll = (LinearLayout) convertView.findViewById(R.id.item_title_right_ll);
            holder.item_tip_fl = (FrameLayout) convertView.findViewById(R.id.item_tip_fl);
            holder.item_tip_iv = (ImageView) convertView.findViewById(R.id.item_tip_iv);
            holder.item_comment_tv = (TextView) convertView.findViewById(R.id.item_comment_tv);
            holder.item_range_iv = (ImageView) convertView.findViewById(R.id.item_range_iv);
            holder.item_range_tv = (TextView) convertView.findViewById(R.id.item_range_tv);

            //文字详情
            holder.item_main_content_rl = (RelativeLayout) convertView.findViewById(R.id.item_main_content_rl);
            holder.item_userinfo_rl = (RelativeLayout) convertView.findViewById(R.id.item_userinfo_rl);
            holder.item_user_img = (CircleImageView) convertView.findViewById(R.id.item_user_img);

            holder.is_reporter = (ImageView) convertView.findViewById(R.id.is_reporter);
            holder.is_reporter.setVisibility(View.GONE);

            holder.item_content_tv = (TextView) convertView.findViewById(R.id.item_content_tv);
            holder.item_username_time_rl = (RelativeLayout) convertView.findViewById(R.id.item_username_time_rl);
            holder.item_user_name = (TextView) convertView.findViewById(R.id.item_user_name);
            holder.item_time_tv = (TextView) convertView.findViewById(R.id.item_time_tv);
            holder.item_content_iv = (ImageView) convertView.findViewById(R.id.item_content_iv);
            holder.item_content_iv_play = (ImageView) convertView.findViewById(R.id.item_content_iv_play);
            holder.item_bottom_view = convertView.findViewById(R.id.item_bottom_view);
            // Reads the card gap from the module settings, with a default of 10 when none is
            // configured.
            int vertical_space = ConfigureUtils.getMultiNum(module_data, "attrs/card_vertical_space", 10);
            // A positive gap shows the spacer view above the card and gives it that top margin;
            // zero or less hides the spacer, so cards sit right next to each other.
            if (vertical_space > 0) {
                Util.setVisibility(holder.item_top_view, View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.item_top_view.getLayoutParams();
                layoutParams.setMargins(0, Util.toDip(vertical_space), 0, 0);
                holder.item_top_view.setLayoutParams(layoutParams);
            } else {
                Util.setVisibility(holder.item_top_view, View.GONE);
            }


            // Sizes the avatar to the square worked out in the constructor.
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.item_user_img.getLayoutParams();
            p.height = height;
            p.width = width;
            holder.item_user_img.setLayoutParams(p);

            // The name label is 10 converted units wider than the avatar, so the name lines up
            // under the avatar.
            holder.item_user_name.getLayoutParams().width = width + Util.toDip(10);

            RelativeLayout.LayoutParams p1 = (RelativeLayout.LayoutParams) holder.is_reporter.getLayoutParams();
            // The reporter badge is a quarter of the avatar's size.
            p1.height = height / 4;
            p1.width = width / 4;
            // Left margin that moves the badge to the avatar's right edge, plus a small offset;
            // with a height of 108 the badge is 27 and the margin is 81 plus dip2px(4).
            int margin = height - height / 4 + Util.dip2px(4);
            p1.setMargins(margin, 0, 0, 0);
            holder.is_reporter.setLayoutParams(p1);
            holder.item_main_content_rl.getLayoutParams().height = main_ll_height;
            holder.item_content_iv.getLayoutParams().height = index_pic_size;
            holder.item_content_iv.getLayoutParams().width = index_pic_size;
            // Stores the holder so that recycled views skip every findViewById and sizing step
            // above.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each visibility and text below is set in both branches because the row may be a recycled
        // view still showing the previous item's state.
        final SpotBean bean = (SpotBean) items.get(position);

        //是否显示记者证明
        if(TextUtils.equals(bean.getIs_reporter(),"1")){
            Util.setVisibility(holder.is_reporter,View.VISIBLE);
        }else{
            Util.setVisibility(holder.is_reporter,View.GONE);
        }

        // A non-empty distance is shown with a "·" separator; otherwise the label is cleared so
        // that stale text from a recycled row does not stay.
        if(!TextUtils.isEmpty(bean.getDistance())){
            holder.item_range_tv.setText(bean.getDistance()+"·");
        } else {
            holder.item_range_tv.setText("");
        }

        // Managed items get a rich-text title made of the status in brackets and in its own
        // colour, followed by the title in black, all in bold.
        if (TextUtils.equals(bean.getTuwenol_manage(), "1")) {
            // For example, a status text of "Open" becomes "[ Open ]".
            String status_text = "[ " + bean.getStatus_text() + " ]";
            String status_colour = "";
            if (TextUtils.isEmpty(bean.getStatus_colour())) {
                status_colour = "#ffffff";
            } else {
                status_colour = bean.getStatus_colour();

            }
            // When the bean has no status colour, white from the line above is used; a missing
            // title becomes an empty string, so only the status is shown.
            String text_html = "<strong><font color='" + status_colour + "'>" + status_text + "</font><font color='#000000'>" + ((TextUtils.isEmpty(bean.getTitle())) ? ("") : bean.getTitle()) + "</font></strong>";
            holder.item_title_tv.setText(Html.fromHtml(text_html));
        } else {
            holder.item_title_tv.setText((TextUtils.isEmpty(bean.getTitle())) ? ("") : bean.getTitle());
        }

        // A video cover whose title is "video" takes priority and shows the play overlay;
        // otherwise the first picture in the list is used with no overlay; with neither, both
        // image views are hidden.
        if (bean.getVideoPic() != null && bean.getVideoPic().getTitle().equals("video")) {
            SpotUtil.loadImage(mContext, bean.getVideoPic(), holder.item_content_iv, index_pic_size, index_pic_size, 0);
            Util.setVisibility(holder.item_content_iv, View.VISIBLE);
            Util.setVisibility(holder.item_content_iv_play, View.VISIBLE);
        } else if (bean.getPicList() != null && bean.getPicList().size() > 0) {
            SpotUtil.loadImage(mContext, (ImageData) bean.getPicList().get(0), holder.item_content_iv, index_pic_size, index_pic_size, 0);
            Util.setVisibility(holder.item_content_iv, View.VISIBLE);
            Util.setVisibility(holder.item_content_iv_play, View.GONE);
        } else {
            Util.setVisibility(holder.item_content_iv_play, View.GONE);
            Util.setVisibility(holder.item_content_iv, View.GONE);
        }

        holder.item_content_tv.setText((TextUtils.isEmpty(bean.getContent())) ? ("") : bean.getContent());
        // Loads the avatar at the avatar's size, with spot_touxiang as the fallback drawable.
        SpotUtil.loadImage(mContext, bean.getAvatar(), holder.item_user_img, width, height, R.drawable.spot_touxiang);

        if (!TextUtils.isEmpty(bean.getUsername())) {
            Util.setVisibility(holder.item_user_name, View.VISIBLE);
            holder.item_user_name.setText(bean.getUsername());
        } else {
            Util.setVisibility(holder.item_user_name, View.GONE);
        }

        try {
            // create_time is parsed as seconds since the epoch and multiplied by 1000 into
            // milliseconds before being formatted as a relative time.
            holder.item_time_tv.setText(DataConvertUtil.getRefrshTime(Long.parseLong(bean.getCreate_time())*1000));
            holder.item_time_tv.setVisibility(View.VISIBLE);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // A missing or non-numeric time makes parsing throw, so the time label is hidden
            // instead of failing the whole row.
            holder.item_time_tv.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, capturing the bean currently shown, so a recycled
        // row never opens the previous item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                // Opens the SpotDetails route under this adapter's sign, with the item id as the
                // only extra.
                Go2Util.goTo(mContext, Go2Util.join(sign, "SpotDetails", null), "", "", bundle);
            }
        });

        return convertView;
    }

    class ViewHolder {
        View item_top_view;

        LinearLayout item_main_ll;

        TextView item_title_tv_tip;
        TextView item_title_tv;// 标题

        LinearLayout item_title_right_ll;
        FrameLayout item_tip_fl;
        ImageView item_tip_iv;

        TextView item_comment_tv;// 评论数量
        ImageView item_range_iv;
        TextView item_range_tv;// 距离


        RelativeLayout item_main_content_rl;
        RelativeLayout item_userinfo_rl;
        CircleImageView item_user_img;//用户头像

        ImageView is_reporter;//是否记者证

        TextView item_content_tv;// 正文

        RelativeLayout item_username_time_rl;
        TextView item_user_name;//用户名
        TextView item_time_tv; //时间，
        ImageView item_content_iv;
        ImageView item_content_iv_play;
        View item_bottom_view;
    }

}

/*
 * Bottom bar of a news detail screen: a 60 dp row with a comment entry, a comment count, and
 * share, download and favorite buttons. Construction inflates the layout, finds the child views,
 * sets visibility from configuration and wires each button to the MixBottomLayoutListener given
 * through setCallBackListener. changeStyle swaps the background, icons and comment colors between
 * night and day, and the enable and comment-count setters change visibility afterwards. Clicks
 * before a listener is set do nothing, since each handler checks for null.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.modnewsdetailstyle3.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;

import java.util.List;

public class NewsDetailBottomStyle3 extends NewsDetailBottomBaseView {
    /**
     * initView fills these child references, and init needs them before it sets visibility or
     * attaches listeners.
     */
    private LinearLayout comment_layout;
    private TextView comment_text;
    private RelativeLayout mix_footer_commentNum_layout;

    private LinearLayout mix_footer_download_layout;
    private LinearLayout mix_footer_faver_layout;
    private ImageView mix_footer_faver_btn;
    private ImageView mix_footer_download_btn;
    private ImageView mix_footer_new_img;
    private TextView mix_footer_commentNum;
    private ImageView mix_footer_share_btn;
    private LinearLayout mix_footer_share_layout;

    /**
     * Root of the inflated layout; it is the single child added here and takes the background
     * color.
     */
    private View view;

    private List<String> share_plat;

    private String picUrl;
    private boolean isNight;

    /**
     * Every constructor ends in init, so the child views exist as soon as the object is built.
     */
    public NewsDetailBottomStyle3(Context context) {
        super(context);
        init(context);
    }


    @Override
    public void setStyle(boolean isNight) {
        this.isNight = isNight;
        changeStyle(isNight);
    }

    public NewsDetailBottomStyle3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 是否显示下载图片
     *
     * @param isShow
     */
    @Override
    public void isShow(String isShow) {
        // "1" shows download, hides favorite and also sets the night background, download, share
        // and comment icons and comment colors, whatever isNight holds; any other value only hides
        // download. A null argument throws NullPointerException.
        if (isShow.equals("1")) {
            view.setBackgroundColor(0xff333333);
            mix_footer_download_layout.setVisibility(View.VISIBLE);
            mix_footer_faver_layout.setVisibility(View.GONE);
            mix_footer_download_btn.setImageResource(R.drawable.icon_save_yejian);
            mix_footer_share_btn.setImageResource(R.drawable.icon_share_yejian);
            mix_footer_new_img.setImageResource(R.drawable.icon_pinglun_yejian);

            comment_text.setTextColor(getResources().getColor(R.color.night_text_color));
            comment_layout.setBackgroundResource(R.drawable.comment_list_create_comment_btn_bg_night);
        } else {
            mix_footer_download_layout.setVisibility(View.GONE);
        }
    }

    public NewsDetailBottomStyle3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private Context context;

    private void init(Context context) {
        this.context = context;
        view = LayoutInflater.from(context)
                .inflate(R.layout.news_detail_bottom_style3, null);
        // Full width, fixed 60 dp height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.toDip(60));
        view.setLayoutParams(params);
        // initView must run before the visibility checks below and before setListeners, which use
        // the fields it fills.
        initView(view);
        addView(view);

        share_plat = ConfigureUtils.readSharePlat();
        // Share is shown only when at least one share platform is configured; a null or empty list
        // hides it.
        if (share_plat != null && share_plat.size() > 0) {
            mix_footer_share_layout.setVisibility(View.VISIBLE);
        } else {
            mix_footer_share_layout.setVisibility(View.GONE);
        }
        // This check follows the share check so it can override it. With HAS_NEW_FONT set, the
        // comment entry, count and share keep their space but are hidden, and favorite is removed
        // from the layout.
        if (Variable.HAS_NEW_FONT) {
            Util.setVisibility(comment_layout, View.INVISIBLE);
            Util.setVisibility(mix_footer_commentNum_layout, View.INVISIBLE);
            Util.setVisibility(mix_footer_share_layout, View.INVISIBLE);
            Util.setVisibility(mix_footer_faver_layout, View.GONE);
        }
        setListeners();
    }

    @Override
    protected void initView(View view) {
        // The base class finds its own views first; this override then looks up the style-3
        // children in the same inflated view.
        super.initView(view);
        comment_layout = (LinearLayout) view
                .findViewById(R.id.comment_layout);
        comment_text = (TextView) view.findViewById(R.id.comment_text);
        mix_footer_commentNum_layout = (RelativeLayout) view.findViewById(R.id.mix_footer_commentNum_layout);
        mix_footer_commentNum = (TextView) view.findViewById(R.id.mix_footer_commentNum);
        mix_footer_new_img = (ImageView) view.findViewById(R.id.mix_footer_new_img);

        mix_footer_share_btn = (ImageView) view.findViewById(R.id.mix_footer_share_btn);
        mix_footer_share_layout = (LinearLayout) view.findViewById(R.id.mix_footer_share_layout);

        mix_footer_download_btn = (ImageView) view.findViewById(R.id.mix_footer_download_btn);
        mix_footer_download_layout = (LinearLayout) view.findViewById(R.id.mix_footer_download_layout);

        mix_footer_faver_layout = (LinearLayout) view.findViewById(R.id.mix_footer_faver_layout);
        mix_footer_faver_btn = (ImageView) view.findViewById(R.id.mix_footer_faver_btn);
    }

    @Override
    public void changeStyle(boolean isNight) {
        this.isNight = isNight;
        // Night uses the 0xff333333 background and the night icons; day uses white, the normal
        // icons and 0xffc8c8c8 comment text. Both branches set the same views, so repeated calls
        // switch cleanly.
        if (isNight) {
            view.setBackgroundColor(0xff333333);
            mix_footer_download_btn.setImageResource(R.drawable.icon_save_yejian);
            mix_footer_share_btn.setImageResource(R.drawable.icon_share_yejian);
            mix_footer_new_img.setImageResource(R.drawable.icon_pinglun_yejian);
            mix_footer_faver_btn.setImageResource(R.drawable.icon_shoucang_yejian);

            comment_text.setTextColor(getResources().getColor(R.color.night_text_color));
            comment_layout.setBackgroundResource(R.drawable.comment_list_create_comment_btn_bg_night);
        } else {
            view.setBackgroundColor(Color.WHITE);
            mix_footer_download_btn.setImageResource(R.drawable.icon_save);
            mix_footer_share_btn.setImageResource(R.drawable.icon_share);
            mix_footer_new_img.setImageResource(R.drawable.icon_pinglun);
            mix_footer_faver_btn.setImageResource(R.drawable.icon_shoucang);

            comment_text.setTextColor(0xffc8c8c8);
            comment_layout.setBackgroundResource(R.drawable.comment_list_create_comment_btn_bg);
        }
    }

    @Override
    public void setListeners() {
        // Each handler reads listener at click time, so a listener set after construction still
        // takes effect. Mapping: comment entry to onCommentAction, share to onShareAction,
        // download to onDownloadPicAction, count to goCommentList, favorite to onFaverAction.
        super.setListeners();
        comment_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentAction();
                }
            }
        });

        mix_footer_share_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareAction();
                }
            }
        });

        mix_footer_download_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDownloadPicAction();
                }
            }
        });
        mix_footer_commentNum_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.goCommentList();
                }
            }
        });
        mix_footer_faver_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFaverAction();
                }
            }
        });
    }

    @Override
    public void setCallBackListener(MixBottomLayoutListener listener) {
        // listener is inherited and is read by the click handlers wired in setListeners.
        this.listener = listener;
    }

    @Override
    public TextView getCommentNumView() {
        return mix_footer_commentNum;
    }

    @Override
    public void setCommentNum(String commentNum) {
        // commentNum must be a decimal integer string. An empty string, "0" or a negative value
        // leaves the count view as it was instead of hiding it, and a non-numeric value makes
        // parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(commentNum) && Integer.parseInt(commentNum) > 0) {
            Util.setVisibility(mix_footer_commentNum, View.VISIBLE);
            mix_footer_commentNum.setText(commentNum);
        }
    }


    @Override
    public void initPhotoView() {
        super.initPhotoView();
    }

    @Override
    public ImageView getFaver() {
        // Returns the favorite ImageView, whose image changeStyle resets on each call.
        return mix_footer_faver_btn;
    }

    public void setFaverEnable(boolean enable) {
        // Only hides; passing true does not show a favorite button hidden earlier.
        if (!enable) {
            Util.setVisibility(mix_footer_faver_layout, View.GONE);
        }
    }

    public void setShareEnable(boolean enable) {
        // Only hides as well; true leaves share as init or an earlier call set it.
        if (!enable) {
            Util.setVisibility(mix_footer_share_layout, View.GONE);
        }
    }
}

/*
 * Builds a bottom action bar for a news detail page: a 1 px divider stacked above an inflated 50
 * dp row that holds a comment entry box, a comment-list icon, a comment count, a favor icon and a
 * share icon. Each constructor runs init, which must call initView before setListeners because the
 * listeners are attached to the views that initView looks up. Clicks are passed to the
 * MixBottomLayoutListener supplied through setCallBackListener. changeStyle and setIsPhoto switch
 * colors and icons between a dark photo look and a light default, and the flag stored by
 * setIsPhoto decides which favor icon favorCallBack shows.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.Util;

public class NewsDetailBottomStyle2 extends NewsDetailBottomBaseView {
    private View view;
    private View line;
    private TextView comment_create_layout;
    private ImageView comment_list_layout;
    private TextView comment_num;
    private ImageView news_detail_buttom2_vpf_iv_favor;
    private ImageView news_detail_buttom2_vpf_iv_share;
    /**
     * Only setIsPhoto changes this flag; setStyle and changeStyle recolor the bar without touching
     * it, so favorCallBack picks icons from whatever setIsPhoto last stored.
     */
    private boolean isPhoto = false;

    private Context context;

    public NewsDetailBottomStyle2(Context context) {
        super(context);
        init(context);
    }

    public NewsDetailBottomStyle2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewsDetailBottomStyle2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Delegates to changeStyle, so it recolors the bar but leaves the isPhoto field and the icons
     * as they are.
     */
    @Override
    public void setStyle(boolean isPhoto) {
        changeStyle(isPhoto);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);

        // The divider is a plain 1 px tall view added first, so the vertical layout draws it above
        // the button row; it stays light gray until changeStyle or initPhotoView recolors it.
        line = new View(context);
        line.setBackgroundColor(0xffd9d9d9);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        line.setLayoutParams(lineParams);
        addView(line);

        // Inflated without a parent, so the root's layout attributes from XML are not applied; the
        // explicit full-width, 50 dp tall params below supply them instead.
        view = LayoutInflater.from(context).inflate(R.layout.news_detail_buttom_style2, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.toDip(50));
        view.setLayoutParams(layoutParams);

        // Must run before setListeners, which uses the view fields that initView fills.
        initView(view);

        setBackgroundColor(Color.TRANSPARENT);
        addView(view);
        setListeners();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        comment_create_layout = view.findViewById(R.id.news_detail_buttom2_vod_player_footer_edit);
        comment_list_layout = view.findViewById(R.id.news_detail_buttom2_vod_player_footer_comment_iv);
        comment_num = view.findViewById(R.id.news_detail_buttom2_vod_player_footer_comment_num);
        news_detail_buttom2_vpf_iv_favor = view.findViewById(R.id.news_detail_buttom2_vpf_iv_favor);
        news_detail_buttom2_vpf_iv_share = view.findViewById(R.id.news_detail_buttom2_vpf_iv_share);
    }

    @Override
    public void initPhotoView() {
        super.initPhotoView();
        // Same dark colors as the photo branch of changeStyle, applied after the base class setup.
        view.setBackgroundColor(0xff030303);
        line.setBackgroundColor(0xff030303);
        comment_create_layout.setBackgroundResource(R.drawable.round_detail_bottom_background_black);
        comment_create_layout.setTextColor(0xff666666);
    }

    @Override
    public void changeStyle(boolean isPhoto) {
        // Photo style gives a near-black bar and divider, a black rounded input background and
        // mid-gray text; otherwise the bar is white, the divider very light and the text a lighter
        // gray.
        if (isPhoto) {
            view.setBackgroundColor(0xff030303);
            line.setBackgroundColor(0xff030303);
            comment_create_layout.setBackgroundResource(R.drawable.round_detail_bottom_background_black);
            comment_create_layout.setTextColor(0xff666666);
        } else {
            view.setBackgroundColor(0xffffffff);
            line.setBackgroundColor(0xfff1f1f1);
            comment_create_layout.setBackgroundResource(R.drawable.round_detail_bottom_background);
            comment_create_layout.setTextColor(0xffaaaaaa);
        }
    }

    @Override
    public void setListeners() {
        super.setListeners();
        // Comment entry and comment list go through OnClickEffectiveListener, while favor and
        // share use the plain click listener. Every handler checks the inherited listener field,
        // so clicks before setCallBackListener are ignored.
        comment_create_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                //评论
                if (listener != null) {
                    listener.onCommentAction();
                }
            }
        });

        comment_list_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    listener.goCommentList();
                }
            }
        });

        news_detail_buttom2_vpf_iv_favor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFaverAction();
                }
            }
        });

        news_detail_buttom2_vpf_iv_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareAction();
                }
            }
        });
    }

    @Override
    public void setCallBackListener(MixBottomLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void setCommentNum(String commentNum) {
        // Only a positive integer shows the count: "12" makes the badge visible with text 12,
        // while null, "", "0" or "-3" change nothing, and "abc" throws a NumberFormatException
        // that is caught and printed. The badge is never hidden here, so an earlier count stays on
        // screen.
        if (!TextUtils.isEmpty(commentNum)) {
            try {
                if (Integer.parseInt(commentNum) > 0) {
                    Util.setVisibility(comment_num, View.VISIBLE);
                    comment_num.setText(commentNum);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void setIsPhoto(boolean b) {
        isPhoto = b;
        // Passing false only clears the flag; the comment and share icons are swapped only for
        // true and are not restored.
        if (isPhoto) {
            comment_list_layout.setImageResource(R.drawable.mix_photo_icon_comment);
            news_detail_buttom2_vpf_iv_share.setImageResource(R.drawable.mix_photo_icon_more);
        }
    }

    /**
     * Shows the pressed favor icon when success is true and the unpressed one otherwise, taking
     * the photo or default icon set from isPhoto; call setIsPhoto first to get the right set.
     */
    public void favorCallBack(boolean success) {
        if (success) {
            if (isPhoto) {
                news_detail_buttom2_vpf_iv_favor.setImageResource(R.drawable.mix_photo_icon_favor_press);
            } else {
                news_detail_buttom2_vpf_iv_favor.setImageResource(R.drawable.news_detail_icon_favor_press);
            }
        } else {
            if (isPhoto) {
                news_detail_buttom2_vpf_iv_favor.setImageResource(R.drawable.mix_photo_favor);
            } else {
                news_detail_buttom2_vpf_iv_favor.setImageResource(R.drawable.news_detail_icon_favor_unpress);
            }
        }
    }
}

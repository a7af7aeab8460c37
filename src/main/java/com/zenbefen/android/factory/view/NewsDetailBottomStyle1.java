/*
 * Builds a horizontal bottom bar for a detail page in code: a "write comment" box that takes the
 * spare width, a comment count, a danmu toggle, and favourite and share icons. init creates the
 * children in that order, applies day colours, and then attaches click handlers. Each handler
 * forwards its tap to the listener field inherited from the base view. The danmu toggle flips the
 * inherited daftBullet flag and recolours itself before it notifies the listener. changeStyle
 * switches the bar and text colours between night and day.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;

/**
 * 详情页底部栏样式1：写评论、评论数（进入评论列表）、评论弹幕开关、收藏、分享
 */
public class NewsDetailBottomStyle1 extends NewsDetailBottomBaseView {

    private TextView commentEdit;
    private TextView commentNum;
    /**
     * Text-only toggle; its colour, not its text, shows whether daftBullet is on.
     */
    private TextView danmuSwitch;
    private ImageView faver;
    private ImageView share;

    public NewsDetailBottomStyle1(Context context) {
        super(context);
        init(context);
    }

    public NewsDetailBottomStyle1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewsDetailBottomStyle1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The same Util.toDip(10) inset is used for the bar's sides and for the text inside the
        // comment box.
        int padding = Util.toDip(10);
        setPadding(padding, 0, padding, 0);

        commentEdit = new TextView(context);
        commentEdit.setText("写评论...");
        commentEdit.setTextSize(14);
        commentEdit.setGravity(Gravity.CENTER_VERTICAL);
        commentEdit.setPadding(padding, 0, padding, 0);
        commentEdit.setBackgroundResource(R.drawable.round_detail_bottom_background);
        // Width 0 with weight 1 lets the comment box fill whatever the four fixed-width controls
        // leave.
        addView(commentEdit, new LayoutParams(0, Util.toDip(32), 1));

        commentNum = new TextView(context);
        commentNum.setText("0");
        commentNum.setTextSize(14);
        commentNum.setGravity(Gravity.CENTER);
        addView(commentNum, new LayoutParams(Util.toDip(44), LayoutParams.MATCH_PARENT));

        danmuSwitch = new TextView(context);
        danmuSwitch.setText("弹");
        danmuSwitch.setTextSize(14);
        danmuSwitch.setGravity(Gravity.CENTER);
        addView(danmuSwitch, new LayoutParams(Util.toDip(40), LayoutParams.MATCH_PARENT));

        faver = new ImageView(context);
        faver.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        faver.setImageResource(R.drawable.news_detail_icon_favor_unpress);
        addView(faver, new LayoutParams(Util.toDip(40), LayoutParams.MATCH_PARENT));

        share = new ImageView(context);
        share.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        share.setImageResource(R.drawable.icon_share);
        addView(share, new LayoutParams(Util.toDip(40), LayoutParams.MATCH_PARENT));

        // changeStyle sets the children's colours, so it must run after all of them exist; the bar
        // starts in day mode.
        changeStyle(false);
        updateDanmuSwitch();
        setListeners();
    }

    @Override
    public void changeStyle(boolean isNight) {
        // Only the background and the two text views change with night mode; the icons keep their
        // drawables.
        setBackgroundColor(isNight ? 0xff1e1e1e : 0xffffffff);
        int textColor = isNight ? 0xffaaaaaa : 0xff333333;
        commentEdit.setTextColor(isNight ? 0xff888888 : 0xffaaaaaa);
        commentNum.setTextColor(textColor);
        updateDanmuSwitch();
    }

    private void updateDanmuSwitch() {
        // Red when daftBullet is on and grey when it is off; night mode does not change this
        // colour.
        danmuSwitch.setTextColor(daftBullet ? 0xffe33b3b : 0xff999999);
    }

    @Override
    public void setListeners() {
        commentEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentAction();
                }
            }
        });
        commentNum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.goCommentList();
                }
            }
        });
        danmuSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips and the switch recolours before the listener check, so the toggle
                // changes visually even with no listener set.
                daftBullet = !daftBullet;
                updateDanmuSwitch();
                if (listener != null) {
                    listener.onDanmuAction(daftBullet);
                }
            }
        });
        faver.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFaverAction();
                }
            }
        });
        share.setOnClickListener(new OnClickListener() {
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
        // Click handlers read listener at tap time, so a listener set after init still receives
        // taps.
        this.listener = listener;
    }

    @Override
    public TextView getCommentNumView() {
        return commentNum;
    }

    /** 只显示大于 0 的整数，其它值保持原样 */
    @Override
    public void setCommentNum(String num) {
        // Null or empty text leaves the current count. "12" shows 12, while "0", "-3" or "abc"
        // leave the text unchanged, and "abc" only logs a stack trace. This method therefore never
        // turns a shown count back to 0.
        if (TextUtils.isEmpty(num)) {
            return;
        }
        try {
            if (Integer.parseInt(num) > 0) {
                commentNum.setText(num);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ImageView getFaver() {
        return faver;
    }
}

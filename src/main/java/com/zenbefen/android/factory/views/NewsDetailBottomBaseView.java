/*
 * Base for detail-page bottom bars. Most methods are empty hooks or getters returning null, which
 * subclasses override with their own layout and buttons. The shared state is the click listener,
 * the photo-style flag and the bullet flag. Callers must null-check getCommentNumView and
 * getFaver, because a bar without those controls keeps the base result.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.MixBottomLayoutListener;

/**
 * 详情页底部栏的基类：持有点击回调，子类填入各自的布局与按钮
 */
public class NewsDetailBottomBaseView extends LinearLayout {

    protected Context mContext;
    /**
     * Null until setCallBackListener runs.
     */
    protected MixBottomLayoutListener listener;
    /** 当前是否为图集（深色）样式 */
    protected boolean isPhotoStyle;
    /** 评论弹幕开关，由带弹幕按钮的子类切换 */
    protected boolean daftBullet;

    public NewsDetailBottomBaseView(Context context) {
        super(context);
        mContext = context;
    }

    public NewsDetailBottomBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public NewsDetailBottomBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /** 设置样式（夜间或图集） */
    public void setStyle(boolean isStyle) {
        // Delegates to changeStyle, so a subclass only needs to override changeStyle.
        changeStyle(isStyle);
    }

    /** "1" 显示保存图片按钮，其它值隐藏；基类没有该按钮 */
    public void isShow(String isShow) {
    }

    /** 子类在此取出布局中的控件 */
    protected void initView(View view) {
    }

    /** 切换为图集样式 */
    public void initPhotoView() {
        // Only sets the flag; nothing is redrawn here, and subclasses read it when they style
        // themselves.
        isPhotoStyle = true;
    }

    /** 切换样式 */
    public void changeStyle(boolean isStyle) {
    }

    /** 子类在此给按钮设置点击 */
    public void setListeners() {
    }

    public void setCallBackListener(MixBottomLayoutListener listener) {
        this.listener = listener;
    }

    /** 显示评论数的控件，基类没有 */
    public TextView getCommentNumView() {
        return null;
    }

    public void setCommentNum(String commentNum) {
    }

    /** 收藏按钮，基类没有 */
    public ImageView getFaver() {
        return null;
    }

    /** 评论弹幕开关是否打开；没有弹幕按钮的样式始终为 false */
    public boolean getDaftBullet() {
        return daftBullet;
    }
}

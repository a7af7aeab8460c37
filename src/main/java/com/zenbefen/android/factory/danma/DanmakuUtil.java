/*
 * Puts timed on-screen comments over a player through a danmaku library view. The constructor
 * creates the context, prepares the view with no parser and starts its clock at the given
 * position. Each addDanmaku builds an item from the context's factory, styles it and hands it to
 * the view, while clear and release pass straight to the view.
 */
package com.zenbefen.android.factory.danma;

import android.graphics.Color;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 播放器的弹幕层：按时间加入弹幕、清空、取弹幕时钟。
 */
public class DanmakuUtil {
    private final DanmakuView danmakuView;
    /**
     * Owns the factory each added danmaku is built from; the view was prepared with this same
     * context.
     */
    private final DanmakuContext danmakuContext;

    /** 用这个弹幕视图建立弹幕层，并从 position（毫秒）开始走时。 */
    public DanmakuUtil(DanmakuView danmakuView, long position) {
        this.danmakuView = danmakuView;
        this.danmakuContext = DanmakuContext.create();
        // A null parser means the view starts with no preloaded items, so it shows only what
        // addDanmaku adds.
        danmakuView.prepare(null, danmakuContext);
        danmakuView.start(position);
    }

    /** 弹幕时钟（毫秒） */
    public long getCurrentPosition() {
        return danmakuView.getCurrentTime();
    }

    /**
     * 加一条弹幕。
     *
     * @param type       BaseDanmaku.TYPE_*，未知类型按滚动弹幕
     * @param padding    文字边距（px）
     * @param isLive     是否直播弹幕
     * @param withBorder 是否加边框（自己发的弹幕）
     * @param time       出现时间（弹幕时钟，毫秒）
     * @param textSize   字号（sp）
     * @param textColor  文字颜色
     */
    public void addDanmaku(String content, int type, int padding, boolean isLive, boolean withBorder, long time,
                           int textSize, int textColor) {
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(type);
        // The factory gives null for a type it doesn't know, so any unknown type becomes a
        // right-to-left scrolling item instead of failing.
        if (danmaku == null) {
            danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        }
        danmaku.text = content;
        danmaku.padding = padding;
        danmaku.isLive = isLive;
        danmaku.time = time;
        // Converts sp to px through scaledDensity; for example 16 sp at a scaledDensity of 3.0
        // gives 48 px.
        danmaku.textSize = textSize * danmakuView.getResources().getDisplayMetrics().scaledDensity;
        danmaku.textColor = textColor;
        danmaku.textShadowColor = Color.WHITE;
        if (withBorder) {
            // Without a border the item keeps the factory's default border color.
            danmaku.borderColor = Color.parseColor("#FF1CC16E");
        }
        danmakuView.addDanmaku(danmaku);
    }

    /** 清空还未出现的弹幕 */
    public void clear() {
        danmakuView.removeAllDanmakus();
    }

    public void release() {
        // Only the view holds resources here, so releasing it is all the teardown this class
        // needs.
        danmakuView.release();
    }
}

/*
 * A round badge that shows a download label, then a percentage, then a done label. Callers store
 * the video URL on it and feed it progress as it arrives. Any value of 100 or more, or a call to
 * downloadSuccess, disables the view; a later setProgress below 100 enables it again. The URL is
 * only kept for the caller and is not used inside the view.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 视频下载按钮：未下载时显示“下载”，下载中显示进度百分比，完成后显示“已下载”
 */
public class VideoDownloadIcon extends TextView {

    private String videoUrl;

    public VideoDownloadIcon(Context context) {
        this(context, null);
    }

    public VideoDownloadIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        setTextColor(Color.WHITE);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(0x99000000);
        setBackgroundDrawable(bg);
        setText("下载");
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /** 显示下载进度（0-100），100 及以上视为完成 */
    public void setProgress(int progress) {
        if (progress >= 100) {
            downloadSuccess();
            return;
        }
        // Negative values are clamped, so -5 shows "0%" while 42 shows "42%".
        setText(Math.max(progress, 0) + "%");
        setEnabled(true);
    }

    /** 下载完成：显示“已下载”，不再响应点击 */
    public void downloadSuccess() {
        setText("已下载");
        setEnabled(false);
    }
}

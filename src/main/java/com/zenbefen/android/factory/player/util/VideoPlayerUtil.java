/*
 * Holds the callback contract for a screenshot capture, which reports either a file path or a
 * failure.
 */
package com.zenbefen.android.factory.player.util;

/**
 * 播放器工具：截图回调。
 */
public class VideoPlayerUtil {

    /** 截图结果：成功时给出图片文件路径 */
    public interface ICaptureCallBack {
        void onSuccess(String path);

        void onFaild();
    }
}

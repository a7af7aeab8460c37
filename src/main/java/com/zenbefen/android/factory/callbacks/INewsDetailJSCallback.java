package com.zenbefen.android.factory.callbacks;

/**
 * 详情页模板中的 js 调用的接口（以 addJavascriptInterface 注入）
 */
public interface INewsDetailJSCallback {
    /** 点击视频占位图 */
    void openVideoUrl(String s, String imgUrl, String videoUrl);

    /** 返回视频占位的位置 */
    void getPosition(String position, String videoUrl);

    /** 打开单张图片（position 为图片在正文中的序号） */
    void openImageUrl(String url, int position);

    /** 打开一组图片 */
    void openImageUrls(String url, String column);

    /** 点击音频 */
    void openAudioUrl(String audio, String videoPath, String title, String duration);

    /** 返回音频占位的位置 */
    void getAudioPosition(String position, String audioUrl);

    /** 打开正文中的链接 */
    void goToLink(String link);
}

package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.NewsDetailBean;

import org.json.JSONObject;

/**
 * 新闻详情页由 NewsDetailPresenter 驱动的界面
 */
public interface INewsDetailView {
    /** 数据读取失败 */
    void showFailurePage();

    /** 读到详情数据；json 为原始数据，isNet 为 true 时是缓存显示后到达的服务器数据 */
    void showSuccessPage(JSONObject json, NewsDetailBean bean, boolean isNet);

    /** 评论数 */
    void setCommentCount(int count);

    /** 把填好的模板内容交给 WebView */
    void loadWebData(String content);

    /** 正文图片已下载到 path */
    void loadimgSuccess(String path, String url);

    /** 正文图片下载失败 */
    void loadimgFailed(String path, String url);
}

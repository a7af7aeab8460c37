package com.zenbefen.android.factory.newsdetialbiz;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.callbacks.ICommentCountListener;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.callbacks.IDataRequestListener;

/**
 * 详情页的数据读取
 */
public interface INewsDetailBiz {
    /** 新闻详情：先给缓存，再给服务器数据（见 IDataRequestListener） */
    void getDetailData(String url, IDataRequestListener listener);

    /** 图集详情，同上 */
    void getPhotoDetailData(String url, IDataRequestListener listener);

    /** 评论数；url 为评论接口基础地址，cmid 为内容 id */
    void getCommentCount(String url, NewsDetailBean bean, String cmid, ICommentCountListener listener);

    /** 相关图集 */
    void getPhotoRelateData(String url, ICommonRequestListenter listener);
}

/*
 * Loads news and photo detail data through NewsDetailBiz and passes the results to a news view or
 * a photo view. The first constructor serves the news view and creates the
 * NewsDetailPresenterHelper, which handles HTML and image loading. The second constructor serves
 * the photo view only and leaves the news view and helper null, so getDetailData, getCommentCount
 * and startLoadImg need the first constructor. Each method gives the business layer a listener and
 * converts the string result with DetailJsonUtil.
 */
package com.zenbefen.android.factory.presenter;

import android.app.Activity;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.callbacks.ICommentCountListener;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.callbacks.IDataRequestListener;
import com.zenbefen.android.factory.newsdetialbiz.INewsDetailBiz;
import com.zenbefen.android.factory.newsdetialbiz.NewsDetailBiz;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.DetailJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.INewsDetailView;
import com.zenbefen.android.factory.views.IPhotoDetailView;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsDetailPresenter {

    private SimpleBridgeWebView mWebView;
    private INewsDetailBiz mNewsDetailBiz;
    private INewsDetailView mNewsDetailView;
    private NewsDetailPresenterHelper mNewsDetailPresenterHelper;
    private IPhotoDetailView mPhotoDetailView;

    public NewsDetailPresenter(Activity activity, INewsDetailView newsDetailView) {
        mNewsDetailView = newsDetailView;
         mNewsDetailBiz = new NewsDetailBiz(activity, Util.getFinalDb(), DataRequestUtil.getInstance(activity));
        mNewsDetailPresenterHelper = new NewsDetailPresenterHelper(newsDetailView);
    }

    public NewsDetailPresenter(Activity activity, IPhotoDetailView photoDetailView){
        mPhotoDetailView = photoDetailView;
        mNewsDetailBiz = new NewsDetailBiz(activity, Util.getFinalDb(), DataRequestUtil.getInstance(activity));
    }

    public void getDetailData(String detailUrl) {
        mNewsDetailBiz.getDetailData(detailUrl, new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object, boolean isLocal) {
                // The content is parsed twice: here into a raw JSONObject for the view, and again
                // by DetailJsonUtil into the bean.
                String content = (String) object;
                try {
                    JSONObject obj;
                    // A top-level array is accepted by taking its first object; an empty array
                    // throws and goes to the catch.
                    if (content.startsWith("[")) {
                        JSONArray array = new JSONArray(content);
                        obj = array.getJSONObject(0);
                    } else {
                        obj = new JSONObject(content);
                    }
                    NewsDetailBean newsDetailBean = DetailJsonUtil.getNewsDetailContent(content);
                    mNewsDetailView.showSuccessPage(obj, newsDetailBean, isLocal);
                    // The view gets the result first; the helper then processes the article HTML
                    // for the same bean and isLocal flag.
                    mNewsDetailPresenterHelper.handlerHtmlThread(newsDetailBean, isLocal);
                } catch (Exception e) {
                    e.printStackTrace();
                    // isLocal is true when a cached copy is already shown; that copy stays.
                    if (!isLocal) {
                        mNewsDetailView.showFailurePage();
                    }
                }
            }

            @Override
            public void loadFailure() {
                mNewsDetailView.showFailurePage();
            }
        });
    }

    /**
     * Every view call is guarded, because after the news-view constructor mPhotoDetailView is null
     * and results are dropped. Any parse error shows the failure page, even for cached content.
     */
    public void getPhotoDetailData(String detailUrl){
        mNewsDetailBiz.getPhotoDetailData(detailUrl, new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object, boolean isLocal) {
                String content = (String) object;
                try {
                    PhotosBean photosBean = DetailJsonUtil.getPhotosBean(content);
                    if (mPhotoDetailView != null)
                        mPhotoDetailView.showSuccessPage(photosBean, isLocal);
                } catch (Exception e) {
                    if (mPhotoDetailView != null){
                        mPhotoDetailView.showFailurePage();
                    }
                }
            }

            @Override
            public void loadFailure() {
                if (mPhotoDetailView != null)
                    mPhotoDetailView.showFailurePage();
            }
        });
    }

    /**
     * 获取评论数量
     */
    public void getCommentCount(String url, NewsDetailBean mNewsDetailBean, String module) {
        // Each count the business layer reports goes straight to the news view.
        mNewsDetailBiz.getCommentCount(url, mNewsDetailBean, module, new ICommentCountListener() {
            @Override
            public void onNext(int count) {
                mNewsDetailView.setCommentCount(count);
            }
        });
    }

    /**
     * Both overloads delegate to the helper, which exists only after the news-view constructor.
     */
    public void startLoadImg(){
        mNewsDetailPresenterHelper.startLoadImg();
    }

    public void startLoadImg(String url){
        mNewsDetailPresenterHelper.startLoadImg(url);
    }

    public void getPhotoRelateData(String url){
        mNewsDetailBiz.getPhotoRelateData(url, new ICommonRequestListenter() {
            @Override
            public void next(String result) {
                // A null or empty related list leaves the view as it is; otherwise the list goes
                // to mPhotoDetailView, which the photo-view constructor sets.
                ArrayList<PhotosBean> photosBeanArrayList = DetailJsonUtil.getRelateList(result);
                if (photosBeanArrayList != null && photosBeanArrayList.size() > 0){
                    mPhotoDetailView.setPhotoRelateData(photosBeanArrayList);
                }
            }
        });
    }
}

/*
 * Loads detail, gallery, comment count and related-gallery data for a detail screen. Detail and
 * gallery loads share loadWithCache, which serves any cached copy first and then requests the
 * network. It overwrites the DBDetailBean cache with each reply that looks like JSON. Network
 * callbacks are dropped once the owning Activity is finishing, so no results are delivered to a
 * closing screen. Comment counts come from CommentCountProcessor through a Handler.
 */
package com.zenbefen.android.factory.newsdetialbiz;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.callbacks.ICommentCountListener;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.callbacks.IDataRequestListener;
import com.zenbefen.android.factory.util.CommentCountProcessor;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;

import net.tsz.afinal.db.FinalDb;

import java.util.HashMap;
import java.util.Map;

/**
 * 详情数据的读取：服务器数据写入 DBDetailBean 缓存，网络失败时用缓存
 */
public class NewsDetailBiz implements INewsDetailBiz {

    /**
     * Used both to drop late callbacks through isFinishing and as the context for the comment
     * count request.
     */
    private Activity mActivity;
    private FinalDb fdb;
    private DataRequestUtil mDataRequestUtil;

    public NewsDetailBiz(Activity activity, FinalDb fdb, DataRequestUtil dataRequestUtil) {
        this.mActivity = activity;
        this.fdb = fdb;
        this.mDataRequestUtil = dataRequestUtil;
    }

    @Override
    public void getDetailData(String url, IDataRequestListener listener) {
        loadWithCache(url, listener);
    }

    @Override
    public void getPhotoDetailData(String url, IDataRequestListener listener) {
        loadWithCache(url, listener);
    }

    /**
     * 有缓存时先交出缓存（isNet 为 false），再请求服务器；服务器数据有效时存入缓存并交出
     * （已交出过缓存时 isNet 为 true，页面据此只更新内容）。请求失败且没有缓存时回调 loadFailure。
     */
    private void loadWithCache(final String url, final IDataRequestListener listener) {
        // An empty URL still reports loadFailure when a listener is given; a null listener makes
        // the call a no-op.
        if (TextUtils.isEmpty(url) || listener == null) {
            if (listener != null) {
                listener.loadFailure();
            }
            return;
        }
        // The URL is the cache key, so the same URL always maps to the same cached detail.
        DBDetailBean cache = Util.find(fdb, DBDetailBean.class, url);
        final boolean hasCache = cache != null && !TextUtils.isEmpty(cache.getData());
        if (hasCache) {
            listener.loadSuccess(cache.getData(), false);
        }
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                // Checked before any cache write, so a reply arriving after the screen finishes
                // neither updates the cache nor calls the listener.
                if (isFinishing()) {
                    return;
                }
                // A reply that does not start with { or [ is ignored when a cache was shown. For
                // example, with a cache, an HTML error page leaves the cached content on screen
                // and reports no failure.
                if (TextUtils.isEmpty(data) || !(data.trim().startsWith("{") || data.trim().startsWith("["))) {
                    if (!hasCache) {
                        listener.loadFailure();
                    }
                    return;
                }
                Util.save(fdb, DBDetailBean.class, data, url);
                // The second argument tells the listener whether it already got cached data. With
                // no cache it is false, and this is the first and only success.
                listener.loadSuccess(data, hasCache);
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Network errors are silent when cached data was already delivered.
                if (!isFinishing() && !hasCache) {
                    listener.loadFailure();
                }
            }
        });
    }

    private boolean isFinishing() {
        // A null Activity counts as not finishing, so callbacks are always delivered.
        return mActivity != null && mActivity.isFinishing();
    }

    @Override
    public void getCommentCount(String url, NewsDetailBean bean, String cmid, final ICommentCountListener listener) {
        // A null bean or an empty URL returns without ever calling the listener.
        if (bean == null || TextUtils.isEmpty(url)) {
            return;
        }
        Map<String, String> maps = new HashMap<>();
        maps.put("cmid", cmid);
        maps.put("app_uniqueid", bean.getBundle_id());
        maps.put("mod_uniqueid", bean.getModule_id());
        maps.put("content_id", bean.getContent_fromid());
        maps.put("column_id", bean.getColumn_id());
        // "a=count" is added along with the content identifiers to build the count query on the
        // given base URL.
        maps.put("a", "count");
        // new Handler() binds to the calling thread's Looper, so this method must be called from a
        // thread that has one, normally the main thread.
        new CommentCountProcessor().getCommentCount(mActivity, ConfigureUtils.getUrl(url, maps), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only SUCCESS messages are forwarded, with the count taken from arg1; other
                // outcomes are dropped.
                if (msg.what == CommentCountProcessor.SUCCESS && listener != null) {
                    listener.onNext(msg.arg1);
                }
            }
        });
    }

    @Override
    public void getPhotoRelateData(String url, final ICommonRequestListenter listener) {
        if (TextUtils.isEmpty(url) || listener == null) {
            return;
        }
        // No error listener is passed, so a failed request leaves the listener uncalled, the same
        // as an empty reply.
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                if (!isFinishing() && !TextUtils.isEmpty(data)) {
                    listener.next(data);
                }
            }
        }, null);
    }
}

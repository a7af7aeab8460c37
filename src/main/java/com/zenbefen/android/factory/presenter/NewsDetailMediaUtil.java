/*
 * Downloads article images into local storage under MD5-named files and reports each result to a
 * listener. setImageUrls resets a cursor over a URL list. startLoadImage then fetches one URL at a
 * time, and each result callback calls startLoadImage again, so the next URL starts only after the
 * previous one finishes. startLoadSingleImage fetches one URL outside that sequence and leaves the
 * cursor where it is.
 */
package com.zenbefen.android.factory.presenter;

import android.text.TextUtils;

import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.security.EncodeUtils;

import java.io.File;
import java.util.ArrayList;

public class NewsDetailMediaUtil {


    /**
     * Read once when the object is built; all downloads and cache checks use this directory.
     */
    protected String path = StorageUtils.getPath(CoreUtils.getContext());
    private ArrayList<String> imgUrls;//图片url地址
    /**
     * Index of the next URL in imgUrls to load. It advances before each load, so a callback never
     * retries the same entry.
     */
    private int nextImageIndex;

    public void setImageUrls(ArrayList<String> imgUrls) {
        nextImageIndex = 0;
        this.imgUrls = imgUrls;
    }

    /**
     * Does nothing when the list is null or empty, or once nextImageIndex reaches the list size,
     * which ends the chain.
     */
    public void startLoadImage(final INewsDetailDisplayImgListener listener) {
        if (imgUrls != null && imgUrls.size() > 0 && imgUrls.size() > nextImageIndex) {
            downLoadImage(imgUrls.get(nextImageIndex), path, false, listener);
        }
    }

    private void downLoadImage(final String url, final  String path,final boolean force, final INewsDetailDisplayImgListener listener) {
        // An empty entry is skipped by moving the cursor and trying the next URL at once, with no
        // callback for it.
        if (TextUtils.isEmpty(url)) {
            nextImageIndex++;
            startLoadImage(listener);
            return;
        }
        nextImageIndex++;
        final String fileName = EncodeUtils.md5(url);
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(path, fileName);
        // A non-empty cached file counts as success without a download; a zero-length file is
        // fetched again.
        if (file.exists() && file.length() > 0) {
            // The chain continues only through the listener; with a null listener, loading stops
            // after this URL.
            if(listener != null){
                listener.loadimgSuccess(url, fileName);
                startLoadImage(listener);
            }
            return;
        }
        // Without Wi-Fi and with NO_WIFI_NO_PIC set, the image is reported as failed and skipped.
        // force would bypass this, but startLoadImage always passes false.
        if (!Util.isWifiActive(CoreUtils.getContext()) && Variable.NO_WIFI_NO_PIC && !force) {
            if(listener != null){
                listener.loadimgFailed(url, fileName);
                startLoadImage(listener);
            }
            return;
        }
        DataRequestUtil.getInstance(CoreUtils.getContext()).downLoad(url, path, fileName,
                new DataRequestUtil.FileResponseListener() {
                    @Override
                    public void successResponse(File file) {
                        if(listener != null){
                            listener.loadimgSuccess(url, fileName);
                            startLoadImage(listener);
                        }
                    }
                }, new DataRequestUtil.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        if(listener != null){
                            listener.loadimgFailed(url, fileName);
                            startLoadImage(listener);
                        }
                    }
                },null);
    }
    /**
     * There is no Wi-Fi check here, so the image is fetched on any network when no cached file
     * exists. An empty url returns with no callback.
     */
    public void startLoadSingleImage(final String url, final INewsDetailDisplayImgListener listener){
        if (TextUtils.isEmpty(url)) return;
        final String fileName = EncodeUtils.md5(url);
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(path, fileName);
        if (file.exists() && file.length() > 0) {
            if(listener != null){
                listener.loadimgSuccess(url, fileName);
            }
            return;
        }
        DataRequestUtil.getInstance(CoreUtils.getContext()).downLoad(url, path, fileName,
                new DataRequestUtil.FileResponseListener() {
                    @Override
                    public void successResponse(File file) {
                        if(listener != null){
                            listener.loadimgSuccess(url, fileName);
                        }
                    }
                }, new DataRequestUtil.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        if(listener != null){
                            listener.loadimgFailed(url, fileName);
                        }
                    }
                },null);
    }


    /**
     * In both callbacks, fileName is the MD5 name of the file under the storage path.
     */
    public interface INewsDetailDisplayImgListener{
        void loadimgSuccess(String url, String fileName);
        void loadimgFailed(String url, String fileName);
    }
}

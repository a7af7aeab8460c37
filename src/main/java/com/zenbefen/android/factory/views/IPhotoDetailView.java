package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.PhotosBean;

import java.util.ArrayList;

/**
 * 图集详情页由 NewsDetailPresenter 驱动的界面
 */
public interface IPhotoDetailView {
    /** isNet 为 true 时是缓存显示后到达的服务器数据 */
    void showSuccessPage(PhotosBean photosBean, boolean isNet);

    void showFailurePage();

    /** 相关图集 */
    void setPhotoRelateData(ArrayList<PhotosBean> photosBeans);
}

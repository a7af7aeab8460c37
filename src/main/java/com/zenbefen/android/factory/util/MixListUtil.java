/*
 * Converts list entries into slider data.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.SliderDataBean;

/**
 * 混合列表的数据转换。
 */
public class MixListUtil {

    /** 把列表里的幻灯片条目转成轮播图数据。 */
    public static SliderDataBean formatterBean(NewsBean bean) {
        // Copies twelve fields one to one, including the ad id, click tracker and response. Any
        // other slider field keeps its default. A null bean throws.
        SliderDataBean slider = new SliderDataBean();
        slider.setId(bean.getId());
        slider.setTitle(bean.getTitle());
        slider.setImgUrl(bean.getImgUrl());
        slider.setOutlink(bean.getOutlink());
        slider.setModule_id(bean.getModule_id());
        slider.setContent_id(bean.getContent_id());
        slider.setContent_fromid(bean.getContent_fromid());
        slider.setPublish_time(bean.getPublish_time());
        slider.setAd(bean.isAd());
        slider.setAd_id(bean.getAd_id());
        slider.setClktracker(bean.getClktracker());
        slider.setResponse(bean.getResponse());
        return slider;
    }
}

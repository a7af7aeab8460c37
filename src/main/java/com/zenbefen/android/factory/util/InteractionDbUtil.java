/*
 * Builds the live channel's statistics bean and sends live-watching statistics through
 * CloudStatisticsUtil. A "click" is sent when watching starts, a "duration" every minute after
 * that, and a final "duration" with the playback position on disconnect.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ComLiveInteractiveChannelBean;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 直播互动的统计：观看中每分钟报一次停留，离开时报断开时的播放位置。
 */
public class InteractionDbUtil {

    public static CloudStatisticsShareBean getCloudShareBean(ComLiveInteractiveChannelBean bean) {
        CloudStatisticsShareBean shareBean = new CloudStatisticsShareBean();
        // The channel id serves as both id and content_id.
        shareBean.setId(bean.getId());
        shareBean.setContent_id(bean.getId());
        shareBean.setTitle(bean.getName());
        shareBean.setModule_id("live");
        return shareBean;
    }

    /** 开始观看统计；返回的线程池由调用方释放。 */
    public static ScheduledExecutorService onLiveStatisticsAction(final Context context, final CloudStatisticsShareBean bean) {
        // The executor is created even for a null bean, so callers can always shut it down.
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        if (bean == null) {
            return service;
        }
        CloudStatisticsUtil.sendContent(context, bean, "click");
        // The first "duration" is sent one minute after the start, then one each minute until the
        // executor is shut down.
        service.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                CloudStatisticsUtil.sendContent(context, bean, "duration");
            }
        }, 1, 1, TimeUnit.MINUTES);
        return service;
    }

    public static void sendStatisticsLiveDisconnet(Context context, CloudStatisticsShareBean bean, long position) {
        // Milliseconds become whole seconds, so 125400 gives "125". This changes the caller's
        // bean.
        bean.setData_num(String.valueOf(position / 1000));
        CloudStatisticsUtil.sendContent(context, bean, "duration");
    }
}

/*
 * Drives a detail page's read-aloud button through a ReflectServices helper. initReadNewsService
 * binds the service and stores the sign and style that setReadContent later reuses, so it should
 * run before clicks are handled. setReadContent chooses between offering the speech-file download,
 * stopping, starting or rebinding. setReadFlag and onEventMainThreadAction keep the icon in step
 * with whether this article is being read. The bound service sits in a static field on
 * ReflectServices, so every instance shares it.
 */
package com.zenbefen.android.factory.simpleutil;

import android.app.FragmentManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbefen.android.factory.baiduspeech.R;
import com.zenbefen.android.factory.baiduspeech.utils.ReflectServices;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

/**
 * 详情页的"朗读"按钮：绑定朗读服务，开始或停止朗读当前文章，并按朗读状态切换按钮图标
 */
public class NewsDetailBDReadUtil {

    /**
     * Source name that incoming EventBeans must carry before they can change the icon.
     */
    private static final String SERVICE_SIGN = "ReadNewsService";

    private Context mContext;
    private ReflectServices mReflectServices;
    private String sign;
    private int readNewsStyle;

    public NewsDetailBDReadUtil(Context context) {
        this.mContext = context;
        this.mReflectServices = new ReflectServices();
    }

    /** 未绑定时绑定朗读服务；readNewsStyle 1 为第二种浮窗样式，其它为第一种 */
    public void initReadNewsService(String sign, int readNewsStyle) {
        this.sign = sign;
        this.readNewsStyle = readNewsStyle;
        // The test is on the static service field, so a second page does not bind again while a
        // service is already held.
        if (ReflectServices.mReadNewsService == null) {
            mReflectServices.BindSercice(mContext, readNewsStyle == 1 ? 1 : 0, sign);
        }
    }

    /** 正在朗读本文时显示"停止"图标，否则显示"朗读"图标 */
    public void setReadFlag(ImageView img, String id) {
        if (img == null) {
            return;
        }
        img.setImageResource(isReading(id) ? R.drawable.news_float_read_stop : R.drawable.news_float_read);
    }

    private boolean isReading(String id) {
        // A null or empty id never counts as reading, so mCidEqualId is asked only about a real
        // article id.
        return !TextUtils.isEmpty(id) && mReflectServices.mCidEqualId(id);
    }

    /**
     * 点击朗读：没有离线语音文件时先弹出下载框；正在读本文时停止；否则开始读本文
     */
    public void setReadContent(ImageView img, NewsDetailBean bean, String id, FragmentManager fm) {
        if (bean == null || TextUtils.isEmpty(id)) {
            return;
        }
        // With no offline speech file, this click does nothing else; when the context is not a
        // FragmentActivity, no dialog appears either.
        if (!mReflectServices.ExitsSpeechFile()) {
            if (mContext instanceof FragmentActivity) {
                mReflectServices.InitDownLoadSpeechDialog(((FragmentActivity) mContext).getSupportFragmentManager());
            }
            return;
        }
        if (isReading(id)) {
            mReflectServices.CloseServices(mContext);
        } else if (ReflectServices.mReadNewsService != null) {
            // Uses the sign captured in initReadNewsService, and switches the icon at once instead
            // of waiting for a state event.
            mReflectServices.InitDataByIdView(id, sign);
            if (img != null) {
                img.setImageResource(R.drawable.news_float_read_stop);
            }
        } else {
            // 服务尚未连上，重新绑定，下次点击时再读
            initReadNewsService(sign, readNewsStyle);
        }
    }

    /** 朗读服务的状态事件到达时刷新按钮图标 */
    public void onEventMainThreadAction(EventBean eventBean, ImageView img, String id) {
        if (eventBean == null) {
            return;
        }
        // Only these five actions from the read-aloud source refresh the icon; any other event
        // leaves it unchanged.
        if (EventUtil.isEvent(eventBean, SERVICE_SIGN, "state_start")
                || EventUtil.isEvent(eventBean, SERVICE_SIGN, "state_finish")
                || EventUtil.isEvent(eventBean, SERVICE_SIGN, "finsh_state")
                || EventUtil.isEvent(eventBean, SERVICE_SIGN, "refrash_icon")
                || EventUtil.isEvent(eventBean, SERVICE_SIGN, "refrashitem")) {
            setReadFlag(img, id);
        }
    }
}

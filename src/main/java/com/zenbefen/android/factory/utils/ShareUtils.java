/*
 * Builds the list of share targets from a comma-separated platform setting, fills in default share
 * fields, runs a share and reports the result, and fetches and compresses a preview image. A
 * caller typically calls displayImg first; its callback stores the shrunken image in the static
 * loadBitmap. startShare then passes the Bundle through editParams, which embeds that image as PNG
 * bytes, and hands the Bundle to the target's send. The static sign field and the static handler
 * are shared by every share, so the latest startShare call decides which sign the success paths
 * use.
 */
package com.zenbefen.android.factory.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.utils.share.Email;
import com.zenbefen.android.factory.utils.share.FaceBook;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SMS;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.utils.share.WeiXin;
import com.zenbefen.android.factory.utils.share.WeiXinMoments;
import com.zenbefen.android.library.CoreImageLoaderUtil;
import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.StorageUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class ShareUtils {

    /**
     * Overwritten by each startShare call and read later by the listener and the handler, so
     * overlapping shares all see the last value.
     */
    private static String sign = "web";


    /**
     * 当传递的分享平台字符串中存在一个或多个平台时，将其解析为对应的平台对象，并添加至有序列表
     *
     * @param activity
     * @return
     */
    public static ArrayList<IShare> getSharePlats(final Activity activity) {
        ArrayList<IShare> mShareList = new ArrayList<>();
        // Returns null rather than an empty list when no platforms are configured, but returns an
        // empty list when no entry matches, so callers must handle both.
        if (TextUtils.isEmpty(ShareVariable.SHARE_PLATS)) {
            return null;
        }
        // Entries are matched exactly, with no trimming and with case counted, and unknown names
        // are skipped. Duplicates add one target each, so "qq,sina,qq" yields QQ, SinaWeibo, QQ in
        // that order.
        String modes[] = ShareVariable.SHARE_PLATS.split(",");
        for (String mode : modes) {
            if (mode.equals("sina")) {
                mShareList.add(new SinaWeibo(activity));
            } else if (mode.equals("message")) {
                mShareList.add(new SMS(activity));
            } else if (mode.equals("email")) {
                mShareList.add(new Email(activity));
            } else if (mode.equals("qq")) {
                mShareList.add(new QQ(activity));
            } else if (mode.equals("qqZone")) {
                mShareList.add(new QQZone(activity));
            } else if (mode.equals("weiXinFriend")) {
                mShareList.add(new WeiXin(activity));
            } else if (mode.equals("weiXinTimeline")) {
                mShareList.add(new WeiXinMoments(activity));
            } else if (mode.equals("facebook")) {
                mShareList.add(new FaceBook(activity));
            }
        }
        return mShareList;
    }


    /**
     * 对于默认情况的Bundle参数将进行相关处理，比如预置分享内容、解析分享结构
     *
     * @param params
     * @return
     */
    private static Bundle editParams(Activity activity, Bundle params, Map<String, String> map) {
        // A null Bundle is replaced so the defaults below always have somewhere to go.
        if (params == null) {
            params = new Bundle();
        }
        // A non-empty preview map overwrites content, title and content_url even when it lacks a
        // key; that key then holds null and is filled by the defaults below.
        if (map != null && map.size() > 0) {
            params.putString("content", map.get("content"));
            params.putString("title", map.get("title"));
            params.putString("content_url", map.get("content_url"));
        }
        if (TextUtils.isEmpty(params.getString("content_url"))) {
            params.putString("content_url", ShareVariable.SHARE_URL_DEFAULT);
        }
        if (TextUtils.isEmpty(params.getString("pic_url"))) {
            params.putString("pic_url", "");
        }
        if (TextUtils.isEmpty(params.getString("title"))) {
            params.putString("title", ShareVariable.APP_NAME);
        }

        if (TextUtils.isEmpty(params.getString("content"))) {
            params.putString("content", ShareCommonUtil.getShareClientName());
        }

        // Appends the source on a new line unless the content already contains it, so share_from
        // "S" turns content "Hi" into "Hi\nS". Without share_from, the client name is appended
        // only when SHARE_PREIX_CONMENT is true. Default content is already the client name, so it
        // never gets the name twice.
        if (!TextUtils.isEmpty(params.getString("share_from"))) {
            if (!params.getString("content").contains(params.getString("share_from"))) {
                params.putString("content", params.getString("content") + '\n' + params.getString("share_from"));
            }
        } else {
            if (!params.getString("content").contains(ShareCommonUtil.getShareClientName()) && ShareVariable.SHARE_PREIX_CONMENT) {
                params.putString("content", params.getString("content") + '\n' + ShareCommonUtil.getShareClientName());
            }
        }

        //以上是加个来源
        if (null != loadBitmap) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            loadBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            byte[] bitmapBytes = output.toByteArray();
            params.putByteArray("bitmap", bitmapBytes);
        }
        return params;
    }

    /**
     * 此方法搜索默认分享内容，替换在其中的"来源"提示
     *
     * @param activity
     * @param shareContent
     * @param content
     * @param share_from
     * @return
     */
    public static String getContent(Activity activity, String shareContent, String content, String share_from) {
        if (!TextUtils.isEmpty(content) && share_from != null && content.contains(share_from)) {
            return content;
        }
        // Non-empty content takes precedence over shareContent.
        shareContent = TextUtils.isEmpty(content) ? shareContent : content;
        try {
            // Splits around the share_from resource string, which String.split treats as a regular
            // expression, and inserts share_from before it. If the text lacks that marker, split
            // yields one piece and split[1] throws, so the catch appends instead: content "Hello"
            // with share_from "X" gives "Hello X ".
            String[] split = shareContent.split(activity.getString(R.string.share_from));
            return new StringBuilder().append(split[0]).append(TextUtils.isEmpty(share_from) ? "" : share_from + " ").append(" ")
                    .append(activity.getString(R.string.share_from)).append(split[1]).toString();
        } catch (Exception e) {
            return new StringBuilder().append(shareContent).append(" ").append(TextUtils.isEmpty(share_from) ? "" : share_from + " ").toString();
        }
    }

    /**
     * 开启自定义平台分享
     *
     * @param activity
     * @param iShare
     * @param params     该Bundle参数会直接传递到平台，平台有不同的参数需要，需注意
     * @param previewMap
     */
    public static void startShare(final Activity activity, final String sign, final IShare iShare, Bundle params, Map<String, String> previewMap) {
        // Delegates with getFinishActivity true, so a successful share closes the target's
        // activity.
        startShare(activity, sign, iShare, params, previewMap, true);
    }

    /**
     * 开启自定义平台分享
     *
     * @param activity
     * @param iShare
     * @param params     该Bundle参数会直接传递到平台，平台有不同的参数需要，需注意
     * @param previewMap
     */
    public static void startShare(final Activity activity, final String sign, final IShare iShare, Bundle params, Map<String, String> previewMap, final boolean getFinishActivity) {
        ShareUtils.sign = sign;
        iShare.setShareListener(new IShare.ShareListener() {
            @Override
            public void startShare() {
            }

            @Override
            public void shareSuccess() {
                // Success is handled directly on whichever thread the target invokes the listener
                // from: statistics, a toast, the share-back callback, then the optional
                // finishActivity.
                ShareCallBackUtil.onEventMAgent(activity, ShareUtils.sign); //点击分享成功时，进行的各种统计
                CustomToast.showToast(activity, "分享成功", 102);
                ShareCallBackUtil.goShareBack(activity, ShareUtils.sign);

                if (getFinishActivity) {
                    iShare.finishActivity();
                }
            }

            @Override
            public void shareFail() {
                // Failure goes through the static handler with what 1, so the failure toast runs
                // on the handler's looper thread.
                Message msg = new Message();
                msg.obj = activity;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
        // The listener is set before send, so a target that reports synchronously still reaches
        // it. editParams completes the parameters only at this point.
        iShare.send(editParams(activity, params, previewMap));
    }

    /**
     * Created without an explicit looper, so it runs messages on the looper of the thread that
     * first initialises ShareUtils. what 0 shows success and calls goShareBack with the current
     * sign, what 1 shows the failure toast, and any other code is ignored.
     */
    static Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            Activity activity = (Activity) msg.obj;
            switch (msg.what) {
                case 0:
                    CustomToast.showToast(activity, "分享成功", 102);
                    ShareCallBackUtil.goShareBack(activity, sign);
                    break;
                case 1:
                    CustomToast.showToast(activity, "分享失败", 101);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Holds the latest compressed preview image. Each displayImg clears it at the start, and
     * editParams and getShareUtilBmp read it.
     */
    public static Bitmap loadBitmap;

    public static Bitmap getShareUtilBmp() {
        return loadBitmap;
    }

    /**
     * 从网络获取图片，在此对图片进行处理
     */
    public static void displayImg(final Activity activity, final String imageUrl, final IDisplayImgListener listener) {
        // Cleared first so a failed or skipped load never leaves the previous image to be shared.
        loadBitmap = null;
        if (ShareVariable.DENSITY == 0) {
            ShareCommonUtil.initScreenSize();
        }
        String loadPath = StorageUtils.getPath(CoreUtils.getContext());
        // An empty url or the value "hoge" returns before any dialog is shown and without calling
        // the listener.
        if (TextUtils.isEmpty(imageUrl) || TextUtils.equals(imageUrl, "hoge")) {
            return;
        }
        final Dialog mDialog = MMProgress.showProgress(activity, "正在获取图片...", false);
        File f = new File(loadPath);
        if (!f.exists()) {
            f.mkdirs();
        }

        // The loader is asked for a 200 by 200 dip target. Both callbacks dismiss the progress
        // dialog.
        CoreImageLoaderUtil.loadingImg(activity, imageUrl, new CoreImageLoaderUtil.LoadingImageListener() {
            @Override
            public void onLoadFailed() {
                if (null != mDialog) {
                    mDialog.dismiss();
                }
                // On failure the listener gets null, so callers can carry on without an image.
                if (listener != null)
                    listener.displayListener(null);
            }

            @Override
            public <T> void onResourceReady(T result) {
                MMProgress.dismissProgress(mDialog);
                // A null result shows a toast and returns without calling the listener, unlike
                // onLoadFailed.
                if ( result == null) {
                    CustomToast.showToast(activity, "获取图片失败", 101);
                    return;
                }
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                Bitmap cover = (Bitmap) result;
                cover.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                // Re-encodes as JPEG and lowers quality by 10 from 100 while the result exceeds 35
                // KB, stopping at 10. An image that is 60 KB at 100 and 30 KB at 80 stops at 80
                // after two retries. Integer division means sizes up to 36863 bytes count as 35
                // KB.
                int options = 100;//压缩比例
                while (stream.toByteArray().length / 1024 > 35 && options > 10) {
                    stream.reset();
                    options -= 10;
                    cover.compress(Bitmap.CompressFormat.JPEG, options, stream);
                }
                ByteArrayInputStream input = new ByteArrayInputStream(stream.toByteArray());
                // The stored bitmap is decoded from the compressed bytes, so it carries the JPEG
                // loss that editParams later saves as PNG.
                loadBitmap = BitmapFactory.decodeStream(input, null, null);
                if (listener != null)
                    listener.displayListener(loadBitmap);
            }
        }, ShareCommonUtil.toDip(200f), ShareCommonUtil.toDip(200f));
    }


    public static String getShareContent(String content) {
        // Turns null into an empty string.
        return TextUtils.isEmpty(content) ? "" : content;
    }

    /**
     * Receives the compressed bitmap, or null when the load fails.
     */
    public interface IDisplayImgListener {
        void displayListener(Bitmap bitmap);
    }

}

/*
 * Drives a news or photo-gallery detail screen: it fills an asset HTML template, switches font
 * size and night style by calling page JavaScript on a WebView, builds Bundles for the share and
 * comment screens, and adds or removes favorites. The fields fontSize, isNightMode and isFavor are
 * shared state. getTextSize, setAdjustFontSize and getNightStyle set the first two, which
 * getShareBundle later copies into every share Bundle. checkFavorite and the onStoreAction
 * overloads keep isFavor current, both for the next toggle and for share_collect_state. Call
 * setParams before sharing or storing, since hgOutlink and moduleId feed share URLs and favorite
 * records.
 */
package com.zenbefen.android.factory.simpleutil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.callbacks.INewsDetailCallBack;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.utils.share.WeiXin;
import com.zenbefen.android.factory.utils.share.WeiXinMoments;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.file.FileHelper;
import com.zenbefen.android.util.security.EncodeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailSimpleUtil {
    /**
     * Font step set by getTextSize straight from preferences, or by setAdjustFontSize, which keeps
     * it within 0 to 3; getShareBundle forwards it as share_font_size.
     */
    private int fontSize;
    private boolean isNightMode = false;
    /**
     * Favorite state of the shown item. It stays false until a checkFavorite or onStoreAction
     * callback sets it, and it is passed to FavoriteUtil as the current state so that call can
     * choose between add and remove.
     */
    private boolean isFavor;
    /**
     * Put into share URLs as the _hgOutLink query value when no default share link is configured;
     * it is null until setParams runs.
     */
    private String hgOutlink;
    /**
     * Config flag that picks favorite storage: "1" uses the network favorite service, and any
     * other value uses the local FinalDb.
     */
    private String isCloudCollection;
    private String moduleId;
    private Activity mContext;
    private String sign;
    /**
     * String flags compared against config values and bean fields such as isComment.
     */
    public static final String HOGE_FALSE = "0";
    public static final String HOGE_TRUE = "1";

    public NewsDetailSimpleUtil(Activity mContext, String sign) {
        this.mContext = mContext;
        this.sign = sign;
        // Read once here, so a later config change does not switch favorite storage for an
        // existing instance.
        this.isCloudCollection =  ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", HOGE_FALSE);
    }


    public void setParams(String hgOutlink, String moduleId) {
        this.hgOutlink = hgOutlink;
        this.moduleId = moduleId;
    }


    /**
     * Returns the filled template HTML text, not a URL. Any IOException, including a missing
     * asset, is logged and the method returns an empty string.
     */
    public String getHtmlUrl(String assetsFilePath) {
        InputStream htmlInputStream = null;
        try {
            htmlInputStream = CoreUtils.getContext().getResources().getAssets().open(assetsFilePath);
            // The buffer is sized from available() and filled by one read, and the bytes are then
            // decoded as UTF-8.
            byte[] buffer = new byte[htmlInputStream.available()];
            htmlInputStream.read(buffer);
            String templateHtml = new String(buffer, "UTF-8");
            // Localized labels go in first, then the config-driven script removal runs on the
            // result.
            templateHtml = replaceChineseInTemplate(templateHtml);
            return replaceInTemplate(templateHtml);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (htmlInputStream != null) {
                    htmlInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an exception was caught above.
        return "";
    }

    /**
     * Swaps each {##key##} placeholder for its string resource, so the page labels follow the
     * app's locale. String.replace changes every occurrence, and placeholders not listed here stay
     * in the HTML unchanged.
     */
    public String replaceChineseInTemplate(String templateHtml) {
        templateHtml = templateHtml.replace("{##newspage_pengyouquan##}", ResourceUtils.getString(R.string.newspage_pengyouquan));
        templateHtml = templateHtml.replace("{##newspage_weixinfriend##}", ResourceUtils.getString(R.string.newspage_weixinfriend));
        templateHtml = templateHtml.replace("{##newspage_sina##}", ResourceUtils.getString(R.string.newspage_sina));
        templateHtml = templateHtml.replace("{##newspage_qq##}", ResourceUtils.getString(R.string.newspage_qq));
        templateHtml = templateHtml.replace("{##newspage_qzone##}", ResourceUtils.getString(R.string.newspage_qzone));
        templateHtml = templateHtml.replace("{##newspage_shareto##}", ResourceUtils.getString(R.string.newspage_shareto));
        templateHtml = templateHtml.replace("{##newspage_aboutnews##}", ResourceUtils.getString(R.string.newspage_aboutnews));
        templateHtml = templateHtml.replace("{##newspage_source##}", ResourceUtils.getString(R.string.newspage_source));
        templateHtml = templateHtml.replace("{##newspage_qqfriend##}", ResourceUtils.getString(R.string.newspage_qqfriend));
        templateHtml = templateHtml.replace("{##newspage_more##}", ResourceUtils.getString(R.string.newspage_more));
        templateHtml = templateHtml.replace("{##newspage_hot_recommend##}", ResourceUtils.getString(R.string.newspage_hot_recommend));
        return templateHtml;
    }

    public String replaceInTemplate(String templateHtml) {
        // When attrs/daftDigg is "1", the script statement that removes the .article_footer
        // element is deleted, so the footer stays on the page. With any other value, including the
        // default "0", the statement stays. Only an exact text match is removed, so the template
        // must contain this statement character for character.
        if (TextUtils.equals(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftDigg", HOGE_FALSE), HOGE_TRUE)) {
            String clearDigg = "MC.find('.article_footer').remove();";
            templateHtml = templateHtml.replace(clearDigg, "");
        }
        return templateHtml;
    }

    /**
     * Starts from getShareBundle and adds extras for the share screen. Nothing happens when
     * detailBean is null or has an empty title, because getShareBundle returns null in those
     * cases.
     */
    public void goShareActivity(String defaultContent, NewsDetailBean detailBean, String id,boolean fromFullVideo) {
        Bundle bundle = getShareBundle(detailBean, id);
        if (bundle != null) {
            bundle.putString("show_other_menu", "0");
            // share_collect_state mirrors isFavor, so it is only accurate after checkFavorite's
            // callback has run.
            bundle.putString("share_collect_state", isFavor ? "1" : "0");

            // Either "1" or an empty string; no other value is sent.
            bundle.putString("from_full_video",fromFullVideo?"1":"");
            String newReprotLink = ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/newReportLink","");
            // The report-related extras are added only when attrs/newReportLink is configured with
            // a non-empty value.
            if(!TextUtils.isEmpty(newReprotLink)){
                bundle.putString("app_uniqueid",detailBean.getBundle_id());
                bundle.putString("mod_uniqueid",detailBean.getModule_id());
                bundle.putString("content_id",detailBean.getContent_fromid());
                bundle.putString("newReportLink",newReprotLink);
            }

            bundle.putSerializable("CloudStatisticsbean", getCloudStatiticsBean(detailBean));
            // defaultContent goes in the position where the photo overload passes sign; startShare
            // passes sign here.
            Go2Util.goShareActivity(mContext, defaultContent, bundle, detailBean.getShareMap());
        }
    }

    /**
     * Returns null for a null bean or an empty title; all callers check for that. With no default
     * share link, the content URL keeps its own query. For example, "base/a?x=1" with hgOutlink
     * "news/Detail" and id "7" becomes "base/a?x=1&_hgOutLink=news/Detail&id=7", while "base/a"
     * gets "?_hgOutLink=news/Detail&id=7". With a default link, the result is that link plus
     * "pages/news/index.html?id=7". Values are joined without URL encoding.
     */
    public Bundle getShareBundle(NewsDetailBean detailBean, String id) {
        if (detailBean == null || TextUtils.isEmpty(detailBean.getTitle())) {
            return null;
        }
        String contentUrl = "";
        if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            contentUrl = detailBean.getContent_url().contains("?") ? (detailBean.getContent_url() + "&_hgOutLink="
                    + hgOutlink + "&id=" + id)
                    : (detailBean.getContent_url() + "?_hgOutLink="
                    + hgOutlink + "&id=" + id);
        } else {
            contentUrl = Variable.SHARE_Default_Link
                    + "pages/news/index.html?id=" + id;
        }

        String imagePic = detailBean.getIndexpic();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("content", ShareUtils.getShareContent(detailBean.getBrief()));
        bundle.putString("content_url", contentUrl);
        bundle.putString("title", detailBean.getTitle());
        // The index picture is requested at sizes from Util.toDip of 640 and 480.
        bundle.putString("pic_url", Util.getImageUrlByWidthHeight(
                imagePic, Util.toDip(640.0F),
                Util.toDip(480.0F)));
        // Night mode and font size travel with the share data so the share screen can match the
        // detail page.
        bundle.putBoolean("is_night_mode", isNightMode);
        bundle.putInt("share_font_size", fontSize);
        return bundle;
    }

    /**
     * Gallery version of the share flow. It uses the fixed _hgOutLink value tuji/PhotosDetail and
     * the pages/tuji path, and takes the picture and brief from the caller rather than from the
     * bean. A null bean returns without any action.
     */
    public void goShareActivity(PhotosBean photosBean, String id,String cutPic,String brief,boolean fromCollect) {
        if (photosBean == null)
            return;
        String contentUrl = "";
        if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            contentUrl = photosBean.getContent_url().contains("?") ? (photosBean.getContent_url() + "&_hgOutLink="
                    + "tuji/PhotosDetail" + "&id=" + id)
                    : (photosBean.getContent_url() + "?_hgOutLink="
                    + "tuji/PhotosDetail" + "&id=" + id);
        } else {
            contentUrl = Variable.SHARE_Default_Link
                    + "pages/tuji/index.html?id=" + id;
        }
        Bundle bundle = new Bundle();
        bundle.putString("content", ShareUtils.getShareContent(brief));
        bundle.putString("content_url", contentUrl);
        bundle.putString("title", photosBean.getTitle());
        bundle.putString("pic_url", Util.getImageUrlByWidthHeight(cutPic, Util.toDip(640.0F),
                Util.toDip(480.0F)));
        // When opened from the collection, show_other_menu and share_collect_state are left out of
        // the bundle.
        if (!fromCollect) {
            bundle.putString("show_other_menu", "1");
            bundle.putString("share_collect_state", isFavor ? "1" : "0");
        }
        bundle.putString("id", id);
        bundle.putString("from_full_photo", "1");
        bundle.putSerializable("CloudStatisticsbean", getCloudStatiticsBean(photosBean));
        Go2Util.goShareActivity(mContext, sign, bundle, photosBean.getShareMap());
    }

    /**
     * The type "more" opens the full share screen. Five other type strings each map to a direct
     * share target, and any other type returns with no share and no statistic sent.
     */
    public void startShare(String type, final NewsDetailBean detailBean, final String id) {
        if (detailBean == null)return;
        if (TextUtils.equals(type, "more")) {
            goShareActivity(sign, detailBean, id,false);
            return;
        }
        final IShare sh;
        if (TextUtils.equals("weiXinFriend", type)) {
            sh = new WeiXin(mContext, false);
        } else if (TextUtils.equals("weiXinTimeline", type)) {
            sh = new WeiXinMoments(mContext, false);
        } else if (TextUtils.equals("sina", type)) {
            sh = new SinaWeibo(mContext);
        } else if (TextUtils.equals("qq", type)) {
            sh = new QQ(mContext);
        } else if (TextUtils.equals("qzone", type)) {
            sh = new QQZone(mContext);
        } else {
            sh = null;
        }
        if (sh == null)
            return;
        // The share statistic is sent before the thumbnail loads and before the share starts.
        onStatiticsAction(detailBean, String.valueOf(CloudEvent.share));
        String imgUrl = Util.getImageUrlByWidthHeight(detailBean.getIndexpic(), Util.toDip(640.0F), Util.toDip(480.0F));
        // An empty image URL shares at once without a thumbnail; otherwise sharing waits for the
        // image callback.
        if (TextUtils.isEmpty(imgUrl)) {
            ShareUtils.startShare(mContext, sign, sh, getShareBundle(detailBean, id), null, false);
        } else {
            ShareUtils.displayImg(mContext, imgUrl, new ShareUtils.IDisplayImgListener() {

                @Override
                public void displayListener(Bitmap bitmap) {
                    // The bundle is rebuilt inside the callback, so it reads fontSize and
                    // isNightMode as they are when the image arrives.
                    Bundle bundle = getShareBundle(detailBean, id);
                    if (bundle == null) {
                        return;
                    }
                    if (bitmap != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // The image is encoded as PNG, which ignores the quality value, and stored
                        // under "bitmap" as the thumbnail. A null bitmap still shares, just
                        // without a thumbnail.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] msg_thumbnail = baos.toByteArray();
                        bundle.putByteArray("bitmap", msg_thumbnail);
                    }
                    ShareUtils.startShare(mContext, sign, sh, bundle, null, false);
                }
            });
        }
    }

    /**
     * Reads preference myFontUrl with a default of 1, stores the value in the field and passes it
     * to the callback when one is given. The stored value is not range-checked here.
     */
    public int getTextSize(SharedPreferenceService preferenceService, INewsDetailCallBack newsDetailCallBack) {
        int fontSize = preferenceService.get("myFontUrl", 1);
        if (newsDetailCallBack != null) {
            newsDetailCallBack.setFontSize(fontSize);
        }
        this.fontSize = fontSize;
        return fontSize;
    }

    public void setAdjustFontSize(WebView mWebView, int size) {
        // Each step calls its own page JavaScript function, so the loaded page must define all
        // four. Any value outside 0 to 3, such as 5 or -1, falls back to mid size and stores 1.
        switch (size) {
            case 0:
                fontSize = 0;
                mWebView.loadUrl("javascript:showSmallSize()");
                break;
            case 1:
                fontSize = 1;
                mWebView.loadUrl("javascript:showMidSize()");
                break;
            case 2:
                fontSize = 2;
                mWebView.loadUrl("javascript:showBigSize()");
                break;
            case 3:
                fontSize = 3;
                mWebView.loadUrl("javascript:showSuperBigSize()");
                break;
            default:
                fontSize = 1;
                mWebView.loadUrl("javascript:showMidSize()");
                break;
        }
    }

    /**
     * Night mode is on when preference myStyleUrl equals 1, with a default of 0. Unlike
     * getTextSize, this dereferences newsDetailCallBack without a null check, so a callback is
     * required.
     */
    public boolean getNightStyle(SharedPreferenceService preferenceService, boolean notifyWeb, INewsDetailCallBack newsDetailCallBack) {
        boolean night = (preferenceService.get("myStyleUrl", 0) == 1) ? true : false;
        if (night) {
            isNightMode = true;
            newsDetailCallBack.changeStyle(true, notifyWeb);
        } else {
            isNightMode = false;
            newsDetailCallBack.changeStyle(false, notifyWeb);
        }

        return night;
    }

    /**
     * The parameter shadows the field, so this only restyles the page and does not change
     * isNightMode.
     */
    public void setNightStyle(WebView mWebView, boolean isNightMode) {
        if (isNightMode) {
            mWebView.loadUrl("javascript:changeStyle('nightStyle')");
        } else {
            mWebView.loadUrl("javascript:changeStyle('dayStyle')");
        }
    }


    /**
     * Works asynchronously and reports through listener.setFavor. The network path looks up the
     * content id together with moduleId; on error, isFavor keeps its value and the listener is not
     * called. The local path queries fdb by id and moduleId inside FavoriteUtil's callback.
     */
    public void checkFavorite(final String id, final FinalDb fdb, final INewsDetailCallBack listener) {
        if (TextUtils.equals(isCloudCollection, "1")) {
            FavorBean bean = new FavorBean();
            bean.setContent_id(id);
            bean.setMod_uniqueid(this.moduleId);
            FavoriteUtil.queryNetFavor(mContext, sign, bean, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String result) {
                    // The response string is turned into a boolean by ConvertUtils.toBoolean.
                    if (ConvertUtils.toBoolean(result))
                        isFavor = true;
                    else isFavor = false;
                    if (null != listener) listener.setFavor(isFavor);
                }

                @Override
                public void error() {
                }
            });
        } else {
            FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {
                @Override
                public void isFavorite() {
                    if (FavoriteUtil.isFavor(fdb, id, moduleId)) {
                        isFavor = true;
                    } else
                        isFavor = false;
                    if (null != listener) listener.setFavor(isFavor);
                }
            });
        }
    }


    /**
     * Toggles the favorite: isFavor is passed as the current state, and FavoriteUtil calls the add
     * or remove callback. On the network path, the first listener handles add and the second
     * handles remove. Only adds send a collect statistic.
     */
    public void onStoreAction(final FinalDb fdb, final NewsDetailBean detailBean, final String id, final INewsDetailCallBack listener) {
        if (detailBean == null)
            return;
        if (TextUtils.equals(isCloudCollection, "1")) {
            FavorBean mFavorBean = new FavorBean();
            // Both unique ids are set to moduleId for news items.
            mFavorBean.setApp_uniqueid(moduleId);
            mFavorBean.setMod_uniqueid(moduleId);
            mFavorBean.setContent_id(id);
            mFavorBean.setTitle(detailBean.getTitle());
            mFavorBean.setIndexpic(detailBean.getIndexpicBean());
            mFavorBean.setModule_id(detailBean.getModule_id());

            FavoriteUtil.handlerNetFavor(isFavor, mContext, sign, mFavorBean, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String result) {
                    onStatiticsAction(detailBean, String.valueOf(CloudEvent.collect));
                    isFavor = true;
                    CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                    if (null != listener) listener.setFavor(true);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
                }
            }, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String result) {
                    isFavor = false;
                    CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                    if (null != listener) listener.setFavor(false);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mContext, R.string.remove_favor_fail, 0);
                }
            });

        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", id);
            map.put("module_id", moduleId);
            // The local store needs a title. With an empty title this shows the add-failure toast
            // and returns, even when the call would have been a removal.
            if (detailBean == null || TextUtils.isEmpty(detailBean.getTitle())) {
                CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
                return;
            }
            map.put("title", detailBean.getTitle());
            map.put("pic1", detailBean.getIndexpic());
            // An empty comment count is stored as "0".
            map.put("comment_count", TextUtils.isEmpty(detailBean.getComm_num()) ? "0"
                    : detailBean.getComm_num());

            FavoriteUtil.handlerFavor(isFavor, fdb, map, new FavoriteUtil.HandleFavor() {

                @Override
                public void removeFavorite() {
                    isFavor = false;
                    CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                    if (null != listener) listener.setFavor(false);
                }

                @Override
                public void addFavorite() {
                    isFavor = true;
                    onStatiticsAction(detailBean, String.valueOf(CloudEvent.collect));
                    CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                    if (null != listener) listener.setFavor(true);
                }
            });
        }
    }


    /**
     * Gallery version of the toggle, with the module fixed to "tuji". Adds also raise the
     * third-party "shoucang" event before the collect statistic.
     */
    public void onStoreAction(final FinalDb fdb, final PhotosBean detailBean, final String id, final INewsDetailCallBack listener) {
        if (detailBean == null)
            return;
        if (TextUtils.equals(isCloudCollection, "1")) {
            FavorBean mFavorBean = new FavorBean();
            mFavorBean.setApp_uniqueid("tuji");
            mFavorBean.setMod_uniqueid("tuji");
            mFavorBean.setContent_id(id);
            mFavorBean.setTitle(detailBean.getTitle());
            mFavorBean.setIndexpic(detailBean.getIndexpicBean());
            mFavorBean.setChild_num(detailBean.getChild_num());
            mFavorBean.setModule_id(detailBean.getModule_id());
            mFavorBean.setBrief(detailBean.getBrief());
            mFavorBean.setContent_url(detailBean.getContent_url());

            FavoriteUtil.handlerNetFavor(isFavor, mContext, sign, mFavorBean, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String result) {
                    ThirdStatisticsUtil.onEventMAgent(mContext, "shoucang", sign);
                    onStatiticsAction(detailBean, String.valueOf(CloudEvent.collect));
                    isFavor = true;
                    CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                    if (null != listener) listener.setFavor(true);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
                }
            }, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String result) {
                    isFavor = false;
                    CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                    if (null != listener) listener.setFavor(false);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mContext, R.string.remove_favor_fail, 0);
                }
            });

        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", id);
            map.put("module_id", "tuji");
            map.put("comment_count", TextUtils.isEmpty(detailBean.getComment_num()) ? "0"
                    : detailBean.getComment_num());
            // A local gallery favorite needs a non-null image list and a title; otherwise the
            // add-failure toast is shown and nothing is stored.
            if (detailBean.getImgs() == null || TextUtils.isEmpty(detailBean.getTitle())) {
                CustomToast.showToast(mContext, R.string.add_favor_fail, 0);
                return;
            }
            map.put("title", detailBean.getTitle());
            // Stores the total image count and up to three URLs by list position. A null or empty
            // entry leaves its slot unset instead of shifting later images: the list [null, a, b,
            // c] gives pic2=a and pic3=b, and the loop stops at index 2 without reading c.
            if (detailBean.getImgs() != null && detailBean.getImgs().size() > 0 && !TextUtils.isEmpty(detailBean.getTitle())) {
                map.put("count", "" + detailBean.getImgs().size() + "");
                for (int i = 0, len = detailBean.getImgs().size(); i < len; i++) {
                    ImageData image = detailBean.getImgs().get(i);
                    if (image == null || TextUtils.isEmpty(image.url))
                        continue;
                    if (i == 0) {
                        map.put("pic1", image.url);
                    } else if (i == 1) {
                        map.put("pic2", image.url);
                    } else if (i == 2) {
                        map.put("pic3", image.url);
                        break;
                    }
                }
            }

            FavoriteUtil.handlerFavor(isFavor, fdb, map, new FavoriteUtil.HandleFavor() {

                @Override
                public void removeFavorite() {
                    isFavor = false;
                    CustomToast.showToast(mContext, R.string.remove_favor_success, 0);
                    if (null != listener) listener.setFavor(false);
                }

                @Override
                public void addFavorite() {
                    ThirdStatisticsUtil.onEventMAgent(mContext, "shoucang", sign);
                    onStatiticsAction(detailBean, String.valueOf(CloudEvent.collect));
                    isFavor = true;
                    CustomToast.showToast(mContext, R.string.add_favor_success, 0);
                    if (null != listener) listener.setFavor(true);
                }
            });
        }
    }

    /**
     * The sign parameter shadows the field, so moduleSignForApi takes the caller's value rather
     * than this.sign.
     */
    public void goCommentActivity(String comment_template, NewsDetailBean detailBean, String cmid,
                                  String sign, boolean newVersion) {
        if (detailBean == null) {
            return;
        }

        // Only the exact value "0" blocks commenting; null or any other value lets the comment
        // screen open.
        if (TextUtils.equals(HOGE_FALSE, detailBean.getIsComment())) { // 判断该新闻是否有评论权限
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.news_detail_uncomment), 0);
            return;
        }


        Bundle bundle = new Bundle();
        bundle.putString("cmid", cmid);
        bundle.putString("app_uniqueid", detailBean.getBundle_id());
        bundle.putString("mod_uniqueid", detailBean.getModule_id());
        bundle.putString("content_id", detailBean.getContent_fromid());
        bundle.putString("column_id", detailBean.getColumn_id());
        bundle.putBoolean("is_night_mode", isNightMode);
        bundle.putString("moduleSignForApi", sign);
        bundle.putSerializable("CloudStatisticsbean", getCloudStatiticsBean(detailBean));

        Go2Util.goToComment(mContext, comment_template, newVersion, bundle);
    }


    /**
     * Unlike the news version, this needs a non-empty cmid, skips the isComment check and sends no
     * night-mode flag.
     */
    public void goCommentActivity(String comment_template, PhotosBean detailBean, String cmid,
                                  String sign, boolean newVersion) {
        if (detailBean == null || TextUtils.isEmpty(cmid)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("cmid", cmid);
        bundle.putString("app_uniqueid", detailBean.getBundle_id());
        bundle.putString("content_id", detailBean.getContent_fromid());
        bundle.putString("column_id", detailBean.getColumn_id());
        bundle.putString("mod_uniqueid", detailBean.getModule_id());
        bundle.putString("moduleSignForApi", sign);
        bundle.putSerializable("CloudStatisticsbean", getCloudStatiticsBean(detailBean));
        Go2Util.goToComment(mContext, comment_template, newVersion, bundle);
    }


    /**
     * The file name is md5(url) plus ".png", so a given URL always maps to one file. If that file
     * exists, its path is shown and nothing is downloaded. The path is joined by plain
     * concatenation, so Variable.FILE_PATH must end with a separator.
     */
    public void downloadTujiPic(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String path = Variable.FILE_PATH;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File f = new File(path + EncodeUtils.md5(url) + ".png");
        if (f.exists()) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.news_detail_saved_as) + f.getAbsolutePath(), 0);
            return;
        }

        CustomToast.showToast(mContext, R.string.news_detail_downloading, 0);


        DataRequestUtil.getInstance(mContext).downLoad(url, path, EncodeUtils.md5(url) + ".png", new DataRequestUtil.FileResponseListener() {
            public void successResponse(File file) {
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.news_detail_saved_as) + file.getAbsolutePath(), 0);
                // Registers the saved file with the gallery so it appears among the device's
                // pictures.
                Util.updateGallery(mContext, path + EncodeUtils.md5(url) + ".png");
            }

        }, new DataRequestUtil.ErrorResponseListener() {
            public void errorResponse(String errorMessage) {
                CustomToast.showToast(mContext, R.string.download_fail, 0);
            }
        }, null);
    }


    /**
     * Opens the ImageViewer route joined from sign, starting at the given position in urls.
     */
    public void openImageUrl(String index, String[] urls, int position) {
        Bundle bundle = new Bundle();
        bundle.putStringArray("urls", urls);
        bundle.putInt("position", position);
        bundle.putBoolean("noWifiShowPic", true);
        Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null),
                null, null, bundle);
    }

    /**
     * Parses data as JSON and reads the object under key. Each img_src entry's URL is host, dir,
     * filepath and filename joined in that order, with missing parts becoming empty strings
     * through optString. A missing key returns silently. A missing img_src or malformed JSON is
     * caught and logged, and the viewer is not opened.
     */
    public void openImageUrls(String data, String key) {

        JSONObject json;
        try {
            json = new JSONObject(data);

            JSONObject pic = json.optJSONObject(key);
            if (pic == null) {
                return;
            }
            JSONArray arr = pic.getJSONArray("img_src");
            String[] imageUrlList = new String[arr.length()];
            for (int i = 0, len = arr.length(); i < len; i++) {
                JSONObject bean = arr.getJSONObject(i);
                imageUrlList[i] = bean.optString("host")
                        + bean.optString("dir")
                        + bean.optString("filepath")
                        + bean.optString("filename");
            }
            Bundle bundle = new Bundle();
            bundle.putStringArray("urls", imageUrlList);
            bundle.putBoolean("noWifiShowPic", true);
            Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null),
                    null, null, bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The file name is a prefix chosen by isNewDetail plus a fixed suffix. The content is written
     * only when external storage is mounted. Any exception is caught and dropped, so the name is
     * returned whether or not anything was written.
     */
    public static String save(String content, boolean isNewDetail) {
        String fileName = null;
        try {
            if (isNewDetail) {
                fileName = "接口数据 ";
            } else {
                fileName = "本地数据库数据 ";
            }
            fileName += "正文.log";

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (!FileHelper.fileExist(Variable.LOG_PATH, fileName)) {
                    FileHelper.createFile(Variable.LOG_PATH, fileName);
                }
                // Opening without append truncates, so each call replaces the file's earlier
                // contents.
                FileOutputStream out = new FileOutputStream(Variable.LOG_PATH + fileName);
                try {
                    out.write(content.getBytes());
                } finally {
                    out.close();
                }
            }

        } catch (Exception e) {
        }
        return fileName;
    }

    /**
     * Sends a cloud statistic for the given action; a null bean sends nothing.
     */
    public void onStatiticsAction(NewsDetailBean detailBean, String action) {
        if (detailBean == null)
            return;
        CloudStatisticsShareBean cloudStatisticsShareBean = getCloudStatiticsBean(detailBean);
        CloudStatisticsUtil.sendContent(mContext, cloudStatisticsShareBean, action);
    }

    public void onStatiticsAction(PhotosBean photosBean, String action) {
        if (photosBean == null)
            return;
        CloudStatisticsShareBean cloudStatisticsShareBean = getCloudStatiticsBean(photosBean);
        CloudStatisticsUtil.sendContent(mContext, cloudStatisticsShareBean, action);
    }

    /**
     * Copies the bean's identity and column fields into a statistics bean and returns null for a
     * null input. The content type is always "content".
     */
    private CloudStatisticsShareBean getCloudStatiticsBean(NewsDetailBean detailBean) {
        CloudStatisticsShareBean bean = null;
        if (detailBean != null) {
            bean = new CloudStatisticsShareBean();
            bean.setSite_id(detailBean.getSite_id());
            bean.setBundle_id(detailBean.getBundle_id());
            bean.setColumn_id(detailBean.getColumn_id());
            bean.setColumn_name(detailBean.getColumn_name());
            bean.setContent_fromid(detailBean.getContent_fromid());
            bean.setContent_id(detailBean.getContent_id());
            bean.setPublish_time(detailBean.getPublish_time());
            bean.setTitle(detailBean.getTitle());
            bean.setModule_id(detailBean.getModule_id());
            bean.setContent_type(String.valueOf(CloudContentType.content));
        }
        return bean;
    }

    /**
     * Same mapping for galleries; these are also tagged with the "content" type, not a separate
     * gallery type.
     */
    private CloudStatisticsShareBean getCloudStatiticsBean(PhotosBean detailBean) {
        CloudStatisticsShareBean bean = null;
        if (detailBean != null) {
            bean = new CloudStatisticsShareBean();
            bean.setSite_id(detailBean.getSite_id());
            bean.setBundle_id(detailBean.getBundle_id());
            bean.setColumn_id(detailBean.getColumn_id());
            bean.setColumn_name(detailBean.getColumn_name());
            bean.setContent_fromid(detailBean.getContent_fromid());
            bean.setContent_id(detailBean.getContent_id());
            bean.setPublish_time(detailBean.getPublish_time());
            bean.setTitle(detailBean.getTitle());
            bean.setModule_id(detailBean.getModule_id());
            bean.setContent_type(String.valueOf(CloudContentType.content));
        }
        return bean;
    }
}

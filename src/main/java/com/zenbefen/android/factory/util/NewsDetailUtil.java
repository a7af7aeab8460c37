/*
 * Builds the HTML body of a news detail page shown in a WebView and runs the page's network
 * actions. handelHtmlThread parses the article's material JSON on a pool thread into maps keyed by
 * each m2o_mark sign, then posts the listener's doNext to the handler. getBody reads those maps to
 * replace hidden placeholder divs with image, gallery, audio, video and vote blocks, and it fills
 * the urls queue that startLoadImage then loads one file at a time into a cache folder. As each
 * image is ready, the page is told through JavaScript, and the onclick handlers written into the
 * markup call window.news functions named like the open and position methods here. The comment,
 * praise, digg, related-news, share and statistics helpers build request URLs from detail_api_data
 * when it is set and from the global API map otherwise, and they push results into the page as
 * JavaScript calls. clearVariable releases the parse task and drops the shared collections, so it
 * has to come last.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.NewsDetailBaseActivity;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.views.imageview.RoundAngleImageView;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.DownloadManager;
import com.zenbefen.android.factory.videocache.DownloadRequestCallBack;
import com.zenbefen.android.factory.videocache.DownloadService;
import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.security.EncodeUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 各种WebView xss回调等
 */
public class NewsDetailUtil {

    /**
     * comment
     */
    private String moduleSignForApi;


    /**
     * 十六进制的带透明度的颜色值，如#32ab57de
     * 例如：
     * #32是 透明度
     * ab57da是 RGB值
     */
    protected String main_color;
    protected Context mContext;
    protected WebView mWebView;

    /**
     * Gates video download support: the constructor creates downloadManager only when it is true,
     * handelHtmlThread builds download icons only then, and several download methods return at
     * once without it.
     */
    protected boolean needDownload;
    private Dialog progressDialog;
    /**
     * Handle for the background parse started by handelHtmlThread; clearVariable hands it to
     * ThreadPoolUtil.releaseThreadPool.
     */
    protected Future<String> future;
    /**
     * Receives every post from the background parse, download icons first and then the listener
     * callbacks, plus image click and retry work. Both kinds of post go to this one handler in
     * order, so icons posted during parsing exist before doNext runs.
     */
    protected Handler handler;

    /**
     * Folder for the image cache. downLoadImage writes each image there under the MD5 of its URL,
     * and getCacheFileName builds the matching file path that is written into src_link.
     */
    protected String path = StorageUtils.getPath(BaseApplication.getInstance());

    /**
     * 文章图片连接
     */
    protected ArrayList<String> urls;
    /**
     * Every href found in the article by handelHtmlThread; handleLink turns each one into a
     * goToLink call.
     */
    protected ArrayList<String> urlsList;

    /**
     * 文章内链的sign
     */
    protected ArrayList<String> columnList;

    /**
     * 图片下载队列当前位置
     */
    protected int index = 0;

    /**
     * 正文素材数据
     */
    protected JSONObject object = null;

    public int night_text_color = -6710887;
    public int night_bg_color = -13421773;
    public int day_text_color = -13421773;
    public int day_bg_color = -1;
    public int night_line_color = -10066330;
    public int day_line_color = -5066062;

    /**
     * Null or empty when no share platform is configured; has_SharePlat checks for both.
     */
    protected List<String> share_plat;//分享渠道


    /**
     * 编辑赞功能时的字段
     */

    private String daftDigg;

    /**
     * 隐藏音频
     */

    protected String draftHideAudio;

    /**
     * can set comment of news
     */
    private Map<String, String> detail_api_data;

    /**
     * 下载模式专用
     */
    protected DownloadManager downloadManager;
    /**
     * Last DownloadInfo seen. It is set by the getDownloadState callback in getBody and when
     * notifyDownloadDataChange sees a download reach 100; getDownloadInfo returns it.
     */
    protected DownloadInfo mDownloadInfo;
    /**
     * Text such as 01:35 for the last video parsed; it is used by the audio blocks and by
     * openAudioUrl.
     */
    protected String duration;
    /**
     * The value 1 marks audio. There is one field for the whole article: handelHtmlThread writes
     * it per video and getBody rewrites it per video sign, so the last video processed decides
     * addDownloadView's early return and the value passed to the listener's Audio.
     */
    protected String is_audio;

    /**
     * 是否夜间模式
     */
    protected boolean isNightMode;

    /**
     * 字体大小
     */
    private int fontSize;

    /**
     * Creates the per-article collections used by the parser and getBody, and reads the share
     * platforms from configuration. The screen level is fixed once here from Variable.WIDTH.
     */
    public NewsDetailUtil(Context mContext, WebView mWebView, Handler handler, boolean needDownload) {
        this.mContext = mContext;
        this.mWebView = mWebView;
        this.handler = handler;
        this.needDownload = needDownload;
        this.share_plat = ConfigureUtils.readSharePlat();
        urls = new ArrayList<>();
        urlsList = new ArrayList<>();
        columnList = new ArrayList<>();
        tuji_listMap = new HashMap<>();
        videoUrlMap = new HashMap<>();
        videoIdMap = new HashMap<>();
        videoImgUrlMap = new HashMap<>();
        videoTypeUrlMap = new HashMap<>();
        videoRatioMap = new HashMap<>();
        isSuccessLoadImageMap = new HashMap<>();
        mBriefMap = new HashMap<>();
        mVoteTitleMap = new HashMap<>();
        mVoteIDMap = new HashMap<>();
        mVoteTypeMap = new HashMap<>();
        mVoteOptionsMap = new HashMap<>();
        mDownloadViewMap = new HashMap<>();
        if (downloadManager == null && needDownload) {
            downloadManager = DownloadService.getDownloadManager(mContext, Util.getFinalDb(), R.drawable.app_logo);
        }
        level = getScreenLevel();
    }

    public boolean has_SharePlat() {
        return share_plat != null && share_plat.size() > 0;
    }

    public HashMap<String, Boolean> getIsSuccessLoadImageMap() {
        return isSuccessLoadImageMap;
    }

    public String getmCurrentVideoUrl() {
        return mCurrentVideoUrl;
    }

    public String getmCurrentVideoId() {
        return mCurrentVideoId;
    }

    public PlayBean getCurrentPlayBean() {
        return currentPlayBean;
    }

    public void setDraftHideAudio(String draftHideAudio_) {
        this.draftHideAudio = draftHideAudio_;
    }

    public void setDraftDigg(String daftDigg_) {
        this.daftDigg = daftDigg_;
    }

    /**
     * When set, comments, praise info, digg and related news take their URLs from this map instead
     * of the global api_map. In most lookups the key drops the module prefix, as in comment_url
     * instead of comment/comment_url. moduleSignForApi is passed on to the comment page.
     */
    public void setApiData(String moduleSignForApi, Map<String, String> detail_api_data) {
        this.moduleSignForApi = moduleSignForApi;
        this.detail_api_data = detail_api_data;
    }

    /**
     * 在后台线程解析正文中的图集、视频和投票数据
     *
     * @param bean
     * @param mHandelHtmlListener
     */
    public void handelHtmlThread(final NewsDetailBean bean, final HandelHtmlListener mHandelHtmlListener) {
        // Theme color read from configuration, with #03b6a7 as the default; getBody uses it as the
        // background of the audio block.
        main_color = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#03b6a7");
        // A nine-character value carries alpha after the #. For #32ab57de, substring(1,3) is 32,
        // and replaceFirst drops its first match, which leaves the six-digit #ab57de.
        // Seven-character values are kept as read.
        if (main_color.length() == 9) {
            main_color = main_color.replaceFirst(main_color.substring(1, 3), "");
        }

        // Signs are gathered fresh on each parse, so getBody's loops see only this article; the
        // material maps keep any earlier entries.
        columnList.clear();
        // Jsoup and JSON work run on a pooled thread and fill plain HashMaps, so readers should
        // wait for doNext, which is posted only at the end.
        future = ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Collects every element that carries m2o_mark, except image placeholders
                    // (marks containing pic_), which getBody handles by material index. select
                    // also matches the element itself, so attr reads that element's own mark; a
                    // repeated mark is added twice.
                    Elements elementList = Jsoup.parse(bean.getContent()).getElementsByAttribute("m2o_mark");
                    for (Element element : elementList) {
                        Elements selectTemp = element.select("[m2o_mark]");
                        if (!selectTemp.attr("m2o_mark").contains("pic_")) {
                            columnList.add(selectTemp.attr("m2o_mark"));
                        }
                    }

                    // The body is parsed again for links; every anchor's href, even an empty one,
                    // is added to urlsList for handleLink.
                    Elements elementA = Jsoup.parse(bean.getContent()).getElementsByTag("a");
                    for (Element element : elementA) {
                        String link = element.attr("href");
                        urlsList.add(link);
                    }

                    String content_material_list = bean.getContent_material_list();
                    // An empty material list arrives as the text []. Anything else must be a JSON
                    // object keyed by sign. A parse failure leaves object as it was, which skips
                    // the per-sign pass while it is still null.
                    if (!content_material_list.equals("[]")) {
                        try {
                            object = new JSONObject(content_material_list);
                        } catch (Exception e) {
                        }
                    }

                    // Each sign is checked against all three prefixes, each in its own try block,
                    // so a bad gallery entry does not stop the video or vote parse for the same
                    // sign or for later signs.
                    if (object != null) {
                        for (final String column : columnList) {
                            ArrayList<String> list = null;

                            //内链上有图集
                            try {
                                // Gallery entry: img_src holds a JSON array inside a string, so it
                                // is parsed a second time. Each image URL is host + dir + filepath
                                // + filename. The list goes into tuji_listMap only after every
                                // image has parsed, so one bad image drops the whole gallery while
                                // its brief stays stored.
                                if (column.contains("tuji_")) {
                                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(object, column))) {
                                        list = new ArrayList<>();
                                        JSONObject obj = object.getJSONObject(column);
                                        JSONArray img_list = new JSONArray(obj.getString("img_src"));
                                        // org.json returns the text null for a JSON null, so that
                                        // text is stored as an empty brief; the same check recurs
                                        // for titles and describes below.
                                        if (obj.getString("brief").equals("null")) {
                                            mBriefMap.put(column, "");
                                        } else {
                                            mBriefMap.put(column, obj.getString("brief"));
                                        }
                                        for (int i = 0; i < img_list.length(); i++) {
                                            JSONObject img = img_list.getJSONObject(i);
                                            String imgUrl = img.getString("host") + img.getString("dir") + img.getString("filepath") + img.getString("filename");
                                            list.add(imgUrl);
                                        }

                                        tuji_listMap.put(column, list);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //视频
                            try {
                                if (column.contains("livmedia_")) {
                                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(object, column))) {
                                        final JSONObject video_obj = object.getJSONObject(column);
                                        //判断视频是音频还是视频
                                        is_audio = JsonUtil.parseJsonBykey(video_obj, "is_audio");

                                        try {
                                            // duration is in milliseconds and is shown as mm:ss,
                                            // with whole minutes counted and the seconds taken in
                                            // UTC, so 95000 gives 01:35 and 3700000 gives 61:40.
                                            // A missing or non-numeric value keeps
                                            // the previous duration. duration and is_audio are
                                            // single fields, so with several videos the last one
                                            // parsed wins.
                                            long videoTime = Long.parseLong(JsonUtil.parseJsonBykey(video_obj, "duration"));
                                            SimpleDateFormat formatter = new SimpleDateFormat(":ss");
                                            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                                            Date date = new Date(videoTime);
                                            duration = String.format(Locale.US, "%02d", videoTime / 60000) + formatter.format(date);
                                        } catch (Exception e) {
                                        }

                                        // indexpic is required. If it is missing, the exception
                                        // skips the rest of this video entry, after is_audio and
                                        // duration have already been updated.
                                        final JSONObject indexpic = video_obj.getJSONObject("indexpic");
                                        videoUrlMap.put(column, video_obj.getString("video_url"));
                                        // The id is the sign without its prefix, so livmedia_57
                                        // gives 57; downloadVideo later parses it as an int.
                                        videoIdMap.put(column, column.replace("livmedia_", ""));
                                        try {
                                            if (video_obj.getString("title").equals("null")) {
                                                mBriefMap.put(column, "");
                                            } else {
                                                mBriefMap.put(column, video_obj.getString("title"));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            videoTypeUrlMap.put(column, JsonUtil.parseJsonBykey(video_obj, "is_audio"));
                                        } catch (Exception e) {
                                        }
                                        String urlImg = indexpic.getString("host") + indexpic.getString("dir") + indexpic.getString("filepath") + indexpic.getString("filename");
                                        videoImgUrlMap.put(column, urlImg);
                                        // Aspect is width:height, and the stored ratio is height
                                        // over width, so 16:9 stores 9/16 = 0.5625. An empty or
                                        // single-part value is skipped. A non-numeric part throws
                                        // into the catch below, which skips the download icon
                                        // although the maps above are already filled.
                                        String aspect = JsonUtil.parseJsonBykey(video_obj, "aspect");
                                        String[] aspectArr = aspect.split(":");
                                        if (aspectArr != null && aspectArr.length > 1 && Integer.parseInt(aspectArr[0]) > 0 && Integer.parseInt(aspectArr[1]) > 0) {
                                            videoRatioMap.put(column, (float) (Integer.parseInt(aspectArr[1]) * 1.0 / Integer.parseInt(aspectArr[0])));
                                        }

                                        // Icons are built on the handler's thread and stored by
                                        // sign. This post is queued before the final doNext post,
                                        // so the icons exist when doNext runs. Clicking an icon
                                        // downloads this sign's video through
                                        // downloadVideo(String).
                                        if (needDownload) {
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        VideoDownloadIcon viewTemp = new VideoDownloadIcon(mContext);
                                                        viewTemp.setVideoUrl(video_obj.getString("video_url"));
                                                        viewTemp.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                downloadVideo(column);
                                                            }
                                                        });
                                                        mDownloadViewMap.put(column, viewTemp);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });

                                        }
                                        Log.d("app_factory", "videoImgUrl = " + videoImgUrlMap.get(column));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //投票
                            try {
                                // Vote entry: stores the title, the describes text (kept in
                                // mBriefMap), the id taken from the sign, and the option titles. A
                                // missing option_title array throws before anything is stored for
                                // this sign.
                                if (column.contains("vote_")) {
                                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(object, column))) {
                                        JSONObject voteJSONObj = object.getJSONObject(column);
                                        JSONArray optionJsonArr = voteJSONObj.getJSONArray("option_title");
                                        if (voteJSONObj.getString("title").equals("null")) {
                                            mVoteTitleMap.put(column, "");
                                        } else {
                                            mVoteTitleMap.put(column, voteJSONObj.getString("title"));
                                        }
                                        if (voteJSONObj.getString("describes").equals("null")) {
                                            mBriefMap.put(column, "");
                                        } else {
                                            mBriefMap.put(column, voteJSONObj.getString("describes"));
                                        }
                                        mVoteIDMap.put(column, column.replace("vote_", ""));
                                        // An option_type of 1 or 2 maps to the single-choice or
                                        // multi-select label; any other value stores nothing in
                                        // mVoteTypeMap.
                                        if (voteJSONObj.getString("option_type").equals("null")) {
                                            mVoteTypeMap.put(column, "");
                                        } else if (TextUtils.equals(voteJSONObj.getString("option_type"), "1")) {
                                            mVoteTypeMap.put(column, mContext.getResources().getString(R.string.news_detail_single));
                                        } else if (TextUtils.equals(voteJSONObj.getString("option_type"), "2")) {
                                            mVoteTypeMap.put(column, mContext.getResources().getString(R.string.news_detail_multiselect));
                                        }
                                        if (optionJsonArr != null && optionJsonArr.length() > 0) {

                                            ArrayList<String> optionTitles = new ArrayList<>();
                                            int num = optionJsonArr.length();
                                            for (int i = 0; i < num; i++) {
                                                optionTitles.add(JsonUtil.parseJsonBykey(optionJsonArr.getJSONObject(i), "title"));
                                            }
                                            mVoteOptionsMap.put(column, optionTitles);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    // Posted after the whole loop, even when object is null. The listener hears
                    // back unless a step outside the inner try blocks threw first, for example a
                    // null material list. Audio receives the is_audio value of the last video
                    // parsed.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mHandelHtmlListener != null) {
                                mHandelHtmlListener.doNext();
                                mHandelHtmlListener.Audio(is_audio);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps a gallery sign to its image URLs in order; getBody uses the first one as the cover, and
     * openImageUrls hands the whole list to the viewer.
     */
    protected HashMap<String, ArrayList<String>> tuji_listMap;    // 图集图片集合
    protected HashMap<String, String> videoUrlMap;              // 视频URL集合
    protected HashMap<String, String> videoIdMap;               // 视频Id集合
    /**
     * Maps a video sign to its cover image URL. The MD5 of this URL is the cover's element id in
     * the page, which the position scripts and openVideoUrl look up.
     */
    protected HashMap<String, String> videoImgUrlMap;           // 视频图片集合
    protected HashMap<String, String> videoTypeUrlMap;           // 视频类型集合
    protected HashMap<String, Float> videoRatioMap;           // 视频比例集合
    /**
     * Maps an image URL to whether its file is in the cache. getBody seeds false for each image it
     * writes. The open methods unbox this value, so they need an entry for the URL, and they retry
     * the download when it is false.
     */
    protected HashMap<String, Boolean> isSuccessLoadImageMap;   // 位图文件下载数组
    /**
     * Shared caption map holding a gallery brief, a video title or a vote's describes text,
     * depending on the sign's prefix; downloadVideo also uses it as the file name.
     */
    protected HashMap<String, String> mBriefMap;                // 题目摘要集合
    protected HashMap<String, String> mVoteTitleMap;            // 投票标题集合
    protected HashMap<String, String> mVoteIDMap;               // 投票ID集合
    protected HashMap<String, String> mVoteTypeMap;             // 投票类型集合
    protected HashMap<String, ArrayList<String>> mVoteOptionsMap;// 投票选项集合
    /**
     * Maps a video sign to its download icon; it is filled from posts in handelHtmlThread only
     * when needDownload is set.
     */
    protected HashMap<String, VideoDownloadIcon> mDownloadViewMap;// 下载view集合
    /**
     * 屏幕尺寸级别
     */
    protected String level = "2";

    /**
     * 文章内容模板
     *
     * @param bean
     * @param position
     * @return
     */
    public String getBody(final NewsDetailBean bean, int position) {
        // urls is the image load queue and is rebuilt on each call. getSpecialData appends to it
        // afterwards, so it must run after getBody or its images are cleared from the queue.
        urls.clear();

        String body = bean.getContent();
        // Links are rewritten before placeholders are replaced. This removes anchors wrapped
        // around pic_ placeholders, so those placeholders match the exact text replaced below.
        body = handleLink(urlsList, body);

        //记录视频前多少张图片,一个图集算一张图片
        handlerPicBeforeVideo(body);
        // materials and out_url are parallel arrays: entry i fills placeholder pic_i, and out_url
        // needs at least as many entries as materials.
        String[] materials = bean.getMaterial();
        String[] out_url = bean.getOuturl();
        if (materials != null && materials.length > 0) {

            int i = 0;
            for (String material : materials) {
                String out_url_content = out_url[i];
                isSuccessLoadImageMap.put(material, false);//有正文图，默认是未加载图片
                if (material != null) {
                    if (!urls.contains(material)) {
                        urls.add(material);
                    }
                    String imageUrlBody;
                    // Without an out link, the block is just the image; with one, a goToLink
                    // anchor follows the image. In both forms the img starts on the bundled
                    // placeholder, carries the cache path in src_link, and uses the MD5 of the URL
                    // as its id so that showPic can find it after loading.
                    if (TextUtils.isEmpty(out_url_content)) {
                        imageUrlBody = "<div class='medias'>"
                                + "<img onclick=\"window.news.openImageUrl(" + jsArg(material)
                                + ")\" class=\"medias-img\"" + " name='" + EncodeUtils.md5(material)
                                + "' id='" + EncodeUtils.md5(material)
                                + "' src='file:///android_asset/default_pic.png' "
                                + "src_link='file://" + getCacheFileName(material) + "' /></div>";
                    } else {
                        imageUrlBody = "<div class='medias'>"
                                + "<img onclick=\"window.news.openImageUrl(" + jsArg(material)
                                + ")\" class=\"medias-img\"" + " name='" + EncodeUtils.md5(material)
                                + "' id='" + EncodeUtils.md5(material)
                                + "' src='file:///android_asset/default_pic.png' "
                                + "src_link='file://" + getCacheFileName(material) + "' />"
                                + " <a onclick=\"window.news.goToLink(" + jsArg(out_url_content) + ")\" "
                                + "class='articleLink'>"
                                + "<span class='icon'></span>"
                                + mContext.getResources().getString(R.string.news_detail_view_link)
                                + "</a></div>";
                    }

                    String regExp = "<div m2o_mark=\""
                            + "pic_"
                            + i + "\" style=\"display:none\"></div>";
                    // Only an exact match of the hidden div text is replaced, so a placeholder
                    // with other attributes or spacing stays in the body.
                    body = body.replace(regExp, imageUrlBody);
                }
                // i advances even for a null material, which keeps the index aligned with the pic_
                // numbers.
                i++;
            }
        }

        for (final String column : columnList) {
            //图集
            if (column.contains("tuji_")) {

                // A gallery without parsed images is left as its hidden placeholder.
                if (tuji_listMap.get(column) != null && tuji_listMap.get(column).size() > 0) {

                    String tujiBody = "<div class='medias'>"
                            + "<a onclick=\"window.news.openImageUrls(" + jsArg(column) + ")\">"
                            + "<img class=\"medias-img\" " + "name='" + EncodeUtils.md5(tuji_listMap.get(column).get(0))
                            + "' id='" + EncodeUtils.md5(tuji_listMap.get(column).get(0))
                            + "' src='file:///android_asset/default_pic.png' "
                            + "src_link='file://" + getCacheFileName(tuji_listMap.get(column).get(0)) + "' /> "
                            + "<img class='tuji' src='file:///android_asset/img_set_flag.png'/>"
                            + "</a></div>"
                            + "<div class='livemedia-title'>"
                            + htmlText(mBriefMap.get(column)) + "</div>";
                    String regExp = "<div m2o_mark=\"" + column + "\" style=\"display:none\"></div>";
                    body = body.replace(regExp, tujiBody);
                    isSuccessLoadImageMap.put(tuji_listMap.get(column).get(0), false);
                }

            }
            // 视频
            if (column.contains("livmedia_") && !TextUtils.isEmpty(videoImgUrlMap.get(column))) {
                // Only videos whose cover URL parsed are rendered. is_audio is read again for this
                // sign, so the choice between the audio and video block follows this entry rather
                // than the last one parsed.
                String videoBody = "";
                try {
                    JSONObject video = object.getJSONObject(column);
                    is_audio = JsonUtil.parseJsonBykey(video, "is_audio");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Uses the audio layout unless the draft hides audio. It shows the shared duration
                // field, which holds the value of the last video parsed.
                if (TextUtils.equals(is_audio, "1") && !TextUtils.equals(draftHideAudio, "1")) {
                    videoBody = "<div class='voice mb15' style='background-color:" + main_color + "' "
                            + "name='" + EncodeUtils.md5(videoImgUrlMap.get(column))
                            + "' id='" + EncodeUtils.md5(videoImgUrlMap.get(column)) + "'>"
                            + "<a class='voice-img' onclick=\"window.news.openAudioUrl(" + jsArg(column) + ")\"></a>"
                            + "<div class='hg-flex voice-box' onclick=\"window.news.openAudioUrl(" + jsArg(column) + ")\">"
                            + "<span class='voice-box-img' onclick=\"window.news.openAudioUrl(" + jsArg(column) + ")\">"
                            + "<img src='file:///android_asset/audio_on.png' />"
                            + "</span>"
                            + "<span  class='play-voice  hg-flex-one  overhidden' style='color:white'>"
                            + htmlText(mBriefMap.get(column)) + "</span>"
                            + "<span  class='play-time' style='color:white'>"
                            + duration + "</span>"
                            + "</div>"
                            + "</div>";
                } else {
                    String widthHeight = "";
                    try {
                        // A sign without a stored ratio unboxes null and throws; the catch leaves
                        // widthHeight empty, so the page sizes the image. With Variable.WIDTH
                        // 1080, DESITY 3 and ratio 0.5625, width is 360 and height is 607 divided
                        // by 3, about 202.
                        if (videoRatioMap.size() > 0 && videoRatioMap.get(column) > 0) {
                            widthHeight = "width=\"" + Variable.WIDTH / Variable.DESITY + "\""
                                    + " height=\"" + (int) (Variable.WIDTH * videoRatioMap.get(column)) / Variable.DESITY + "\"";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    videoBody = "<div class='medias'>"
                            + "<a onclick=\"window.news.openVideoUrl(" + jsArg(column) + ")\">"
                            + "<img class='medias-img' "
                            + widthHeight
                            + " name='" + EncodeUtils.md5(videoImgUrlMap.get(column))
                            + "' id='" + EncodeUtils.md5(videoImgUrlMap.get(column))
                            + "' src='file:///android_asset/default_pic.png' "
                            + "src_link='file://" + getCacheFileName(videoImgUrlMap.get(column)) + "'/>"
                            + "<img class='play' src='file:///android_asset/video_set_flag.png'/>"
                            + "</a></div>"
                            + "<div class='livemedia-title'>"
                            + htmlText(mBriefMap.get(column)) + "</div>";
                }

                String regExp = "<div m2o_mark=\"" + column + "\" style=\"display:none\"></div>";
                body = body.replace(regExp, videoBody);
                try {
                    // Shows an earlier download on the icon. getDownloadState calls back only when
                    // the cache folder exists and the manager knows the URL. A cancelled or failed
                    // download shows its progress, and a finished one shows success.
                    getDownloadState(videoUrlMap.get(column), new IVideoDownloadCallBack() {
                        @Override
                        public void doNext(DownloadInfo downloadInfo) {
                            if (downloadInfo == null) {
                                return;
                            }
                            mDownloadInfo = downloadInfo;
                            int state_int = downloadInfo.getState_int();
                            int progress = downloadInfo.getProgress();
                            switch (HttpHandler.State.valueOf(state_int)) {
                                case CANCELLED:
                                case FAILURE:
                                    mDownloadViewMap.get(column).setProgress(progress);
                                    break;
                                case SUCCESS:
                                    mDownloadViewMap.get(column).downloadSuccess();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The cover is marked not loaded; the loop after this one queues the video's cover
                // URL at the end of urls.
                isSuccessLoadImageMap.put(videoImgUrlMap.get(column), false);
            }

            // 投票
            if (column.contains("vote_")) {
                // Vote block: the type label, the escaped title and describes text, one list item
                // per option, and two buttons that pass the vote id to multivotesubmit and
                // submitVote.
                String voteBody = "<div class='votes'>"
                        + "<span class='votetype' style='margin-right:5px;'>"
                        + mVoteTypeMap.get(column)
                        + "</span>"
                        + htmlText(mVoteTitleMap.get(column))
                        + "<br /><p style='font-size:14px;line-height:18px;'>"
                        + (TextUtils.isEmpty(mBriefMap.get(column)) ? "" : htmlText(mBriefMap.get(column)))
                        + "</p>"
                        + "<ul class='decimal'>";
                int options_size = mVoteOptionsMap.get(column) != null ? mVoteOptionsMap.get(column).size() : 0;
                for (int m = 0; m < options_size; m++) {
                    String item = "<li>" + htmlText(mVoteOptionsMap.get(column).get(m)) + "</li>";
                    voteBody += item;
                }
                voteBody += "<div class='btns'>" +
                        "<a class='votebutton' style='margin-right:10px;' type='button' onclick=\"window.news.multivotesubmit(" + jsArg(mVoteIDMap.get(column)) + ")\">" + mContext.getResources().getString(R.string.news_detail_view)

                        + "</a><a class='votebutton' type='button' onclick=\"window.news.submitVote(" + jsArg(mVoteIDMap.get(column)) + ")\">" + mContext.getResources().getString(R.string.news_detail_vote) + "</a>"
                        + "</div></div>";

                String regExp = "<div m2o_mark=\"" + column + "\" style=\"display:none\"></div>";
                body = body.replace(regExp, voteBody);
            }
        }

        // Sets the queue order for startLoadImage: body images in material order, then set covers,
        // then video covers. Sets with a null or empty list are skipped. Video signs are added even without
        // a cover, and downLoadImage skips empty URLs and goes on with the queue.
        for (String column : columnList) {
            if (column.contains("tuji_") && tuji_listMap.get(column) != null && tuji_listMap.get(column).size() > 0) {
                urls.add(tuji_listMap.get(column).get(0));
            }
            if (column.contains("livmedia_")) {
                urls.add(videoImgUrlMap.get(column));
            }
        }
        return body;

    }

    /**
     * 替换 模板中引用分享 文章相关 等中文词汇
     *
     * @param template
     * @return
     */
    public String replaceChineseInTemplate(String template) {
        // Fills each {##newspage_...##} placeholder with its localized string; placeholders not
        // listed here remain in the template.
        template = template.replace("{##newspage_pengyouquan##}", mContext.getResources().getString(R.string.newspage_pengyouquan));
        template = template.replace("{##newspage_weixinfriend##}", mContext.getResources().getString(R.string.newspage_weixinfriend));
        template = template.replace("{##newspage_sina##}", mContext.getResources().getString(R.string.newspage_sina));
        template = template.replace("{##newspage_qq##}", mContext.getResources().getString(R.string.newspage_qq));
        template = template.replace("{##newspage_qzone##}", mContext.getResources().getString(R.string.newspage_qzone));
        template = template.replace("{##newspage_shareto##}", mContext.getResources().getString(R.string.newspage_shareto));
        template = template.replace("{##newspage_aboutnews##}", mContext.getResources().getString(R.string.newspage_aboutnews));
        template = template.replace("{##newspage_source##}", mContext.getResources().getString(R.string.newspage_source));
        template = template.replace("{##newspage_qqfriend##}", mContext.getResources().getString(R.string.newspage_qqfriend));
        template = template.replace("{##newspage_more##}", mContext.getResources().getString(R.string.newspage_more));
        template = template.replace("{##newspage_hot_recommend##}", mContext.getResources().getString(R.string.newspage_hot_recommend));
        return template;
    }

    /**
     * 替换模板中最新的html
     *
     * @param template
     * @return
     */
    public String replaceInTemplate(String template) {
        //去除点赞
        if (TextUtils.equals(daftDigg, "1")) {
            // When daftDigg is 1, the statement that removes .article_footer is cut out of the
            // template script, so the footer is kept. Otherwise the template is returned
            // unchanged.
            template = template.replace("MC.find('.article_footer').remove();", "");
        }

        return template;
    }

    /**
     * Number of pieces counted by handlerPicBeforeVideo; loadimgSuccess compares the queue index
     * against it.
     */
    private int picBrforeVideoNum = 0;

    /**
     * 记录视频前多少张图片,一个图集算一张图片
     *
     * @param body
     */
    public void handlerPicBeforeVideo(String body) {
        if (!needDownload)
            return;
        // Splitting at the first video marker keeps only the text before it. Splitting that text
        // at pic_ markers gives the number of markers plus one: two pic_ placeholders followed by
        // a video give three pieces, so the value is 3. With no video the whole body is counted,
        // and an empty body gives 1.
        String[] split = body.split("<div m2o_mark=\"livmedia_");
        if (split != null && split.length > 0) {
            String[] split2 = split[0].split("<div m2o_mark=\"pic_");
            picBrforeVideoNum = split2 != null ? split2.length : 0;
        }
    }

    /**
     * 下载模式部分
     */

    public DownloadInfo getDownloadInfo() {
        return mDownloadInfo;
    }

    /**
     * The cache folder is named by the MD5 of the download URL. If the folder already exists, only
     * the downloaded toast is shown; otherwise the folder is made and the info is queued. This
     * overload does not check needDownload, so downloadManager must exist.
     */
    public void downloadVideo(DownloadInfo downloadInfo) {
        final DownloadInfo downloadInfoTemp = downloadInfo;
        String base = VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME);
        final String saveBase = base + EncodeUtils.md5(downloadInfoTemp.getDownloadUrl()) + "/";
        File saveFile = new File(saveBase);
        if (!saveFile.exists()) {
            saveFile.mkdirs();
            downloadManager.addNewDownload(mContext, downloadInfoTemp, new DownloadRequestCallBack());
        } else {
            CustomToast.showToast(mContext, R.string.news_detail_downloaded, 0);
        }
    }

    public void downloadAudio(DownloadInfo downloadInfo) {
        final DownloadInfo downloadInfoTemp = downloadInfo;
        String base = VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME);
        final String saveBase = base + EncodeUtils.md5(downloadInfoTemp.getDownloadUrl()) + "/";
        // Unlike the video overload, this one also sets the save path on the info before queuing
        // it.
        downloadInfoTemp.setFileSavePath(saveBase);
        File saveFile = new File(saveBase);
        if (!saveFile.exists()) {
            saveFile.mkdirs();
            downloadManager.addNewDownload(mContext, downloadInfoTemp, new DownloadRequestCallBack());
        } else {
            CustomToast.showToast(mContext, R.string.news_detail_downloaded, 0);
        }
    }

    /**
     * Builds the DownloadInfo from what handelHtmlThread stored for the sign. The folder check
     * matches the other download methods, so a tap after the folder exists shows the toast.
     * videoId must parse as an int.
     */
    public void downloadVideo(String columnKey) {
        if (!needDownload)
            return;
        final String column = columnKey;
        String videoUrl = videoUrlMap.get(column);
        String videoId = videoIdMap.get(column);
        String base = VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME);
        final String saveBase = base + EncodeUtils.md5(videoUrl) + "/";

        final File saveFile = new File(saveBase);
        if (!saveFile.exists()) {
            saveFile.mkdirs();
        } else {
            CustomToast.showToast(mContext, R.string.news_detail_downloaded, 0);
            return;
        }

        DownloadInfo downloadInfoTemp = new DownloadInfo();
        downloadInfoTemp.setDownloadUrl(videoUrl);
        downloadInfoTemp.setAutoRename(true);
        downloadInfoTemp.setAutoResume(true);
        downloadInfoTemp.setFileName(mBriefMap.get(column));
        downloadInfoTemp.setFileSavePath(saveBase);
        downloadInfoTemp.setVideo_id(Integer.parseInt(videoId));
        downloadInfoTemp.setIndexpic(videoImgUrlMap.get(column));
        downloadInfoTemp.setCreate_time(System.currentTimeMillis() + "");
        downloadInfoTemp.setIs_audio(is_audio);
        downloadManager.addNewDownload(mContext, downloadInfoTemp, new DownloadRequestCallBack());

    }


    /**
     * position is left,top,width,height in CSS pixels from the page's bounding box. For left 10,
     * top 50, width 340, DESITY 3 and scroll 0, x is 30, y is 150 and the image is 1020 wide. The
     * 30 dp icon's left edge then sits 40 dp in from the image's right edge, and its top 10 dp
     * below the image's top.
     */
    public void addDownloadView(String position, final String key, boolean isLoadNewPosition) {
        if (!needDownload)
            return;
        // Audio articles get no download icon; this check uses the article-wide is_audio.
        if (TextUtils.equals(is_audio, "1") && !TextUtils.equals(draftHideAudio, "1"))
            return;

        String[] arr = position.split(",");

        float left = ConvertUtils.toFloat(arr[0]);
        float top = ConvertUtils.toFloat(arr[1].trim());
        float width = ConvertUtils.toFloat(arr[2]);
        int x = (int) (left * Variable.DESITY);
        // Bounding boxes are relative to the visible area, so the WebView scroll offset is added
        // to get a position in the page in device pixels.
        int y = (int) (top * Variable.DESITY + mWebView.getScrollY());
        int imageWidth = (int) (width * Variable.DESITY);
        // key must be a sign that has an icon; a missing icon throws on getParent.
        VideoDownloadIcon downloadView = mDownloadViewMap.get(key);
        // A new position, or an icon not yet attached, is removed if needed and added with fresh
        // layout params. Otherwise only y is updated, and x and size are kept.
        if (isLoadNewPosition || downloadView.getParent() == null) {
            if (downloadView.getParent() != null) {
                mWebView.removeView(downloadView);
            }
            int size = Util.toDip(30);
            AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(size, size, x + imageWidth - Util.toDip(40), y + Util.toDip(10));
            mWebView.addView(downloadView, lp);
        } else {
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) downloadView.getLayoutParams();
            if (lp != null) {
                lp.y = y + Util.toDip(10);
                mWebView.updateViewLayout(downloadView, lp);
            }
        }

    }

    /**
     * 通知下载事件下载页刷新数据
     *
     * @param viewTemp
     */
    public void notifyDownloadDataChange(VideoDownloadIcon viewTemp, String videoUrl) {
        if (!needDownload)
            return;

        // Only the head of the download queue is checked; an empty or missing queue leaves nothing
        // to show.
        if (downloadManager.getDownloadQueue() == null || downloadManager.getDownloadQueue().size() <= 0) {
            return;
        }
        DownloadInfo downloadInfo = (DownloadInfo) downloadManager.getDownloadQueue().get(0);
        if (null == downloadInfo) {
            return;
        }

        // The caller's own icon is updated when it belongs to the head download; otherwise the
        // first icon whose URL matches gets the progress. Progress of 100 or more switches the
        // icon to its finished state.
        if (null != viewTemp && TextUtils.equals(downloadInfo.getDownloadUrl(), videoUrl)) {
            viewTemp.setProgress(downloadInfo.getProgress());
            if (downloadInfo.getProgress() >= 100) {
                viewTemp.downloadSuccess();
            }
            return;
        }

        Iterator<Map.Entry<String, VideoDownloadIcon>> iterator = mDownloadViewMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, VideoDownloadIcon> entry = iterator.next();
            VideoDownloadIcon value = entry.getValue();
            if (TextUtils.equals(downloadInfo.getDownloadUrl(), value.getVideoUrl())) {
                value.setProgress(downloadInfo.getProgress());
                if (downloadInfo.getProgress() >= 100) {
                    mDownloadInfo = downloadInfo;
                    value.downloadSuccess();
                }
                break;
            }
        }
    }


    /**
     * Returns without calling back when downloads are off, when the MD5-named folder is missing,
     * or when the manager has no record for the URL.
     */
    public void getDownloadState(String videoUrl, IVideoDownloadCallBack downloadBack) {
        if (!needDownload)
            return;
        String base = VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME);
        final String saveBase = base + EncodeUtils.md5(videoUrl) + "/";
        final File saveFile = new File(saveBase);
        if (!saveFile.exists())
            return;

        DownloadInfo info = downloadManager.getDownloadInfoByVideoUrl(videoUrl);
        if (info == null)
            return;
        if (downloadBack != null) {
            downloadBack.doNext(info);
        }

    }

    /**
     * For each video cover, asks the page for the cover's box and returns it through
     * window.news.getDownloadPosition as left,top,width,height with the sign; addDownloadView
     * parses that format. The sign goes through JSONObject.quote so that it is a valid string
     * literal.
     */
    public void loadDownloadPosition(WebView mWebView) {
        try {
            for (Map.Entry<String, String> entry : videoImgUrlMap.entrySet()) {
                //k是sign v是封面图的地址
                mWebView.loadUrl("javascript:(function f(){ "
                        + "var imgs = document.getElementById('" + EncodeUtils.md5(entry.getValue()) + "');"
                        + "var retVal = []; "
                        + "var r = imgs.getBoundingClientRect(); "
                        + "retVal.push(''+r.left+','+r.top+','+r.width+','+r.height+''); "
                        + "window.news.getDownloadPosition(retVal.join(';')," + JSONObject.quote(entry.getKey()) + "); "
                        + "})()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like loadDownloadPosition but reports to getAudioPosition, and it adds
     * document.body.scrollTop to top in the page, so the value is already relative to the page.
     */
    public void loadAudioPosition(WebView mWebView) {
        try {
            for (Map.Entry<String, String> entry : videoImgUrlMap.entrySet()) {
                //k是sign v是封面图的地址
                mWebView.loadUrl("javascript:(function f(){ "
                        + "var imgs = document.getElementById('" + EncodeUtils.md5(entry.getValue()) + "');"
                        + "var retVal = []; "
                        + "var r = imgs.getBoundingClientRect(); "
                        + "retVal.push(''+r.left+','+(r.top+document.body.scrollTop)+','+r.width+','+r.height+''); "
                        + "window.news.getAudioPosition(retVal.join(';')," + JSONObject.quote(entry.getKey()) + "); "
                        + "})()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * restult is passed to Util.setVisibility for the one given view, or for every icon when the
     * view is null.
     */
    public void updateDownloadIcon(View viewTemp, int restult) {
        if (!needDownload)
            return;
        if (mDownloadViewMap == null) {
            return;
        }

        if (null != viewTemp) {
            Util.setVisibility(viewTemp, restult);
            return;
        }
        for (Map.Entry<String, VideoDownloadIcon> entry : mDownloadViewMap.entrySet()) {
            Util.setVisibility(entry.getValue(), restult);
        }
    }

    /**
     * imgUrl is used as the element id as given, so callers pass the MD5 of the cover URL; the
     * result goes to getPosition together with the sign.
     */
    public void loadVideoPosition(WebView mWebView, String imgUrl, String sign) {
        mWebView.loadUrl("javascript:(function f(){ "
                + "var imgs = document.getElementById('" + imgUrl + "');"
                + "var retVal = []; "
                + "var r = imgs.getBoundingClientRect(); "
                + "retVal.push(''+r.left+','+r.top+','+r.width+','+r.height+''); "
                + "window.news.getPosition(retVal.join(';')," + JSONObject.quote(sign) + "); "
                + "})()");
    }

    /**
     * Reports the box of content_head_img through getPosition, with no sign argument.
     */
    public void getHeadImgPosition(WebView mWebView) {
        mWebView.loadUrl("javascript:(function f(){ "
                + "var imgs = document.getElementById('content_head_img');"
                + "var retVal = []; "
                + "var r = imgs.getBoundingClientRect(); "
                + "retVal.push(''+r.left+','+r.top+','+r.width+','+r.height+''); "
                + "window.news.getPosition(retVal.join(';')); "
                + "})()");
    }

    public void loadAudioPosition(WebView mWebView, String imgUrl, String sign) {
        mWebView.loadUrl("javascript:(function f(){ "
                + "var imgs = document.getElementById('" + imgUrl + "');"
                + "var retVal = []; "
                + "var r = imgs.getBoundingClientRect(); "
                + "retVal.push(''+r.left+','+(r.top+document.body.scrollTop)+','+r.width+','+r.height+''); "
                + "window.news.getAudioPosition(retVal.join(';')," + JSONObject.quote(sign) + "); "
                + "})()");
    }

    /**
     * 去掉包裹图片占位的链接，其余链接改为调用 goToLink
     *
     * @param url
     * @param body
     * @return
     */
    public String handleLink(ArrayList<String> url, String body) {
        try {
            // Finds anchors whose whole content is a pic_ placeholder and replaces each one with
            // the bare placeholder. For <a href="x"><div m2o_mark="pic_2"
            // style="display:none"></div></a>, only the div remains, so getBody can swap it for
            // the image block.
            Pattern pattern = Pattern.compile("<a href=\"(.*?)\"><div m2o_mark=\"pic_(.*?)\" style=\"display:none\"></div></a>");
            Matcher matcher = pattern.matcher(body);

            while (matcher.find()) {
                Pattern pattern2 = Pattern.compile("<div m2o_mark=\"pic_(.*?)\" style=\"display:none\"></div>");
                Matcher matcher2 = pattern2.matcher(matcher.group(0));
                if (matcher2.find()) {
                    body = body.replace(matcher.group(0), matcher2.group(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (url != null) {
            for (String url2 : url) {
                // Each collected href attribute, matched with its exact quoting, becomes an
                // onclick that calls goToLink with the value quoted by jsArg, and the link gets a
                // fixed color style.
                body = body.replace("href=\"" + url2 + "\"", "onclick=\"window.news.goToLink(" + jsArg(url2) + ")\" style=\"color:rgb(79, 148, 205)\";");
            }
        }
        return body;
    }

    /**
     * 稿件带入的广告部分
     *
     * @param bean
     * @return
     */
    public String getSpecialData(NewsDetailBean bean) {
        String html = "";
        ArrayList<NewsBean> slideshow = bean.getSpecialData();
        if (null != slideshow && slideshow.size() != 0) {
            int l = slideshow.size();
            for (int i = 0; i < l; i++) {
                String out_link = slideshow.get(i).getOutlink();
                // Each special item becomes a clickable banner. Its image is requested at the
                // screen width minus 40 and a height of DESITY times 60, and it is appended to the
                // load queue, so this must follow getBody. An item without an out link points at
                // special# followed by its id.
                String img_url = Util.getImageUrlByWidthHeight(slideshow.get(i).getImgUrl(), Variable.WIDTH - 40, (int) (Variable.DESITY * 60));
                urls.add(img_url);
                if (TextUtils.isEmpty(out_link)) {
                    out_link = "special#" + slideshow.get(i).getId();
                }
                html += "<div class='ad-place'><img onclick=\"window.news.goToLink(" + jsArg(out_link) + ")\" "
                        + "id='" + EncodeUtils.md5(img_url) + "' src='file:///android_asset/default_pic.png' "
                        + "src_link='file://" + getCacheFileName(img_url) + "' />"
                        + "</div>";

            }
        }
        return html;
    }

    /**
     * Receives a stored DownloadInfo from getDownloadState, and is called only when one exists.
     */
    public interface IVideoDownloadCallBack {
        public void doNext(DownloadInfo downloadInfo);
    }

    /**
     * 当前点击的视频
     */
    protected String mCurrentVideoUrl;
    protected String mCurrentVideoId;
    /**
     * Set by openVideoUrl: holds the tapped video's id, with its URL stored as m3u8, for the
     * player.
     */
    protected PlayBean currentPlayBean;

    /**
     * Handles a tapped video sign. It stores the current URL, id and PlayBean for the caller; the
     * cover's load state then decides between positioning and retry.
     */
    public void openVideoUrl(final String column, OpenVideoListener listener) {
        mCurrentVideoUrl = videoUrlMap.get(column);
        mCurrentVideoId = videoIdMap.get(column);

        currentPlayBean = new PlayBean();
        currentPlayBean.setId(mCurrentVideoId);
        currentPlayBean.setM3u8(mCurrentVideoUrl);

        final String imgUrl = videoImgUrlMap.get(column);

        // The cover URL must have an entry in isSuccessLoadImageMap, as getBody adds, or unboxing
        // null throws. When the cover is loaded, the listener gets it only for audio entries and
        // gets null for video, and the page is asked for the cover's position on the UI thread.
        if (isSuccessLoadImageMap.get(imgUrl)) {
            if (listener != null) {
                if ("1".equals(videoTypeUrlMap.get(column))) {//音频
                    listener.setImageOnVideo(imgUrl);
                } else {
                    listener.setImageOnVideo(null);
                }
            }

            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadVideoPosition(mWebView, EncodeUtils.md5(imgUrl), column);
                }
            });
        } else {
            // If the cover is not loaded yet, the image goes back to the placeholder and the cover
            // is fetched again outside the queue as a non-tap load, so the no-Wi-Fi image setting
            // applies.
            mWebView.loadUrl("javascript:(function(){"
                    + "var obj = document.getElementById('" + EncodeUtils.md5(imgUrl) + "'); "
                    + "obj.setAttribute(\"src\",'file:///android_asset/default_pic.png');"
                    + "})()");
            downLoadImage(imgUrl, path, false);
        }
    }

    /**
     * Audio counterpart of openVideoUrl: it builds no PlayBean, follows the same map rule, and
     * positions through getAudioPosition.
     */
    public void openAudioUrl(final String column, OpenAudioListener listener) {
        mCurrentVideoUrl = videoUrlMap.get(column);
        mCurrentVideoId = videoIdMap.get(column);
        final String imgUrl = videoImgUrlMap.get(column);

        if (isSuccessLoadImageMap.get(imgUrl)) {
            if (listener != null) {
                // The listener gets the audio URL, the caption and the shared duration field.
                listener.setAudio(videoUrlMap.get(column), mBriefMap.get(column), duration);
            }

            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadAudioPosition(mWebView, EncodeUtils.md5(imgUrl), column);
                }
            });
        } else {
            mWebView.loadUrl("javascript:(function(){"
                    + "var obj = document.getElementById('" + EncodeUtils.md5(imgUrl) + "'); "
                    + "obj.setAttribute(\"src\",'file:///android_asset/default_pic.png'); "
                    + "})()");
            downLoadImage(imgUrl, path, false);
        }
    }

    public interface OpenVideoListener {
        public void setImageOnVideo(String imgUrl);
    }

    public interface OpenAudioListener {
        public void setAudio(String audioUrl, String tile, String audioTime);
    }

    /**
     * 点击图片跳转大图详情
     *
     * @param url
     * @param bean
     * @param ctSign 跳转activity的sign
     */
    public void openImageUrl(final String url, final String ctSign, final NewsDetailBean bean) {
        // Runs on the handler, and url must be in isSuccessLoadImageMap. A loaded image opens the
        // viewer with every body material and the tapped image's position. An unloaded one is
        // reset and downloaded as a tap, which ignores the no-Wi-Fi image setting.
        final int[] index = new int[]{0};
        handler.post(new Runnable() {
            public void run() {
                Boolean isLoaded = isSuccessLoadImageMap.get(url);
                if (isLoaded) {
                    if (!Util.hasStorage()) {
                        showToast(mContext, mContext.getResources().getString(R.string.news_detail_no_sdcard), 0);
                    } else {
                        String[] urlArray = bean.getMaterial();
                        // Starts from the URL's place in columnList and is replaced by its index
                        // in the materials array when the URL is found there; for example, the
                        // third material gives 2.
                        index[0] = columnList.indexOf(url);

                        for (int i = 0; i < urlArray.length; i++) {

                            String materUrl = "" + urlArray[i];
                            if (materUrl.equals(url)) {
                                index[0] = i;
                                break;
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putStringArray("urls", urlArray);
                        bundle.putInt("position", index[0]);
                        bundle.putBoolean("noWifiShowPic", true);
                        Go2Util.goTo(mContext, Go2Util.join(ctSign, "ImageViewer", null), null, null, bundle);
                    }
                } else {
                    mWebView.loadUrl("javascript:(function(){ "
                            + "var obj = document.getElementById('" + EncodeUtils.md5(url) + "'); "
                            + " obj.setAttribute(\"src\",'file:///android_asset/default_pic.png'); "
                            + "})()");
                    downLoadImage(url, path, true);
                }
            }
        });

    }

    public void openImageUrls(final String column, String ctSign) {
        // column must be a gallery sign with a parsed list. Its first image is the cover whose
        // state decides the branch, and the viewer gets the whole list with no position.
        final String url = tuji_listMap.get(column).get(0);
        Boolean isLoaded = isSuccessLoadImageMap.get(url);
        if (isLoaded) {

            if (!Util.hasStorage()) {
                showToast(mContext, mContext.getResources().getString(R.string.news_detail_no_sdcard), 0);
            } else {

                ArrayList<String> urls = tuji_listMap.get(column);
                String[] urlArray = new String[urls.size()];
                urls.toArray(urlArray);
                Bundle bundle = new Bundle();
                bundle.putStringArray("urls", urlArray);
                bundle.putBoolean("noWifiShowPic", true);
                Go2Util.goTo(mContext, Go2Util.join(ctSign, "ImageViewer", null), null, null, bundle);

            }
        } else {
            // The retry runs on the handler and is a non-tap load.
            handler.post(new Runnable() {
                public void run() {
                    mWebView.loadUrl("javascript:(function(){"
                            + "var obj = document.getElementById('" + EncodeUtils.md5(url) + "'); "
                            + " obj.setAttribute(\"src\",'file:///android_asset/default_pic.png');"
                            + "})()");
                    downLoadImage(url, path, false);
                }
            });
        }
    }

    public void startLoadImage() {
        // Does nothing once index is past the last URL, which ends the chain of queued loads.
        if (urls != null && urls.size() > 0 && index <= urls.size() - 1) {
            downLoadImage(urls.get(index), path, false, true);
        }
    }

    /**
     * Loads outside the queue: index is left untouched and no next load follows.
     */
    private void downLoadImage(String url, String dir, boolean isUserClick) {
        downLoadImage(url, dir, isUserClick, false);
    }

    /**
     * This is a one-file-at-a-time image loader. index advances only on queued calls, not on taps
     * or retries. Each queued success or failure calls startLoadImage for the next queued URL, until index
     * passes the end. A non-empty cached file counts as loaded without a request. Without Wi-Fi
     * and with NO_WIFI_NO_PIC set, non-tap loads fail at once and show the reload image; a tap
     * still downloads.
     */
    private void downLoadImage(String url, String dir, boolean isUserClick, boolean fromQueue) {
        // An empty URL, such as a video sign without a cover, is skipped; for the queue, the index
        // moves on so the chain continues.
        if (TextUtils.isEmpty(url)) {
            if (fromQueue) {
                index++;
                startLoadImage();
            }
            return;
        }
        final String filename = EncodeUtils.md5(url);
        final String imgUrl = url;
        final boolean queued = fromQueue;
        // index moves before the file work, so the success path sees the position after this URL;
        // the first queued URL reports 1.
        if (queued) index++;
        final File f = new File(dir);
        if (!f.exists()) {
            f.mkdirs();
        }
        File file = new File(dir, filename);
        // A cached non-empty file counts as success without a request; an empty file is downloaded
        // again.
        if (file.exists() && file.length() > 0) {
            loadimgSuccess(imgUrl, filename, index, queued);
        } else {
            if (!Util.isWifiActive(mContext) && Variable.NO_WIFI_NO_PIC && !isUserClick) {
                loadimgFailed(imgUrl, filename, queued);
            } else {
                // The file is saved under its MD5 name. The callbacks read index when they fire,
                // and for the queue it still holds the value set above, because the next load
                // starts only from these callbacks.
                DataRequestUtil.getInstance(mContext).downLoad(url, dir, filename, new DataRequestUtil.FileResponseListener() {
                    @Override
                    public void successResponse(File file) {
                        loadimgSuccess(imgUrl, filename, index, queued);
                    }
                }, new DataRequestUtil.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        loadimgFailed(imgUrl, filename, queued);
                    }
                }, null);
            }
        }
    }

    private void loadimgSuccess(final String imgUrl, final String filename, int index) {
        loadimgSuccess(imgUrl, filename, index, true);
    }

    /**
     * Marks the URL loaded and calls the page's showPic with the MD5 name, which is the id getBody
     * gave the image.
     */
    private void loadimgSuccess(final String imgUrl, final String filename, int index, boolean fromQueue) {
        try {
            if (isSuccessLoadImageMap != null) {
                isSuccessLoadImageMap.put(imgUrl, true);
            }
            if (mWebView != null) {
                mWebView.loadUrl("javascript:showPic('" + filename + "')");
            }

            // A loaded image can move a video cover, so icon positions are read again 200 ms later
            // when there is more than one icon or the load is still before the first video. With
            // picBrforeVideoNum 3 and a single icon, queued loads reporting index 1 and 2 trigger
            // it, and index 3 does not.
            if (mDownloadViewMap.size() > 1 || index < picBrforeVideoNum) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadDownloadPosition(mWebView);
                    }
                }, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Continues the queue after a queued load, whether or not the page calls above succeeded.
        if (fromQueue) startLoadImage();
    }

    private void loadimgFailed(String imgUrl, String filename) {
        loadimgFailed(imgUrl, filename, true);
    }

    /**
     * Marks the URL not loaded, so a later tap retries, and shows the page's reload image for it.
     */
    private void loadimgFailed(String imgUrl, String filename, boolean fromQueue) {

        if (isSuccessLoadImageMap != null) {
            isSuccessLoadImageMap.put(imgUrl, false);
        }

        if (mWebView != null) {
            mWebView.loadUrl("javascript:showReloadPic('" + filename + "')");
        }

        if (fromQueue) startLoadImage();
    }

    /**
     * Maps screen width in pixels to a size level: 320 and below is 1, up to 720 is 2, up to 960
     * is 3, up to 1080 is 4, and wider is 5. For example, 1080 gives 4 and 1440 gives 5;
     * getAboutNews passes the level to the page.
     */
    public String getScreenLevel() {
        // 按照屏幕宽度判断出当前需要加载尺寸级别。
        String level = "2";
        if (Variable.WIDTH <= 320) {
            level = "1";
        } else if (Variable.WIDTH > 320 && Variable.WIDTH <= 720) {
            level = "2";
        } else if (Variable.WIDTH > 720 && Variable.WIDTH <= 960) {
            level = "3";
        } else if (Variable.WIDTH > 960 && Variable.WIDTH <= 1080) {
            level = "4";
        } else {
            level = "5";
        }
        return level;
    }

    public String getCacheFileName(String material) {
        if (TextUtils.isEmpty(material)) {
            return "";
        }
        String cacheFileName = path + EncodeUtils.md5(material);
        // "mounted" is Environment.MEDIA_MOUNTED. Without external storage, the file under path is
        // named as File(dir, filename) names it.
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            cacheFileName = new File(path, EncodeUtils.md5(material)).getPath();
        }
        return cacheFileName;
    }

    /**
     * Requests the comment list for the article. The listener is called only when ValidateHelper
     * reports success, and any parsing error is swallowed with no callback.
     */
    public void loadCommentList(final NewsDetailBean bean, String cmid, final ICommentListListener listener) {
        Map<String, String> maps = new HashMap<>();
        maps.put("cmid", cmid);
        maps.put("app_uniqueid", bean.getBundle_id());
        maps.put("mod_uniqueid", bean.getModule_id());
        maps.put("content_id", bean.getContent_fromid());
        maps.put("column_id", bean.getColumn_id());
        // With detail_api_data set, the key is comment_url in that map; otherwise it is
        // comment/comment_url in the global API map. Both get the same parameters.
        String url = detail_api_data != null ?
                ConfigureUtils.getUrl(detail_api_data, "comment_url", maps) : ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", maps);
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    String output = ValidateHelper.getHogeValidData(mContext, response);
                    if (TextUtils.equals("success", output)) {
                        ArrayList<CommentBean> commentBeans = JsonUtil.getCommentBeanList(response);
                        if (listener != null)
                            listener.onNext(commentBeans);
                    }
                } catch (Exception e) {

                }
            }
        }, null);
    }

    /**
     * 获取评论数
     *
     * @param bean
     * @param cmid
     * @param listener
     */
    public void getCommentCount(NewsDetailBean bean, String cmid, final ICommentCountListener listener) {
        if (bean == null) {
            return;
        }
        Map<String, String> maps = new HashMap<>();
        maps.put("cmid", cmid);
        maps.put("app_uniqueid", bean.getBundle_id());
        maps.put("mod_uniqueid", bean.getModule_id());
        maps.put("content_id", bean.getContent_fromid());
        maps.put("column_id", bean.getColumn_id());
        // a=count asks the same comment URL for a count. Only a message whose what is 2000 and
        // whose arg1 is positive reaches the listener, so zero comments produce no callback.
        maps.put("a", "count");
        String url = detail_api_data != null ?
                ConfigureUtils.getUrl(detail_api_data, "comment_url", maps) : ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", maps);
        new CommentCountProcessor().getCommentCount(mContext, url, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2000 && msg.arg1 > 0) {
                    if (listener != null) {
                        listener.onNext(msg.arg1);
                    }
                }
            }
        });
    }

    /**
     * 跳转到评论页,公共方法提供给详情使用
     *
     * @param moduleSign
     * @param bean
     * @param cmid
     * @param isFocus    是否弹出输入键盘
     */
    public void goCommentActivity(String moduleSign, NewsDetailBean bean, String cmid, boolean isFocus) {
        if (bean != null) {
            // Comments are off only when isComment is exactly 0; in that case a toast is shown
            // instead of navigating.
            if (!TextUtils.isEmpty(bean.getIsComment()) && "0".equals(bean.getIsComment())) {
                showToast(mContext, mContext.getResources().getString(R.string.news_detail_uncomment), 0);
            } else {

                Bundle bundle = new Bundle();
                bundle.putString("cmid", cmid);
                bundle.putString("app_uniqueid", bean.getBundle_id());
                bundle.putString("mod_uniqueid", bean.getModule_id());
                bundle.putString("content_id", bean.getContent_fromid());
                bundle.putString("column_id", bean.getColumn_id());
                bundle.putString("content_title", bean.getTitle());
                bundle.putBoolean("is_night_mode", isNightMode);

                //评论统计参照分享统计
                bundle.putString("moduleSignForApi", moduleSignForApi);
                // The comment page gets the same statistics bean that sharing uses, built from the
                // article.
                CloudStatisticsShareBean shareBean = getCloudShareBean(bean);
                bundle.putSerializable("CloudStatisticsbean", shareBean);

                Map<String, String> commentParams = new HashMap<>();
                commentParams.put("id", cmid);
                // client_url is Go2Util's join of the module id with the comment id as the id
                // parameter.
                String client_url = Go2Util.join(bean.getModule_id(), "", commentParams);
                bundle.putString("client_url", client_url);

                Go2Util.goToComment(mContext, moduleSign, isFocus, bundle);
            }
        }
    }

    /**
     * Likes a single comment. A null comment does nothing; otherwise the support record is saved
     * and the vote URL is called.
     */
    public void praiseAction(final String moduleSign, final FinalDb db, final CommentBean commentBean, final NewsDetailBaseActivity.NotifyDataListener notifyDataLIstener) {
        if (commentBean == null) {
            return;
        }

        // The like is stored locally before the request, per user when logged in and anonymously
        // otherwise, so a failed request still leaves it recorded.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            SupportUtil.saveUnLoginSupportDate(db, moduleSign, commentBean.getId());
        } else {
            SupportUtil.saveSupportDate(db, moduleSign, commentBean.getId(), Variable.SETTING_USER_ID);
        }

        String url = detail_api_data != null ?
                ConfigureUtils.getUrl(detail_api_data, "comment/comment_vote_url") : ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_vote_url");
        // The comment identifiers are appended with & as they are, without encoding.
        url += "&app_uniqueid=" + commentBean.getApp_uniqueid() + "&mod_uniqueid=" + commentBean.getMod_uniqueid() + "&content_id=" + commentBean.getContentID() + "&id=" + commentBean.getId() + "&cmid=" + commentBean.getCmid();
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String arg0) {

                JSONArray obj = null;
                String text = "";
                try {
                    obj = new JSONArray(arg0);
                    if (obj.getJSONObject(0) == null) {
                        showToast(mContext, mContext.getResources().getString(R.string.praise_failed), 0);
                    } else {
                        JSONObject j = obj.getJSONObject(0);

                        String status = JsonUtil.parseJsonBykey(j, "status");

                        // Status 1 shows the success toast, and -2 shows the server's text; other
                        // statuses show nothing. notifyData runs after any success response,
                        // whether or not it parsed.
                        if ("1".equals(status)) {
                            showToast(mContext, mContext.getResources().getString(R.string.praise_ok), 0);
                        } else if ("-2".equals(status)) {
                            text = JsonUtil.parseJsonBykey(j, "text");
                            showToast(mContext, text, 0);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (obj == null) {
                        showToast(mContext, mContext.getResources().getString(R.string.praise_failed), 0);
                    }
                }
                if (notifyDataLIstener != null) {
                    notifyDataLIstener.notifyData();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String arg0) {
            }
        });
    }

    /**
     * Praises the article itself, with type 1, through publish/praise in the global API map,
     * whether or not detail_api_data is set.
     */
    public void praiseAction(final NewsDetailBean bean, final NewsDetailBaseActivity.NotifyDataListener notifyDataLIstener) {
        Map<String, String> maps = new HashMap<>();
        // The dialog is dismissed in both the success and the error callback.
        progressDialog = MMProgress.showProgress(mContext, "点赞中...", false);
        maps.put("bundle_id", bean.getBundle_id());
        maps.put("module_id", bean.getModule_id());
        maps.put("column_id", bean.getColumn_id());
        maps.put("content_fromid", bean.getContent_fromid());
        maps.put("type", "1");
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/praise", maps);
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                MMProgress.dismissProgress(progressDialog);
                // When isHogeValidData is false and the text contains HAS_OPERATION, it is treated
                // as an earlier praise: the toast says it is already praised and the listener is
                // notified, as on success.
                boolean validEmpty = ValidateHelper.isHogeValidData(mContext, response, false);
                if (!validEmpty) {
                    if (response.contains("HAS_OPERATION")) {
                        CustomToast.showToast(mContext, "已点赞!", 0);
                        if (notifyDataLIstener != null) {
                            notifyDataLIstener.notifyData();
                        }
                    } else {
                        CustomToast.showToast(mContext, "点赞失败!", 0);
                    }
                } else {
                    CustomToast.showToast(mContext, "点赞成功!", 0);
                    if (notifyDataLIstener != null) {
                        notifyDataLIstener.notifyData();
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String arg0) {
                MMProgress.dismissProgress(progressDialog);
                CustomToast.showToast(mContext, "网络链接错误!", 101);
            }
        });
    }

    /**
     * The overloads default fromFullVideo to an empty string and showOtherMenu to true.
     */
    public void goShareActivity(String appUniqueId, NewsDetailBean mShareBean, String Id, String out_url, boolean isCollected) {
        shareActivity(appUniqueId, mShareBean, Id, out_url, "", isCollected, true);
    }

    public void goShareActivity(String appUniqueId, NewsDetailBean mShareBean, String Id, String out_url, boolean isCollected, boolean showOtherMenu) {
        shareActivity(appUniqueId, mShareBean, Id, out_url, "", isCollected, showOtherMenu);
    }

    public void goShareActivity(String appUniqueId, NewsDetailBean mShareBean, String Id, String out_url, String fromFullVideo, boolean isCollected) {
        shareActivity(appUniqueId, mShareBean, Id, out_url, fromFullVideo, isCollected, true);
    }

    public void goShareActivity(String appUniqueId, NewsDetailBean mShareBean, String Id, String out_url, String fromFullVideo, boolean isCollected, boolean showOtherMenu) {
        shareActivity(appUniqueId, mShareBean, Id, out_url, fromFullVideo, isCollected, showOtherMenu);
    }

    public void shareActivity(String appUniqueId, NewsDetailBean mShareBean, String Id, String out_url, String fromFullVideo, boolean isCollected, boolean showOtherMenu) {
        Bundle bundle = getShareBundle(mShareBean, Id, out_url, showOtherMenu);
        if (bundle == null)
            return;
        // With showOtherMenu true, getShareBundle wrote show_other_menu as 1 along with the font
        // size; here the flag becomes 0 while the font size stays. With it false, the key is
        // absent.
        if (showOtherMenu) {
            bundle.putString("show_other_menu", "0");
        }
        bundle.putString("share_collect_state", isCollected ? "1" : "0");
        if (!TextUtils.isEmpty(fromFullVideo)) {
            bundle.putString("from_full_video", fromFullVideo);
        }
        // Report data is added only when attrs/newReportLink is configured.
        String newReportLink = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/newReportLink", "");
        if (!TextUtils.isEmpty(newReportLink)) {
            bundle.putString("app_uniqueid", mShareBean.getBundle_id());
            bundle.putString("mod_uniqueid", mShareBean.getModule_id());
            bundle.putString("content_id", mShareBean.getContent_fromid());
            bundle.putString("newReportLink", newReportLink);
        }
        Go2Util.goShareActivity(mContext, appUniqueId, bundle, mShareBean.getShareMap());
    }

    public Bundle getShareBundle(NewsDetailBean mShareBean, String Id, String out_url) {
        return getShareBundle(mShareBean, Id, out_url, true);
    }

    /**
     * Returns null for a missing article or an empty title, which makes shareActivity stop.
     */
    public Bundle getShareBundle(NewsDetailBean mShareBean, String Id, String out_url, boolean show_more) {
        if (mShareBean != null && !TextUtils.isEmpty(mShareBean.getTitle())) {
            String share_content_url = "";
            // Without a default share link, the article URL gets _hgOutLink and id appended, using
            // & when it already has a query: page?x=1 becomes page?x=1&_hgOutLink=o&id=5. With a
            // default link, the URL is that base plus pages/news/index.html?id= and the id.
            if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                if (mShareBean.getContent_url().contains("?")) {
                    share_content_url = mShareBean.getContent_url() + "&_hgOutLink=" + out_url + "&id=" + Id;
                } else {
                    share_content_url = mShareBean.getContent_url() + "?_hgOutLink=" + out_url + "&id=" + Id;
                }
            } else {
                share_content_url = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + Id;
            }
            String share_pic = mShareBean.getIndexpic();
            // The share picture is requested at 640 by 480, each converted through Util.toDip.
            share_pic = Util.getImageUrlByWidthHeight(share_pic, Util.toDip(640), Util.toDip(480));
            Bundle bundle = new Bundle();
            bundle.putString("content", ShareUtils.getShareContent(mShareBean.getBrief()));
            bundle.putString("content_url", share_content_url);
            bundle.putString("title", mShareBean.getTitle());
            bundle.putString("pic_url", share_pic);
            bundle.putString("id", Id);
            bundle.putBoolean("is_night_mode", isNightMode);
            CloudStatisticsShareBean shareBean = getCloudShareBean(mShareBean);
            bundle.putSerializable("CloudStatisticsbean", shareBean);
            if (show_more) {
                bundle.putString("show_other_menu", "1");
                bundle.putInt("share_font_size", fontSize);
            }
            return bundle;
        }
        return null;
    }

    /**
     * Drops the parse and image collections and releases the background task. Later calls that
     * read a dropped field, such as getBody or openImageUrls, then fail, so this belongs at the
     * end of the page's life.
     */
    public void clearVariable() {
        tuji_listMap = null;
        videoUrlMap = null;
        videoIdMap = null;
        videoImgUrlMap = null;
        isSuccessLoadImageMap = null;
        mBriefMap = null;
        columnList = null;
        mVoteTitleMap = null;
        urls = null;
        mVoteIDMap = null;
        mVoteTypeMap = null;
        mVoteOptionsMap = null;
        share_plat = null;
        ThreadPoolUtil.releaseThreadPool(future);
    }

    /**
     * 获取挖宝数据并弹框显示
     *
     * @param api
     */

    public void getWabaoData(String api) {
        // Calls the given API. From a valid response's first object it takes the credit text, an
        // optional backdrop image, and the first treasure_adv entry's material image and link.
        // Each optional part that fails to parse stays null and the dialog still shows; network
        // errors only show a toast.
        DataRequestUtil.getInstance(mContext).request(api, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    try {
                        JSONArray arr = new JSONArray(response);
                        JSONObject obj = arr.getJSONObject(0);
                        String img = null;
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "backdrop_img"))) {
                            try {
                                JSONObject img_obj = obj.getJSONObject("backdrop_img");
                                img = JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir")
                                        + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        String material = null;
                        String link = null;
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "treasure_adv"))) {
                            try {
                                JSONArray treasureAdvArray = obj.getJSONArray("treasure_adv");
                                JSONObject treasureAdv = treasureAdvArray.getJSONObject(0);
                                if (!Util.isEmpty(JsonUtil.parseJsonBykey(treasureAdv, "material"))) {
                                    JSONObject materialObj = treasureAdv.getJSONObject("material");
                                    material = JsonUtil.parseJsonBykey(materialObj, "host") + JsonUtil.parseJsonBykey(materialObj, "dir")
                                            + JsonUtil.parseJsonBykey(materialObj, "filepath") + JsonUtil.parseJsonBykey(materialObj, "filename");
                                }
                                link = JsonUtil.parseJsonBykey(treasureAdv, "link");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        showWabaoDialog(mContext, JsonUtil.parseJsonBykey(obj, "credit_show"), img, material, link);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showToast(mContext, mContext.getResources().getString(R.string.news_detail_wabao_fail), 0);
            }
        });
    }

    public void showWabaoDialog(final Context context, String credit, String img, String material, final String link) {
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.news_wabao_layout, null);
        ImageView wabao_back_img = (ImageView) dialogLayout.findViewById(R.id.wabao_back_img);
        ImageView wabao_cancle_img = (ImageView) dialogLayout.findViewById(R.id.wabao_cancle_img);
        TextView wabao_text = (TextView) dialogLayout.findViewById(R.id.wabao_text);
        RoundAngleImageView wabao_ad_img = (RoundAngleImageView) dialogLayout.findViewById(R.id.wabao_ad_img);
        LinearLayout wabao_ad_layout = (LinearLayout) dialogLayout.findViewById(R.id.wabao_ad_layout);

        TextView left_dash = (TextView) dialogLayout.findViewById(R.id.left_dash);
        left_dash.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        TextView right_dash = (TextView) dialogLayout.findViewById(R.id.right_dash);
        right_dash.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // The dialog is 90 percent of the screen width. The ad row is shown only when there is a
        // material image, and tapping the ad image opens link when it is not empty.
        final Dialog dialog = MMAlert.showAlert(context, dialogLayout, true, (int) (Variable.WIDTH * 0.9), 0);
        if (!TextUtils.isEmpty(material)) {
            wabao_ad_layout.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadingImg(context, material, wabao_ad_img);
        }

        if (!TextUtils.isEmpty(img)) {
            ImageLoaderUtil.loadingImg(context, img, wabao_back_img, (int) (Variable.WIDTH * 0.9), Util.dip2px(135));
        }
        wabao_text.setText(credit);

        wabao_ad_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Util.isEmpty(link)) {
                    Go2Util.goTo(context, null, link, null, null);
                }
            }
        });

        wabao_cancle_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 改变webview的夜间模式设置
     */
    public void changeNight() {
        mWebView.loadUrl("javascript:changeNight()");
    }

    /**
     * 改变webview的白天模式设置
     */
    public void changeDay() {
        mWebView.loadUrl("javascript:changeDay()");
    }

    /**
     * 读取上次的模式设置
     *
     * @param finalDb
     * @param isInit  是否是第一次调用
     */
    public boolean getStyle(FinalDb finalDb, boolean isInit, INewsDetailCallBack mBack) {
        // Reads the night flag from the myStyleUrl row, where data 1 means night. Both the field
        // and the callback are set, so mBack must not be null.
        DBDetailBean bean = Util.find(finalDb, DBDetailBean.class, "myStyleUrl");
        //设置标志位
        if (null != bean && bean.getData().equals("1")) {
            isNightMode = true;
            mBack.changeStyle(true, isInit);
            return true;
        } else {
            isNightMode = false;
            mBack.changeStyle(false, isInit);
            return false;
        }
    }

    public void setNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
    }

    /**
     * 获取上次的字体设置
     *
     * @param finalDb
     * @param mBack
     * @return
     */
    public int getTextSize(FinalDb finalDb, INewsDetailCallBack mBack) {
        // Reads the font level from the myFontUrl row: 0, 2 and 3 are kept, while 1, a missing row
        // or any other value give 1. The value is also kept in fontSize for share bundles.
        int result = 1;
        DBDetailBean bean = Util.find(finalDb, DBDetailBean.class, "myFontUrl");
        //设置标志位
        if (null != bean && !bean.getData().equals("1")) {
            if (bean.getData().equals("0")) {
                result = 0;
            } else if (bean.getData().equals("2")) {
                result = 2;
            } else if (bean.getData().equals("3")) {
                result = 3;
            }
        }
        if (mBack != null) {
            mBack.setFontSize(result);
        }

        fontSize = result;
        return result;
    }

    /**
     * 获取相关新闻
     *
     * @param bean
     */
    public void getAboutNews(NewsDetailBean bean, final AboutNewsCallBack callback) {
        String url = "";
        try {
            if (detail_api_data != null) {
                url = ConfigureUtils.getUrl(detail_api_data, "related_content_url");
            } else {
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/related_content_url");
            }

            // Title and keywords are URL-encoded, and at most three items are requested. If
            // encoding throws, the base URL is requested without these parameters.
            url += "&exclude_id=" + bean.getContent_id() + "&column_id=" + bean.getColumn_id() + "&title=" + Util.enCodeUtf8(bean.getTitle()) + "&bundle_id=" + bean.getBundle_id() + "&keywords=" + Util.enCodeUtf8(bean.getKeywords()) + "&count=3";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String arg0) {
                String output = ValidateHelper.getHogeValidData(mContext, arg0);
                if (TextUtils.equals("success", output)) {
                    try {
                        if (mWebView != null) {
                            // The response goes to the page through jsonLiteral, together with the
                            // screen level. The callback runs only when a WebView is present, and
                            // callback must not be null.
                            mWebView.loadUrl("javascript:initaboutNews(" + jsonLiteral(arg0) + ",'" + level + "')");
                            callback.aboutNews(arg0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, null);
    }

    /**
     * 获取热门评论
     *
     * @param cmid
     * @param bean
     */
    public void getHotCommentList(String cmid, final NewsDetailBean bean) {
        // When there is no article or comments are off (isComment 0), nothing is requested.
        if (bean == null || TextUtils.equals("0", bean.getIsComment())) {
            return;
        }
        Map<String, String> maps = new HashMap<>();
        maps.put("cmid", cmid);
        maps.put("app_uniqueid", bean.getBundle_id());
        maps.put("mod_uniqueid", bean.getModule_id());
        maps.put("content_id", bean.getContent_fromid());
        maps.put("column_id", bean.getColumn_id());
        maps.put("type", "1");
        String url = detail_api_data != null ?
                ConfigureUtils.getUrl(detail_api_data, "comment_hot_url", maps) : ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_hot_url", maps);
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // On success the page gets the list; any other output shows the page's no-data
                // state. Network errors do nothing.
                String output = ValidateHelper.getHogeValidData(mContext, response);
                if (TextUtils.equals("success", output)) {
                    if (mWebView != null) {
                        try {
                            mWebView.loadUrl("javascript:getCommentlist(" + jsonLiteral(response) + ")");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:getCommentNodata()");
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String arg0) {

            }
        });
    }

    /**
     * 顶踩
     *
     * @param action
     * @param bean
     * @param id
     */
    public void diggOfLogin(final String action, final NewsDetailBean bean, final String id) {
        // Without a token, the user is sent to login and the digg runs from the success callback;
        // with a token, it runs at once.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin("news", new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                    digg(action, bean, id);
                }
            });
        } else {
            digg(action, bean, id);
        }
    }

    /**
     * Sends the ding or cai action; on a valid response, it reloads the totals through
     * loadDiggInfo, passing the raw result.
     */
    private void digg(final String action, final NewsDetailBean bean, final String id) {
        Map<String, String> maps = new HashMap<>();
        maps.put("sign", action);
        maps.put("app_uniqueid", bean.getBundle_id());
        maps.put("mod_uniqueid", bean.getModule_id());
        maps.put("content_id", id);
        maps.put("title", bean.getTitle());
        maps.put("id", id);
        maps.put(Constants.Type, action);
        // action is sent both as sign and under Constants.Type, and id is used for both content_id
        // and id.
        String url = detail_api_data != null ?
                ConfigureUtils.getUrl(detail_api_data, "web_update", maps) : ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/web_update", maps);
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String arg0) {
                if (!ValidateHelper.isValidData(mContext, arg0)) {
                    return;
                }
                loadDiggInfo(id, bean, arg0);
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String arg0) {

            }
        });
    }

    /**
     * Fetches the current totals from publish/web, or from web in detail_api_data, for the content
     * id, and shows them with the button state taken from diggResult.
     */
    public void loadDiggInfo(final String id, final NewsDetailBean bean, final String diggResult) {

        Map<String, String> maps = new HashMap<>();
        maps.put("app_uniqueid", bean.getBundle_id());
        maps.put("mod_uniqueid", bean.getModule_id());
        maps.put("cid", id);
        maps.put("id", id);
        String url = detail_api_data != null ?
                ConfigureUtils.getUrl(detail_api_data, "web", maps) : ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/web", maps);

        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response)) {
                    return;
                }

                try {

                    // The like statistic is sent as soon as the totals response validates and
                    // before parsing, so a later parse error still records it.
                    onNewsStatiticsAction(bean, String.valueOf(CloudEvent.like));

                    JSONObject obj = new JSONObject(response);
                    String ding = "";
                    String cai = "";
                    // Totals come from the first entry of the ding and cai arrays; a missing array
                    // leaves that total empty, which is sent as 0.
                    if (obj.has("ding")) {
                        JSONArray jsonArray = obj.getJSONArray("ding");
                        JSONObject object = jsonArray.getJSONObject(0);
                        ding = JsonUtil.parseJsonBykey(object, "total_score");
                    }
                    if (obj.has("cai")) {
                        JSONArray jsonArray = obj.getJSONArray("cai");
                        JSONObject object = jsonArray.getJSONObject(0);
                        cai = JsonUtil.parseJsonBykey(object, "total_score");
                    }

                    String action = "";
                    String sign_name = "";
                    // The digg result's sign tells which button is active, and sign_name, when
                    // present, is shown as a name+1 toast.
                    if (!TextUtils.isEmpty(diggResult)) {
                        JSONArray digArray = new JSONArray(diggResult);
                        JSONObject dObject = digArray.getJSONObject(0);
                        if (dObject != null) {
                            action = JsonUtil.parseJsonBykey(dObject, "sign");
                            sign_name = JsonUtil.parseJsonBykey(dObject, "sign_name");
                            if (!TextUtils.isEmpty(sign_name)) {
                                showToast(mContext, sign_name + "+1", 0);
                            }
                        }
                    }

                    // For ding 12, no cai and action ding, the page gets
                    // getText("12","0",'1','0'). Errors anywhere above are swallowed and leave the
                    // page unchanged.
                    mWebView.loadUrl("javascript:getText(" + JSONObject.quote(TextUtils.isEmpty(ding) ? "0" : ding) + "," + JSONObject.quote(TextUtils.isEmpty(cai) ? "0" : cai)
                            + "," + "'" + (TextUtils.equals("ding", action) ? 1 : 0) + "'" + "," + "'" + (TextUtils.equals("cai", action) ? 1 : 0) + "'" + ")");

                } catch (Exception e) {
                }
            }
        }, null);
    }

    public interface AboutNewsCallBack {
        public void aboutNews(String response);
    }

    /**
     * Skipped when comments are off. The raw response is passed to getRewardInfo as a quoted
     * string, so the page parses it.
     */
    public void loadPariseInfo(final NewsDetailBean bean) {
        if (TextUtils.equals("0", bean.getIsComment())) {
            return;
        }
        HashMap<String, String> maps = new HashMap<>();
        maps.put("module_id", bean.getModule_id());
        maps.put("bundle_id", bean.getBundle_id());
        maps.put("column_id", bean.getColumn_id());
        maps.put("content_fromid", bean.getContent_fromid());
        maps.put("type", "1");
        String url = detail_api_data != null ? ConfigureUtils.getUrl(detail_api_data, "praise_info", maps) : ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/praise_info", maps);
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                mWebView.loadUrl("javascript:getRewardInfo(" + JSONObject.quote(response) + ")");
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String arg0) {
            }
        });
    }

    /**
     * 请求文章数据，刷新页面
     *
     * @param requestUtil
     * @param apiUrl
     */
    public void loadContentData(DataRequestUtil requestUtil, String apiUrl) {
        // Requests apiUrl with the caller's DataRequestUtil and passes the whole response to
        // getContentData as one quoted string; failures are ignored.
        requestUtil.request(apiUrl, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                mWebView.loadUrl("javascript:getContentData(" + JSONObject.quote(response) + ")");
            }
        }, null);
    }

    /**
     * 设置关键字，每个关键字生成带 search_text 参数的链接
     *
     * @param keyWords
     * @param url
     */
    public void setKeyWords(String keyWords, String url) {

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(keyWords)) return;

        // Parameters are attached with & when url already has a query, and with ? otherwise.
        String joinUrl = url + (url.contains("?") ? "&" : "?");

        if (!TextUtils.isEmpty(keyWords)) {
            String[] keyArr = keyWords.split(",");
            int l = keyArr.length;
            String content = "";
            for (int i = 0; i < l; i++) {
                String keyWord = keyArr[i];
                // Keywords are split on commas and built into JSON text by hand: a,b with url s
                // gives
                // [{"name":"a","url":"s?search_text=a"},{"name":"b","url":"s?search_text=b"}]. A
                // keyword containing a quote makes the parse fail, and then nothing is sent.
                content += ("{\"name\":\"" + keyWord + "\",\"url\":\"" + joinUrl + "search_text=" + keyWord + "\"}");

                if (i < l - 1) {
                    content += ",";
                }
            }

            try {
                JSONArray jsonArray = new JSONArray("[" + content + "]");
                mWebView.loadUrl("javascript:getKeywords(" + jsonArray + ")");
            } catch (Exception e) {
            }
        }
    }

    /**
     * 统计记录
     */

    public void onNewsStatiticsAction(NewsDetailBean contentBean, String actionName) {
        // Sends the named action with the article's statistics bean; with no article, nothing is
        // sent.
        if (contentBean == null) {
            return;
        }
        CloudStatisticsShareBean shareBean = getCloudShareBean(contentBean);
        CloudStatisticsUtil.sendContent(mContext, shareBean, actionName);
    }

    /**
     * Copies the article's identifiers, column, publish time and title into a statistics bean
     * typed as content; a null article gives null.
     */
    private CloudStatisticsShareBean getCloudShareBean(NewsDetailBean contentBean) {
        if (contentBean != null) {
            CloudStatisticsShareBean shareBean = new CloudStatisticsShareBean();
            shareBean.setSite_id(contentBean.getSite_id());
            shareBean.setBundle_id(contentBean.getBundle_id());
            shareBean.setColumn_id(contentBean.getColumn_id());
            shareBean.setColumn_name(contentBean.getColumn_name());
            shareBean.setContent_fromid(contentBean.getContent_fromid());
            shareBean.setContent_id(contentBean.getContent_id());
            shareBean.setPublish_time(contentBean.getPublish_time());
            shareBean.setTitle(contentBean.getTitle());
            shareBean.setModule_id(contentBean.getModule_id());
            shareBean.setContent_type(String.valueOf(CloudContentType.content));
            return shareBean;
        } else {
            return null;
        }
    }

    /**
     * Applies the same mapping to a photo item, which is also typed as content.
     */
    public CloudStatisticsShareBean getCloudPhotoBean(PhotosBean contentBean) {
        if (contentBean != null) {
            CloudStatisticsShareBean shareBean = new CloudStatisticsShareBean();
            shareBean.setSite_id(contentBean.getSite_id());
            shareBean.setBundle_id(contentBean.getBundle_id());
            shareBean.setColumn_id(contentBean.getColumn_id());
            shareBean.setColumn_name(contentBean.getColumn_name());
            shareBean.setContent_fromid(contentBean.getContent_fromid());
            shareBean.setContent_id(contentBean.getContent_id());
            shareBean.setPublish_time(contentBean.getPublish_time());
            shareBean.setTitle(contentBean.getTitle());
            shareBean.setModule_id(contentBean.getModule_id());
            shareBean.setContent_type(String.valueOf(CloudContentType.content));
            return shareBean;
        } else {
            return null;
        }
    }

    /**
     * doNext is called first, then Audio with the is_audio of the last video parsed, both on the
     * handler's thread.
     */
    public interface HandelHtmlListener {
        void doNext();

        void Audio(String is_audio);
    }

    /**
     * changeStyle gets the night flag, with getStyle's isInit passed as needRefresh; setFontSize
     * gets the level from getTextSize.
     */
    public interface INewsDetailCallBack {
        void changeStyle(boolean isNight, boolean needRefresh);

        void setFavor(boolean isFavor);

        void setFontSize(int fontSize);
    }

    public interface ICommentListListener {
        void onNext(ArrayList<CommentBean> commentResult);
    }

    public interface ICommentCountListener {
        void onNext(int commentCount);
    }

    protected static void showToast(Context context, String msg, int type) {
        CustomToast.showToast(context, msg, 0, type);
    }

    /**
     * Quotes the value as a JavaScript string literal and then HTML-escapes it. The result sits
     * inside a double-quoted onclick attribute, and the page decodes entities before it runs the
     * script. For a"b, the JSON step gives "a\"b" and the escape step turns each quote into
     * &quot;, so the value cannot close the attribute early.
     */
    private static String jsArg(String value) {
        return TextUtils.htmlEncode(JSONObject.quote(value));
    }

    /**
     * Escapes text for HTML; a null value becomes the text null.
     */
    private static String htmlText(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Turns a response into a JavaScript argument: a JSON object or array is written back out as
     * JSON, and a string value is quoted. The response [1,2] gives [1,2], and the response ok,
     * read as a bare word, gives "ok". Text the tokener cannot read throws JSONException.
     */
    private static String jsonLiteral(String response) throws JSONException {
        Object value = new JSONTokener(response).nextValue();
        return value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
    }
}

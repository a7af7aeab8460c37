/*
 * Turns server JSON arrays for the contribution feature into bean lists: tags, posts, report
 * reasons and at most four modules. It also supplies display helpers, namely rounded-rectangle
 * drawables, a display-name fallback that masks phone numbers, and a time formatter that shows
 * same-day times with a 今天 prefix. getSubmitList is the main path. Each array element is copied
 * field by field into a ContributeBean, and the index picture, avatar, picture arrays, first video
 * entry and share map are each read inside their own try block, so a bad sub-object leaves only
 * that part unset. getCloudBean maps a parsed post into a statistics bean, which
 * onContributeStatic then sends as a click event. All methods are static and share no state;
 * getSubmitTag throws on bad JSON, while the other three parsers catch JSON errors and return the
 * list built so far.
 */
package com.zenbefen.android.factory.parse;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.ContributeModuleBean;
import com.zenbefen.android.factory.bean.ContributeReportBean;
import com.zenbefen.android.factory.bean.ContributeTagBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContributeJsonUtil {
    //shape方式画圆角
    public static GradientDrawable getGradientDrawable(int color, int radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        // The array holds eight values, an x and y radius for each of the four corners in
        // GradientDrawable's order (top-left, top-right, bottom-right, bottom-left), so every
        // corner gets the same rounding in pixels.
        gradientDrawable.setCornerRadii(
                new float[]{radius, radius, radius,
                        radius, radius, radius,
                        radius, radius});
        return gradientDrawable;
    }

    public static GradientDrawable getGradientDrawable(int color, int storkColor, int radius, int widthInDp) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        // GradientDrawable.setStroke takes its width in pixels, so any dp conversion must happen
        // before this value is passed in.
        gradientDrawable.setStroke(widthInDp, storkColor);
        gradientDrawable.setCornerRadii(
                new float[]{radius, radius, radius,
                        radius, radius, radius,
                        radius, radius});
        return gradientDrawable;
    }

    /**
     * Fallback order: nick name, then user name unless it is one of the two client placeholder
     * names, then the masked mobile number, then a label chosen from the client string. For
     * example, an empty nick, user name "Android客户端" and mobile "13812345678" give "138****5678".
     */
    public static String getUNameText(String userNick, String userName, String mobile, String client) {
        if (!Util.isEmpty(userNick)) {
            return userNick;
        }
        if (!Util.isEmpty(userName)) {
            // These two user names mark an account with no real name, so the masked mobile or a
            // client-based label is shown in their place.
            if ("Android客户端".equals(userName) || "ios客户端".equals(userName)) {
                if (!Util.isEmpty(mobile)) {
                    try {
                        // Keeps the first three and last four characters. A mobile shorter than
                        // four characters makes substring throw, so the caught exception yields
                        // "". Five or six characters overlap, so "12345" becomes "123****2345".
                        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4, mobile.length());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                } else {
                    if ("Android客户端".equals(client)) {
                        return "Android 用户";
                    } else if ("ios客户端".equals(client)) {
                        return "iOS 用户";
                    } else {
                        return "其他用户";
                    }
                }
            } else {
                return userName;
            }
        }

        // Reached only when both nick and user name are empty; the same masking and client labels
        // as above apply.
        if (!Util.isEmpty(mobile)) {
            try {
                return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4, mobile.length());
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        if ("Android客户端".equals(client)) {
            return "Android 用户";
        } else if ("ios客户端".equals(client)) {
            return "iOS 用户";
        } else {
            return "其他用户";
        }
    }

    /**
     * Uses a new SimpleDateFormat on each call, with the default locale and time zone, because
     * instances of that class are not safe to share across threads. Text that does not match the
     * pattern returns null, and getConverTime turns that into "".
     */
    public static Long converTime(String timestampString) {
        DateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = fm.parse(timestampString);
            return date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns "" for unparseable input. Otherwise it returns the MM月dd日 HH:mm form, or 今天 plus
     * HH:mm when the calendar day matches the device's current day.
     */
    public static String getConverTime(String timestampString) {
        Long timestamp = converTime(timestampString);
        if (timestamp == null) {
            return "";
        }
        String r_time = "";
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
        r_time = sdf.format(new Date(timestamp));

        SimpleDateFormat sdf_today = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
        // today_time is only tested for emptiness; the real day comparison uses the yyyyMMdd
        // strings built below.
        String today_time = sdf_today.format(new Date(System.currentTimeMillis()));
        if (!TextUtils.isEmpty(r_time) && !TextUtils.isEmpty(today_time)) {
            // The year, month and day are compared. For example, a post at 05月03日 14:20 viewed
            // on 05月03日 of the same year becomes "今天14:20", with no space.
            String r_time_split = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(timestamp));
            String today_time_split = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
            if (!TextUtils.isEmpty(r_time_split) && !TextUtils.isEmpty(today_time_split) && r_time_split.equals(today_time_split)) {
                // Splitting on the single space in the MM月dd日 HH:mm pattern leaves the HH:mm part
                // at index 1, so the pattern must keep exactly one space.
                r_time = "今天" + r_time.split(" ")[1];
                return r_time;
            } else if (!TextUtils.isEmpty(r_time)) {
                return r_time;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * 解析提交标签返回的接口数据
     */
    public static ArrayList<ContributeTagBean> getSubmitTag(String json) throws Exception {
        ArrayList<ContributeTagBean> list = new ArrayList<>();
        JSONArray array;
        ContributeTagBean bean;
        // Unlike the other parsers this one does not catch errors. Invalid JSON, or an element
        // that is not an object, throws to the caller and discards any tags already parsed.
        array = new JSONArray(json);
        JSONObject object;
        for (int i = 0, len = array.length(); i < len; i++) {
            bean = new ContributeTagBean();
            object = array.getJSONObject(i);

            bean.setDataId(JsonUtil.parseJsonBykey(object, "id"));
            bean.setBrief(JsonUtil.parseJsonBykey(object, "brief"));
            bean.setName(JsonUtil.parseJsonBykey(object, "name"));
            bean.setPy(JsonUtil.parseJsonBykey(object, "py"));
            bean.setIs_file(JsonUtil.parseJsonBykey(object, "is_file"));
            bean.setWord_num(JsonUtil.parseJsonBykey(object, "word_num"));
            list.add(bean);
        }
        return list;
    }

    /**
     * 解析提交列表返回的接口数据
     */
    public static ArrayList<ContributeBean> getSubmitList(String json) {
        ArrayList<ContributeBean> list = new ArrayList<>();
        JSONArray array;
        try {
            // Any JSONException here or from getJSONObject in the loop stops parsing, and the
            // method returns the posts completed before the failure.
            array = new JSONArray(json);
            JSONObject object;
            ContributeBean bean;
            // Declared outside the loop, but the assignment below resets it before each append. A
            // post without indexpic throws before that point and never receives a previous post's
            // URL.
            String indexPicUrl = "";

            for (int i = 0, len = array.length(); i < len; i++) {
                bean = new ContributeBean();
                object = array.getJSONObject(i);

                bean.setId(JsonUtil.parseJsonBykey(object, "id"));
                bean.setSort_id(JsonUtil.parseJsonBykey(object, "sort_id"));
                bean.setPublish_time(JsonUtil.parseJsonBykey(object, "publish_time"));
                bean.setContent_url(JsonUtil.parseJsonBykey(object, "content_url"));// 内容页链接地址
                bean.setUserName(JsonUtil.parseJsonBykey(object, "user_name"));
                bean.setUser_id(JsonUtil.parseJsonBykey(object, "user_id"));
                bean.setNickName(JsonUtil.parseJsonBykey(object, "nick_name"));
                bean.setCreate_time(JsonUtil.parseJsonBykey(object, "create_time"));
                bean.setUpdate_time(JsonUtil.parseJsonBykey(object, "update_time"));
                bean.setName(JsonUtil.parseJsonBykey(object, "name"));
                bean.setText(JsonUtil.parseJsonBykey(object, "text"));
                bean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
                bean.setBrief(JsonUtil.parseJsonBykey(object, "brief"));
                bean.setOpinion(JsonUtil.parseJsonBykey(object, "opinion"));
                bean.setDuration(JsonUtil.parseJsonBykey(object, "duration"));
                bean.setDname(JsonUtil.parseJsonBykey(object, "dname"));
                bean.setClient(JsonUtil.parseJsonBykey(object, "client"));
                bean.setComm_num(JsonUtil.parseJsonBykey(object, "comm_num"));
                bean.setSupport_num(JsonUtil.parseJsonBykey(object, "support_num"));
                bean.setIs_support(JsonUtil.parseJsonBykey(object, "is_support"));
                bean.setAddr(JsonUtil.parseJsonBykey(object, "addr"));
                bean.setAudit(JsonUtil.parseJsonBykey(object, "audit"));
                bean.setClick_num(JsonUtil.parseJsonBykey(object, "click_num"));
                bean.setIfAnonymous(JsonUtil.parseJsonBykey(object, "ifAnonymous"));
                bean.setColor(JsonUtil.parseJsonBykey(object, "color"));
                // 索引图
                try {
                    // getJSONObject throws when indexpic is absent or not an object; the catch
                    // below then leaves the index picture unset for this post.
                    JSONObject jsonObject = object.getJSONObject("indexpic");
                    if (jsonObject != null) {
                        // The four parts are joined with no separator added, so the server values
                        // must already contain any slashes the URL needs.
                        indexPicUrl = JsonUtil.parseJsonBykey(jsonObject, "host");
                        indexPicUrl += JsonUtil.parseJsonBykey(jsonObject, "dir");
                        indexPicUrl += JsonUtil.parseJsonBykey(jsonObject, "file_path");
                        indexPicUrl += JsonUtil.parseJsonBykey(jsonObject, "file_name");
                        bean.setIndexPic(indexPicUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 头像
                try {
                    // The avatar is read as a string and parsed again as an object. If it is
                    // absent or not valid JSON, the avatar is set to null explicitly. The avatar
                    // uses the filepath and filename spellings, and its size falls back to 0
                    // through the default passed to toInt.
                    JSONObject avatarJsonObj = new JSONObject(JsonUtil.parseJsonBykey(object, "avatar"));
                    ImageData mImageData = new ImageData();
                    String url = JsonUtil.parseJsonBykey(avatarJsonObj, "host") + JsonUtil.parseJsonBykey(avatarJsonObj, "dir") +
                            JsonUtil.parseJsonBykey(avatarJsonObj, "filepath") + JsonUtil.parseJsonBykey(avatarJsonObj, "filename");
                    mImageData.url = url;
                    mImageData.height = ConvertUtils.toInt(JsonUtil.parseJsonBykey(avatarJsonObj, "imgheight"), 0);
                    mImageData.width = ConvertUtils.toInt(JsonUtil.parseJsonBykey(avatarJsonObj, "imgwidth"), 0);

                    bean.setAvatarUrl(mImageData);
                } catch (Exception e) {
                    bean.setAvatarUrl(null);
                }

                try {
                    // 图片pic
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(object, "pic"))) {
                        JSONObject picObj;
                        JSONArray picArr = object.getJSONArray("pic");
                        ImageData picData;
                        String picPath;
                        ArrayList<String> picList = new ArrayList<>();
                        ArrayList<ImageData> picImageDataList = new ArrayList<>();
                        // Every element adds an ImageData, even one with an empty URL, but picList
                        // only receives non-empty paths. The two lists can therefore differ in
                        // length, and their indexes need not line up.
                        for (int y = 0; y < picArr.length(); y++) {
                            picObj = picArr.getJSONObject(y);
                            picData = new ImageData();
                            try {
                                // Height and width are set only when their keys exist, and a value
                                // that fails conversion becomes 0. A missing key leaves whatever
                                // ImageData starts with.
                                if (picObj.has("imgheight")) {
                                    picData.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(picObj, "imgheight")));
                                }
                            } catch (Exception e) {
                                picData.setHeight(0);
                            }
                            try {
                                if (picObj.has("imgwidth")) {
                                    picData.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(picObj, "imgwidth")));
                                }
                            } catch (Exception e) {
                                picData.setWidth(0);
                            }
                            picPath = JsonUtil.parseJsonBykey(picObj, "host") + JsonUtil.parseJsonBykey(picObj, "dir");
                            // Both key spellings are accepted, and filepath or filename wins over
                            // the underscored form when an object has both.
                            if (picObj.has("filepath")) {
                                picPath += JsonUtil.parseJsonBykey(picObj, "filepath");
                            } else if (picObj.has("file_path")) {
                                picPath += JsonUtil.parseJsonBykey(picObj, "file_path");
                            }
                            if (picObj.has("filename")) {
                                picPath += JsonUtil.parseJsonBykey(picObj, "filename");
                            } else if (picObj.has("file_name")) {
                                picPath += JsonUtil.parseJsonBykey(picObj, "file_name");
                            }
                            picData.setUrl(picPath);
                            picImageDataList.add(picData);
                            if (!TextUtils.isEmpty(picPath)) {
                                picList.add(picPath);
                            }
                        }
                        bean.setPicImageDataLists(picImageDataList);
                        bean.setPicList(picList);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // pics
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(object, "pics"))) {
                        // Unlike pic, this array yields URL strings only, with no sizes, and it
                        // uses the same key preference. Empty paths are dropped.
                        JSONArray picsArr = object.getJSONArray("pics");
                        JSONObject picObj;
                        String picPath;
                        ArrayList<String> pics = new ArrayList<>();
                        for (int k = 0; k < picsArr.length(); k++) {
                            picObj = picsArr.getJSONObject(k);
                            picPath = JsonUtil.parseJsonBykey(picObj, "host") + JsonUtil.parseJsonBykey(picObj, "dir");
                            if (picObj.has("filepath")) {
                                picPath += JsonUtil.parseJsonBykey(picObj, "filepath");
                            } else if (picObj.has("file_path")) {
                                picPath += JsonUtil.parseJsonBykey(picObj, "file_path");
                            }
                            if (picObj.has("filename")) {
                                picPath += JsonUtil.parseJsonBykey(picObj, "filename");
                            } else if (picObj.has("file_name")) {
                                picPath += JsonUtil.parseJsonBykey(picObj, "file_name");
                            }

                            if (!TextUtils.isEmpty(picPath)) {
                                pics.add(picPath);
                            }
                        }
                        bean.setPicsList(pics);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                //视频
                try {
                    // Only the first entry of video_url is used. A missing key, a non-array value
                    // or an empty array throws and is caught, leaving the video source, audio flag
                    // and ratio unset.
                    JSONArray videoArr = object.getJSONArray("video_url");
                    JSONObject videoObj = videoArr.getJSONObject(0);
                    if (videoObj != null) {
                        bean.setVideoSource(JsonUtil.parseJsonBykey(videoObj, "m3u8"));
                        bean.setIs_audio(JsonUtil.parseJsonBykey(videoObj, "is_audio"));
                        try {
                            // An aspect of "16:9" stores the strings "16" and "9". A non-positive
                            // side is replaced on its own, so "0:9" gives "4" and "9". A value
                            // with no colon or a non-numeric part throws on parsing or indexing
                            // and falls back to 4 and 3.
                            String aspect = JsonUtil.parseJsonBykey(videoObj, "aspect");
                            String[] aspectArr = aspect.split(":");
                            int videoWidth = Integer.parseInt(aspectArr[0]);
                            int videoHeight = Integer.parseInt(aspectArr[1]);
                            try {
                                if (videoWidth <= 0) {
                                    bean.setRatioWidth("4");
                                } else {
                                    bean.setRatioWidth(aspectArr[0]);
                                }
                                if (videoHeight <= 0) {
                                    bean.setRatioHeight("3");
                                } else {
                                    bean.setRatioHeight(aspectArr[1]);
                                }
                            } catch (Exception e) {
                                bean.setRatioWidth("4");
                                bean.setRatioHeight("3");
                            }
                        } catch (Exception e) {
                            bean.setRatioWidth("4");
                            bean.setRatioHeight("3");
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bean.setVideolog(JsonUtil.parseJsonBykey(object, "videolog"));

                //图集
                try {
                    // Photolog is set to "1" only when pics is a non-empty array. Otherwise the
                    // field keeps the bean's default.
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(object, "pics"))) {
                        JSONArray picsArr = object.getJSONArray("pics");
                        if (picsArr != null && picsArr.length() > 0) {
                            bean.setPhotolog("1");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Each post gets its own share map, built from the same JSON object.
                bean.setShareMap(JsonUtil.getShareMap(object));
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 解析举报原因接口返回数据
     */
    public static ArrayList<ContributeReportBean> getReportReason(String json) {
        ArrayList<ContributeReportBean> list = new ArrayList<ContributeReportBean>();
        try {
            // All exceptions are caught, so invalid JSON gives an empty list and a bad element
            // returns the reasons parsed before it.
            JSONArray array = new JSONArray(json);
            ContributeReportBean bean = null;
            for (int i = 0, len = array.length(); i < len; i++) {
                bean = new ContributeReportBean();
                JSONObject obj = array.getJSONObject(i);

                bean.setReason_id(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setReason(JsonUtil.parseJsonBykey(obj, "reason"));

                list.add(bean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 解析module列表,最多取前4个
     */
    public static ArrayList<ContributeModuleBean> getModuleList(String json) {
        ArrayList<ContributeModuleBean> moduleList = new ArrayList<>();
        try {
            JSONArray jsonArr = new JSONArray(json);
            for (int i = 0, len = jsonArr.length(); i < len; i++) {
                // Elements from index 4 onward are skipped, so an array of six modules yields the
                // first four.
                if (i >= 4) {
                    break;
                }
                ContributeModuleBean bean = new ContributeModuleBean();
                JSONObject mObj = jsonArr.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(mObj, "id"));
                bean.setBundle_id(JsonUtil.parseJsonBykey(mObj, "bundle_id"));
                bean.setModule_id(JsonUtil.parseJsonBykey(mObj, "module_id"));
                bean.setContent_fromid(JsonUtil.parseJsonBykey(mObj, "content_fromid"));
                bean.setOutlink(JsonUtil.parseJsonBykey(mObj, "outlink"));
                bean.setTitle(JsonUtil.parseJsonBykey(mObj, "title"));
                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(mObj, "indexpic"))) {
                        // indexpic is read as a string and parsed again into an object, using the
                        // filepath and filename spellings. Only the height is copied here; the
                        // width keeps ImageData's default.
                        JSONObject jsonObject = new JSONObject(JsonUtil.parseJsonBykey(mObj, "indexpic"));
                        ImageData imageData = new ImageData();
                        String url = JsonUtil.parseJsonBykey(jsonObject, "host") + JsonUtil.parseJsonBykey(jsonObject, "dir") +
                                JsonUtil.parseJsonBykey(jsonObject, "filepath") + JsonUtil.parseJsonBykey(jsonObject, "filename");
                        imageData.setUrl(url);
                        try {
                            if (jsonObject.has("imgheight")) {
                                imageData.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(jsonObject, "imgheight")));
                            }
                        } catch (Exception e) {
                            imageData.setHeight(0);
                        }
                        bean.setIndexpic(imageData);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A module is still added when its index picture fails to parse; it simply has no
                // indexpic.
                moduleList.add(bean);
            }
        } catch (Exception e) {
        }
        // The outer catch is empty, so a parse failure silently returns the modules built so far,
        // or an empty list.
        return moduleList;

    }

    /**
     * A null bean sends nothing. The event name is CloudEvent.click converted to a string through
     * the empty-string concatenation.
     */
    public static void onContributeStatic(Context context, CloudStatisticsShareBean bean) {
        if (bean != null) {
            CloudStatisticsUtil.sendDefaultContent(context, bean, CloudEvent.click + "");
        }
    }

    /**
     * 获取点击统计相关参数
     */
    public static CloudStatisticsShareBean getCloudBean(ContributeBean bean) {
        // Returns null for a null post, which onContributeStatic then ignores. The bundle is fixed
        // to "contribute" and the statistics sign and content type to "default". The post's
        // sort_id and name become the column id and column name.
        CloudStatisticsShareBean shareBean = null;
        if (bean != null) {
            shareBean = new CloudStatisticsShareBean();
            shareBean.setId(bean.getId());
            shareBean.setBundle_id("contribute");
            shareBean.setTitle(bean.getTitle());
            shareBean.setColumn_id(bean.getSort_id());
            shareBean.setColumn_name(bean.getName());
            shareBean.setPublish_time(bean.getPublish_time());
            shareBean.setStsatis_sign("default");
            shareBean.setContent_type("default");
        }
        return shareBean;
    }

}

/*
 * Turns server JSON for the contribution screens into bean objects: navigation entries, rank
 * groups, middle-section config, item lists, item detail, reply threads and the user's own
 * submissions. Every method is static and stateless and reads fields through
 * JsonUtil.parseJsonBykey, using a non-empty string result as the test for whether a nested array
 * or object is there before reading it. Two item parsers exist: getContributeList reads one item
 * layout and takes a source flag that picks how image and video thumbnails are built, and
 * getWuhanContributeList reads a second layout with its own style codes and time formatting.
 * getContributeMore chooses between them by type. Parse failures are printed and the partly filled
 * result is returned instead of thrown.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ContributeDetail;
import com.zenbefen.android.factory.bean.ContributeDetailReply;
import com.zenbefen.android.factory.bean.ContributeItem;
import com.zenbefen.android.factory.bean.ContributeMiddle;
import com.zenbefen.android.factory.bean.ContributeMine;
import com.zenbefen.android.factory.bean.ContributeNav;
import com.zenbefen.android.factory.bean.ContributeRank;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so calls can come in any order and from any thread; each call builds and
 * returns fresh beans.
 */
public class ContributeJsonUtil {
    /**
     * Reads the "navbar" array of the given object and returns one ContributeNav per entry that
     * has an outlink; returns an empty list when the key is absent or parsing fails.
     */
    public static ArrayList<ContributeNav> getNavList(JSONObject jsonObject) {
        ArrayList<ContributeNav> navList = new ArrayList<>();
        try {
            // The array is read only when the key's string form is non-empty, which keeps
            // getJSONArray from throwing on a missing key.
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "navbar"))) {
                JSONArray navBar = jsonObject.getJSONArray("navbar");

                for (int i = 0; i < navBar.length(); i++) {
                    JSONObject sub = navBar.getJSONObject(i);
                    ContributeNav contributeNav = new ContributeNav();
                    contributeNav.setId(JsonUtil.parseJsonBykey(sub, "id"));
                    contributeNav.setName(JsonUtil.parseJsonBykey(sub, "name"));
                    contributeNav.setOutlink(JsonUtil.parseJsonBykey(sub, "outlink"));
                    // The image URL is built from four parts; an entry with no "image_url" keeps
                    // whatever image_url the new bean starts with.
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(sub, "image_url"))) {
                        JSONObject image = sub.getJSONObject("image_url");
                        StringBuilder builder = new StringBuilder();
                        // Host is appended as given, with no slash added after it, so a trailing
                        // slash must come from the host value itself.
                        builder.append(JsonUtil.parseJsonBykey(image, "host"));
                        String dir = JsonUtil.parseJsonBykey(image, "dir");
                        // A slash is added after dir and after filepath only if not already there;
                        // for host "h", dir "a", filepath "b/", filename "c.jpg" the result is
                        // "ha/b/c.jpg".
                        if (dir.endsWith("/")) {
                            builder.append(dir);
                        } else {
                            builder.append(dir).append("/");
                        }
                        String filepath = JsonUtil.parseJsonBykey(image, "filepath");
                        if (filepath.endsWith("/")) {
                            builder.append(filepath);
                        } else {
                            builder.append(filepath).append("/");
                        }
                        // The filename ends the URL with no separator handling of its own.
                        builder.append(JsonUtil.parseJsonBykey(image, "filename"));
                        contributeNav.setImage_url(builder.toString());
                    }
                    // Entries with an empty outlink are dropped after being fully parsed, so the
                    // returned list can be shorter than the navbar array.
                    if (!TextUtils.isEmpty(contributeNav.getOutlink())) {
                        navList.add(contributeNav);
                    }
                }
            }
        } catch (JSONException e) {
            // A JSONException here stops the loop; the entries added before it are still returned.
            e.printStackTrace();
        }
        return navList;
    }

    /**
     * Maps each object of the array to a ContributeRank with its category title, type and optional
     * list of named rates; returns the ranks read before any JSONException.
     */
    public static ArrayList<ContributeRank> getRankList(JSONArray data) {
        ArrayList<ContributeRank> rankList = new ArrayList<>();
        try {
            for (int i = 0; i < data.length(); i++) {
                JSONObject sub = data.getJSONObject(i);
                ContributeRank rank = new ContributeRank();
                rank.setCategoryTitle(JsonUtil.parseJsonBykey(sub, "categoryTitle"));
                rank.setType(JsonUtil.parseJsonBykey(sub, "type"));
                // A rank without a "list" key is still added, with its list left unset.
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(sub, "list"))) {
                    JSONArray list = sub.getJSONArray("list");
                    ArrayList<ContributeRank.ListBean> listBeans = new ArrayList<>();
                    for (int j = 0; j < list.length(); j++) {
                        JSONObject listChild = list.getJSONObject(j);
                        ContributeRank.ListBean listBean = new ContributeRank.ListBean();
                        listBean.setId(JsonUtil.parseJsonBykey(listChild, "id"));
                        listBean.setName(JsonUtil.parseJsonBykey(listChild, "name"));
                        // The JSON key is "rate" but the value goes into p_rate.
                        listBean.setP_rate(JsonUtil.parseJsonBykey(listChild, "rate"));
                        // fontsize is read as an int through parseIntJsonBykey, while every other
                        // field here stays a string.
                        listBean.setFontsize(JsonUtil.parseIntJsonBykey(listChild, "fontsize"));
                        listBeans.add(listBean);
                    }
                    rank.setList(listBeans);
                }
                // The rank is added only after its inner list is complete, so a failure inside the
                // list drops this rank and ends the outer loop.
                rankList.add(rank);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rankList;
    }

    /**
     * Copies one section's settings into a ContributeMiddle without catching anything; "list" is
     * kept as unparsed text, and type, source and list line up with the three parameters
     * getContributeList takes.
     */
    public static ContributeMiddle getNavMiddle(JSONObject jsonObject) {
        ContributeMiddle middle = new ContributeMiddle();
        middle.setCategoryTitle(JsonUtil.parseJsonBykey(jsonObject, "categoryTitle"));
        middle.setType(JsonUtil.parseJsonBykey(jsonObject, "type"));
        middle.setSource(JsonUtil.parseIntJsonBykey(jsonObject, "source"));
        middle.setMore_url(JsonUtil.parseJsonBykey(jsonObject, "more_url"));
        // Stored as the raw string so it can be parsed later as a JSON array.
        middle.setList(JsonUtil.parseJsonBykey(jsonObject, "list"));
        middle.setColumn_id(JsonUtil.parseIntJsonBykey(jsonObject, "column_id"));
        return middle;
    }

    /**
     * Parses a JSON array string into ContributeItem objects; type can force the style code and
     * source picks how image and video thumbnails are read. Returns an empty list for empty data.
     */
    public static ArrayList<ContributeItem> getContributeList(String data, String type, int source) {
        ArrayList<ContributeItem> items = new ArrayList<>();
        try {
            // An empty data string skips parsing and returns the empty list rather than letting
            // new JSONArray fail.
            if (!TextUtils.isEmpty(data)) {
                JSONArray sub = new JSONArray(data);
                for (int i = 0; i < sub.length(); i++) {
                    JSONObject object = sub.getJSONObject(i);
                    ContributeItem item = new ContributeItem();
                    item.setTitle(JsonUtil.parseJsonBykey(object, "title"));
                    item.setId(JsonUtil.parseJsonBykey(object, "id"));
                    item.setUpdated_time(JsonUtil.parseJsonBykey(object, "update_time"));
                    item.setUpdated_timestamp(JsonUtil.parseJsonBykey(object,"update_timestamp"));
                    item.setCss_id(JsonUtil.parseJsonBykey(object, "css_id"));
                    // The type overrides whatever css_id the item carried: "work_guide" forces
                    // "c1" and "redBlack" forces "c2"; any other type keeps the server value.
                    if (TextUtils.equals(type, "work_guide")) {
                        item.setCss_id("c1");
                    }
                    if (TextUtils.equals(type, "redBlack")) {
                        item.setCss_id("c2");
                    }
                    item.setOutlink(JsonUtil.parseJsonBykey(object, "outlink"));
                    item.setExplosive_state(JsonUtil.parseJsonBykey(object,"explosive_state"));
                    item.setRedBlack_status(JsonUtil.parseIntJsonBykey(object,"redBlack_status"));
                    item.setIs_have_video(JsonUtil.parseJsonBykey(object,"is_have_video"));
                    item.setContent_id(JsonUtil.parseJsonBykey(object,"content_id"));
                    item.setModule_id(JsonUtil.parseJsonBykey(object,"module_id"));
                    //setting image
                    try {
                        // Image, video and tag each sit in their own try so that a bad block only
                        // loses that part; the item is still added below.
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "image"))) {
                            JSONArray image = object.getJSONArray("image");
                            ArrayList<ContributeItem.ImageBean> imageBeans = new ArrayList<>();
                            ContributeItem.ImageBean imageBean;
                            for (int j = 0; j < image.length(); j++) {
                                JSONObject sub_object = image.getJSONObject(j);
                                imageBean = new ContributeItem.ImageBean();
                                // Any non-zero source means the server already sends a full
                                // thumbnail string; getContributeMore passes 1 for its "accept"
                                // and "completed" lists.
                                if (source != 0) {
                                    imageBean.setThumbStr(JsonUtil.parseJsonBykey(sub_object, "thumbStr"));
                                } else {
                                    // For source 0 the URL is assembled from host, dir, filepath
                                    // and filename with the same slash rule as the nav image, e.g.
                                    // "h" + "a" + "b" + "x.png" gives "ha/b/x.png".
                                    StringBuilder builder = new StringBuilder();
                                    builder.append(JsonUtil.parseJsonBykey(sub_object, "host"));
                                    String dir = JsonUtil.parseJsonBykey(sub_object, "dir");
                                    if (dir.endsWith("/")) {
                                        builder.append(dir);
                                    } else {
                                        builder.append(dir).append("/");
                                    }
                                    String filepath = JsonUtil.parseJsonBykey(sub_object, "filepath");
                                    if (filepath.endsWith("/")) {
                                        builder.append(filepath);
                                    } else {
                                        builder.append(filepath).append("/");
                                    }
                                    builder.append(JsonUtil.parseJsonBykey(sub_object, "filename"));
                                    imageBean.setThumbStr(builder.toString());
                                }
                                imageBeans.add(imageBean);
                            }
                            item.setImage(imageBeans);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //setting video
                    try {
                        // Each video keeps duration, size and originalStr as strings; only the
                        // thumbnail depends on source.
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "video"))) {
                            JSONArray array = object.getJSONArray("video");
                            ArrayList<ContributeItem.VideoBean> videoBeans = new ArrayList<>();
                            ContributeItem.VideoBean videoBean;
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject videoObj = array.getJSONObject(j);
                                videoBean = new ContributeItem.VideoBean();
                                videoBean.setDuration(JsonUtil.parseJsonBykey(videoObj, "duration"));
                                videoBean.setSize(JsonUtil.parseJsonBykey(videoObj, "size"));
                                videoBean.setOriginalStr(JsonUtil.parseJsonBykey(videoObj, "originalStr"));
                                // With source 0, thumbStr holds JSON object text that is parsed
                                // again, not a plain URL.
                                if (source == 0) {
                                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(videoObj, "thumbStr"))) {
                                        JSONObject thumbStrObj = new JSONObject(JsonUtil.parseJsonBykey(videoObj, "thumbStr"));
                                        // Unlike the image branch, the four parts are joined
                                        // directly with no slashes added, so "h" + "a" + "b" +
                                        // "x.png" gives "habx.png".
                                        videoBean.setThumbStr(JsonUtil.parseJsonBykey(thumbStrObj, "host") + JsonUtil.parseJsonBykey(thumbStrObj, "dir") + JsonUtil.parseJsonBykey(thumbStrObj, "filepath") + JsonUtil.parseJsonBykey(thumbStrObj, "filename"));
                                    }
                                } else {
                                    // With any other source the thumbStr value is used as it
                                    // stands.
                                    videoBean.setThumbStr(JsonUtil.parseJsonBykey(videoObj, "thumbStr"));
                                }
                                videoBeans.add(videoBean);
                            }
                            item.setVideo(videoBeans);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //setting tag
                    try {
                        // Tags copy their name and color as strings in array order.
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "tag"))) {
                            JSONArray tagArray = object.getJSONArray("tag");
                            ArrayList<ContributeItem.TagBean> tagBeans = new ArrayList<>();
                            ContributeItem.TagBean tagBean;
                            for (int j = 0; j < tagArray.length(); j++) {
                                JSONObject tagObj = tagArray.getJSONObject(j);
                                tagBean = new ContributeItem.TagBean();
                                tagBean.setTag_color(JsonUtil.parseJsonBykey(tagObj, "tag_color"));
                                tagBean.setTag_name(JsonUtil.parseJsonBykey(tagObj, "tag_name"));
                                tagBeans.add(tagBean);
                            }
                            item.setTag(tagBeans);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The item is added even when its image, video or tag block failed and was
                    // left unset.
                    items.add(item);
                }
            }
        } catch (JSONException e) {
            // A JSONException outside the per-block tries, such as an invalid data string or a
            // non-object entry, ends parsing with the items collected so far.
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Parses a "load more" response; which parser runs and where the list sits in the JSON depend
     * on type. Returns null for any type not listed, for a failed code check, or when the JSON
     * cannot be parsed.
     */
    public static ArrayList<ContributeItem> getContributeMore(String json, String type){
        // Starts as null, so callers must tell a null result (nothing parsed) from an empty list.
        ArrayList<ContributeItem> result = null;
        try {
            JSONObject object = new JSONObject(json);
            switch (type){
                case "media":
                case "work_guide":
                case "redBlack":
                case "notice":
                case "ranking":
                    // These five types carry the list at the top level and use the second item
                    // layout; that parser returns null when "list" is empty.
                    result = getWuhanContributeList(JsonUtil.parseJsonBykey(object,"list"),type);
                    break;
                case "accept":
                case "completed":
                    // These types nest the list under "data" and are only read when "code" equals
                    // the string "200"; any other code leaves the result null.
                    if (TextUtils.equals(JsonUtil.parseJsonBykey(object,"code"),"200")){
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object,"data"))){
                            JSONObject dataObj = object.getJSONObject("data");
                            // Source 1 makes getContributeList take image and video thumbStr
                            // values directly instead of assembling URLs.
                            result = getContributeList(JsonUtil.parseJsonBykey(dataObj,"list"),type,1);
                        }
                    }
                    break;
                // Unknown types fall through here and return null.
                default:
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses the second item layout: maps the numeric "cssid" to a style code, takes the red/black
     * status from "subtitle", formats the publish time, and builds tags, images and video from
     * "catalog", "indexpic", "childs_data" and "video". Returns null for empty data.
     */
    public static ArrayList<ContributeItem> getWuhanContributeList(String data, String type){
        ArrayList<ContributeItem> items = new ArrayList<>();
        // Empty input returns null, not the empty list made just above.
        if (TextUtils.isEmpty(data))
            return null;
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length();i++){
                JSONObject object = array.getJSONObject(i);
                ContributeItem item = new ContributeItem();
                item.setTitle(JsonUtil.parseJsonBykey(object,"title"));
                item.setId(JsonUtil.parseJsonBykey(object,"id"));
                item.setIs_have_video(JsonUtil.parseJsonBykey(object,"is_have_video"));
                item.setContent_id(JsonUtil.parseJsonBykey(object,"content_id"));
                item.setModule_id(JsonUtil.parseJsonBykey(object,"module_id"));
                item.setOutlink(JsonUtil.parseJsonBykey(object,"outlink"));
                // cssid is read once into this variable for the style mapping and read again
                // further down to pick the image source.
                String cssid_web = JsonUtil.parseJsonBykey(object,"cssid");
                // Maps server codes to style codes: "1"→"b1", "5"→"b2", "9"→"b3", "10"→"b4",
                // "21"→"b5"; every other value also becomes "b4".
                switch (cssid_web){
                    case "1":
                        item.setCss_id("b1");
                        break;
                    case "5":
                        item.setCss_id("b2");
                        break;
                    case "9":
                        item.setCss_id("b3");
                        break;
                    case "10":
                        item.setCss_id("b4");
                        break;
                    case "21":
                        item.setCss_id("b5");
                        break;
                    default:
                        item.setCss_id("b4");
                        break;
                }
                // The type overrides run after the mapping, so a "work_guide" item with cssid "5"
                // ends as "c1", not "b2".
                if (TextUtils.equals(type,"work_guide")){
                    item.setCss_id("c1");
                }
                if (TextUtils.equals(type,"redBlack")){
                    item.setCss_id("c2");
                }
                // Status is 1 only when subtitle is exactly "红榜"; any other subtitle, including an
                // empty one, gives 0.
                if (TextUtils.equals(JsonUtil.parseJsonBykey(object,"subtitle"),"红榜")){
                    item.setRedBlack_status(1);
                }else{
                    item.setRedBlack_status(0);
                }

                // publish_time_stamp must be numeric seconds. An item whose stamp is missing or
                // not numeric is skipped.
                String publish_time_stamp = JsonUtil.parseJsonBykey(object,"publish_time_stamp");
                // The raw stamp text is stored before it is checked, so the field is filled on the
                // item even though a bad stamp makes it be skipped.
                item.setUpdated_timestamp(publish_time_stamp);
                Date date_now = new Date();
                Date date_timestamp;
                try {
                    // Seconds are multiplied by 1000 because Date takes milliseconds; a stamp of
                    // "60" becomes 60000 ms.
                    date_timestamp = new Date(Long.valueOf(publish_time_stamp) * 1000);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // continue skips the rest of this item, including items.add, and moves to the
                    // next entry.
                    continue;
                }
                // The two dates are compared by calendar year in the device's default time zone;
                // within the current year the year is left out of the text.
                if (date_now.getYear() == date_timestamp.getYear()){
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                    item.setUpdated_time(sdf.format(date_timestamp));
                }else{
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    item.setUpdated_time(sdf.format(date_timestamp));
                }

                //setting tags from catalog
                try {
                    // Only the first entry of "labels" and of "labels_colors" is used, producing a
                    // single tag; a missing array leaves that field unset on the tag.
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object,"catalog"))){
                        ArrayList<ContributeItem.TagBean> tagBeans = new ArrayList<>();
                        // The tag is created and added whenever "catalog" is present, even when
                        // both label arrays are missing or empty.
                        ContributeItem.TagBean tagBean = new ContributeItem.TagBean();
                        JSONObject catalog = object.optJSONObject("catalog");
                        JSONArray labelArray = catalog.optJSONArray("labels");
                        JSONArray labelColorArray = catalog.optJSONArray("labels_colors");
                        if (labelArray != null && labelArray.length() > 0){
                            tagBean.setTag_name(labelArray.optString(0));
                        }
                        if (labelColorArray != null && labelColorArray.length() > 0){
                            tagBean.setTag_color(labelColorArray.optString(0));
                        }
                        tagBeans.add(tagBean);
                        item.setTag(tagBeans);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //setting image from indexpic or childs_data
                try {
                    ArrayList<ContributeItem.ImageBean> imageBeans = new ArrayList<>();
                    // Items with cssid "5" take one image per entry of "childs_data"; all others
                    // take a single image from "indexpic".
                    if (TextUtils.equals(JsonUtil.parseJsonBykey(object,"cssid"),"5")){
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object,"childs_data"))){
                            JSONArray childrens = new JSONArray(JsonUtil.parseJsonBykey(object,"childs_data"));
                            ContributeItem.ImageBean bean;
                            int size_image = childrens.length();
                            for (int j = 0; j < size_image ; j++) {
                                JSONObject image = childrens.getJSONObject(j);
                                bean = new ContributeItem.ImageBean();
                                // Child entries with an empty host are skipped, so the image list
                                // can be shorter than childs_data.
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(image,"host"))){
                                    bean.setThumbStr(JsonUtil.parseJsonBykey(image,"host") + JsonUtil.parseJsonBykey(image,"dir") + JsonUtil.parseJsonBykey(image,"filepath") + JsonUtil.parseJsonBykey(image,"filename"));
                                    imageBeans.add(bean);
                                }
                            }
                        }
                    }else{
                        // Here and in the child branch the four parts are joined with no slashes
                        // added.
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object,"indexpic"))){
                            ContributeItem.ImageBean bean = new ContributeItem.ImageBean();
                            JSONObject image = new JSONObject(JsonUtil.parseJsonBykey(object,"indexpic"));
                            bean.setThumbStr(JsonUtil.parseJsonBykey(image,"host") + JsonUtil.parseJsonBykey(image,"dir") + JsonUtil.parseJsonBykey(image,"filepath") + JsonUtil.parseJsonBykey(image,"filename"));
                            imageBeans.add(bean);
                        }
                    }
                    // The image list is set even when empty, unless an exception skipped this
                    // line.
                    item.setImage(imageBeans);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //setting video
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object,"video"))){
                        // "video" is a single object, not an array, so at most one VideoBean is
                        // made.
                        JSONObject videoObj = new JSONObject(JsonUtil.parseJsonBykey(object,"video"));
                        ArrayList<ContributeItem.VideoBean> videoBeans = new ArrayList<>();
                        ContributeItem.VideoBean videoBean = new ContributeItem.VideoBean();
                        videoBean.setDuration(JsonUtil.parseJsonBykey(videoObj,"duration"));
                        // A slash is always put between dir and filepath, e.g. host "h", dir "a",
                        // filepath "b/", filename "v.mp4" gives "ha/b/v.mp4".
                        videoBean.setOriginalStr(JsonUtil.parseJsonBykey(videoObj,"host") + JsonUtil.parseJsonBykey(videoObj,"dir") + "/" + JsonUtil.parseJsonBykey(videoObj,"filepath") + JsonUtil.parseJsonBykey(videoObj,"filename"));
                        // The video thumbnail reuses the item's "indexpic" object, the same source
                        // as the item's image.
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object,"indexpic"))){
                            JSONObject thumbStr = new JSONObject(JsonUtil.parseJsonBykey(object,"indexpic"));
                            videoBean.setThumbStr(JsonUtil.parseJsonBykey(thumbStr,"host") + JsonUtil.parseJsonBykey(thumbStr,"dir") + JsonUtil.parseJsonBykey(thumbStr,"filepath") + JsonUtil.parseJsonBykey(thumbStr,"filename"));
                        }
                        videoBeans.add(videoBean);
                        item.setVideo(videoBeans);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only items whose timestamp parsed reach this line.
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On a JSONException the items parsed before it are returned.
        return items;
    }

    /**
     * Builds a ContributeDetail from one detail object: progress state, the submitted content with
     * its media, plus middle, evaluate and is_my. The speed and examine beans are always set,
     * empty when their keys are absent.
     */
    public static ContributeDetail getContributeDetail(JSONObject data) {
        ContributeDetail detail = new ContributeDetail();
        try {
            ContributeDetail.SpeedProcessBean speedBean = new ContributeDetail.SpeedProcessBean();
            // The speed bean is made before the check, so the detail never holds a null
            // speed_process.
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(data, "speed_process"))) {
                JSONObject speedProcessObj = data.getJSONObject("speed_process");
                speedBean.setName(JsonUtil.parseJsonBykey(speedProcessObj, "name"));
                speedBean.setStatus(JsonUtil.parseIntJsonBykey(speedProcessObj, "status"));
                speedBean.setTag_color(JsonUtil.parseJsonBykey(speedProcessObj, "tag_color"));
            }
            // Set whether or not the object was read, so a failed read above leaves the remaining
            // fields unset while this one is already stored.
            detail.setSpeed_process(speedBean);
            ContributeDetail.ExamineBean examineBean = new ContributeDetail.ExamineBean();
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(data, "examine"))) {
                JSONObject examineObj = data.getJSONObject("examine");
                examineBean.setTitle(JsonUtil.parseJsonBykey(examineObj, "title"));
                examineBean.setSubmit_time(JsonUtil.parseJsonBykey(examineObj, "submit_time"));
                examineBean.setContent(JsonUtil.parseJsonBykey(examineObj, "content"));
                // Images and videos each have their own try so a bad media block keeps the title,
                // time and content already set.
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(examineObj, "image"))) {
                        ArrayList<ContributeDetail.ExamineBean.ImageBean> imageBeans = new ArrayList<>();
                        JSONArray userImage = examineObj.getJSONArray("image");
                        ContributeDetail.ExamineBean.ImageBean imageBean;
                        for (int i = 0; i < userImage.length(); i++) {
                            JSONObject image = userImage.getJSONObject(i);
                            imageBean = new ContributeDetail.ExamineBean.ImageBean();
                            imageBean.setThumbStr(JsonUtil.parseJsonBykey(image, "thumbStr"));
                            imageBeans.add(imageBean);
                        }
                        examineBean.setImage(imageBeans);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(examineObj, "video"))) {
                        ArrayList<ContributeDetail.ExamineBean.VideoBean> videoBeans = new ArrayList<>();
                        JSONArray userVideo = examineObj.getJSONArray("video");
                        ContributeDetail.ExamineBean.VideoBean videoBean;
                        for (int i = 0; i < userVideo.length(); i++) {
                            JSONObject video = userVideo.getJSONObject(i);
                            videoBean = new ContributeDetail.ExamineBean.VideoBean();
                            videoBean.setThumbStr(JsonUtil.parseJsonBykey(video, "thumbStr"));
                            videoBean.setOriginalVideoStr(JsonUtil.parseJsonBykey(video, "originalVideoStr"));
                            videoBean.setDuration(JsonUtil.parseJsonBykey(video, "duration"));
                            videoBean.setSize(JsonUtil.parseJsonBykey(video, "size"));
                            videoBean.setIs_pfop(JsonUtil.parseJsonBykey(video, "is_pfop"));
                            videoBean.setTransCodeVideoStr(JsonUtil.parseJsonBykey(video, "transCodeVideoStr"));
                            videoBeans.add(videoBean);
                        }
                        examineBean.setVideo(videoBeans);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // middle, evaluate and is_my are read after the examine block; a JSONException from
            // getJSONObject above skips them all.
            detail.setExamine(examineBean);
            // middle and evaluate are kept as raw JSON text.
            detail.setMiddle(JsonUtil.parseJsonBykey(data, "middle"));
            detail.setEvaluate(JsonUtil.parseJsonBykey(data, "evaluate"));
            detail.setIs_my(JsonUtil.parseIntJsonBykey(data, "is_my"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Parses the reply array text and can add one more entry built from the tousu object text; the
     * extra entry always comes last and has type "evaluate".
     */
    public static ArrayList<ContributeDetailReply> getReplyList(String replys, String tousu, int is_display_tousu) {
        ArrayList<ContributeDetailReply> replyList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(replys)) {
                JSONArray replyArray = new JSONArray(replys);
                ContributeDetailReply reply;
                for (int i = 0; i < replyArray.length(); i++) {
                    JSONObject replyObj = replyArray.getJSONObject(i);
                    reply = new ContributeDetailReply();
                    reply.setType(JsonUtil.parseJsonBykey(replyObj, "type"));
                    reply.setBranch(JsonUtil.parseJsonBykey(replyObj, "branch"));
                    reply.setUpdated_time(JsonUtil.parseJsonBykey(replyObj, "update_time"));
                    reply.setContent(JsonUtil.parseJsonBykey(replyObj, "content"));
                    replyList.add(reply);
                }
            }
            // The extra entry needs is_display_tousu equal to 1 and a non-empty tousu; any other
            // flag value ignores tousu.
            if (is_display_tousu == 1) {
                if (!TextUtils.isEmpty(tousu)) {
                    JSONObject tousuObj = new JSONObject(tousu);
                    ContributeDetailReply evaluateReply = new ContributeDetailReply();
                    // The type is fixed here rather than read, so consumers can tell this entry
                    // from server replies; unlike them it carries url and status but no updated
                    // time.
                    evaluateReply.setType("evaluate");
                    evaluateReply.setBranch(JsonUtil.parseJsonBykey(tousuObj, "branch"));
                    evaluateReply.setContent(JsonUtil.parseJsonBykey(tousuObj, "content"));
                    evaluateReply.setUrl(JsonUtil.parseJsonBykey(tousuObj, "url"));
                    evaluateReply.setStatus(JsonUtil.parseIntJsonBykey(tousuObj, "status"));
                    replyList.add(evaluateReply);
                }
            }
        } catch (JSONException e) {
            // If the reply array fails, the tousu entry is skipped too; if only tousu fails, the
            // parsed replies are still returned.
            e.printStackTrace();
        }
        return replyList;
    }

    /**
     * Reads the "list" array of the given object into ContributeMine entries with title, content,
     * submit time, id and an optional status; returns an empty list when "list" is absent.
     */
    public static ArrayList<ContributeMine> getContributeMine(JSONObject data) {
        ArrayList<ContributeMine> mines = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(data, "list"))) {
                JSONArray listArray = data.getJSONArray("list");
                ContributeMine mine;
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject listObj = listArray.getJSONObject(i);
                    mine = new ContributeMine();
                    mine.setTitle(JsonUtil.parseJsonBykey(listObj, "title"));
                    mine.setContent(JsonUtil.parseJsonBykey(listObj, "content"));
                    mine.setSubmit_time(JsonUtil.parseJsonBykey(listObj, "submit_time"));
                    mine.setId(JsonUtil.parseJsonBykey(listObj, "id"));
                    // A bad "status" object only leaves that entry's status unset; the entry is
                    // still added.
                    try {
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(listObj, "status"))) {
                            JSONObject statusObj = listObj.getJSONObject("status");
                            ContributeMine.StatusBean bean = new ContributeMine.StatusBean();
                            bean.setName(JsonUtil.parseJsonBykey(statusObj, "name"));
                            bean.setColor(JsonUtil.parseJsonBykey(statusObj, "color"));
                            mine.setStatus(bean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Entries keep server order; a JSONException outside the status block ends the
                    // loop with those already added.
                    mines.add(mine);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mines;
    }
}

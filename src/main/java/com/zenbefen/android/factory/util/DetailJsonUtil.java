/*
 * Turns JSON responses for detail screens into beans and strings, reading almost every field as a
 * string through JsonUtil.parseJsonBykey. parseJson walks a key path recursively and appends the
 * values it reaches to the static jsonstr buffer, so a caller resets it with initJsonString, runs
 * parseJson and then reads getJsonString. getValidateData unwraps an error_code envelope and shows
 * a toast, while the bean builders accept either an object or an array and use its first element.
 * Image addresses are built throughout by joining host, dir, filepath and filename with no
 * separator.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.bean.SubscribeInfo;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailJsonUtil {

    /**
     * Accumulator shared by every parseJson call in the process; it keeps growing until
     * initJsonString resets it.
     */
    private static String jsonstr;

    /**
     * Returns everything appended since the last reset, or null if initJsonString has never run.
     */
    public static String getJsonString() {
        return jsonstr;
    }

    /**
     * Call before each parseJson run; otherwise the first += on the null field produces text that
     * starts with "null".
     */
    public static void initJsonString() {
        jsonstr = "";
    }

    /**
     * Follows keys from index count. Example: keys {"a","b"} on {"a":{"b":"x"}} reads "a", sees an
     * object, recurses with count 1 and appends "x". If "a" holds an array of objects, each
     * element is visited in order and their "b" values are appended back to back with no
     * separator. JSONException from a type mismatch goes to the caller and leaves any partial text
     * in jsonstr.
     */
    public static void parseJson(JSONObject jobj, String[] keys, int count) throws JSONException {
        // Stops at once for an empty key array or once the path is used up.
        if (count >= keys.length) {
            return;
        }
        String key = keys[count];
        String strvalue = JsonUtil.parseJsonBykey(jobj, key);
        // At the last key the string value is appended whatever its type, so an object there is
        // added as its JSON text.
        if (count == keys.length - 1) {// 根据path拿到了tag 结束递归
            jsonstr += strvalue;
            return;
        }
        // The choice rests only on the first character of the string form; getJSONObject or
        // getJSONArray then reads the typed value again from jobj.
        if (isJsonObj(strvalue)) {
            JSONObject jsonobj = jobj.getJSONObject(key);
            if (jsonobj != null) {
                parseJson(jsonobj, keys, count + 1);
            }
        } else if (isJsonArr(strvalue)) {
            JSONArray arr = jobj.getJSONArray(key);
            int arrlength = arr.length();
            // Every array element must be an object; getJSONObject throws on the first one that is
            // not, which stops the walk part way.
            for (int i = 0; i < arrlength; i++) {
                JSONObject jsonobj = arr.getJSONObject(i);
                if (jsonobj != null) {
                    parseJson(jsonobj, keys, count + 1);
                }
            }
        } else {
            // A scalar met before the path ends is appended as is and the walk stops there, so a
            // short branch still adds text.
            jsonstr += strvalue;
        }
    }

    /**
     * True only when the text starts with "{"; leading whitespace makes it false.
     */
    private static boolean isJsonObj(String jsonobj) {
        boolean isobj = false;
        if (!TextUtils.isEmpty(jsonobj) && jsonobj.startsWith("{")) {
            isobj = true;
        }
        return isobj;

    }

    /**
     * Same test as isJsonObj but for "[", with the same whitespace rule.
     */
    private static boolean isJsonArr(String jsonarr) {
        boolean isarr = false;
        if (!TextUtils.isEmpty(jsonarr) && jsonarr.startsWith("[")) {
            isarr = true;
        }
        return isarr;
    }

    /**
     * Returns null for empty input, unparseable text or a non-zero code, "success" when the
     * response carries a success message, and otherwise the string form of "data". Example:
     * {"error_code":"0","data":"x"} returns "x"; {"error_code":"5","error_message":"m"} shows "m"
     * and returns null.
     */
    public static String getValidateData(Context mContext, String dataStr) {
        if (Util.isEmpty(dataStr)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(dataStr);
            String code = JsonUtil.parseJsonBykey(obj, "error_code");
            // The code is compared as text, so only a value whose string form is exactly "0"
            // counts as success.
            if (TextUtils.equals("0", code)) {
                // This is a substring test on the raw text, so the word appearing anywhere, even
                // inside data, takes this branch and data is not returned.
                if (dataStr.contains("success_message")) {
                    CustomToast.showToast(mContext, JsonUtil.parseJsonBykey(obj, "success_message"), 0);
                    return "success";
                }
                return JsonUtil.parseJsonBykey(obj, "data");
            } else {
                CustomToast.showToast(mContext, JsonUtil.parseJsonBykey(obj, "error_message"), 0);
                return null;
            }

        } catch (JSONException e) {
            // A parse error falls through to the final return null, as do the other failure paths.
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Always returns a SubscribeInfo; if parsing fails the fields set before the failure stay and
     * the rest keep their defaults.
     */
    public static SubscribeInfo getSubscribeData(String json) {
        SubscribeInfo info = new SubscribeInfo();
        try {
            JSONObject jsonObj = new JSONObject(json);
            info.setSeekhelp_quiz_link(JsonUtil.parseJsonBykey(jsonObj, "seekhelp_quiz_link"));
            info.setBrief(JsonUtil.parseJsonBykey(jsonObj, "brief"));
            info.setIs_subscribe(JsonUtil.parseJsonBykey(jsonObj, "is_subscribe"));

            // indexpic is optional: when it is missing or not an object the avatar is set to an
            // empty string rather than left unset.
            try {
                JSONObject indexpic = jsonObj.getJSONObject("indexpic");
                // The four parts are joined directly, so each part must already carry its own
                // slashes.
                info.setAvatar(JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir")
                        + JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename"));
            } catch (Exception e) {
                info.setAvatar("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }


    /**
     * Every exception is caught inside, so a failure, including a null json at startsWith, yields
     * null rather than a thrown exception.
     */
    public static PhotosBean getPhotosBean(String json) throws Exception {
        try {
            JSONObject jsonObj;
            // Only text that starts exactly with "[{" is read as an array, and only its first
            // element is used; "[ {" goes to the object branch and fails, giving null.
            if (json.startsWith("[{")) {
                JSONArray jsonArr = new JSONArray(json);
                jsonObj = jsonArr.getJSONObject(0);
            } else {
                jsonObj = new JSONObject(json);
            }

            PhotosBean photosBean = new PhotosBean();
            photosBean.setId(JsonUtil.parseJsonBykey(jsonObj, "id"));
            photosBean.setSite_id(JsonUtil.parseJsonBykey(jsonObj, "site_id"));
            photosBean.setPublish_time(JsonUtil.parseJsonBykey(jsonObj, "publish_time"));
            photosBean.setColumn_name(JsonUtil.parseJsonBykey(jsonObj, "column_name"));
            photosBean.setChild_num(JsonUtil.parseJsonBykey(jsonObj, "child_num"));
            photosBean.setComment_num(JsonUtil.parseJsonBykey(jsonObj, "comment_num"));
            photosBean.setTitle(JsonUtil.parseJsonBykey(jsonObj, "title"));
            photosBean.setBrief(JsonUtil.parseJsonBykey(jsonObj, "brief"));
            photosBean.setBundle_id(JsonUtil.parseJsonBykey(jsonObj, "bundle_id"));
            photosBean.setModule_id(JsonUtil.parseJsonBykey(jsonObj, "module_id"));
            photosBean.setContent_id(JsonUtil.parseJsonBykey(jsonObj, "content_id"));
            photosBean.setColumn_id(JsonUtil.parseJsonBykey(jsonObj, "column_id"));
            photosBean.setContent_fromid(JsonUtil.parseJsonBykey(jsonObj, "content_fromid"));
            photosBean.setIsComment(JsonUtil.parseJsonBykey(jsonObj, "iscomment"));
            photosBean.setKeywords(JsonUtil.parseJsonBykey(jsonObj, "keywords"));
            // The list is created empty before the picture loops so both can append to it.
            photosBean.setImgs(new ArrayList<ImageData>());
            photosBean.setSource(JsonUtil.parseJsonBykey(jsonObj, "source"));
            photosBean.setAuthor(JsonUtil.parseJsonBykey(jsonObj, "author"));

            // indexpic is optional; when it is absent, indexpicBean and indexPic stay unset and
            // parsing continues.
            try {
                JSONObject indexpic = jsonObj.getJSONObject("indexpic");
                IndexPicBean indexpicBean = new IndexPicBean();
                if (indexpic != null) {
                    indexpicBean.setHost(JsonUtil.parseJsonBykey(indexpic, "host"));
                    indexpicBean.setDir(JsonUtil.parseJsonBykey(indexpic, "dir"));
                    indexpicBean.setFilepath(JsonUtil.parseJsonBykey(indexpic, "filepath"));
                    indexpicBean.setFilename(JsonUtil.parseJsonBykey(indexpic, "filename"));
                    photosBean.setIndexpicBean(indexpicBean);
                    photosBean.setIndexPic(JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir")
                            + JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename"));
                }
            } catch (Exception e) {

            }

            // Each element supplies its size and address from its nested "pic" object and its
            // title and brief from the element itself; an element without "pic" throws and the
            // method returns null.
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObj, "tuji_pics"))) {
                JSONArray tuhuajiarr = jsonObj.getJSONArray("tuji_pics");
                for (int i = 0, len = tuhuajiarr.length(); i < len; i++) {
                    JSONObject tujiimgobj = tuhuajiarr.getJSONObject(i).getJSONObject("pic");
                    ImageData imgdata = new ImageData();
                    imgdata.url = JsonUtil.parseJsonBykey(tujiimgobj, "host") + JsonUtil.parseJsonBykey(tujiimgobj, "dir") + JsonUtil.parseJsonBykey(tujiimgobj, "filepath") + JsonUtil.parseJsonBykey(tujiimgobj, "filename");
                    // Width and height are converted with 0 passed as the default.
                    imgdata.width = ConvertUtils.toInt(JsonUtil.parseJsonBykey(tujiimgobj, "imgwidth"), 0);
                    imgdata.height = ConvertUtils.toInt(JsonUtil.parseJsonBykey(tujiimgobj, "imgheight"), 0);
                    imgdata.content = JsonUtil.parseJsonBykey(tuhuajiarr.getJSONObject(i), "brief");
                    imgdata.title = JsonUtil.parseJsonBykey(tuhuajiarr.getJSONObject(i), "title");
                    // content_url is rewritten on every pass, so the last picture wins:
                    // content_url "u" with a last pic id "9" gives "u#9", and an empty id leaves
                    // plain "u".
                    if (TextUtils.isEmpty(JsonUtil.parseJsonBykey(tujiimgobj, "id"))) {
                        photosBean.setContent_url(JsonUtil.parseJsonBykey(jsonObj, "content_url"));
                    } else {
                        photosBean.setContent_url(JsonUtil.parseJsonBykey(jsonObj, "content_url") + "#" + JsonUtil.parseJsonBykey(tujiimgobj, "id"));
                    }
                    photosBean.getImgs().add(imgdata);
                }
            }

            // childs_data entries hold the address parts directly and are appended after the tuji
            // pictures, with no size, title or brief.
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObj, "childs_data"))) {
                JSONArray childData = jsonObj.getJSONArray("childs_data");
                for (int i = 0, len = childData.length(); i < len; i++) {
                    JSONObject child = childData.getJSONObject(i);
                    ImageData imgdata = new ImageData();
                    imgdata.url = JsonUtil.parseJsonBykey(child, "host") + JsonUtil.parseJsonBykey(child, "dir") + JsonUtil.parseJsonBykey(child, "filepath") + JsonUtil.parseJsonBykey(child, "filename");
                    photosBean.getImgs().add(imgdata);
                }
            }

            // The share map is taken from the same top-level object.
            photosBean.setShareMap(JsonUtil.getShareMap(jsonObj));
            return photosBean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the JSON text of the object, or of the first array element, with its three bulky
     * fields removed; empty input and parse errors both return "".
     */
    public static String getNewsDetailResponse(String json) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        JSONObject jsonObj;
        try {
            // Any text starting with "[" is treated as an array, unlike getPhotosBean, which needs
            // "[{".
            if (json.startsWith("[")) {
                JSONArray jsonArr = new JSONArray(json);
                jsonObj = jsonArr.getJSONObject(0);
            } else {
                jsonObj = new JSONObject(json);
            }
            if (jsonObj != null) {
                // org.json's remove does nothing for an absent key, so responses without these
                // fields pass through unchanged.
                jsonObj.remove("content");
                jsonObj.remove("content_material_list");
                jsonObj.remove("material");
            }
            return jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns 1 when any person_info entry has a member_id equal to Variable.SETTING_USER_ID, else
     * 0; a missing or malformed array also gives 0.
     */
    public static int getIsReward(JSONObject jobj) {
        try {
            JSONArray personArray = jobj.getJSONArray("person_info");
            int len = personArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject person = personArray.getJSONObject(i);
                String member_id = JsonUtil.parseJsonBykey(person, "member_id");
                if (TextUtils.equals(Variable.SETTING_USER_ID, member_id)) {
                    return 1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Unlike the other builders, a parse failure of the top-level text is thrown to the caller;
     * each optional section below has its own try so its failure only leaves its fields unset.
     */
    public static NewsDetailBean getNewsDetailContent(String json) throws Exception {
        NewsDetailBean contentBean = new NewsDetailBean();
        // Removes every newline from the whole text before parsing, including those inside string
        // values such as content.
        json = json.replaceAll("\n", "");
        JSONObject jsonObj;
        if (json.startsWith("[")) {
            JSONArray jsonArr = new JSONArray(json);
            jsonObj = jsonArr.getJSONObject(0);
        } else {
            jsonObj = new JSONObject(json);
        }
        contentBean.setId(JsonUtil.parseJsonBykey(jsonObj, "id"));
        contentBean.setSite_id(JsonUtil.parseJsonBykey(jsonObj, "site_id"));
        contentBean.setTitle(JsonUtil.parseJsonBykey(jsonObj, "title"));
        contentBean.setContent(JsonUtil.parseJsonBykey(jsonObj, "content"));
        contentBean.setContent_read(JsonUtil.parseJsonBykey(jsonObj, "content_read"));
        contentBean.setPublish_time(JsonUtil.parseJsonBykey(jsonObj, "publish_time"));
        contentBean.setSource(JsonUtil.parseJsonBykey(jsonObj, "source"));
        contentBean.setComm_num(JsonUtil.parseJsonBykey(jsonObj, "comm_num"));
        contentBean.setContent_url(JsonUtil.parseJsonBykey(jsonObj, "content_url"));
        contentBean.setColumn_name(JsonUtil.parseJsonBykey(jsonObj, "column_name"));
        contentBean.setBrief(JsonUtil.parseJsonBykey(jsonObj, "brief"));
        contentBean.setModule_id(JsonUtil.parseJsonBykey(jsonObj, "module_id"));
        contentBean.setDuration(JsonUtil.parseJsonBykey(jsonObj, "duration"));
        contentBean.setColumn_id(JsonUtil.parseJsonBykey(jsonObj, "column_id"));
        contentBean.setContent_id(JsonUtil.parseJsonBykey(jsonObj, "content_id"));
        contentBean.setBundle_id(JsonUtil.parseJsonBykey(jsonObj, "bundle_id"));
        contentBean.setModule_id(JsonUtil.parseJsonBykey(jsonObj, "module_id"));
        contentBean.setKeywords(JsonUtil.parseJsonBykey(jsonObj, "keywords"));
        contentBean.setIsComment(JsonUtil.parseJsonBykey(jsonObj, "iscomment"));
        contentBean.setContent_fromid(JsonUtil.parseJsonBykey(jsonObj, "content_fromid"));


        // attr is optional; voice_read stays unset without it.
        try {
            JSONObject attr = jsonObj.getJSONObject("attr");
            contentBean.setVoice_read(JsonUtil.parseJsonBykey(attr, "voice_read"));
        } catch (Exception e) {

        }

        try {
            JSONObject indexpic = jsonObj.getJSONObject("indexpic");
            IndexPicBean indexpicBean = new IndexPicBean();
            if (indexpic != null) {
                indexpicBean.setHost(JsonUtil.parseJsonBykey(indexpic, "host"));
                indexpicBean.setDir(JsonUtil.parseJsonBykey(indexpic, "dir"));
                indexpicBean.setFilepath(JsonUtil.parseJsonBykey(indexpic, "filepath"));
                indexpicBean.setFilename(JsonUtil.parseJsonBykey(indexpic, "filename"));
                contentBean.setIndexpicBean(indexpicBean);
                contentBean.setIndexpic(JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir")
                        + JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename"));
            }
        } catch (Exception e) {

        }
        // A missing video object skips the whole block, so video fields and the aspect ratio stay
        // unset.
        try {
            JSONObject video = jsonObj.getJSONObject("video");
            contentBean.setVideo_id(JsonUtil.parseJsonBykey(video, "id"));
            // Unlike the image addresses, a "/" is placed between host and dir: host "h" and dir
            // "d/" give "h/d/" followed by filepath and filename.
            contentBean.setVideo_url(JsonUtil.parseJsonBykey(video, "host") + "/" + JsonUtil.parseJsonBykey(video, "dir")
                    + JsonUtil.parseJsonBykey(video, "filepath") + JsonUtil.parseJsonBykey(video, "filename"));

            contentBean.setIs_audio(JsonUtil.parseJsonBykey(video, "is_audio"));

            try {
                // "16:9" sets 16 and 9; "0:9" sets 4 and 9 because each part is checked alone;
                // "16" sets 16, then aspect[1] throws and the catch resets both to 4 and 3;
                // non-numeric text also gives 4 and 3.
                String aspect[] = JsonUtil.parseJsonBykey(video, "aspect").split(":");
                if (Integer.parseInt(aspect[0]) <= 0) {
                    contentBean.setRatio_width(4);
                } else {
                    contentBean.setRatio_width(Integer.parseInt(aspect[0]));
                }
                if (Integer.parseInt(aspect[1]) <= 0) {
                    contentBean.setRatio_height(3);
                } else {
                    contentBean.setRatio_height(Integer.parseInt(aspect[1]));
                }
            } catch (Exception e) {
                contentBean.setRatio_width(4);
                contentBean.setRatio_height(3);
            }
        } catch (Exception e) {
        }


        // The two lists are filled together, so index i in material and outurl refers to the same
        // picture.
        ArrayList<String> matrialList = new ArrayList<>();
        ArrayList<String> outUrlList = new ArrayList<>();
        try {
            JSONArray material = jsonObj.getJSONArray("material");
            if (material != null) {
                JSONObject materialImgObj;
                JSONObject picInfo;
                String picUrl;
                int mLen = material.length();
                for (int i = 0; i < mLen; i++) {
                    materialImgObj = material.getJSONObject(i);
                    // An element without "pic" throws, ending the loop while keeping the entries
                    // gathered so far.
                    picInfo = materialImgObj.getJSONObject("pic");
                    // Only materials whose id is empty are collected; those with an id are
                    // skipped.
                    if (TextUtils.isEmpty(JsonUtil.parseJsonBykey(materialImgObj, "id"))) {
                        // Outlinks and GIFs keep their plain address; others get Variable.WIDTH
                        // plus "x/" after dir, so if WIDTH were 720 the address would be
                        // host+dir+"720x/"+filepath+filename.
                        if (JsonUtil.parseJsonBykey(picInfo, "is_outlink").equals("1") || JsonUtil.parseJsonBykey(picInfo, "filename").endsWith(".gif")) {
                            picUrl = JsonUtil.parseJsonBykey(picInfo, "host") + JsonUtil.parseJsonBykey(picInfo, "dir")
                                    + JsonUtil.parseJsonBykey(picInfo, "filepath") + JsonUtil.parseJsonBykey(picInfo, "filename");
                        } else {
                            String imgUrl = JsonUtil.parseJsonBykey(picInfo, "host") + JsonUtil.parseJsonBykey(picInfo, "dir") + Variable.WIDTH + "x/"
                                    + JsonUtil.parseJsonBykey(picInfo, "filepath") + JsonUtil.parseJsonBykey(picInfo, "filename");
                            picUrl = imgUrl;
                        }
                        outUrlList.add(JsonUtil.parseJsonBykey(picInfo, "outurl"));
                        matrialList.add(picUrl);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Both arrays are always set, empty when material is missing, never null.
        String[] material = new String[matrialList.size()];
        String[] outurl = new String[outUrlList.size()];
        contentBean.setMaterial(matrialList.toArray(material));
        contentBean.setOuturl(outUrlList.toArray(outurl));
        contentBean.setContent_material_list(JsonUtil.parseJsonBykey(jsonObj, "content_material_list"));

        //专题数据

        ArrayList<NewsBean> specialList = new ArrayList<>();
        try {
            // specialData is set only when special_datas is present; otherwise it stays unset
            // rather than an empty list.
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObj, "special_datas"))) {
                JSONArray special_datas = jsonObj.getJSONArray("special_datas");
                NewsBean newsBean;
                JSONObject specialDataObj;
                JSONObject indexpicObj;
                for (int i = 0, len = special_datas.length(); i < len; i++) {
                    specialDataObj = special_datas.getJSONObject(i);
                    newsBean = new NewsBean();
                    newsBean.setId(JsonUtil.parseJsonBykey(specialDataObj, "id"));
                    newsBean.setOutlink(JsonUtil.parseJsonBykey(specialDataObj, "link"));

                    // indexpic is optional per item; items without it keep no image address.
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(specialDataObj, "indexpic"))) {
                        indexpicObj = specialDataObj.getJSONObject("indexpic");
                        newsBean.setImgUrl(JsonUtil.parseJsonBykey(indexpicObj, "host") + JsonUtil.parseJsonBykey(indexpicObj, "dir")
                                + JsonUtil.parseJsonBykey(indexpicObj, "filepath") + JsonUtil.parseJsonBykey(indexpicObj, "filename"));
                    }
                    specialList.add(newsBean);
                }
                contentBean.setSpecialData(specialList);
            }

            // This block sits inside the special_datas try, so an exception in that loop skips
            // treasure parsing entirely.
            try {
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObj, "treasure"))) {
                    JSONArray treasure_datas = jsonObj.getJSONArray("treasure");
                    // Only the first treasure entry is read; an empty array throws here and is
                    // caught.
                    JSONObject treasureDataObj = treasure_datas.getJSONObject(0);
                    if (treasureDataObj != null) {
                        contentBean.setTreasure_img(JsonUtil.parseJsonBykey(treasureDataObj, "treasure_img"));
                        contentBean.setTreasure_id(JsonUtil.parseJsonBykey(treasureDataObj, "treasure_id"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // optJSONObject returns null for a missing or non-object catalog, and any exception
            // from reading it is caught so the bean is still returned.
            JSONObject catalog = jsonObj.optJSONObject("catalog");
            contentBean.setFee(JsonUtil.parseJsonBykey(catalog, "fee"));
            contentBean.setFree_time(JsonUtil.parseJsonBykey(catalog, "free_time"));
            contentBean.setPay_member_free(JsonUtil.parseJsonBykey(catalog, "pay_member_free"));
            contentBean.setIs_fee(JsonUtil.parseJsonBykey(catalog, "is_fee"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The share map is built last from the same top-level object.
        contentBean.setShareMap(JsonUtil.getShareMap(jsonObj));
        return contentBean;

    }

    /**
     * 相关新闻list
     */
    public static ArrayList<PhotosBean> getRelateList(String response) {
        // Always returns a list; a parse error on the text gives an empty list, and a bad element
        // stops the loop but keeps earlier items.
        ArrayList<PhotosBean> listData = new ArrayList<PhotosBean>();
        try {
            PhotosBean bean;
            JSONArray array = new JSONArray(response);
            int count = array.length();
            for (int i = 0; i < count; i++) {
                bean = new PhotosBean();
                JSONObject obj = array.getJSONObject(i);
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                try {
                    // The image is optional; without indexpic the item is still added with no
                    // relateImg, and image errors do not drop the item.
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "indexpic"))) {
                        JSONObject indexpic = obj.getJSONObject("indexpic");
                        if (indexpic != null) {
                            ImageData imgdata = new ImageData();
                            imgdata.url = JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir")
                                    + JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename");
                            // Width and height are converted with 0 passed as the default, as in
                            // getPhotosBean.
                            imgdata.width = ConvertUtils.toInt(JsonUtil.parseJsonBykey(indexpic, "imgwidth"), 0);
                            imgdata.height = ConvertUtils.toInt(JsonUtil.parseJsonBykey(indexpic, "imgheight"), 0);
                            bean.setRelateImg(imgdata);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listData.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listData;
    }

}

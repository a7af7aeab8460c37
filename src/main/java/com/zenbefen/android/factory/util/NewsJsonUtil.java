/*
 * Turns news-feed JSON into NewsBean objects for lists, header sections and ads, building image
 * and video URLs from host, dir, filepath and filename parts. getNewsList and getNewsBeanList
 * parse the main item array, skip ids already recorded in the static loadedId string, mark read
 * items through a FinalDb query on DBReadedBean, and on the first page (fromid <= 0) append ads
 * through getSliderAdBean. getNewsBeanList also puts module, turn, roll, cycle and slide beans
 * ahead of the items, built with getNewsBean and getRollWeatherBean. Passing an earlier
 * getLoadedId() value back as type makes a later call skip the ids it records; loadedId and
 * loadedCount are static and shared by every caller. Most steps catch and swallow their own
 * exceptions, so bad input gives partial beans or shorter lists instead of errors.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBReadedBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsRollBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and static state, so every call in the process reads and writes the
 * same loadedId and loadedCount.
 */
public class NewsJsonUtil {

    /**
     * Set by getNewsList, getNewsJwList and getNewsBeanList to the raw length of the item array
     * they parsed, counted before any duplicate is skipped; a page of 10 entries with 3 repeats
     * still stores 10.
     */
    private static int loadedCount;
    /**
     * Dash-delimited record of item ids seen so far, such as "-12-15-"; because it starts with "-"
     * and every id is followed by "-", a contains("-15-") test matches whole ids only and never
     * the "15" inside "115".
     */
    private static String loadedId = "-";

    /**
     * Returns the id record left by the last getNewsList or getNewsBeanList call, in the form
     * those methods accept back as their type argument.
     */
    public static String getLoadedId() {
        return loadedId;
    }

    /**
     * Returns the raw array length stored by the last list parse, including entries that were
     * skipped as duplicates.
     */
    public static int getLoadedCount() {
        return loadedCount;
    }

    /**
     *                   获取轮播图
     * @param obj
     * @return
     */
    public static ArrayList<NewsBean> getNewsListOfSlide(JSONObject obj){
        // Builds one bean per element of the "slide" array and flags each one as a slide; the
        // result is empty when the key gives an empty string or the array cannot be read.
        ArrayList<NewsBean> list = new ArrayList<NewsBean>();
        try{
            // The array is read only when parseJsonBykey gives a non-empty string for "slide";
            // getJSONArray still throws if the value is not an array, and the outer catch then
            // returns the list as it stands.
            if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "slide"))){
                JSONArray jsonArray = obj.getJSONArray("slide");
                NewsBean newsBean;
                JSONObject jsonObject;
                JSONObject object;
                int length = jsonArray.length();
                for(int i = 0; i < length; i ++){
                    // Per-element guard: if an element fails, for example because it is not an
                    // object, the trace is logged and the loop stops, so beans added before it are
                    // kept and later elements are dropped.
                    try {
                        newsBean = new NewsBean();
                        jsonObject = jsonArray.getJSONObject(i);
                        newsBean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                        newsBean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
                        newsBean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
                        newsBean.setModule_id(JsonUtil.parseJsonBykey(jsonObject, "module_id"));
                        newsBean.setContent_id(JsonUtil.parseJsonBykey(jsonObject, "content_id"));
                        newsBean.setOutlink(JsonUtil.parseJsonBykey(jsonObject, "outlink"));
                        newsBean.setPublish_time(JsonUtil.parseJsonBykey(jsonObject, "publish_time"));
                        newsBean.setPublish_user(JsonUtil.parseJsonBykey(jsonObject, "publish_user"));
                        newsBean.setSource(JsonUtil.parseJsonBykey(jsonObject, "source"));
                        newsBean.setCssid(JsonUtil.parseJsonBykey(jsonObject, "cssid"));
                        newsBean.setContent_fromid(JsonUtil.parseJsonBykey(jsonObject, "content_fromid"));
                        newsBean.setSub_title(JsonUtil.parseJsonBykey(jsonObject, "subtitle"));
                        newsBean.setColumn_name(JsonUtil.parseJsonBykey(jsonObject, "column_name"));
                        newsBean.setColumn_id(JsonUtil.parseJsonBykey(jsonObject, "column_id"));
                        newsBean.setBundle_id(JsonUtil.parseJsonBykey(jsonObject, "bundle_id"));
                        newsBean.setIsComment(JsonUtil.parseJsonBykey(jsonObject, "iscomment"));
                        newsBean.setAuthor(JsonUtil.parseJsonBykey(jsonObject, "author"));
                        newsBean.setComment_num(JsonUtil.parseJsonBykey(jsonObject, "comment_num"));
                        newsBean.setClick_num(JsonUtil.parseJsonBykey(jsonObject, "click_num"));
                        try{
                            object = new JSONObject(JsonUtil.parseJsonBykey(jsonObject, "indexpic"));
                            newsBean.setImgUrl(JsonUtil.parseJsonBykey(object, "host")+
                                    JsonUtil.parseJsonBykey(object, "dir")+
                                    JsonUtil.parseJsonBykey(object, "filepath")+
                                    JsonUtil.parseJsonBykey(object, "filename"));
                        }catch(Exception e){}
                        try{
                            // Unlike image URLs, the video URL puts a "/" between dir and
                            // filepath: dir "v", filepath "a/", filename "m.mp4" give host +
                            // "v/a/m.mp4".
                            if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "video"))){
                                object = new JSONObject(JsonUtil.parseJsonBykey(jsonObject,"video"));
                                newsBean.setVideo(JsonUtil.parseJsonBykey(object, "host") +JsonUtil.parseJsonBykey(object, "dir") +"/"+JsonUtil.parseJsonBykey(object, "filepath")+JsonUtil.parseJsonBykey(object, "filename"));

                            }
                        }catch(Exception e){}
                        try{
                            // Gallery images come from the childs_data array; entries whose host
                            // is empty are left out, and setChild_datas is called only when
                            // childs_data is non-empty, so otherwise the bean keeps whatever
                            // default it has.
                            List<String> imgList = new ArrayList<String>();
                            String childs_data = JsonUtil.parseJsonBykey(jsonObject, "childs_data");
                            if (!Util.isEmpty(childs_data)) {
                                JSONArray imgArray = new JSONArray(childs_data);
                                JSONObject jObject;
                                int count = imgArray.length();
                                for(int j = 0;j < count; j++) {
                                    jObject = imgArray.getJSONObject(j);
                                    if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jObject, "host"))){
                                        imgList.add(JsonUtil.parseJsonBykey(jObject, "host") + JsonUtil.parseJsonBykey(jObject, "dir") + JsonUtil.parseJsonBykey(jObject, "filepath") + JsonUtil.parseJsonBykey(jObject, "filename"));
                                    }
                                }
                                newsBean.setChild_datas(imgList);
                            }
                        }catch(Exception e){}
                        // Every bean this method returns carries the slide flag; a bean for an
                        // element that failed is never added.
                        newsBean.setSlide(true);
                        list.add(newsBean);
                    }catch (Exception e){
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     *                   获取cycle数据列表
     * @param obj
     * @return
     */
    public static ArrayList<NewsBean> getNewsBeanOfCycle(JSONObject obj){
        // Maps each element of the "cycle" array through getNewsBean; a JSONException on any
        // element ends the loop, keeping the beans already added.
        ArrayList<NewsBean> newsBeanList = new ArrayList<NewsBean>();

        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "cycle"))) {
                JSONArray jsonArray = obj.getJSONArray("cycle");
                int length = jsonArray.length();
                JSONObject jsonObject;
                NewsBean bean;
                for (int i = 0; i < length; i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    bean = getNewsBean(jsonObject);
                    newsBeanList.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return newsBeanList;
    }

    /**
     *                   获取roll
     * @param obj
     * @return
     */
    public static NewsBean getNewsBeanOfRoll(JSONObject obj){
        // Only the first element of "roll" is used and is handed to getRollWeatherBean; null comes
        // back when the key gives an empty string or on a JSONException, which includes an empty
        // array, since getJSONObject(0) throws when index 0 has no value.
        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "roll"))) {
                JSONArray jsonArray = obj.getJSONArray("roll");
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                return getRollWeatherBean(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *                   获取头条列表
     * @param obj
     * @return
     */
    public static ArrayList<NewsBean> getNewsListOfTurn(JSONObject obj){
        // Maps each "turn" element through getNewsBean; a JSONException stops the loop and returns
        // the beans built so far, or an empty list when the key gives an empty string.
        ArrayList<NewsBean> list = new ArrayList<NewsBean>();
        try{
            if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "turn"))){
                JSONArray jsonArray = obj.getJSONArray("turn");
                int length = jsonArray.length();
                JSONObject jsonObject;
                NewsBean bean;
                for (int i = 0; i < length; i ++){
                    jsonObject = jsonArray.getJSONObject(i);
                    bean = getNewsBean(jsonObject);
                    list.add(bean);
                }
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     *                   获取热点列表
     * @param obj
     * @return
     */
    public static ArrayList<NewsBean> getNewsListOfHot(JSONObject obj){
        // Maps each "hot" element through getNewsBean, in array order; a JSONException stops the
        // loop and returns what was built before it.
        ArrayList<NewsBean> list = new ArrayList<NewsBean>();
        try{
            if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "hot"))){
                JSONArray jsonArray = obj.getJSONArray("hot");
                JSONObject jsonObject;
                NewsBean newsBean;
                int length = jsonArray.length();
                for (int i = 0; i < length; i ++){
                    jsonObject = jsonArray.getJSONObject(i);
                    newsBean = getNewsBean(jsonObject);
                    list.add(newsBean);
                }
            }
        }catch(JSONException j){
            j.printStackTrace();
        }
        return list;
    }

    /**
     *                   获取置顶列表
     * @param obj
     * @return
     */
    public static ArrayList<NewsBean> getNewsListOfTop(JSONObject obj){
        // Maps each "top" element through getNewsBean; as with the other section readers, a
        // JSONException ends the loop and earlier beans are kept.
        ArrayList<NewsBean> list = new ArrayList<NewsBean>();

        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "top"))) {
                JSONArray jsonArray = obj.getJSONArray("top");
                JSONObject jsonObject;
                NewsBean newsBean;
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    newsBean = getNewsBean(jsonObject);
                    list.add(newsBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     *                   获取短视频列表
     * @param obj
     * @return
     */
    public static ArrayList<NewsBean> getNewsListOfShortVideo(JSONObject obj){
        // Maps each "shortVideo" element through getNewsBean; the key is case-sensitive, and a
        // JSONException keeps the beans added before it.
        ArrayList<NewsBean> list = new ArrayList<NewsBean>();

        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "shortVideo"))) {
                JSONArray jsonArray = obj.getJSONArray("shortVideo");
                JSONObject jsonObject;
                NewsBean newsBean;
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    newsBean = getNewsBean(jsonObject);
                    list.add(newsBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     *                   获取模块
     * @param obj
     * @return
     */
    public static ArrayList<NewsBean> getNewsListOfModule(JSONObject obj){
        // Module beans carry only outlink, module_id, title and an image URL, plus the module
        // flag; the guard here is Util.isEmpty instead of TextUtils.isEmpty.
        NewsBean bean;
        ArrayList<NewsBean> list = new ArrayList<>();

        try {
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "module"))) {
                JSONArray jsonArray = obj.getJSONArray("module");
                int length = jsonArray.length();
                JSONObject json;
                for(int i = 0 ; i < length;i++){
                    bean = new NewsBean();
                    json = jsonArray.getJSONObject(i);

                    bean.setOutlink(JsonUtil.parseJsonBykey(json,"outlink"));
                    bean.setModule_id(JsonUtil.parseJsonBykey(json,"module_id"));
                    bean.setTitle(JsonUtil.parseJsonBykey(json,"title"));
                    try{
                        // The image is optional: if indexpic cannot be parsed, the bean is still
                        // added without imgUrl.
                        JSONObject imgJson = new JSONObject(JsonUtil.parseJsonBykey(json,"indexpic"));
                        bean.setImgUrl(JsonUtil.parseJsonBykey(imgJson,"host")+
                                JsonUtil.parseJsonBykey(imgJson,"dir")+
                                JsonUtil.parseJsonBykey(imgJson,"filepath")+
                                JsonUtil.parseJsonBykey(imgJson,"filename"));
                    }catch(Exception e){

                    }
                    // The flag is set after the fields so that every module bean added to the list
                    // carries it, with or without an image.
                    bean.setModule(true);
                    list.add(bean);
                }
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return  list;
    }

    /**
     *                   获取列表
     * @param db
     * @param json
     * @param fromid
     * @param type 已加载id记录的初始值，为空时重置为"-"
     * @return
     */
    public static ArrayList<NewsBean> getNewsList(FinalDb db,String json,int fromid,String type){
        // Parses the main item list: seeds loadedId from type, skips ids already recorded, fills
        // each bean, marks read items from the database, then on the first page appends ads after
        // the items.
        ArrayList<NewsBean> list = new ArrayList<>();
        list.clear();
        try{
            // A null or empty type resets the record to "-", starting a fresh feed; a type like
            // "-3-7-" makes ids 3 and 7 count as already loaded.
            String start_id = type;
            if(type == null || "".equals(type)){
                start_id = "-";
            }
            loadedId = start_id;
            JSONArray jsonArray;
            // The response may be an object whose "list" holds the items or a bare array; only the
            // object form can also carry ads, since the ad step re-parses json as an object.
            if (json.trim().startsWith("{")) {
                JSONObject object = new JSONObject(json);
                jsonArray = object.getJSONArray("list");
            } else {
                jsonArray = new JSONArray(json);
            }
            JSONObject object,videoobj;
            String id = "";
            StringBuilder sb = new StringBuilder();
            NewsBean newsBean;
            HashMap<String,NewsBean> hashMap = new HashMap<>();
            //展示的数量
            try{
                // Stores the raw length before duplicates are removed, so loadedCount can be
                // larger than the returned list.
                loadedCount = jsonArray.length();
            }catch(Exception e){
                e.printStackTrace();
            }
            for(int i = 0,length1 = jsonArray.length(); i < length1 ; i++){
                newsBean = new NewsBean();
                object = jsonArray.getJSONObject(i);
                id = JsonUtil.parseJsonBykey(object, "id");
                newsBean.setId(id);
                // Duplicate check against the record: with loadedId "-3-", id "3" is skipped and
                // id "4" is kept, turning the record into "-3-4-"; repeats inside the same
                // response are skipped the same way, and skipped entries never reach the list or
                // the read lookup.
                if (loadedId.contains("-"+id+"-")){
                    continue;
                }else{
                    loadedId = loadedId + id +"-";
                }
                newsBean.setStart_time(JsonUtil.parseJsonBykey(object, "start_time"));
                newsBean.setEnd_time(JsonUtil.parseJsonBykey(object, "end_time"));
                try {
                    // The nested column_info object is read only when its string form is
                    // non-empty; only its "name" is kept, and any failure is silently ignored.
                    String columnInfo = JsonUtil.parseJsonBykey(object, "column_info");
                    if (!TextUtils.isEmpty(columnInfo)) {
                        JSONObject columnObj = object.optJSONObject("column_info");
                        newsBean.setColumn_info_name(JsonUtil.parseJsonBykey(columnObj, "name"));
                    }
                } catch (Exception e) {

                }
                try {
                    String catalogStr, tag;
                    String tagcolor;
                    // From catalog, only the first label and the first label colour are used;
                    // either is set only when its array exists and has at least one entry.
                    catalogStr = JsonUtil.parseJsonBykey(object, "catalog");
                    if (!TextUtils.isEmpty(catalogStr)){
                        JSONObject catalogobj = object.optJSONObject("catalog");
                        JSONArray labels = catalogobj.optJSONArray("labels");
                        JSONArray labelsColorArray = catalogobj.optJSONArray("labels_colors");
                        if (labels != null && labels.length() > 0){
                            tag = labels.optString(0);
                            newsBean.setTag(tag);
                        }
                        if (labelsColorArray != null && labelsColorArray.length() > 0) {
                            tagcolor = labelsColorArray.optString(0);
                            newsBean.setTagColor(tagcolor);
                        }
                    }
                }catch (Exception e){}
                // Scalar fields are copied as strings with no conversion; bundle_id is set twice
                // below from the same key, which gives the same value.
                newsBean.setIsTop(JsonUtil.parseJsonBykey(object, "istop"));
                newsBean.setPraise_count(JsonUtil.parseJsonBykey(object, "praise_count"));
                newsBean.setContent(JsonUtil.parseJsonBykey(object, "content"));
                newsBean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
                newsBean.setBrief(JsonUtil.parseJsonBykey(object, "brief"));
                newsBean.setModule_id(JsonUtil.parseJsonBykey(object, "module_id"));
                newsBean.setBundle_id(JsonUtil.parseJsonBykey(object, "bundle_id"));
                newsBean.setOutlink(JsonUtil.parseJsonBykey(object, "outlink"));
                newsBean.setPublish_time(JsonUtil.parseJsonBykey(object, "publish_time"));
                newsBean.setContent_id(JsonUtil.parseJsonBykey(object, "content_id"));
                newsBean.setCssid(JsonUtil.parseJsonBykey(object, "cssid"));
                newsBean.setSource(JsonUtil.parseJsonBykey(object, "source"));
                newsBean.setContent_fromid(JsonUtil.parseJsonBykey(object, "content_fromid"));
                newsBean.setAuthor(JsonUtil.parseJsonBykey(object, "author"));
                newsBean.setCreate_user(JsonUtil.parseJsonBykey(object,"create_user"));
                newsBean.setColumn_name(JsonUtil.parseJsonBykey(object, "column_name"));
                newsBean.setColumn_id(JsonUtil.parseJsonBykey(object, "column_id"));
                newsBean.setBundle_id(JsonUtil.parseJsonBykey(object, "bundle_id"));
                newsBean.setIsComment(JsonUtil.parseJsonBykey(object, "iscomment"));
                newsBean.setKeywords(JsonUtil.parseJsonBykey(object, "keywords"));
                newsBean.setComment_num(JsonUtil.parseJsonBykey(object, "comment_num"));
                newsBean.setPraise_num(JsonUtil.parseJsonBykey(object,"person_num"));
                newsBean.setDuanzi_is_praise(JsonUtil.parseJsonBykey(object, "per_is_praise"));
                newsBean.setClick_num(JsonUtil.parseJsonBykey(object,"click_num"));
                newsBean.setOri_url(JsonUtil.parseJsonBykey(object,"ori_url"));
                newsBean.setIs_have_content_tuji(JsonUtil.parseJsonBykey(object,"is_have_content_tuji"));
                newsBean.setIs_have_content_video(JsonUtil.parseJsonBykey(object,"is_have_content_video"));
                newsBean.setIs_have_content_audio(JsonUtil.parseJsonBykey(object,"is_have_content_audio"));
                newsBean.setContent_url(JsonUtil.parseJsonBykey(object,"content_url"));
                newsBean.setTuji_num(JsonUtil.parseJsonBykey(object,"child_num"));
                newsBean.setLive_status(JsonUtil.parseJsonBykey(object,"live_status"));
                //获取头像，添加者头像
                try{
                    // Subscriber name and logo come from column_info.harvest_info; if any level is
                    // missing or not an object, getJSONObject throws, the trace is logged and both
                    // subscriber fields stay unset.
                    String column_name = JsonUtil.parseJsonBykey(object, "column_info");
                    if(!Util.isEmpty(column_name)){
                        JSONObject columnObj = object.getJSONObject("column_info");
                        String subscriber = JsonUtil.parseJsonBykey(columnObj, "harvest_info");
                        if(!Util.isEmpty(subscriber)){
                            JSONObject userObj = columnObj.getJSONObject("harvest_info");
                            newsBean.setSubscribe_name(JsonUtil.parseJsonBykey(userObj, "name"));
                            JSONObject imgJson = userObj.getJSONObject("indexpic");
                            newsBean.setSubscribe_logo(JsonUtil.parseJsonBykey(imgJson,"host")
                                    + JsonUtil.parseJsonBykey(imgJson,"dir")
                                    + JsonUtil.parseJsonBykey(imgJson,"filepath")
                                    + JsonUtil.parseJsonBykey(imgJson,"filename"));
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                try{
                    // object is reassigned here to the parsed indexpic, so the video and
                    // childs_data steps below fetch the item again with jsonArray.getJSONObject(i)
                    // and do not use object.
                    object = new JSONObject(JsonUtil.parseJsonBykey(object, "indexpic"));
                    newsBean.setImgUrl(JsonUtil.parseJsonBykey(object, "host")+
                            JsonUtil.parseJsonBykey(object, "dir")+
                            JsonUtil.parseJsonBykey(object, "filepath")+
                            JsonUtil.parseJsonBykey(object, "filename"));
                }catch(Exception e){}
                try{
                    // The video object also supplies duration; its URL uses the same dir + "/" +
                    // filepath joining as in the slide parser.
                    if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonArray.getJSONObject(i), "video"))){
                        videoobj = new JSONObject(JsonUtil.parseJsonBykey(jsonArray.getJSONObject(i),"video"));
                        newsBean.setDuration(JsonUtil.parseJsonBykey(videoobj, "duration"));
                        newsBean.setVideo(JsonUtil.parseJsonBykey(videoobj, "host") +JsonUtil.parseJsonBykey(videoobj, "dir") +"/"+JsonUtil.parseJsonBykey(videoobj, "filepath")+JsonUtil.parseJsonBykey(videoobj, "filename"));
                    }
                }catch(Exception e){}
                // imgList is always passed to the bean, so an item with no usable childs_data ends
                // up with an empty list; the parse error for that case is logged, not raised.
                List<String> imgList = new ArrayList<String>();
                try{
                    String childs_data = JsonUtil.parseJsonBykey(jsonArray.getJSONObject(i), "childs_data");
                    JSONArray imgArray = new JSONArray(childs_data);
                    JSONObject jObject;
                    for(int j=0,count=imgArray.length();j<count;j++){
                        jObject = imgArray.getJSONObject(j);
                        if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jObject, "host"))){
                            imgList.add(JsonUtil.parseJsonBykey(jObject, "host")+JsonUtil.parseJsonBykey(jObject, "dir")+
                                    JsonUtil.parseJsonBykey(jObject, "filepath")+
                                    JsonUtil.parseJsonBykey(jObject, "filename"));
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                newsBean.setChild_datas(imgList);
                // 单引号转义后拼入查询语句
                sb.append(",'"+String.valueOf(id).replace("'", "''")+"'");

                newsBean.setRead(false);
                list.add(newsBean);
                // Maps id to the same bean object already in the list, so setting read through the
                // map changes the list entry; a repeated id cannot occur here, since the duplicate
                // check already skipped it.
                hashMap.put(id, newsBean);
            }

            //标记已读过的条目
            if(sb.length()>0){
                String readIds = sb.substring(1);
                try{
                    // Fetches the DBReadedBean rows whose dataId is among this page's ids; any
                    // exception in the query or the loop is swallowed, leaving the remaining items
                    // unread.
                    List<DBReadedBean> readedlist = db.findAllByWhere(DBReadedBean.class,
                            "dataId in ("+readIds+")");
                    if(readedlist!=null&&readedlist.size()>=0){
                        int readlength = readedlist.size();
                        for(int i = 0;i<readlength;i++){
                            // Every matching row switches its bean's read flag to true; beans with
                            // no row keep the false set while building.
                            hashMap.get(readedlist.get(i).getDataId()).setRead(true);
                        }
                    }
                }catch(Exception e){}
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        //获取广告数据
        try{
            // Ads are added only when fromid <= 0, after all items, and even if item parsing
            // failed; a bare-array json or a missing "ad" key ends in the catch, so no ads are
            // added.
            if(fromid<=0){
                JSONObject obj = new JSONObject(json);
                JSONArray jsonArray = obj.optJSONArray("ad");
                getSliderAdBean(list,jsonArray);
            }
        }catch (Exception e){}
        return list;
    }

    /**
     * 获取jw列表界面的数据
     * @param json
     * @return
     */
    public static ArrayList<NewsBean> getNewsJwList(String json){
        // A separate mapping for another feed format: it reads m2o_title, intro, m2o_href, count,
        // status and imgsrc, does no duplicate check, leaves loadedId untouched, skips the read
        // lookup and adds no ads, but still sets loadedCount.
        ArrayList<NewsBean> list = new ArrayList<>();
        list.clear();
        try{
            JSONArray jsonArray;
            // Accepts either an object with "list" or a bare array, as getNewsList does.
            if (json.trim().startsWith("{")) {
                JSONObject object = new JSONObject(json);
                jsonArray = object.getJSONArray("list");
            } else {
                jsonArray = new JSONArray(json);
            }
            JSONObject object;
            String id = "";
            StringBuilder sb = new StringBuilder();
            NewsBean newsBean;
            //展示的数量
            try{
                // Records the raw array length; since nothing is skipped here, it equals the list
                // size unless parsing stops early.
                loadedCount = jsonArray.length();
            }catch(Exception e){
                e.printStackTrace();
            }
            // A failure on any element leaves the loop through the outer catch, returning the
            // beans built before it.
            for(int i = 0,length1 = jsonArray.length(); i < length1 ; i++){
                newsBean = new NewsBean();
                object = jsonArray.getJSONObject(i);
                id = JsonUtil.parseJsonBykey(object, "id");
                newsBean.setId(id);
                newsBean.setStart_time(JsonUtil.parseJsonBykey(object, "start_time"));
                newsBean.setTitle(JsonUtil.parseJsonBykey(object, "m2o_title"));
                newsBean.setBrief(JsonUtil.parseJsonBykey(object, "intro"));   //简介
                newsBean.setModule_id(JsonUtil.parseJsonBykey(object, "module_id"));
                newsBean.setBundle_id(JsonUtil.parseJsonBykey(object, "bundle_id"));
                newsBean.setOutlink(JsonUtil.parseJsonBykey(object, "m2o_href")); //跳转地址
                // Every bean from this feed gets the same literal cssid, whatever the input holds.
                newsBean.setCssid("47");
                newsBean.setSource(JsonUtil.parseJsonBykey(object, "source"));   //来源
                newsBean.setContent_fromid(JsonUtil.parseJsonBykey(object, "content_fromid"));
                newsBean.setAuthor(JsonUtil.parseJsonBykey(object, "author"));
                newsBean.setCreate_user(JsonUtil.parseJsonBykey(object,"create_user"));
                newsBean.setColumn_name(JsonUtil.parseJsonBykey(object, "column_name"));
                newsBean.setColumn_id(JsonUtil.parseJsonBykey(object, "column_id"));
                newsBean.setBundle_id(JsonUtil.parseJsonBykey(object, "bundle_id"));
                newsBean.setIsComment(JsonUtil.parseJsonBykey(object, "iscomment"));
                newsBean.setKeywords(JsonUtil.parseJsonBykey(object, "keywords"));
                newsBean.setComment_num(JsonUtil.parseJsonBykey(object, "comment_num"));
                newsBean.setPraise_num(JsonUtil.parseJsonBykey(object,"person_num"));
                newsBean.setDuanzi_is_praise(JsonUtil.parseJsonBykey(object, "per_is_praise"));
                // Click count comes from "count" and live status from "status", not from the key
                // names used by the other parsers.
                newsBean.setClick_num(JsonUtil.parseJsonBykey(object,"count"));
                newsBean.setOri_url(JsonUtil.parseJsonBykey(object,"ori_url"));
                newsBean.setIs_have_content_tuji(JsonUtil.parseJsonBykey(object,"is_have_content_tuji"));
                newsBean.setIs_have_content_video(JsonUtil.parseJsonBykey(object,"is_have_content_video"));
                newsBean.setIs_have_content_audio(JsonUtil.parseJsonBykey(object,"is_have_content_audio"));
                newsBean.setContent_url(JsonUtil.parseJsonBykey(object,"content_url"));
                newsBean.setTuji_num(JsonUtil.parseJsonBykey(object,"child_num"));
                newsBean.setLive_status(JsonUtil.parseJsonBykey(object,"status"));
                // imgsrc is taken as a complete URL instead of being joined from host, dir,
                // filepath and filename.
                newsBean.setImgUrl(JsonUtil.parseJsonBykey(object,"imgsrc"));

                newsBean.setRead(false);
                list.add(newsBean);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }


    /**
     *               新版获取列表
     * @param db
     * @param json
     * @param fromid
     * @return
     */
    public static ArrayList<NewsBean> getNewsBeanList(FinalDb db,String json,int fromid){
        // Passes "" as type, so loadedId is reset to "-" and no earlier ids are skipped.
        return getNewsBeanList(db,json,fromid,"");
    }
    /**
     *               新版获取列表
     * @param db
     * @param json
     * @param fromid
     * @param type  已加载id记录的初始值，为空时重置为"-"
     * @return
     */
    public static ArrayList<NewsBean> getNewsBeanList(FinalDb db,String json,int fromid,String type){
        // Like getNewsList, but on the first page from an object response it first adds, in this
        // order, module, turn, roll, cycle and slide beans, then the list items, then ads; it does
        // not read istop, live_status or subscriber fields.
        ArrayList<NewsBean> list = new ArrayList<NewsBean>();
        list.clear();
        try{
            String start_id = type;
            if(type == null || "".equals(type)){
                start_id = "-";
            }
            // Same seeding of the id record as getNewsList: empty or null type starts from "-".
            loadedId = start_id;
            JSONObject object;
            JSONArray jsonArray;
            JSONArray moduleArray;
            NewsBean bean;
            if (json.trim().startsWith("{")) {
                object = new JSONObject(json);

                //根据页码 处理显示的模块/头条/天气/轮播，任一部分出错时跳过其后的部分
                if (fromid <= 0) {
                    // All header sections share this one try, so an exception in one section drops
                    // it and every section after it, while the list items below are still parsed.
                    try{
                        //处理模块
                        String module = JsonUtil.parseJsonBykey(object, "module");
                        // Header module beans get outlink, module_id and an image but, unlike
                        // getNewsListOfModule, no title.
                        if (!Util.isEmpty(module)) {
                            moduleArray = object.getJSONArray("module");
                            JSONObject moduleobj;
                            for (int i = 0, count = moduleArray.length(); i < count; i++) {
                                bean = new NewsBean();
                                moduleobj = moduleArray.getJSONObject(i);
                                bean.setOutlink(JsonUtil.parseJsonBykey(moduleobj, "outlink"));
                                bean.setModule_id(JsonUtil.parseJsonBykey(moduleobj, "module_id"));
                                try {
                                    JSONObject imgJson = new JSONObject(JsonUtil.parseJsonBykey(moduleobj, "indexpic"));
                                    bean.setImgUrl(JsonUtil.parseJsonBykey(imgJson, "host")
                                            + JsonUtil.parseJsonBykey(imgJson, "dir")
                                            + JsonUtil.parseJsonBykey(imgJson, "filepath")
                                            + JsonUtil.parseJsonBykey(imgJson, "filename"));
                                } catch (Exception e) {
                                }
                                bean.setModule(true);
                                list.add(bean);
                            }
                        }
                        //处理头条,天气
                        if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "turn"))){
                            JSONArray headlineArray = object.getJSONArray("turn");
                            int headlineCount = headlineArray.length();
                            for(int i = 0; i < headlineCount; i ++){
                                bean = getNewsBean(headlineArray.getJSONObject(i));
                                // Marks the bean as coming from the turn section, so it can be
                                // told apart from list items in the same result.
                                bean.setTurn(true);
                                list.add(bean);
                            }
                        }
                        if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "roll"))){
                            JSONArray weatherArray = object.getJSONArray("roll");
                            // As in getNewsBeanOfRoll, only the first roll element is used; an
                            // empty array throws and skips the cycle and slide sections too.
                            JSONObject rollItem = weatherArray.getJSONObject(0);
                            bean = getRollWeatherBean(rollItem);
                            bean.setRoll(true);
                            list.add(bean);
                        }
                        if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "cycle"))){
                            JSONArray weatherArray = object.getJSONArray("cycle");
                            int weatherCount = weatherArray.length();
                            for(int i = 0; i < weatherCount; i ++){
                                bean = getNewsBean(weatherArray.getJSONObject(i));
                                // Cycle beans are flagged with setCycle and placed after the roll
                                // bean.
                                bean.setCycle(true);
                                list.add(bean);
                            }
                        }
                        //处理轮播
                        if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "slide"))){
                            JSONArray slideArray = object.getJSONArray("slide");
                            JSONObject jsonObject;
                            JSONObject object1;
                            int length = slideArray.length();
                            // This slide loop has no per-element guard, so a failing element ends
                            // the whole header block, unlike getNewsListOfSlide where earlier
                            // slides are kept and only the loop stops.
                            for(int i = 0; i < length; i ++){
                                bean = new NewsBean();
                                jsonObject = slideArray.getJSONObject(i);
                                bean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                                bean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
                                bean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
                                bean.setModule_id(JsonUtil.parseJsonBykey(jsonObject, "module_id"));
                                bean.setContent_id(JsonUtil.parseJsonBykey(jsonObject, "content_id"));
                                bean.setOutlink(JsonUtil.parseJsonBykey(jsonObject, "outlink"));
                                bean.setPublish_time(JsonUtil.parseJsonBykey(jsonObject, "publish_time"));
                                bean.setPublish_user(JsonUtil.parseJsonBykey(jsonObject, "publish_user"));
                                bean.setSource(JsonUtil.parseJsonBykey(jsonObject, "source"));
                                bean.setCssid(JsonUtil.parseJsonBykey(jsonObject, "cssid"));
                                bean.setContent_fromid(JsonUtil.parseJsonBykey(jsonObject, "content_fromid"));
                                bean.setSub_title(JsonUtil.parseJsonBykey(jsonObject, "subtitle"));
                                bean.setColumn_name(JsonUtil.parseJsonBykey(jsonObject, "column_name"));
                                bean.setColumn_id(JsonUtil.parseJsonBykey(jsonObject, "column_id"));
                                bean.setBundle_id(JsonUtil.parseJsonBykey(jsonObject, "bundle_id"));
                                bean.setIsComment(JsonUtil.parseJsonBykey(jsonObject, "iscomment"));
                                bean.setAuthor(JsonUtil.parseJsonBykey(jsonObject, "author"));
                                bean.setComment_num(JsonUtil.parseJsonBykey(jsonObject, "comment_num"));
                                bean.setClick_num(JsonUtil.parseJsonBykey(jsonObject, "click_num"));
                                try{
                                    object1 = new JSONObject(JsonUtil.parseJsonBykey(jsonObject, "indexpic"));
                                    bean.setImgUrl(JsonUtil.parseJsonBykey(object1, "host")+
                                            JsonUtil.parseJsonBykey(object1, "dir")+
                                            JsonUtil.parseJsonBykey(object1, "filepath")+
                                            JsonUtil.parseJsonBykey(object1, "filename"));
                                }catch(Exception e){}
                                try{
                                    if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "video"))){
                                        object1 = new JSONObject(JsonUtil.parseJsonBykey(jsonObject,"video"));
                                        bean.setVideo(JsonUtil.parseJsonBykey(object1, "host") +JsonUtil.parseJsonBykey(object1, "dir") +"/"+JsonUtil.parseJsonBykey(object1, "filepath")+JsonUtil.parseJsonBykey(object1, "filename"));
                                    }
                                }catch(Exception e){}
                                try{

                                    List<String> imgList = new ArrayList<>();
                                    String childs_data = JsonUtil.parseJsonBykey(jsonObject,"childs_data");
                                    if (!Util.isEmpty(childs_data)) {
                                        JSONArray imgArray = new JSONArray(childs_data);
                                        JSONObject imgObject;
                                        int count = imgArray.length();
                                        for(int j = 0;j < count; j++) {
                                            imgObject = imgArray.getJSONObject(j);
                                            if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(imgObject, "host"))){
                                                imgList.add(JsonUtil.parseJsonBykey(imgObject, "host") + JsonUtil.parseJsonBykey(imgObject, "dir") + JsonUtil.parseJsonBykey(imgObject, "filepath") + JsonUtil.parseJsonBykey(imgObject, "filename"));
                                            }
                                        }
                                        bean.setChild_datas(imgList);
                                    }
                                }catch(Exception e){}
                                bean.setSlide(true);
                                list.add(bean);
                            }
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                // Read outside the header try: a response with no "list" array throws to the outer
                // catch, so the result holds the header beans plus any ads.
                jsonArray = object.getJSONArray("list");
            } else {
                // A bare-array response has no header sections, even on the first page.
                jsonArray = new JSONArray(json);
            }
            JSONObject videoobj;
            String id = "";
            StringBuilder sb = new StringBuilder();
            HashMap<String,NewsBean> hashMap = new HashMap<>();
            //展示的数量
            try {
                // The raw array length is stored before duplicates are skipped, as in getNewsList.
                loadedCount = jsonArray.length();
            } catch (Exception e) {
                e.printStackTrace();
            }
            for(int i = 0,length1 = jsonArray.length(); i < length1 ; i++){
                NewsBean newsBean = new NewsBean();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                id = JsonUtil.parseJsonBykey(jsonObject, "id");
                newsBean.setId(id);
                // Skips ids already in the record and appends new ones, e.g. "-" becomes "-8-"
                // after id 8; a repeated id later in the same page is then skipped.
                if (loadedId.contains("-"+id+"-")){
                    continue;
                }else{
                    loadedId = loadedId + id +"-";
                }
                newsBean.setStart_time(JsonUtil.parseJsonBykey(jsonObject, "start_time"));
                newsBean.setEnd_time(JsonUtil.parseJsonBykey(jsonObject, "end_time"));
                // column_info name, when present, is read with optJSONObject; a failure just
                // leaves the name unset.
                try {
                    String columnInfo = JsonUtil.parseJsonBykey(jsonObject, "column_info");
                    if (!TextUtils.isEmpty(columnInfo)) {
                        JSONObject columnObj = jsonObject.optJSONObject("column_info");
                        newsBean.setColumn_info_name(JsonUtil.parseJsonBykey(columnObj, "name"));
                    }
                } catch (Exception e) {

                }
                try {
                    String catalogStr, tag;
                    String tagcolor;
                    // Keeps only the first catalog label and the first colour, each only when its
                    // array has an entry.
                    catalogStr = JsonUtil.parseJsonBykey(jsonObject, "catalog");
                    if (!TextUtils.isEmpty(catalogStr)){
                        JSONObject catalogobj = jsonObject.optJSONObject("catalog");
                        JSONArray labels = catalogobj.optJSONArray("labels");
                        JSONArray labelsColorArray = catalogobj.optJSONArray("labels_colors");
                        if (labels != null && labels.length() > 0){
                            tag = labels.optString(0);
                            newsBean.setTag(tag);
                        }
                        if (labelsColorArray != null && labelsColorArray.length() > 0) {
                            tagcolor = labelsColorArray.optString(0);
                            newsBean.setTagColor(tagcolor);
                        }
                    }
                }catch (Exception e){}
                // Scalar fields are copied straight from the item as strings; bundle_id appears
                // twice with the same key.
                newsBean.setPraise_count(JsonUtil.parseJsonBykey(jsonObject, "praise_count"));
                newsBean.setContent(JsonUtil.parseJsonBykey(jsonObject, "content"));
                newsBean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
                newsBean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
                newsBean.setModule_id(JsonUtil.parseJsonBykey(jsonObject, "module_id"));
                newsBean.setBundle_id(JsonUtil.parseJsonBykey(jsonObject, "bundle_id"));
                newsBean.setOutlink(JsonUtil.parseJsonBykey(jsonObject, "outlink"));
                newsBean.setPublish_time(JsonUtil.parseJsonBykey(jsonObject, "publish_time"));
                newsBean.setContent_id(JsonUtil.parseJsonBykey(jsonObject, "content_id"));
                newsBean.setCssid(JsonUtil.parseJsonBykey(jsonObject, "cssid"));
                newsBean.setSource(JsonUtil.parseJsonBykey(jsonObject, "source"));
                newsBean.setContent_fromid(JsonUtil.parseJsonBykey(jsonObject, "content_fromid"));
                newsBean.setAuthor(JsonUtil.parseJsonBykey(jsonObject, "author"));
                newsBean.setCreate_user(JsonUtil.parseJsonBykey(jsonObject,"create_user"));
                newsBean.setColumn_name(JsonUtil.parseJsonBykey(jsonObject, "column_name"));
                newsBean.setColumn_id(JsonUtil.parseJsonBykey(jsonObject, "column_id"));
                newsBean.setBundle_id(JsonUtil.parseJsonBykey(jsonObject, "bundle_id"));
                newsBean.setIsComment(JsonUtil.parseJsonBykey(jsonObject, "iscomment"));
                newsBean.setKeywords(JsonUtil.parseJsonBykey(jsonObject, "keywords"));
                newsBean.setComment_num(JsonUtil.parseJsonBykey(jsonObject, "comment_num"));
                newsBean.setPraise_num(JsonUtil.parseJsonBykey(jsonObject,"person_num"));
                newsBean.setDuanzi_is_praise(JsonUtil.parseJsonBykey(jsonObject, "per_is_praise"));
                newsBean.setClick_num(JsonUtil.parseJsonBykey(jsonObject,"click_num"));
                newsBean.setOri_url(JsonUtil.parseJsonBykey(jsonObject,"ori_url"));
                newsBean.setIs_have_content_tuji(JsonUtil.parseJsonBykey(jsonObject,"is_have_content_tuji"));
                newsBean.setIs_have_content_video(JsonUtil.parseJsonBykey(jsonObject,"is_have_content_video"));
                newsBean.setIs_have_content_audio(JsonUtil.parseJsonBykey(jsonObject,"is_have_content_audio"));
                newsBean.setContent_url(JsonUtil.parseJsonBykey(jsonObject,"content_url"));
                newsBean.setTuji_num(JsonUtil.parseJsonBykey(jsonObject,"child_num"));
                try{
                    // A separate indexpicObj is used so jsonObject still refers to the item for
                    // the video and childs_data steps.
                    JSONObject indexpicObj = new JSONObject(JsonUtil.parseJsonBykey(jsonObject, "indexpic"));
                    newsBean.setImgUrl(JsonUtil.parseJsonBykey(indexpicObj, "host")+
                            JsonUtil.parseJsonBykey(indexpicObj, "dir")+
                            JsonUtil.parseJsonBykey(indexpicObj, "filepath")+
                            JsonUtil.parseJsonBykey(indexpicObj, "filename"));
                }catch(Exception e){}
                try{
                    // Duration and video URL are filled only when the video string is non-empty;
                    // the URL puts "/" between dir and filepath.
                    if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "video"))){
                        videoobj = new JSONObject(JsonUtil.parseJsonBykey(jsonObject,"video"));
                        newsBean.setDuration(JsonUtil.parseJsonBykey(videoobj, "duration"));
                        newsBean.setVideo(JsonUtil.parseJsonBykey(videoobj, "host") +JsonUtil.parseJsonBykey(videoobj, "dir") +"/"+JsonUtil.parseJsonBykey(videoobj, "filepath")+JsonUtil.parseJsonBykey(videoobj, "filename"));
                    }
                }catch(Exception e){}
                List<String> imgList = new ArrayList<String>();
                // Without a childs_data array, the JSONArray constructor throws; the trace is
                // logged and the bean gets an empty image list.
                try{
                    String childs_data = JsonUtil.parseJsonBykey(jsonObject,"childs_data");
                    JSONArray imgArray = new JSONArray(childs_data);
                    JSONObject jObject;
                    for(int j=0,count=imgArray.length();j<count;j++){
                        jObject = imgArray.getJSONObject(j);
                        if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jObject, "host"))){
                            imgList.add(JsonUtil.parseJsonBykey(jObject, "host")+JsonUtil.parseJsonBykey(jObject, "dir")+
                                    JsonUtil.parseJsonBykey(jObject, "filepath")+
                                    JsonUtil.parseJsonBykey(jObject, "filename"));
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                newsBean.setChild_datas(imgList);
                // 单引号转义后拼入查询语句
                sb.append(",'"+String.valueOf(id).replace("'", "''")+"'");

                // Each kept item starts unread; the lookup below can switch it to read.
                newsBean.setRead(false);
                list.add(newsBean);
                // Keyed by id so that database rows, which carry only dataId, can be matched back
                // to the bean in the list.
                hashMap.put(id, newsBean);
            }

            //标记已读过的条目
            if(sb.length()>0){
                // Strips the leading comma so the IN list reads "'1','2'" instead of ",'1','2'".
                String readIds = sb.substring(1);
                try{
                    // Any query or mapping error is swallowed, so on failure every item keeps read
                    // set to false.
                    List<DBReadedBean> readedlist = db.findAllByWhere(DBReadedBean.class,
                            "dataId in ("+readIds+")");
                    if(readedlist!=null&&readedlist.size()>=0){
                        int readlength = readedlist.size();
                        for(int i = 0;i<readlength;i++){
                            // Switches the bean whose id matches the stored dataId to read; it is
                            // the same object held in the list.
                            hashMap.get(readedlist.get(i).getDataId()).setRead(true);
                        }
                    }
                }catch(Exception e){}
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        //获取广告数据
        try{
            // Ads are appended after items and header beans, and only when fromid <= 0; json is
            // parsed again as an object, so a bare-array response adds none.
            if(fromid<=0){
                JSONObject obj = new JSONObject(json);
                JSONArray jsonArray = obj.optJSONArray("ad");
                getSliderAdBean(list,jsonArray);
            }
        }catch (Exception e){}
        return list;
    }

    //获取返回值中list下的message提示
    public static String getValidatebyTip(String json){
        // Returns list.message when "list" is an object; an empty string comes back for invalid
        // json, an empty list value, or a list that is an array, because getJSONObject then throws
        // and the catch falls through.
        try{
            JSONObject jsonObject = new JSONObject(json);
            String list = JsonUtil.parseJsonBykey(jsonObject, "list");
            if(!TextUtils.isEmpty(list)){
                JSONObject listObject = jsonObject.getJSONObject("list");
                return JsonUtil.parseJsonBykey(listObject, "message");
            }
        }catch (Exception e){}
        return "";
    }

    /**
     * 获取轮播广告数据
     * @param list
     */
    public static void getSliderAdBean(ArrayList<NewsBean> list ,JSONArray jsonArray)   {
        // Appends one ad bean per object in jsonArray, each flagged both as ad and as slide with
        // module_id "ad"; jsonArray must be non-null, since length() is called on it in the loop
        // condition.
        NewsBean newsBean;
        for(int i = 0 ; i<jsonArray.length();i++){
            JSONObject jsonObject = null;
            try{
                // An element that is not an object leaves jsonObject null, and the next check
                // skips it without adding a bean.
                jsonObject = jsonArray.getJSONObject(i);
            }catch (Exception e){}
            if(jsonObject == null) continue;
            newsBean = new NewsBean();
            newsBean.setAd(true);
            newsBean.setSlide(true);   //设置为轮播图样式
            newsBean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
            newsBean.setAd_id(JsonUtil.parseJsonBykey(jsonObject, "ad_id"));
            newsBean.setTitle(JsonUtil.parseJsonBykey(jsonObject,"title"));
            newsBean.setOutlink(JsonUtil.parseJsonBykey(jsonObject,"link"));
            newsBean.setModule_id("ad");
            newsBean.setBrief(JsonUtil.parseJsonBykey(jsonObject,"brief"));
            newsBean.setAdv_duration(JsonUtil.parseJsonBykey(jsonObject,"adv_duration"));
            newsBean.setImptracker(JsonUtil.parseJsonBykey(jsonObject,"imptracker"));
            newsBean.setClktracker(JsonUtil.parseJsonBykey(jsonObject,"clktracker"));
            try{
                // param.pos supplies cssid, position and card_mark; if param or pos is missing the
                // chained call throws, the catch swallows it and these three fields stay unset.
                JSONObject paramObj = jsonObject.optJSONObject("param").optJSONObject("pos");
                newsBean.setCssid(JsonUtil.parseJsonBykey(paramObj,"cssid"));
                // The position is converted with ConvertUtils.toInt as given, without the shift to
                // a zero-based index that getNewsAdBean applies.
                newsBean.setAdPos(ConvertUtils.toInt(JsonUtil.parseJsonBykey(paramObj, "position")));
                newsBean.setCard_mark(JsonUtil.parseJsonBykey(paramObj, "card_mark"));
            }catch (Exception e){}
            JSONObject materialObj;
            try{
                // The ad image comes from material, joined like the other image URLs; a parse
                // failure leaves imgUrl unset but the bean is still added.
                materialObj = new JSONObject(JsonUtil.parseJsonBykey(jsonObject, "material"));
                newsBean.setImgUrl(JsonUtil.parseJsonBykey(materialObj, "host") +
                        JsonUtil.parseJsonBykey(materialObj, "dir") +
                        JsonUtil.parseJsonBykey(materialObj, "filepath") +
                        JsonUtil.parseJsonBykey(materialObj, "filename"));
            }catch (Exception e){}
            list.add(newsBean);
        }
    }

    /**
     * 获取新闻列表的广告数据
     * @param json
     * @return
     */
    public static List<NewsBean> getNewsAdBean(String json){
        // Expects json to be a bare array of ad objects; each becomes an ad bean with module_id
        // "ad", and an invalid array returns an empty list.
        List<NewsBean> list = new ArrayList<>();
        try{
            JSONArray jsonArray = new JSONArray(json);
            NewsBean newsBean;
            JSONObject jsonObject;
            JSONObject object;
            int length = jsonArray.length();
            for(int i = 0; i < length; i ++){
                newsBean = new NewsBean();
                newsBean.setAd(true);
                try{
                    // An element that cannot be read as an object is logged and replaced by null;
                    // a bean is still built from it and added to the list.
                    jsonObject = jsonArray.getJSONObject(i);
                }catch (JSONException e){
                    jsonObject = null;
                    e.printStackTrace();
                }
                newsBean.setId(JsonUtil.parseJsonBykey(jsonObject,"id"));
                newsBean.setTitle(JsonUtil.parseJsonBykey(jsonObject,"title"));
                newsBean.setBrief(JsonUtil.parseJsonBykey(jsonObject,"brief"));
                newsBean.setOutlink(JsonUtil.parseJsonBykey(jsonObject,"link"));
                newsBean.setModule_id("ad");
                try{
                    // cssid is set before the position is parsed, so a non-numeric position, which
                    // makes Integer.parseInt throw, keeps cssid but leaves adPos and both card
                    // marks unset.
                    object = jsonObject.optJSONObject("param").optJSONObject("pos");
                    newsBean.setCssid(JsonUtil.parseJsonBykey(object,"cssid"));
                    // Turns the position into a zero-based index: "3" gives 2, "1" gives 0, and
                    // "0" or "-2" give 0.
                    int pos = Integer.parseInt(JsonUtil.parseJsonBykey(object, "position"));
                    if(pos>0){
                        pos --;
                    }else {
                        pos = 0;
                    }
                    newsBean.setAdPos(pos);
                    newsBean.setCard_mark(JsonUtil.parseJsonBykey(object, "card_mark"));
                    newsBean.setCard_mark_color(JsonUtil.parseJsonBykey(object, "card_mark_color"));
                }catch (Exception e){}
                try{
                    // The image URL is joined from the material parts; on failure the ad is kept
                    // without an image.
                    object = new JSONObject(JsonUtil.parseJsonBykey(jsonObject, "material"));
                    newsBean.setImgUrl(JsonUtil.parseJsonBykey(object, "host") +
                            JsonUtil.parseJsonBykey(object, "dir") +
                            JsonUtil.parseJsonBykey(object, "filepath") +
                            JsonUtil.parseJsonBykey(object, "filename"));
                }catch (Exception e){}
                list.add(newsBean);
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return list;
    }


    /**
     *             气温
     * @param json
     * @return
     */
    public static NewsBean getRollWeatherBean(JSONObject json){
        // Builds a bean whose only set field is rollList, holding up to three NewsRollBean entries
        // in a fixed order: temperature, then air quality, then water level.
        NewsBean bean = new NewsBean();
        JSONObject object;
        ArrayList<NewsRollBean> list = new ArrayList<>();
            try{
                // Each entry has its own try, so a bad or empty temperature_pic leaves out only
                // that entry; pic and link are copied as they are.
                if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(json, "temperature_pic"))){
                    NewsRollBean rollBean = new NewsRollBean();
                    object = new JSONObject(JsonUtil.parseJsonBykey(json, "temperature_pic"));
                    rollBean.setPic(JsonUtil.parseJsonBykey(object, "pic"));
                    rollBean.setOutLink(JsonUtil.parseJsonBykey(object, "link"));
                    list.add(rollBean);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                // Air-quality entry, added after temperature when its string form is non-empty and
                // parses as an object.
                if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(json, "air_quality_pic"))){
                    NewsRollBean rollBean = new NewsRollBean();
                    object = new JSONObject(JsonUtil.parseJsonBykey(json, "air_quality_pic"));
                    rollBean.setPic(JsonUtil.parseJsonBykey(object, "pic"));
                    rollBean.setOutLink(JsonUtil.parseJsonBykey(object, "link"));
                    list.add(rollBean);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                // Water-level entry, last in the list; with none of the three keys present, the
                // bean carries an empty list.
                if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(json, "water_level_pic"))){
                    NewsRollBean rollBean = new NewsRollBean();
                    object = new JSONObject(JsonUtil.parseJsonBykey(json, "water_level_pic"));
                    rollBean.setPic(JsonUtil.parseJsonBykey(object, "pic"));
                    rollBean.setOutLink(JsonUtil.parseJsonBykey(object, "link"));
                    list.add(rollBean);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        // The list is set even when empty, so callers get a non-null rollList from this method.
        bean.setRollList(list);
        return bean;
    }

    /**
     * Shared mapper used by the cycle, turn, hot, top and shortVideo readers and by the turn and
     * cycle header sections of getNewsBeanList; scalar fields are copied directly, while image,
     * video, gallery and catalog each sit in their own try.
     */
    public static NewsBean getNewsBean(JSONObject json) {
        NewsBean bean = new NewsBean();
        JSONObject object;
        bean.setId(JsonUtil.parseJsonBykey(json, "id"));
        bean.setTitle(JsonUtil.parseJsonBykey(json, "title"));
        bean.setBrief(JsonUtil.parseJsonBykey(json, "brief"));
        bean.setModule_id(JsonUtil.parseJsonBykey(json, "module_id"));
        bean.setOutlink(JsonUtil.parseJsonBykey(json, "outlink"));
        bean.setPublish_time(JsonUtil.parseJsonBykey(json, "publish_time"));
        bean.setContent_id(JsonUtil.parseJsonBykey(json, "content_id"));
        bean.setCssid(JsonUtil.parseJsonBykey(json, "cssid"));
        bean.setSource(JsonUtil.parseJsonBykey(json, "source"));
        bean.setContent_fromid(JsonUtil.parseJsonBykey(json, "content_fromid"));
        bean.setAuthor(JsonUtil.parseJsonBykey(json, "author"));
        bean.setCreate_user(JsonUtil.parseJsonBykey(json,"create_user"));
        bean.setColumn_name(JsonUtil.parseJsonBykey(json, "column_name"));
        bean.setColumn_id(JsonUtil.parseJsonBykey(json, "column_id"));
        bean.setBundle_id(JsonUtil.parseJsonBykey(json, "bundle_id"));
        bean.setIsComment(JsonUtil.parseJsonBykey(json, "iscomment"));
        bean.setKeywords(JsonUtil.parseJsonBykey(json, "keywords"));
        bean.setComment_num(JsonUtil.parseJsonBykey(json, "comment_num"));
        bean.setClick_num(JsonUtil.parseJsonBykey(json,"click_num"));
        bean.setIs_have_content_tuji(JsonUtil.parseJsonBykey(json,"is_have_content_tuji"));
        bean.setIs_have_content_video(JsonUtil.parseJsonBykey(json,"is_have_content_video"));
        bean.setIs_have_content_audio(JsonUtil.parseJsonBykey(json,"is_have_content_audio"));
        bean.setContent_url(JsonUtil.parseJsonBykey(json,"content_url"));
        bean.setTuji_num(JsonUtil.parseJsonBykey(json,"child_num"));
        try{
            // indexpic is parsed from its string form and its parts joined with no separator;
            // failure leaves imgUrl unset.
            object = new JSONObject(JsonUtil.parseJsonBykey(json, "indexpic"));
            bean.setImgUrl(JsonUtil.parseJsonBykey(object, "host")+
                    JsonUtil.parseJsonBykey(object, "dir")+
                    JsonUtil.parseJsonBykey(object, "filepath")+
                    JsonUtil.parseJsonBykey(object, "filename"));
        }catch(Exception e){}
        try{
            if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(json, "video"))){
                // Video fills duration and a URL with "/" between dir and filepath, only when the
                // video string is non-empty.
                object = new JSONObject(JsonUtil.parseJsonBykey(json,"video"));
                bean.setDuration(JsonUtil.parseJsonBykey(object, "duration"));
                bean.setVideo(JsonUtil.parseJsonBykey(object, "host") +JsonUtil.parseJsonBykey(object, "dir") +"/"+JsonUtil.parseJsonBykey(object, "filepath")+JsonUtil.parseJsonBykey(object, "filename"));
            }
        }catch(Exception e){}
        List<String> imgList = new ArrayList<String>();
        // No emptiness check before parsing: when childs_data is not an array string the
        // constructor throws, the trace is logged and imgList stays empty.
        try{
            String childs_data = JsonUtil.parseJsonBykey(json,"childs_data");
            JSONArray imgArray = new JSONArray(childs_data);
            JSONObject jObject;
            for (int j = 0, count = imgArray.length(); j < count; j++) {
                jObject = imgArray.getJSONObject(j);
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jObject, "host"))) {
                    imgList.add(JsonUtil.parseJsonBykey(jObject, "host") + JsonUtil.parseJsonBykey(jObject, "dir") +
                            JsonUtil.parseJsonBykey(jObject, "filepath") +
                            JsonUtil.parseJsonBykey(jObject, "filename"));
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        try {
            String catalogStr, tag;
            String tagcolor;
            catalogStr = JsonUtil.parseJsonBykey(json, "catalog");
            if (!TextUtils.isEmpty(catalogStr)){
                // Only the first catalog label and first colour are kept; a missing catalog object
                // makes the chained call throw, which is logged.
                JSONObject catalogobj = json.optJSONObject("catalog");
                JSONArray labels = catalogobj.optJSONArray("labels");
                JSONArray labelsColorArray = catalogobj.optJSONArray("labels_colors");
                if (labels != null && labels.length() > 0){
                    tag = labels.optString(0);
                    bean.setTag(tag);
                }
                if (labelsColorArray != null && labelsColorArray.length() > 0) {
                    tagcolor = labelsColorArray.optString(0);
                    bean.setTagColor(tagcolor);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Gallery images are set last and always, so every bean from this method has a non-null,
        // possibly empty, child list.
        bean.setChild_datas(imgList);
        return bean;
    }

}

/*
 * Turns server JSON text into app beans and lists, and writes part of what it reads into app-wide
 * state. Most parsers read each field through parseJsonBykey from the base class and build one
 * bean per array entry. They catch parse failures, so callers get an empty or partial result
 * instead of an exception; getCheckInBean, getSettingList, getYouZanList, getSettingBean and
 * getCloudHistory can throw to the caller instead. Image URLs are built by joining host, dir,
 * filepath and filename. Several methods also change Variable fields, ConfigureUtils lists and
 * shared preferences, or post an event, and getShareMap works only after setModuleData has been
 * called.
 */
package com.zenbefen.android.factory.util.json;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.BaoLiaoImageBean;
import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.CheckInBean;
import com.zenbefen.android.factory.bean.CloudHistoryBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ExtentionBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.MineRemindBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.bean.YouZanBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.util.navigator.bean.NavChildBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.json.CoreJsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static parsing helpers built on CoreJsonUtil; its only state of its own is module_data, which
 * getShareMap reads.
 */
public class JsonUtil extends CoreJsonUtil {

    /**
     * Stores the caller's map reference without copying it, so later changes to that map are seen
     * by getShareMap; passing null makes getShareMap return null.
     */
    public static void setModuleData(Map<String, String> data) {
        module_data = data;
    }

    /**
     * Module configuration that getShareMap searches for share templates under keys such as
     * attrs/shareSetTitle; null until setModuleData is called.
     */
    protected static Map<String, String> module_data;


    /**
     * Reads a top-level JSON array and collects each element's name field in order. Text that is
     * not an array gives an empty list, and a failure partway through returns the names gathered
     * before it.
     */
    public static List<String> getCityNameList(String json) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);

            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(parseJsonBykey(jsonArray.getJSONObject(i), "name"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds share text from the configured templates, resolving each one through martch against
     * the given item. Only non-empty templates add an entry, under title, content and content_url.
     * With no templates configured the result is an empty map, not null; null comes back only
     * while module_data is unset.
     */
    public static Map<String,String> getShareMap(JSONObject itemObj) {
        if (module_data == null) {
            return null;
        }
        // A missing template key falls back to an empty string, which skips the matching map entry
        // below.
        String UM_title = ConfigureUtils.getMultiValue(module_data, "attrs/shareSetTitle", "");
        String UM_brief = ConfigureUtils.getMultiValue(module_data, "attrs/shareSetBrief", "");
        String UM_url = ConfigureUtils.getMultiValue(module_data, "attrs/shareSetLink", "");
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(UM_title)) {
            UM_title = martch(itemObj, UM_title);
            map.put("title", UM_title);
        }
        if (!TextUtils.isEmpty(UM_brief)) {
            UM_brief = martch(itemObj, UM_brief);
            map.put("content", UM_brief);
        }
        if (!TextUtils.isEmpty(UM_url)) {
            UM_url = martch(itemObj, UM_url);
            map.put("content_url", UM_url);
        }
        return map;
    }

    /**
     * Finds the first {word} placeholder in the template and returns the item's value for that
     * word in place of the whole template. For example, "Read {title}" with an item whose title is
     * Flood returns Flood; with a null item it returns title. A template without a placeholder is
     * returned unchanged.
     */
    private static String martch(JSONObject itemObj, String str) {
        Pattern p = Pattern.compile("\\{\\w+\\}");
        Matcher m = p.matcher(str);

        // The loop returns on its first match, because the inner \w+ always finds the word inside
        // a {\w+} match, so any later placeholders are not examined.
        while (m.find()) {
            Pattern keyPattern = Pattern.compile("\\w+");
            Matcher keyMatcher = keyPattern.matcher(m.group());
            if (keyMatcher.find()) {
                return itemObj == null ? keyMatcher.group() : parseJsonBykey(itemObj, keyMatcher.group());
            }
        }
        return str;
    }

    /**
     * 获得标签栏目列表数据
     *
     * @param json
     * @return
     */
    public static ArrayList<TagBean> getTagBeanList(String json) {
        // Builds one TagBean per array element. Text that is not an array gives an empty list, and
        // a failure on one element ends the loop, keeping the tags built before it.
        JSONArray jsonArray = null;
        ArrayList<TagBean> list = new ArrayList<TagBean>();
        try {
            jsonArray = new JSONArray(json);
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                TagBean bean = new TagBean();
                JSONObject obj = jsonArray.getJSONObject(i);
                bean.setId(parseJsonBykey(obj, "id"));
                bean.setName(parseJsonBykey(obj, "name"));
                bean.setLinkUrl(parseJsonBykey(obj, "linkurl"));
                // A linkurl containing is_dy=0 takes precedence over the is_dy field. Otherwise an
                // empty field becomes 1, so is_dy is never left empty.
                String is_dy = parseJsonBykey(obj, "is_dy");
                if (!TextUtils.isEmpty(bean.getLinkUrl()) && bean.getLinkUrl().contains("is_dy=0")) {//如果带有is=0 点播参数，取参数值
                    bean.setIs_dy("0");
                } else {
                    is_dy = TextUtils.isEmpty(is_dy) ? "1" : is_dy;//不能为空，不然跳转的时候判断出错
                    bean.setIs_dy(is_dy);
                }

                bean.setHaveSecondColumn(parseJsonBykey(obj, "haveSecondColumn"));
                bean.setTitle(parseJsonBykey(obj, "title"));
                bean.setColumn_num(parseJsonBykey(obj, "column_num"));

                // A color shorter than seven characters, such as #FFF or an empty value, is
                // replaced by a preset. The preset is picked by matching the title against the
                // jam, accident, construction and control string resources, with #FFA200 for any
                // other title; a full #RRGGBB value is kept as read.
                String color = parseJsonBykey(obj, "color");
                if (color.length() < 7) {//交通标签设置默认颜色
                    String title = bean.getTitle();
                    if (Util.getString(R.string.jam).equals(title)) {
                        color = "#F30400";
                    } else if (Util.getString(R.string.accident).equals(title)) {
                        color = "#003E69";
                    } else if (Util.getString(R.string.construction).equals(title)) {
                        color = "#C55AEB";
                    } else if (Util.getString(R.string.control).equals(title)) {
                        color = "#006EC3";
                    } else {
                        color = "#FFA200";
                    }
                }
                bean.setColor(color);

                // indexpic is re-parsed from its text form. If it does not parse as an object, the
                // picture is set to an empty string rather than left unset.
                try {
                    JSONObject indexpicJson = new JSONObject(parseJsonBykey(obj, "indexpic"));
                    String indexpic = parseJsonBykey(indexpicJson, "host") + parseJsonBykey(indexpicJson, "dir") + parseJsonBykey(indexpicJson, "filepath") + parseJsonBykey(indexpicJson, "filename");
                    bean.setIndexpic(indexpic);
                } catch (Exception e) {
                    bean.setIndexpic("");
                }


                // The icon is attached only when the icon field parses as an object; otherwise the
                // catch leaves the bean with no icon set. icon_2 comes from the default image
                // inside icon_2 and falls back to an empty string when any level is missing.
                TagBean.TagBeanIcon tagBeanIcon = new TagBean.TagBeanIcon();
                try {
                    JSONObject iconJson = new JSONObject(parseJsonBykey(obj, "icon"));
                    try {
                        JSONObject icon2Json = new JSONObject(parseJsonBykey(iconJson, "icon_2"));

                        JSONObject defaultJson = new JSONObject(parseJsonBykey(icon2Json, "default"));

                        String icon2Url = parseJsonBykey(defaultJson, "host") + parseJsonBykey(defaultJson, "dir") + parseJsonBykey(defaultJson, "filepath") + parseJsonBykey(defaultJson, "filename");
                        tagBeanIcon.setIcon_2(icon2Url);
                    } catch (Exception e) {
                        tagBeanIcon.setIcon_2("");
                    }
                    bean.setIcon(tagBeanIcon);
                } catch (Exception e) {
                }
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 评论列表数据解析
     *
     * @param json
     * @return
     */
    public static ArrayList<CommentBean> getCommentBeanList(String json) {


        // Each element becomes a CommentBean whose flat fields are copied as read. A failure on
        // any element stops the loop, and the comments built before it are returned.
        JSONArray jsonArray = null;
        ArrayList<CommentBean> commentBeans = new ArrayList<CommentBean>();
        try {
            jsonArray = new JSONArray(json);
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                CommentBean commentBean = new CommentBean();
                JSONObject obj = jsonArray.getJSONObject(i);
                commentBean.setId(parseJsonBykey(obj, "id"));
                commentBean.setFid(parseJsonBykey(obj, "fid"));
                commentBean.setTitle(parseJsonBykey(obj, "content_title"));
                commentBean.setContent(parseJsonBykey(obj, "content"));
                commentBean.setContentID(parseJsonBykey(obj, "contentid"));
                commentBean.setUserID(parseJsonBykey(obj, "userid"));
                commentBean.setUserName(parseJsonBykey(obj, "username"));
                commentBean.setMemberId(parseJsonBykey(obj, "member_id"));
                commentBean.setAuthor(parseJsonBykey(obj, "author"));
                // pubtime is used when non-empty and pub_time otherwise, so either key can supply
                // the publish time.
                if(!TextUtils.isEmpty(parseJsonBykey(obj, "pubtime"))){
                    commentBean.setPubTime(parseJsonBykey(obj, "pubtime"));
                }else{
                    commentBean.setPubTime(parseJsonBykey(obj, "pub_time"));
                }

                commentBean.setFloor(parseJsonBykey(obj, "floor"));
                // member_info is fetched with getJSONObject outside the inner try, so a
                // member_info that is not an object ends parsing of the whole list at this
                // element. The inner try contains only avatar errors.
                if(!TextUtils.isEmpty(parseJsonBykey(obj, "member_info"))){
                    JSONObject memberInfo = obj.getJSONObject("member_info");
                    try {
                        JSONObject avatarJson = memberInfo.getJSONObject("avatar");
                        // The avatar URL is set only when its host part is non-empty.
                        if(!Util.isEmpty(parseJsonBykey(avatarJson, "host"))){
                          commentBean.setAvatar(parseJsonBykey(avatarJson, "host") + parseJsonBykey(avatarJson, "dir") + parseJsonBykey(avatarJson, "filepath") + parseJsonBykey(avatarJson, "filename"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The nickname is still read when the avatar failed, because the avatar has
                    // its own try.
                    commentBean.setNickName(parseJsonBykey(memberInfo, "nick_name"));

                }
                commentBean.setUseful(parseJsonBykey(obj, "useful"));
                commentBean.setReplyNum(parseJsonBykey(obj, "reply_num"));
                commentBean.setState(parseJsonBykey(obj, "state"));
                commentBean.setAddress(parseJsonBykey(obj, "address"));
                commentBean.setApp_uniqueid(parseJsonBykey(obj, "app_uniqueid"));
                commentBean.setMod_uniqueid(parseJsonBykey(obj, "mod_uniqueid"));
                commentBean.setCmid(parseJsonBykey(obj, "cmid"));
                commentBean.setOri_content(parseJsonBykey(obj, "ori_content"));
                commentBean.setOri_title(parseJsonBykey(obj, "ori_title"));
                commentBean.setOri_username(parseJsonBykey(obj, "ori_username"));
                commentBean.setOri_useful(parseJsonBykey(obj, "ori_useful"));
                commentBean.setTablename(parseJsonBykey(obj, "tablename"));
                commentBean.setOri_release_time(parseJsonBykey(obj, "ori_release_time"));
                commentBean.setClient_url(parseJsonBykey(obj, "client_url"));
                commentBean.setIs_praise(parseJsonBykey(obj, "is_praise"));

                commentBeans.add(commentBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return commentBeans;
    }

    public static ArrayList<ReasonBean> getCommentReasonList(String json) {
        // Expects an object whose reason array lists the report reasons. Invalid JSON or a missing
        // reason key gives an empty list.
        JSONArray jsonArray = null;
        ArrayList<ReasonBean> reasonBeans = new ArrayList<ReasonBean>();
        try {

            JSONObject object = new JSONObject(json);
            jsonArray = object.getJSONArray("reason");
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                ReasonBean reasonBean = new ReasonBean();
                JSONObject obj = jsonArray.getJSONObject(i);
                reasonBean.setReason(parseJsonBykey(obj, "reason"));
                reasonBean.setReason_id(parseJsonBykey(obj, "reason_id"));
                reasonBeans.add(reasonBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return reasonBeans;
    }

    /**
     * 获得评论返回状态
     *
     * @param json
     * @return
     */
    public static int getCommentState(String json) {
        // Stays -1 when the text is not an array, the array is empty, or the first element's id is
        // not a plain integer. For example [{"id":"3"}] gives 3, and [{"id":"ok"}] gives -1.
        int state = -1;

        try {
            JSONArray jsonArray = new JSONArray(json);
            JSONObject stateJson = jsonArray.getJSONObject(0);
            state = Integer.parseInt(parseJsonBykey(stateJson, "id"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return state;
    }

    /**
     * Replaces the global fixed icon list with the icon URLs under event_icon. Empty input returns
     * early and leaves the previous list untouched.
     */
    public static void parseFixedModuleIcon(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // The global list is cleared before parsing and urlList is cleared on any error, for
        // example when one entry lacks an icon object. A failure therefore leaves the global list
        // empty rather than partly filled.
        Variable.mFixedAppIconList.clear();
        List<String> urlList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray allData = jsonObject.getJSONArray("event_icon");
            int len = allData.length();
            for (int i = 0; i < len; i++) {
                JSONObject bean = allData.getJSONObject(i);
                JSONObject iconJson = bean.getJSONObject("icon");
                String icon = parseJsonBykey(iconJson, "host") + parseJsonBykey(iconJson, "dir") + parseJsonBykey(iconJson, "filepath") + parseJsonBykey(iconJson, "filename");
                urlList.add(icon);
            }
        } catch (Exception e) {
            urlList.clear();
        }
        // The parsed URLs are published in a single addAll, only after the loop has finished or
        // failed.
        Variable.mFixedAppIconList.addAll(urlList);
    }

    /**
     * Reads start-up settings into Variable flags, then saves the menu uniqueid and timeout to
     * shared preferences. Empty input changes nothing.
     */
    public static void parseAppData(String json){
        if(TextUtils.isEmpty(json)){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The Variable flags are assigned before menus is parsed. If menus fails to parse, the
            // flags have already changed but neither preference below is written.
            String down_time = parseJsonBykey(jsonObject, "timeout");
            Variable.CLEAR_CACHE = ConvertUtils.toBoolean(parseJsonBykey(jsonObject, "ca_hoge_che"));
            Variable.CLEAR_DB = ConvertUtils.toBoolean(parseJsonBykey(jsonObject, "d_hoge_b"));
            JSONObject configureJson = null;
            // configureJson stays null when config is absent, and is then passed as null to
            // parseJsonBykeyBool.
            if (jsonObject.has("config")) {
                configureJson = jsonObject.getJSONObject("config");
            }
            Variable.EMU_MAC = parseJsonBykeyBool(configureJson, "emuMac");
            Variable.EMU_SIZE = parseJsonBykeyBool(configureJson, "emuSize");
            // menus is parsed from its text form; both preference writes below depend on this step
            // succeeding.
            JSONObject menusJson = new JSONObject(parseJsonBykey(jsonObject, "menus"));

            Variable.UNIQUEID = parseJsonBykey(menusJson, "uniqueid");

            // Variable.UNIQUEID is set before it is saved, so the field and the preference hold
            // the same value.
            SharedPreferenceService.getInstance(BaseApplication.getInstance()).put("m_up_uniqueid", Variable.UNIQUEID);

            SharedPreferenceService.getInstance(BaseApplication.getInstance()).put("timeout", down_time);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for empty input or a missing module array. Invalid JSON returns the empty list
     * created below. Otherwise it returns what parseModuleList returns, which can itself be null.
     */
    public static List<ModuleBean> parseModule(String json){
        if(TextUtils.isEmpty(json)){
            return null;
        }

        List<ModuleBean> allData = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            JSONArray jsonArray = null;
            if(object.has("module")){
                jsonArray = object.getJSONArray("module");
            }
            if(jsonArray == null){
                return null;
            }
            allData = parseModuleList(jsonArray);
        } catch (Exception e) {
        }
        return allData;
    }

    /**
     * Builds one ModuleBean per array element. Elements whose text is null are skipped. Any other
     * failure, such as an element that is not an object, is caught at the end and makes the whole
     * result null rather than a partial list.
     */
    public static List<ModuleBean> parseModuleList(JSONArray jsonArray){
        if(jsonArray == null){
            return null;
        }
        try {

            List<ModuleBean> moduleBeans = new ArrayList<ModuleBean>();
            for (int i = 0, length = jsonArray.length(); i < length; i++) {

                String moduleJson = jsonArray.getString(i);
                // getString renders an object element as its JSON text, so only JSON null entries
                // and literal "null" strings match here.
                if(moduleJson==null||moduleJson.equals("null") ){ // 模块为null时跳过
                    continue;
                }
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if(jsonObject != null) {
                    ModuleBean bean = new ModuleBean();
                    bean.setId(parseJsonBykey(jsonObject, "module_id"));
                    bean.setName(parseJsonBykey(jsonObject, "name"));
                    bean.setEname(parseJsonBykey(jsonObject, "ename"));
                    bean.setBrief(parseJsonBykey(jsonObject, "brief"));
                    bean.setIs_space(parseJsonBykey(jsonObject, "is_space"));
                    // uniqueid is preferred for module_id, with the module_id field as the
                    // fallback when it is empty; setId above always takes module_id.
                    String module_id = parseJsonBykey(jsonObject, "uniqueid");
                    if(TextUtils.isEmpty(module_id)){
                        module_id = parseJsonBykey(jsonObject, "module_id");
                    }
                    bean.setModule_id(module_id);
                    bean.setType(parseJsonBykey(jsonObject, "type"));
                    // The url field is stored both as outlink and as url.
                    bean.setOutlink(parseJsonBykey(jsonObject, "url"));
                    bean.setType_name(parseJsonBykey(jsonObject, "type_name"));
                    bean.setIs_new_module(parseJsonBykey(jsonObject, "is_new_module"));//判断是不是新的模块
                    bean.setIs_open(parseJsonBykey(jsonObject, "is_open"));
                    bean.setNative_uniqueid(parseJsonBykey(jsonObject, "native_uniqueid"));
                    bean.setNative_ui(parseJsonBykey(jsonObject, "native_ui"));
                    bean.setStatus(parseJsonBykey(jsonObject, "status"));
                    bean.setUrl(parseJsonBykey(jsonObject, "url"));

                    /************** 底部的图标 *********************/

                    if (jsonObject.has("icon")) {
                        // icon is read only when the key is present. force and the joined URL come
                        // from the same object.
                        JSONObject iconJson = jsonObject.getJSONObject("icon");
                        if (iconJson != null) {
                            bean.setForce(parseJsonBykey(iconJson, "force"));
                            String iconUrl = parseJsonBykey(iconJson, "host") + parseJsonBykey(iconJson, "dir") + parseJsonBykey(iconJson, "filepath") + parseJsonBykey(iconJson, "filename");
                            bean.setIcon(iconUrl);
                        }
                    }

                    /************** icon1 图标 *********************/
                    try {
                        // Each optional image below has its own try, so a missing or malformed
                        // icon1, icon2, icon4, normal_pic or press_pic leaves only that field
                        // unset and parsing continues.
                        JSONObject firstIcon = jsonObject.getJSONObject("icon1");
                        String firstIconUrl = parseJsonBykey(firstIcon, "host") + parseJsonBykey(firstIcon, "dir") + parseJsonBykey(firstIcon, "filepath") + parseJsonBykey(firstIcon, "filename");
                        bean.setIcon1(firstIconUrl);
                    } catch (Exception e) {
                    }

                    /************** icon2 图标 *********************/
                    try {
                        JSONObject secondIcon = jsonObject.getJSONObject("icon2");
                        String secondIconUrl = parseJsonBykey(secondIcon, "host") + parseJsonBykey(secondIcon, "dir") + parseJsonBykey(secondIcon, "filepath") + parseJsonBykey(secondIcon, "filename");
                        bean.setIcon2(secondIconUrl);
                    } catch (Exception e) {

                    }

                    /****************** icon4 图标 *******************/
                    try {
                        JSONObject icon4Json = jsonObject.getJSONObject("icon4");
                        String icon4 = parseJsonBykey(icon4Json, "host") + parseJsonBykey(icon4Json, "dir") + parseJsonBykey(icon4Json, "filepath") + parseJsonBykey(icon4Json, "filename");
                        bean.setIcon4(icon4);
                    } catch (Exception e) {

                    }

                    /****************** 常态图标 *******************/
                    try {
                        // The ImageData is attached only after URL, width and height are all read,
                        // so a partly read normal_pic is not attached.
                        ImageData normalImage = new ImageData();
                        JSONObject normalPic = jsonObject.getJSONObject("normal_pic");
                        normalImage.setUrl(new StringBuilder().append(parseJsonBykey(normalPic, "host"))
                                .append(parseJsonBykey(normalPic, "dir"))
                                .append(parseJsonBykey(normalPic, "filepath"))
                                .append(parseJsonBykey(normalPic, "filename"))
                                .toString());
                        // Width and height are converted from the imgwidth and imgheight text with
                        // ConvertUtils.toInt.
                        normalImage.setWidth(ConvertUtils.toInt(parseJsonBykey(normalPic, "imgwidth")));
                        normalImage.setHeight(ConvertUtils.toInt(parseJsonBykey(normalPic, "imgheight")));
                        bean.setNormal_pic(normalImage);
                    } catch (Exception e) {

                    }

                    /****************** 按下图标 *******************/
                    try {
                        ImageData pressImage = new ImageData();
                        JSONObject pressPic = jsonObject.getJSONObject("press_pic");
                        pressImage.setUrl(parseJsonBykey(pressPic, "host") + parseJsonBykey(pressPic, "dir") + parseJsonBykey(pressPic, "filepath") + parseJsonBykey(pressPic, "filename"));
                        pressImage.setWidth(ConvertUtils.toInt(parseJsonBykey(pressPic, "imgwidth")));
                        pressImage.setHeight(ConvertUtils.toInt(parseJsonBykey(pressPic, "imgheight")));
                        bean.setPress_pic(pressImage);
                    } catch (Exception e) {

                    }
                    moduleBeans.add(bean);
                }
            }
            return moduleBeans;
        }catch (Exception e){

        }
        return null;
    }

    /**
     * Parses a flat module array and caches each module's name in shared preferences under m_
     * followed by its module_id. For example, module_id news with name News is saved as m_news =
     * News. A failure clears the returned list, but names already cached stay saved.
     */
    public static List<ModuleBean> getModuleData(String json, Context context) {
        SharedPreferenceService shared = SharedPreferenceService.getInstance(context);
        List<ModuleBean> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ModuleBean bean = new ModuleBean();

                /************** 模块信息 *********************/
                bean.setId(parseJsonBykey(jsonObject, "id"));
                bean.setName(parseJsonBykey(jsonObject, "name"));
                bean.setModule_id(parseJsonBykey(jsonObject, "module_id"));
                bean.setType(parseJsonBykey(jsonObject, "type"));
                bean.setOutlink(parseJsonBykey(jsonObject, "url"));

                /************** 底部的图标 *********************/
                try {
                    // A missing or malformed icon leaves icon and force unset for that module
                    // only.
                    JSONObject iconJson = jsonObject.getJSONObject("icon");
                    bean.setForce(parseJsonBykey(iconJson, "force"));
                    String iconUrl = parseJsonBykey(iconJson, "host") + parseJsonBykey(iconJson, "dir") + parseJsonBykey(iconJson, "filepath") + parseJsonBykey(iconJson, "filename");
                    bean.setIcon(iconUrl);
                } catch (Exception e) {

                }
                list.add(bean);
                // A name is cached only when both module_id and name are non-empty.
                if (!TextUtils.isEmpty(bean.getModule_id()) && !TextUtils.isEmpty(bean.getName())) {
                    shared.put("m_" + bean.getModule_id(), bean.getName());
                }
            }
        } catch (Exception e) {
            // Clearing the list means a failure returns nothing, not the modules read before it.
            list.clear();
        }
        return list;
    }


    /**
     * 赠送积分，发表评论或签到
     *
     * @param json
     * @return
     * @throws Exception
     */
    public static CheckInBean getCheckInBean(String json) throws Exception {
        // Invalid JSON is thrown to the caller rather than caught; all fields are read from the
        // root object.
        CheckInBean mCheckInBean = new CheckInBean();
        JSONObject root = new JSONObject(json);
        mCheckInBean.setLasted(parseJsonBykey(root, "lasted"));
        mCheckInBean.setCredit1(parseJsonBykey(root, "credit1"));
        mCheckInBean.setStatus(parseJsonBykey(root, "status"));
        mCheckInBean.setMember_id(parseJsonBykey(root, "member_id"));
        mCheckInBean.setCopywriting(parseJsonBykey(root, "copywriting"));
        mCheckInBean.setCopywriting_credit(parseJsonBykey(root, "copywriting_credit"));
        return mCheckInBean;
    }

    /**
     * 获取签到用户列表
     *
     * @param jsonArray
     * @return
     * @throws Exception
     */
    public static ArrayList<CheckInBean> getSignListBean(JSONArray jsonArray) throws Exception {
        // Despite the throws clause, every failure is caught, including a null array. The result
        // is then an empty list rather than the entries read so far.
        ArrayList<CheckInBean> list = new ArrayList<CheckInBean>();
        try {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                CheckInBean bean = new CheckInBean();
                bean.setMember_id(parseJsonBykey(obj, "member_id"));
                bean.setSigndata(parseJsonBykey(obj, "sign_date"));
                bean.setSigntime(parseJsonBykey(obj, "sign_time"));
                list.add(bean);
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    /**
     * 获取------------------------------- 统计用户信息
     *
     * @param json
     * @return
     */
    public static UserBean getLoginDataOfTJ(String json) {
        // Reads the first element of a top-level array; user_name fills both member_name and
        // nick_name, and token becomes the access token.
        UserBean mUserBean = new UserBean();
        try {
            JSONArray root = new JSONArray(json);
            JSONObject user = root.getJSONObject(0);
            mUserBean.setMember_name(parseJsonBykey(user, "user_name"));
            mUserBean.setNick_name(parseJsonBykey(user, "user_name"));
            mUserBean.setAccess_token(parseJsonBykey(user, "token"));
            mUserBean.setMember_id(parseJsonBykey(user, "id"));
            // A missing avatar throws JSONException here, and the catch below returns the bean
            // with name, token and id already filled.
            JSONObject avatar = user.getJSONObject("avatar");
            if (avatar != null) {
                mUserBean.setAvatar(parseJsonBykey(avatar, "host") + parseJsonBykey(avatar, "dir") + parseJsonBykey(avatar, "filepath") + parseJsonBykey(avatar, "filename"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mUserBean;
    }

    /**
     * 获取------------------------------- settings页面数据解析
     *
     * @param json
     * @return
     */
    public static ArrayList<UserBean> getSettingList(String json) throws Exception {
        // Parses the user-centre response into one UserBean per entry. Errors in the outer
        // structure are thrown to the caller, while each nested section below catches its own
        // failures. Every entry also writes app-wide state, namely the hk_login_params preference,
        // Variable.GID and, when prms is present, the floating module and authority lists, so with
        // several entries the last one wins.
        ArrayList<UserBean> settingBeans = new ArrayList<UserBean>();
        if (TextUtils.isEmpty(json)) return settingBeans;

        JSONArray jsonArray = null;
        // The shape is chosen by searching the raw text. Any occurrence of config, even inside a
        // value, selects the object form with a plat array; otherwise the whole text must be a
        // top-level array.
        if (json.contains("config")) {
            JSONObject object = new JSONObject(json);
            if (!TextUtils.isEmpty(parseJsonBykey(object, "plat"))) {
                jsonArray = object.getJSONArray("plat");
            }
        } else {
            jsonArray = new JSONArray(json);
        }
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {

            UserBean mySetting = new UserBean();
            JSONObject obj = jsonArray.getJSONObject(i);

            // about falls back to the content field when it is empty.
            String about = parseJsonBykey(obj, "about");
            if (!TextUtils.isEmpty(about)) {
                mySetting.setAbout(about);
            } else {
                mySetting.setAbout(parseJsonBykey(obj, "content"));
            }

            mySetting.setName(parseJsonBykey(obj, "name"));
            mySetting.setMark(parseJsonBykey(obj, "mark"));
            mySetting.setType(parseJsonBykey(obj, "type"));
            mySetting.setIs_register_verifycode((parseJsonBykey(obj, "is_register_verifycode")));
            mySetting.setAccess_token(parseJsonBykey(obj, "access_token"));
            mySetting.setMember_name(parseJsonBykey(obj, "member_name"));
            mySetting.setNick_name(parseJsonBykey(obj, "nick_name"));
            mySetting.setMember_id(parseJsonBykey(obj, "member_id"));
            mySetting.setIsBind(parseJsonBykey(obj, "is_bind"));
            mySetting.setIs_bind_mobile(parseJsonBykey(obj, "is_bind_mobile"));
            mySetting.setIs_force_mobile_bind(parseJsonBykey(obj, "is_force_mobile_bind"));
            mySetting.setIsBind(parseJsonBykey(obj, "is_bind"));
            mySetting.setIs_bind_email(parseJsonBykey(obj, "is_bind_email"));

            // Any value Util.isEmpty treats as empty is stored as an empty string.
            String mobile = parseJsonBykey(obj, "mobile");
            if (Util.isEmpty(mobile)) {
                mobile = "";
            }
            mySetting.setMobile(mobile);

            mySetting.setEmail(parseJsonBykey(obj, "email"));
            mySetting.setGraname(parseJsonBykey(obj, "graname"));
            mySetting.setGroupname(parseJsonBykey(obj, "groupname"));
            mySetting.setIsSign(parseJsonBykey(obj, "isSign"));
            mySetting.setDigital(parseJsonBykey(obj, "digital"));
            mySetting.setDigitalname(parseJsonBykey(obj, "digitalname"));
            mySetting.setNextgraderate(parseJsonBykey(obj, "nextgraderate"));
            mySetting.setNextgrade(parseJsonBykey(obj, "nextgrade"));
            mySetting.setCopywriting_credit(parseJsonBykey(obj, "copywriting_credit"));
            mySetting.setExtensionTel(parseJsonBykey(obj, "brief"));
            // Written once per entry, so the preference ends up holding the last entry's
            // other_party_data.
            SharedPreferenceService.getInstance(BaseApplication.getInstance()).put("hk_login_params", parseJsonBykey(obj, "other_party_data"));
            mySetting.setIsVerify(parseJsonBykey(obj, "isVerify"));
            mySetting.setVerfy_refuse_desc(parseJsonBykey(obj, "verfy_refuse_desc"));
            mySetting.setSex(parseJsonBykey(obj, "sex"));
            mySetting.setBirthday(parseJsonBykey(obj, "birthday"));

            // A global field that each entry overwrites.
            Variable.GID = parseJsonBykey(obj, "gid");

            // org_name and auth_id are set only when non-empty; otherwise the bean keeps its own
            // values.
            if(!Util.isEmpty(parseJsonBykey(obj,"org_name"))){
                mySetting.setOrg_name(parseJsonBykey(obj,"org_name"));
            }
            if(!Util.isEmpty(parseJsonBykey(obj,"auth_id"))){
                mySetting.setAuth_id(parseJsonBykey(obj,"auth_id"));
            }
            try {
                // bind is parsed only when present and non-empty. A failure inside leaves
                // bindPlats unset while the rest of the entry continues.
                if(!TextUtils.isEmpty(parseJsonBykey(obj,"bind"))){
                    JSONArray bindJsonArray = obj.getJSONArray("bind");

                    ArrayList<BindPlatBean> bindPlatBeans = new ArrayList<>();


                    for(int j=0,length1 = bindJsonArray.length();j<length1;j++){
                        JSONObject bindJsonObj = bindJsonArray.getJSONObject(j);
                        BindPlatBean bindPlatBean = new BindPlatBean();
                        bindPlatBean.setType(parseJsonBykey(bindJsonObj,"type"));
                        bindPlatBean.setThird_name(parseJsonBykey(bindJsonObj,"third_name"));
                        bindPlatBean.setNick_name(parseJsonBykey(bindJsonObj,"nick_name"));
                        bindPlatBean.setPlatform_id(parseJsonBykey(bindJsonObj,"platform_id"));

                        bindPlatBeans.add(bindPlatBean);
                    }

                    mySetting.setBindPlats(bindPlatBeans);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // The grade icon, like the avatar below, is set only when host is non-empty and is not
            // the literal text null.
            try {
                JSONObject graiconJson = obj.getJSONObject("graicon");
                if (graiconJson != null) {
                    String host = parseJsonBykey(graiconJson, "host");
                    String dir = parseJsonBykey(graiconJson, "dir");
                    String filepath = parseJsonBykey(graiconJson, "filepath");
                    String filename = parseJsonBykey(graiconJson, "filename");
                    if (!TextUtils.isEmpty(host) && !"null".equals(host)) {
                        mySetting.setGraicon(host + dir + filepath + filename);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //            <!--我的: 积分，经验值，金币-->
            try {
                // Credit points, experience and gold come from the nested credit object; a missing
                // object skips all three.
                JSONObject creditJson = obj.getJSONObject("credit");
                if (creditJson != null) {
                    mySetting.setCredit1(parseJsonBykey(creditJson, "credit1"));
                    mySetting.setCredit2(parseJsonBykey(creditJson, "credit2"));
                    mySetting.setGold(parseJsonBykey(creditJson, "gold"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mySetting.setIs_exist_password(parseJsonBykey(obj, "is_exist_password"));
            try {
                JSONObject avatarJson = obj.getJSONObject("avatar");
                if (avatarJson != null) {
                    String host = parseJsonBykey(avatarJson, "host");
                    String dir = parseJsonBykey(avatarJson, "dir");
                    String filepath = parseJsonBykey(avatarJson, "filepath");
                    String filename = parseJsonBykey(avatarJson, "filename");
                    if (!TextUtils.isEmpty(host) && !"null".equals(host)) {
                        mySetting.setAvatar(host + dir + filepath + filename);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // myData is skipped when it is absent, empty or the text null. Each element
                // becomes a MineRemindBean in array order.
                if (obj.has("myData") && !TextUtils.isEmpty(obj.getString("myData")) && !"null".equals(obj.getString("myData"))) {
                    JSONArray myDataJsonArray = obj.getJSONArray("myData");
                    List<MineRemindBean> myDate = new ArrayList<MineRemindBean>();
                    for (int j = 0; j < myDataJsonArray.length(); j++) {
                        MineRemindBean myData = new MineRemindBean();
                        JSONObject remindObj = myDataJsonArray.getJSONObject(j);
                        myData.setTitle(parseJsonBykey(remindObj, "title"));
                        myData.setMark(parseJsonBykey(remindObj, "mark"));
                        myData.setTotal(parseJsonBykey(remindObj, "total"));
                        myData.setUrl(parseJsonBykey(remindObj, "url"));
                        myData.setTotalsum(parseJsonBykey(remindObj, "totalsum"));
                        myDate.add(myData);
                    }
                    mySetting.setMyDate(myDate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                //用户中心的扩展资料
                if (json.contains("extension")) {
                    JSONObject extension = obj.getJSONObject("extension");


                    ArrayList<ExtentionBean> buffer = new ArrayList<>();
                    // These extension values are applied after the plain fields above, so sex,
                    // birthday and name from extension replace the values read earlier. They
                    // become empty strings when their extension key is missing.
                    mySetting.setSex(parseExtensionValueJson(extension, "gender"));
                    mySetting.setBrief(parseExtensionValueJson(extension, "brief"));
                    mySetting.setBirthday(parseExtensionValueJson(extension, "birthday"));
                    mySetting.setName(parseExtensionValueJson(extension, "name"));
                    mySetting.setIdentification(parseExtensionValueJson(extension, "ID"));
                    mySetting.setAddress(parseExtensionValueJson(extension, "address"));
                    mySetting.setUnit(parseExtensionValueJson(extension, "unit"));
                    // Every extension key must hold an object. Only keys whose mobile_compile is 1
                    // are kept as ExtentionBean entries, in the order keys() yields them. A
                    // non-object value throws and leaves the list unset, although the fields set
                    // just above remain.
                    Iterator iterator = extension.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next().toString();
                        JSONObject extensionObj = new JSONObject(parseJsonBykey(extension, key));

                        if ("1".equals(parseJsonBykey(extensionObj, "mobile_compile"))) {
                            ExtentionBean bean = new ExtentionBean();
                            bean.setField(parseJsonBykey(extensionObj, "field"));
                            bean.setName(parseJsonBykey(extensionObj, "name"));
                            bean.setValue(parseJsonBykey(extensionObj, "value"));
                            bean.setType(parseJsonBykey(extensionObj, "type"));
                            buffer.add(bean);
                        }
                    }

                    mySetting.setExtentionBeanList(buffer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if(json.contains("prms")){// 这个字段有就解析，没有的话说明此接口没有我们需要的关于底部漂浮图标
                    // tuwenol_sort_id is read first; the floating-icon lists are only touched when
                    // authority_prms_info is non-empty.
                    JSONObject prms = obj.getJSONObject("prms");
                    mySetting.setTuwenol_sort_id(parseJsonBykey(prms,"tuwenol_sort_id"));
                    if(!TextUtils.isEmpty(parseJsonBykey(prms,"authority_prms_info"))){
                       JSONArray iconFloat =  prms.getJSONArray("authority_prms_info");
                       List<ModuleBean> modules =  JsonUtil.parseModuleList(iconFloat);
                        // The float list is cleared before addAll. If parseModuleList returns
                        // null, addAll throws after the clear, the catch below absorbs it, and the
                        // list stays empty with no event posted.
                        ConfigureUtils.mAppFloatList.clear();
                        ConfigureUtils.mAppFloatList.addAll(modules);//存在本地
                        // The authority list is replaced only when authority_prms is non-empty,
                        // and each element is taken with optString.
                        if(!TextUtils.isEmpty(parseJsonBykey(prms,"authority_prms"))){// 处理漂浮权限
                            JSONArray power = prms.getJSONArray("authority_prms");
                            List<String> powerlist = new ArrayList<>();
                            powerlist.clear();
                            for (int i1 = 0; i1 < power.length(); i1++) {
                                String pow = power.optString(i1);
                                powerlist.add(pow);
                            }

                            ConfigureUtils.mauthorityList.clear();
                            ConfigureUtils.mauthorityList.addAll(powerlist);
                        }
                        // Posts sign / float_success with no payload after the float list has been
                        // replaced.
                        EventUtil.getInstance().post("sign","float_success",null);

                    }

                }
            }catch (Exception e){
                e.printStackTrace();
            }


            settingBeans.add(mySetting);
        }
        return settingBeans;
    }

    /**
     * Accepts the same two input shapes as getSettingList, except that the object form also
     * requires the text to start with {. Each entry yields the youzan access token, cookie key,
     * cookie value and open_user_id.
     */
    public static ArrayList<YouZanBean> getYouZanList(String json) throws Exception {
        ArrayList<YouZanBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) return list;

        JSONArray jsonArray = null;
        if (json.contains("config") && json.startsWith("{")) {
            JSONObject object = new JSONObject(json);
            if (!TextUtils.isEmpty(parseJsonBykey(object, "plat")))
                jsonArray = object.getJSONArray("plat");
        } else {
            jsonArray = new JSONArray(json);
        }

        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            YouZanBean youZan = new YouZanBean();
            JSONObject obj = jsonArray.getJSONObject(i);
            youZan.setYouzan_access_token(parseJsonBykey(obj, "youzan_access_token"));
            youZan.setYouzan_cookie_key(parseJsonBykey(obj, "youzan_cookie_key"));
            youZan.setYouzan_cookie_value(parseJsonBykey(obj, "youzan_cookie_value"));
            youZan.setYouzan_open_user_id(parseJsonBykey(obj, "open_user_id"));
            list.add(youZan);
        }
        return list;

    }

    /**
     * Returns the value text of the object stored under key. It returns an empty string when the
     * key is missing or its value is not an object with a value field.
     */
    public static String parseExtensionValueJson(JSONObject obj, String key) {
        try {
            if (obj.has(key)) {
                JSONObject keyObject = obj.getJSONObject(key);
                return keyObject.getString("value");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * 获取------------------------------- settings页面数据解析一个UserBean
     * @param json
     * @return
     * @throws Exception
     */
    public static UserBean getSettingBean(String json) throws Exception {
        // Reads third-party profile fields. name, screen_name and avatar_large come from the root;
        // head, nick, name and openid come from data, only when data is present, non-empty and not
        // the text null. Invalid JSON is thrown to the caller.
        UserBean mySetting = new UserBean();
        JSONObject obj = new JSONObject(json);
        mySetting.setSina_name(parseJsonBykey(obj,"name"));
        mySetting.setSina_screen_name(parseJsonBykey(obj,"screen_name"));
        mySetting.setSina_avatar_url(parseJsonBykey(obj, "avatar_large"));
        if(obj.has("data") && !TextUtils.isEmpty(obj.getString("data"))&& !"null".equals(obj.getString("data"))){
            JSONObject data = obj.getJSONObject("data");
            mySetting.setTencent_head(parseJsonBykey(data,"head"));//头像
            mySetting.setTencent_nick(parseJsonBykey(data,"nick"));//昵称
            mySetting.setName(parseJsonBykey(data,"name"));//用户名
            mySetting.setTencent_openid(parseJsonBykey(data,"openid"));//openid
        }
        return mySetting;
    }

    /**
     * 将导航列表数据转化成标签栏目列表
     *
     * @param navBean
     * @return
     */
    public static ArrayList<TagBean> convertNavList2TagList(NavBean navBean) {
        // Returns an empty list for a null bean or an empty nav_urls list. Each child's name fills
        // both title and name, so these tags carry no color, picture or icon.
        ArrayList<TagBean> list = new ArrayList<>();
        if (navBean != null && navBean.getNav_urls() != null && navBean.getNav_urls().size() > 0) {
            for (NavChildBean child : navBean.getNav_urls()) {
                TagBean bean = new TagBean();
                bean.setId(child.getId());
                bean.setTitle(child.getName());
                bean.setName(child.getName());
                bean.setLinkUrl(child.getUrl());
                if (!TextUtils.isEmpty(child.getUrl()) && child.getUrl().contains("is_dy=0")) {//如果带有is=0 点播参数，取参数值
                    bean.setIs_dy("0");
                } else {//不能为空，不然跳转的时候判断出错
                    bean.setIs_dy("1");
                }
                list.add(bean);
            }
        }
        return list;
    }


    /**
     * 登录资讯解析
     *
     * @param json
     * @return
     */
    public static ArrayList<CloudHistoryBean> getCloudHistoryList(String json) {
        // Each element wraps a content_info payload with create_time and content_id. Entries with
        // empty content_info are skipped, and the wrapper's content_id replaces the id parsed from
        // the payload. A failure stops the loop, keeping the items already added.
        JSONArray jsonArray = null;
        ArrayList<CloudHistoryBean> resultList = new ArrayList<CloudHistoryBean>();
        try {
            jsonArray = new JSONArray(json);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                CloudHistoryBean item = new CloudHistoryBean();
                if(!Util.isEmpty(parseJsonBykey(jsonArray.getJSONObject(i),"content_info"))){
                    item = getCloudHistory(parseJsonBykey(jsonArray.getJSONObject(i),"content_info"));
                    item.setCreate_time(parseJsonBykey(jsonArray.getJSONObject(i),"create_time"));
                    item.setId(parseJsonBykey(jsonArray.getJSONObject(i),"content_id"));
                    resultList.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultList;
    }


    /**
     * 我的空间 —- 历史解析
     *
     * @param response
     * @return
     */
    public static CloudHistoryBean getCloudHistory(String response) throws Exception {

        // Parses one content record given as an object, or as an array whose first element is
        // used. The optional sections attr, indexpic, video, material, special_datas and treasure
        // have their own try blocks, so one bad section does not stop the rest.
        CloudHistoryBean item = new CloudHistoryBean();
        JSONObject root = null;
        // Newline characters are removed before the first-character check and before parsing.
        response = response.replaceAll("\n", "");
        if (response.startsWith("[")) {
            JSONArray jsonArray = new JSONArray(response);
            root = jsonArray.getJSONObject(0);
        } else {
            root = new JSONObject(response);
        }
        item.setId(parseJsonBykey(root, "id"));
        item.setTitle(parseJsonBykey(root, "title"));
        item.setContent(parseJsonBykey(root, "content"));// 简介
        item.setContent_read(parseJsonBykey(root, "content_read"));
        item.setPublish_time(parseJsonBykey(root, "publish_time"));
        item.setSource(parseJsonBykey(root, "source"));
        item.setComm_num(parseJsonBykey(root, "comm_num"));
        item.setContent_url(parseJsonBykey(root, "content_url"));
        item.setColumn_name(parseJsonBykey(root, "column_name"));
        item.setBrief(parseJsonBykey(root, "brief"));
        item.setModule_id(parseJsonBykey(root, "module_id"));
        item.setDuration(parseJsonBykey(root, "duration"));
        item.setColumn_id(parseJsonBykey(root, "column_id"));
        // content_id is read from the same id key as setId above.
        item.setContent_id(parseJsonBykey(root, "id"));
        item.setBundle_id(parseJsonBykey(root, "bundle_id"));
        item.setModule_id(parseJsonBykey(root, "module_id"));
        item.setKeywords(parseJsonBykey(root, "keywords"));
        item.setIsComment(parseJsonBykey(root, "iscomment"));
        item.setContent_fromid(parseJsonBykey(root, "content_fromid"));
        item.setChild_num(parseJsonBykey(root,"child_num"));


        try {
            JSONObject attr = root.getJSONObject("attr");
            item.setVoice_read(parseJsonBykey(attr, "voice_read"));
        } catch (Exception e) {

        }
        try {
            // The picture is kept both as its four parts in IndexPicBean and as the joined URL.
            JSONObject indexpicJson = root.getJSONObject("indexpic");
            IndexPicBean indexpicBean = new IndexPicBean();

            if (indexpicJson != null) {
                indexpicBean.setHost(parseJsonBykey(indexpicJson, "host"));
                indexpicBean.setDir(parseJsonBykey(indexpicJson, "dir"));
                indexpicBean.setFilepath(parseJsonBykey(indexpicJson, "filepath"));
                indexpicBean.setFilename(parseJsonBykey(indexpicJson, "filename"));

                String indexpic = parseJsonBykey(indexpicJson, "host") + parseJsonBykey(indexpicJson, "dir") + parseJsonBykey(indexpicJson, "filepath") + parseJsonBykey(indexpicJson, "filename");
                item.setIndexpicBean(indexpicBean);
                item.setIndexpic(indexpic);
            }
        } catch (Exception e) {
        }

        try {
            JSONObject videoJson = root.getJSONObject("video");
            item.setVideo_id(parseJsonBykey(videoJson, "id"));
            // Unlike the other URLs in this file, a / is inserted between host and dir here.
            String url = parseJsonBykey(videoJson, "host") + "/" + parseJsonBykey(videoJson, "dir") + parseJsonBykey(videoJson, "filepath") + parseJsonBykey(videoJson, "filename");
            item.setVideo_url(url);
            item.setIs_audio(parseJsonBykey(videoJson, "is_audio"));
            try {
                // The aspect text is split on a colon. A non-positive side falls back to 4 or 3 on
                // its own, while malformed text resets both. For example 16:9 gives 16 and 9, 0:9
                // gives 4 and 9, and 16 alone fails on ratios[1] and gives 4 and 3.
                String aspect = parseJsonBykey(videoJson, "aspect"); //尺寸的比例 4:3/16:9
                String[] ratios = aspect.split(":");
                if (Integer.parseInt(ratios[0]) <= 0) {
                    item.setRatio_width(4);
                } else {
                    item.setRatio_width(Integer.parseInt(ratios[0]));
                }
                if (Integer.parseInt(ratios[1]) <= 0) {
                    item.setRatio_height(3);
                } else {
                    item.setRatio_height(Integer.parseInt(ratios[1]));
                }
            } catch (Exception e) {
                item.setRatio_width(4);
                item.setRatio_height(3);
            }
        } catch (Exception e) {
        }

        JSONArray jsonArray = null;
        ArrayList<String> materialList = new ArrayList<String>();
        ArrayList<String> outurlList = new ArrayList<String>();
        try {
            jsonArray = root.getJSONArray("material");
            if (jsonArray != null) {
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject materialJson = jsonArray.getJSONObject(i);
                    JSONObject picJSON = materialJson.getJSONObject("pic");
                    String id = parseJsonBykey(materialJson, "id");
                    // Only material entries without an id are collected. materialList and
                    // outurlList grow together, so the same index in both arrays refers to the
                    // same picture.
                    if (TextUtils.isEmpty(id)) {
                        String url = "";
                        // Outlinked pictures and GIFs keep their plain path. Others get
                        // Variable.WIDTH followed by x/ between dir and filepath, so with a width
                        // of 720 the URL becomes host + dir + 720x/ + filepath + filename.
                        if (parseJsonBykey(picJSON, "is_outlink").equals("1")
                                || parseJsonBykey(picJSON, "filename").endsWith(".gif")) {
                            url = parseJsonBykey(picJSON, "host") + parseJsonBykey(picJSON, "dir")
                                    + parseJsonBykey(picJSON, "filepath") + parseJsonBykey(picJSON, "filename");
                        } else {
                            url = parseJsonBykey(picJSON, "host") + parseJsonBykey(picJSON, "dir")
                                    + Variable.WIDTH + "x/" + parseJsonBykey(picJSON, "filepath")
                                    + parseJsonBykey(picJSON, "filename");
                        }
                        String outurl = parseJsonBykey(picJSON, "outurl");
                        outurlList.add(outurl);
                        materialList.add(url);
                    }
                }
            }
        } catch (Exception e) {
        }

        // The arrays hold whatever entries were collected before any failure in the material loop.
        String[] array = new String[materialList.size()];
        String[] outurls = new String[outurlList.size()];
        item.setMaterial(materialList.toArray(array));
        item.setOuturl(outurlList.toArray(outurls));

        String content_list = parseJsonBykey(root, "content_material_list");
        item.setContent_material_list(content_list);

        // special_datas is parsed first. A failure there jumps to the outer catch and also skips
        // the treasure block nested below it.
        ArrayList<NewsBean> spdatas = new ArrayList<>();
        try {
            if(!Util.isEmpty(parseJsonBykey(root,"special_datas"))){
                JSONArray sp_datas = root.getJSONArray("special_datas");
                int length = sp_datas.length();
                for (int i = 0; i < length; i++) {
                    JSONObject dataJson = sp_datas.getJSONObject(i);
                    NewsBean resultBean = new NewsBean();
                    resultBean.setId(parseJsonBykey(dataJson,"id"));
                    resultBean.setOutlink(parseJsonBykey(dataJson,"link"));

                    // The image URL is set only when the entry has a non-empty indexpic.
                    if(!Util.isEmpty(parseJsonBykey(dataJson,"indexpic"))){
                        JSONObject picJson = dataJson.getJSONObject("indexpic");
                        String img_url = parseJsonBykey(picJson,"host") + parseJsonBykey(picJson,"dir") + parseJsonBykey(picJson,"filepath") + parseJsonBykey(picJson,"filename");
                        resultBean.setImgUrl(img_url);
                    }
                    spdatas.add(resultBean);
                }
                item.setSpecialData(spdatas);
            }
            try {
                if(!Util.isEmpty(parseJsonBykey(root,"treasure"))){
                    JSONArray treasures = root.getJSONArray("treasure");
                    // Only the first treasure entry is used.
                    JSONObject oldtreasures = treasures.getJSONObject(0);
                    if(oldtreasures != null){
                        item.setTreasure_img(parseJsonBykey(oldtreasures,"treasure_img"));
                        item.setTreasure_id(parseJsonBykey(oldtreasures,"treasure_id"));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return item;
    }
    /**
     * 获取用户的基本信息
     * @param json
     * @return
     */
    public static UserBean getXinHuaUserData(String json){
        // Reads the user object from the text of info when that key exists, otherwise from data.
        // usernumber is stored as the access token and role_name as member_name. Any failure is
        // caught, and the bean is returned with the fields set so far.
        UserBean mySetting = new UserBean();
        try {
            JSONObject allData = new JSONObject(json);
            JSONObject jsonObject = null;
            if (allData.has("info")) {
                jsonObject = new JSONObject(parseJsonBykey(allData, "info"));
            } else {
                jsonObject = new JSONObject(parseJsonBykey(allData, "data"));
            }
            mySetting.setGroupname(parseJsonBykey(jsonObject, "group_name"));
            mySetting.setName(parseJsonBykey(jsonObject, "truename"));
            mySetting.setNick_name(parseJsonBykey(jsonObject, "nickname"));
            mySetting.setAccess_token(parseJsonBykey(jsonObject, "usernumber"));
            mySetting.setSex(parseJsonBykey(jsonObject, "gender"));
            mySetting.setBirthday(parseJsonBykey(jsonObject, "birthday"));
            mySetting.setMobile(parseJsonBykey(jsonObject, "mobile"));
            mySetting.setAvatar(parseJsonBykey(jsonObject, "avatar"));
            mySetting.setMember_name(parseJsonBykey(jsonObject,"role_name"));

        } catch (Exception e) {

        }
        return mySetting;
    }

    /*******************************↓↓↓↓↓↓------------------野生的，一次性用的数据解析-------↓↓↓↓↓↓***************************/

    /**
     * 解析一次性落地页 不借用其他业务模块
     * @param json
     * @return
     */
    public static VodBean getVodBean(String json)  {
        // Returns null when the text is not a JSON object. Otherwise it copies nine flat fields
        // from the root, with no nested parsing.
        VodBean mVodBean = new VodBean();
        JSONObject root = null;
        try {
            root = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (root == null)
            return null;

        mVodBean.setId(parseJsonBykey(root, "id"));
        mVodBean.setColumn_id(parseJsonBykey(root,"column_id"));
        mVodBean.setContent_fromid(parseJsonBykey(root,"content_fromid"));
        mVodBean.setTitle(parseJsonBykey(root,"title"));
        mVodBean.setModule_id(parseJsonBykey(root,"module_id"));
        mVodBean.setBundle_id(parseJsonBykey(root,"bundle_id"));
        mVodBean.setSite_id(parseJsonBykey(root,"site_id"));
        mVodBean.setContent_id(parseJsonBykey(root,"content_id"));
        mVodBean.setColumn_name(parseJsonBykey(root,"column_name"));
        return mVodBean;
    }

    /**
     * Turns upload items into a JSON array text in list order. Type 0 items become image entries
     * with thumb, width and height. Type 1 items become video entries with both video URLs,
     * duration and size. Items of any other type are left out.
     */
    public static String getbaoLiaoImageBeansJson(List<BaoLiaoImageBean> baoLiaoImageBeans) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < baoLiaoImageBeans.size(); i++) {
            if ("0".equals(baoLiaoImageBeans.get(i).getImageType())) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", baoLiaoImageBeans.get(i).getImageType());
                    jsonObject.put("thumb", baoLiaoImageBeans.get(i).getNetThumbPath());
                    // paixu is sent as text, built by concatenating the net image id with an empty
                    // string.
                    jsonObject.put("paixu", baoLiaoImageBeans.get(i).getNetImageId() + "");
                    jsonObject.put("width", baoLiaoImageBeans.get(i).getWidth());
                    jsonObject.put("height", baoLiaoImageBeans.get(i).getHeight());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    // A failing put drops only this item; items already added stay in the array.
                    e.printStackTrace();
                }
            } else if ("1".equals(baoLiaoImageBeans.get(i).getImageType())) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", baoLiaoImageBeans.get(i).getImageType());
                    jsonObject.put("video_pfop_url", baoLiaoImageBeans.get(i).getVideo_pfop_url());
                    jsonObject.put("video_url", baoLiaoImageBeans.get(i).getVideo_url());
                    jsonObject.put("thumb", baoLiaoImageBeans.get(i).getNetThumbPath());
                    jsonObject.put("duration", baoLiaoImageBeans.get(i).getDuration());
                    jsonObject.put("size", baoLiaoImageBeans.get(i).getSize());
                    jsonObject.put("paixu", baoLiaoImageBeans.get(i).getNetImageId() + "");
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // An empty list gives [].
        return jsonArray.toString();
    }

}

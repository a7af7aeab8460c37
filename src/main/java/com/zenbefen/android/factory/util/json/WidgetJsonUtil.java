/*
 * Turns server JSON into bean lists for messages and points records, and builds picture beans from
 * a nested icon object. getMessageList also checks each message id against a FinalDb table of read
 * records, marking the bean and adding its id to the shared Variable.READED_ITEM_IDS. The points
 * parsers are layered: parseMyjiFen hands each record's "lists" string to parseMyJiFenItem, which
 * hands each item's "icon" object to parsePic. Depending on the method, bad input gives an empty
 * list, a null return or a thrown exception.
 */
package com.zenbefen.android.factory.util.json;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBReadedBean;
import com.zenbefen.android.factory.bean.MyJiFenBean;
import com.zenbefen.android.factory.bean.MyJiFenItemBean;
import com.zenbefen.android.factory.bean.PicBean;
import com.zenbefen.android.factory.bean.UserMessageBean;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WidgetJsonUtil {

    /**
     * Builds one UserMessageBean per array element, in array order. Invalid JSON is printed and
     * yields the empty list, as does an empty array. A null element makes the whole call return
     * null, dropping beans already parsed. Each message costs one database query.
     */
    public static ArrayList<UserMessageBean> getMessageList(FinalDb db, String data) {
        ArrayList<UserMessageBean> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            if (jsonArray.length() > 0) {
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObjTemp = jsonArray.getJSONObject(i);
                    if (jsonObjTemp == null)
                        return null;
                    UserMessageBean bean = new UserMessageBean();
                    String id = JsonUtil.parseJsonBykey(jsonObjTemp, "id");
                    bean.setId(id);
                    bean.setTitle(JsonUtil.parseJsonBykey(jsonObjTemp, "title"));
                    bean.setTime(JsonUtil.parseJsonBykey(jsonObjTemp, "send_time"));
                    bean.setDetail(JsonUtil.parseJsonBykey(jsonObjTemp, "content"));
                    // If the read lookup throws, the error is ignored and the read flag is not
                    // set, but the bean is still added to the list.
                    try {
                        // escape quotes so the id cannot break out of the SQL literal
                        String where = "dataId='" + String.valueOf(bean.getId()).replace("'", "''") + "'";
                        List<DBReadedBean> readeds = db.findAllByWhere(DBReadedBean.class, where);
                        // Any stored row for the id counts as read; e.g. message id 12 with one
                        // stored row whose dataId is 12 gets read=true, and 12 is added to
                        // Variable.READED_ITEM_IDS.
                        if (readeds != null && !readeds.isEmpty() && readeds.get(0) != null) {
                            bean.setRead(true);
                            Variable.READED_ITEM_IDS.add(bean.getId());
                        } else {
                            bean.setRead(false);
                        }

                    } catch (Exception e) {
                    }
                    list.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 我的积分
     *
     * @param data
     * @return
     * @throws Exception
     */
    public static ArrayList<MyJiFenBean> parseMyjiFen(String data) throws Exception {
        // Blank input and an empty array both return null rather than an empty list; malformed
        // JSON throws to the caller.
        if (TextUtils.isEmpty(data))
            return null;
        JSONArray jsonArray = new JSONArray(data);
        if (jsonArray.length() == 0)
            return null;
        ArrayList<MyJiFenBean> mJifenBeanList = new ArrayList<MyJiFenBean>();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObj = jsonArray.getJSONObject(i);
            if (jsonObj != null) {
                MyJiFenBean mjf_bean = new MyJiFenBean();
                mjf_bean.setDateline(JsonUtil.parseJsonBykey(jsonObj, "dateline"));
                // A bad or missing "lists" value is printed and leaves that record's lists unset,
                // but the record is still added, so one broken group does not lose the whole
                // result.
                try {
                    String json_item = JsonUtil.parseJsonBykey(jsonObj, "lists");
                    ArrayList<MyJiFenItemBean> mjf_item_list = parseMyJiFenItem(json_item);
                    mjf_bean.setLists(mjf_item_list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mJifenBeanList.add(mjf_bean);
            }
        }
        return mJifenBeanList;
    }

    /**
     * 我的积分 item
     *
     * @param data
     * @return
     * @throws Exception
     */
    public static ArrayList<MyJiFenItemBean> parseMyJiFenItem(String data)
            throws Exception {
        // There is no blank-input check here. An empty array returns null and malformed JSON
        // throws, which parseMyjiFen catches for each record.
        JSONArray jsonArray = new JSONArray(data);
        if (jsonArray.length() == 0)
            return null;
        ArrayList<MyJiFenItemBean> mJifenItemBeanList = new ArrayList<MyJiFenItemBean>();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObj = jsonArray.getJSONObject(i);
            if (jsonObj != null) {
                MyJiFenItemBean mjf_item_bean = new MyJiFenItemBean();
                mjf_item_bean.setTitle(JsonUtil.parseJsonBykey(jsonObj, "title"));
                mjf_item_bean.setRemark(JsonUtil.parseJsonBykey(jsonObj, "remark"));
                mjf_item_bean.setCredit1(JsonUtil.parseJsonBykey(jsonObj, "credit1"));
                mjf_item_bean.setCredit2(JsonUtil.parseJsonBykey(jsonObj, "credit2"));
                mjf_item_bean.setDateline(JsonUtil.parseJsonBykey(jsonObj, "dateline"));
                // A missing or non-object "icon" throws inside this block and is printed; the icon
                // stays unset and the item is still kept.
                try {
                    JSONObject json_icon = jsonObj.getJSONObject("icon");
                    if (json_icon != null) {
                        mjf_item_bean.setIcon(parsePic(json_icon));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mJifenItemBeanList.add(mjf_item_bean);
            }
        }
        return mJifenItemBeanList;
    }

    public static PicBean parsePic(JSONObject jsonObj) {
        String host = JsonUtil.parseJsonBykey(jsonObj, "host");
        String dir = JsonUtil.parseJsonBykey(jsonObj, "dir");
        String filepath = JsonUtil.parseJsonBykey(jsonObj, "filepath");
        String filename = JsonUtil.parseJsonBykey(jsonObj, "filename");

        // The parts are joined with no separators added, so each must carry its own slashes; e.g.
        // host "h/", dir "d/", filepath "f/" and filename "a.jpg" give "h/d/f/a.jpg".
        String url = host + dir + filepath + filename;

        String imgwidth = JsonUtil.parseJsonBykey(jsonObj, "imgwidth");

        String imgheight = JsonUtil.parseJsonBykey(jsonObj, "imgheight");

        PicBean tmpBean = new PicBean();
        tmpBean.setUrl(url);
        tmpBean.setImgheight(imgheight);
        tmpBean.setImgwidth(imgwidth);
        return tmpBean;
    }

}

/*
 * Converts module configuration JSON into beans for grouped module pages and index lists.
 * getLifeModuleList walks the groups and hands each group's "modules" text to getModuleData.
 * getModuleData builds ModuleBean entries and, as a side effect, records each module's name in
 * shared preferences under "m_" plus its module_id. getIndexList builds MXUDataBean items, using
 * parseImages for the "indexpic" object and setImages as the empty fallback. Every image address
 * here is the host, dir, filepath and filename values concatenated.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.bean.MXUDataBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppsModuleJsonUtil {
    /**
     * Accepts either an object holding a "module" array or a bare array. If neither parse
     * succeeds, jsonArray stays null and the length call throws into the catch below, so an empty
     * list is returned.
     */
    public static ArrayList<LifeModuleBean> getLifeModuleList(String json, Context context) {
        ArrayList<LifeModuleBean> lifeModuleBeans = new ArrayList<>();
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONObject(json).getJSONArray("module");
            if (jsonArray == null) {
                jsonArray = new JSONArray(json);
            }
        } catch (Exception e) {
            try {
                jsonArray = new JSONArray(json);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        try {
            int len = jsonArray.length();

            for (int i = 0; i < len; i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                LifeModuleBean lifeModuleBean = new LifeModuleBean();
                lifeModuleBean.setName(JsonUtil.parseJsonBykey(jsonObject1,"name"));
                // A group whose "modules" entry is missing or unparsable is still added, with its
                // modules left unset.
                try {
                    lifeModuleBean.setModules(getModuleData(jsonObject1.getString("modules"), context));
                } catch (Exception e) {}
                lifeModuleBeans.add(lifeModuleBean);
            }

        } catch (Exception e) {
            // Any exception from the loop, such as an element that is not an object, discards
            // every group parsed so far, so the result is all or nothing.
            lifeModuleBeans.clear();
        }

        return lifeModuleBeans;
    }

    /**
     * Fails as a whole: any error outside the icon blocks, such as a non-object element, empties
     * the list. "m_" entries already written to preferences stay, though.
     */
    public static List<ModuleBean> getModuleData(String json, Context context) {
        SharedPreferenceService service = SharedPreferenceService.getInstance(context);
        List<ModuleBean> moduleBeans = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            int len = jsonArray.length();
            for (int n = 0; n < len; n++) {
                JSONObject jsonObject2 = jsonArray.getJSONObject(n);
                ModuleBean moduleBean = new ModuleBean();
                moduleBean.setId(JsonUtil.parseJsonBykey(jsonObject2,"id"));
                moduleBean.setName(JsonUtil.parseJsonBykey(jsonObject2,"name"));
                moduleBean.setModule_id(JsonUtil.parseJsonBykey(jsonObject2,"module_id"));
                moduleBean.setType(JsonUtil.parseJsonBykey(jsonObject2,"type"));
                moduleBean.setOutlink(JsonUtil.parseJsonBykey(jsonObject2,"url"));
                moduleBean.setIs_open(JsonUtil.parseJsonBykey(jsonObject2,"is_open"));
                moduleBean.setBrief(JsonUtil.parseJsonBykey(jsonObject2,"brief"));
                if (jsonObject2.has("is_new")) {
                    moduleBean.setIs_new(JsonUtil.parseJsonBykey(jsonObject2,"is_new"));
                }
                // Icon errors are swallowed, so a module with a bad or missing icon is still added
                // with those fields unset.
                try {
                    JSONObject jsonObject3 = jsonObject2.getJSONObject("icon");
                    try {
                        moduleBean.setForce(JsonUtil.parseJsonBykey(jsonObject3,"force"));
                        moduleBean.setIcon(JsonUtil.parseJsonBykey(jsonObject3,"host")
                                + JsonUtil.parseJsonBykey(jsonObject3,"dir")
                                + JsonUtil.parseJsonBykey(jsonObject3,"filepath")
                                + JsonUtil.parseJsonBykey(jsonObject3,"filename"));
                        if (jsonObject3.has("imageUrl")) {
                            moduleBean.setImageUrl(JsonUtil.parseJsonBykey(jsonObject3,"imageUrl"));
                        }
                    } catch (Exception e) {}
                } catch (Exception e) {}

                try {
                    JSONObject jsonObject4 = jsonObject2.getJSONObject("icon2");
                    // When icon2 exists, its force value replaces the one read from icon.
                    moduleBean.setForce(JsonUtil.parseJsonBykey(jsonObject4,"force"));
                    moduleBean.setIcon2(JsonUtil.parseJsonBykey(jsonObject4,"host")
                            + JsonUtil.parseJsonBykey(jsonObject4,"dir")
                            + JsonUtil.parseJsonBykey(jsonObject4,"filepath")
                            + JsonUtil.parseJsonBykey(jsonObject4,"filename"));
                } catch (Exception e) {}

                moduleBeans.add(moduleBean);
                // The name is cached only when both module_id and name are non-empty. For example,
                // module_id "7" with name "News" stores "News" under "m_7".
                if (!TextUtils.isEmpty(moduleBean.getModule_id()) && !TextUtils.isEmpty(moduleBean.getName())) {
                    service.put("m_" + moduleBean.getModule_id(), moduleBean.getName());
                }

            }
        } catch (Exception e) {
            moduleBeans.clear();
        }
        return moduleBeans;
    }

    /**
     * Unlike getModuleData, a failure partway keeps the items already added: an error on the third
     * element returns the first two.
     */
    public static ArrayList<MXUDataBean> getIndexList(String json) {
        ArrayList<MXUDataBean> mxuDataBeans = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(json);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                MXUDataBean recommendBean = new MXUDataBean();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                recommendBean.setId(JsonUtil.parseJsonBykey(jsonObject,"id"));
                recommendBean.setContent_fromid(JsonUtil.parseJsonBykey(jsonObject,"content_fromid"));
                recommendBean.setModule_id(JsonUtil.parseJsonBykey(jsonObject,"module_id"));
                recommendBean.setTitle(JsonUtil.parseJsonBykey(jsonObject,"title"));
                recommendBean.setOutlink(JsonUtil.parseJsonBykey(jsonObject,"outlink"));
                // A missing or malformed indexpic gives the item an empty ImageData from setImages
                // rather than leaving it null.
                try {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("indexpic");

                    if (jsonObject2 != null) {
                        recommendBean.setIndexpic(parseImages(jsonObject2));
                    } else {
                        recommendBean.setIndexpic(setImages());
                    }
                    if (jsonObject2.has("imageUrl")) {
                        recommendBean.setImageUrl(JsonUtil.parseJsonBykey(jsonObject2,"imageUrl"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    recommendBean.setIndexpic(setImages());
                }
                mxuDataBeans.add(recommendBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mxuDataBeans;
    }

    /**
     * Height and width are set only when their keys exist. If the conversion throws, 0 is stored
     * instead.
     */
    public static ImageData parseImages(JSONObject jsonObject) {
        ImageData imageData = new ImageData();
        imageData.setUrl(JsonUtil.parseJsonBykey(jsonObject,"host") + JsonUtil.parseJsonBykey(jsonObject,"dir")
                + JsonUtil.parseJsonBykey(jsonObject,"filepath") + JsonUtil.parseJsonBykey(jsonObject,"filename"));
        try {
            if (jsonObject.has("imgheight")) {
                imageData.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(jsonObject,"imgheight")));
            }
        } catch (Exception e) {
            imageData.setHeight(0);
        }

        try {
            if (jsonObject.has("imgwidth")) {
                imageData.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(jsonObject,"imgwidth")));
            }
        } catch (Exception e) {
            imageData.setWidth(0);
        }

        return imageData;
    }

    /**
     * Placeholder image with an empty address and zero size, used where no picture data is
     * available.
     */
    public static ImageData setImages() {
        ImageData imageData = new ImageData();
        imageData.setUrl("");
        imageData.setHeight(0);
        imageData.setWidth(0);
        return imageData;
    }

}

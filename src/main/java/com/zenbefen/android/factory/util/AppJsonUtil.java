/*
 * Parses the startup ad JSON into static fields of Variable and copies the launch ad into
 * SharedPreferenceService so it is kept across restarts. parseWelcomeAd drives the flow: it reads
 * the pull-down ad first, then the "launch" object. On empty input, a missing launch section or a
 * parse failure it calls clearCacheData instead. When a listener is given, onNext is called
 * exactly once on every path, so callers can move on whether or not an ad was found. The class
 * also builds module lists and deletes file trees.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.interfaces.AdDownLoadListener;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppJsonUtil {
    /**
     * Empty input clears the pull-down ad as well as the launch ad. A JSON input with no "launch"
     * key clears only the launch ad, because parsePullAd has already run by then.
     */
    public static void parseWelcomeAd(String jsonStr, AdDownLoadListener listener) {
        if (TextUtils.isEmpty(jsonStr)) {
            Variable.PULL_DOWN_AD = "";
            clearCacheData();
            if (listener != null)
                listener.onNext();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Runs before the launch ad is read, so the pull-down ad is updated even when the
            // launch section is absent. parsePullAd catches its own errors, so a failure there
            // does not stop this parse.
            parsePullAd(jsonObject);
            JSONObject jAd = null;
            try {
                if (jsonObject.has("launch")) {
                    jAd = jsonObject.getJSONObject("launch");
                }
            } catch (Exception e) {
            }
            if (jAd == null) {
                clearCacheData();
                if (listener != null)
                    listener.onNext();
                return;
            }
            JSONObject jM = null;
            try {
                if (jAd.has("material")) {
                    jM = jAd.getJSONObject("material");
                }
            } catch (Exception e) {
                Variable.adimg = "";
            }
            if (jM != null) {
                // The image address is the four material parts joined with no separator. For
                // example, "a/" + "b/" + "c/" + "d.png" gives "a/b/c/d.png", so each part must
                // carry its own slashes.
                Variable.adimg = JsonUtil.parseJsonBykey(jM,"host")
                        + JsonUtil.parseJsonBykey(jM,"dir") + JsonUtil.parseJsonBykey(jM,"filepath")
                        + JsonUtil.parseJsonBykey(jM,"filename");
            } else {
                Variable.adimg = "";
            }
            Variable.adforce = JsonUtil.parseJsonBykey(jAd,"force");
            // jP stays null when there is no "param" object, and it is still passed to
            // parseJsonBykey below.
            JSONObject jP = null;
            try {
                if (jAd.has("param")) {
                    jP = jAd.getJSONObject("param");
                }
            } catch (Exception e) {
            }
            Variable.adtime = JsonUtil.parseJsonBykey(jP,"time");
            Variable.is_over = JsonUtil.parseJsonBykey(jP,"is_over");
            Variable.forceShowAdImage = JsonUtil.parseJsonBykey(jP,"forceShowAdImage");
            // The flag is read from param first. When the param value is empty, it falls back to
            // the same key on the launch object.
            if (Util.isEmpty(JsonUtil.parseJsonBykey(jP,"forceShowAdImage"))){
                Variable.forceShowAdImage = JsonUtil.parseJsonBykey(jAd,"forceShowAdImage");
            }
            // A fresh bean is built on each parse, so no field of an earlier ad carries over.
            Variable.adBean = new CustomAdBean();
            Variable.adBean.setAd_id(JsonUtil.parseJsonBykey(jAd,"ad_id"));
            Variable.adBean.setAd_title(JsonUtil.parseJsonBykey(jAd,"title"));
            Variable.adBean.setAd_brief(JsonUtil.parseJsonBykey(jAd,"brief"));
            Variable.adBean.setImptracker(JsonUtil.parseJsonBykey(jAd,"imptracker"));
            Variable.adBean.setClktracker(JsonUtil.parseJsonBykey(jAd,"clktracker"));
            Variable.adBean.setAd_outlink(JsonUtil.parseJsonBykey(jAd,"link"));
        } catch (Exception e) {
            clearCacheData();
            if (listener != null) {
                listener.onNext();
                return;
            }
        }
        // Only AD_IMG, AD_TIME, AD_ISOVER and AD_BEAN are persisted. adforce and forceShowAdImage
        // live only in memory until the next parse.
        SharedPreferenceService service = SharedPreferenceService.getInstance(BaseApplication.getInstance());
        if (Util.isEmpty(Variable.adimg))
            Variable.adimg = "";
        service.put("AD_IMG", Variable.adimg);
        service.put("AD_TIME", Variable.adtime);
        service.put("AD_ISOVER", Variable.is_over);
        if (Variable.adBean != null) {
            // The bean is stored as JSON text; clearCacheData writes null under the same key.
            service.put("AD_BEAN", JsonUtil.getJsonFromObject(Variable.adBean));
        }
        if (listener != null)
            listener.onNext();
    }

    /**
     * Resets every launch ad field in memory and overwrites the persisted keys: empty strings, and null
     * for AD_BEAN.
     */
    private static void clearCacheData() {
        Variable.adimg = "";
        Variable.adforce = "";
        Variable.adtime = "";
        Variable.is_over = "";
        Variable.forceShowAdImage = "";
        Variable.adBean = null;
        SharedPreferenceService service = SharedPreferenceService.getInstance(BaseApplication.getInstance());
        service.put("AD_IMG", Variable.adimg);
        service.put("AD_TIME", Variable.adtime);
        service.put("AD_ISOVER", Variable.is_over);
        service.put("AD_BEAN", null);
    }

    //松手刷新广告
    private static void parsePullAd(JSONObject jsonObject) {
        try {
            JSONObject pullAd = null;
            // A missing section sets an empty address. A section without a "material" object
            // throws instead, and the catch leaves PULL_DOWN_AD at its previous value.
            if (jsonObject.has("pull_down_adv")) {
                pullAd = jsonObject.getJSONObject("pull_down_adv");
            }
            if (pullAd != null) {
                JSONObject jsonObject1 = pullAd.getJSONObject("material");
                Variable.PULL_DOWN_AD = JsonUtil.parseJsonBykey(jsonObject1,"host")
                        + JsonUtil.parseJsonBykey(jsonObject1,"dir")
                        + JsonUtil.parseJsonBykey(jsonObject1,"filepath")
                        + JsonUtil.parseJsonBykey(jsonObject1,"filename");
            } else {
                Variable.PULL_DOWN_AD = "";
            }
        } catch (Exception e) {
            LogUtil.e("下拉刷新广告解析失败");
        }
    }

    /**
     * Returns null, not an empty list, when the input is not an object with a "module" array or
     * the module parse throws, so callers must check for null.
     */
    public static ArrayList<ModuleBean> getCustomModuleList(String json) {
        ArrayList<ModuleBean> moduleBeans = null;
        try {
            JSONArray jsonArray = new JSONObject(json).getJSONArray("module");
            moduleBeans = (ArrayList) JsonUtil.parseModuleList(jsonArray);
        } catch (Exception e) {
            e.getStackTrace();
        }
        return moduleBeans;
    }

    /**
     * Deletes depth first: children go before their directory, because File.delete removes only
     * empty directories. A path that is neither a file nor a directory, such as one that does not
     * exist, is left alone. A directory whose listing is null or empty is deleted directly.
     */
    public static void RecursionDeleteFile(File fileDir) {
        if (fileDir.isFile()){
            fileDir.delete();
            return;
        }
        if (fileDir.isDirectory()) {
            File[] childFile = fileDir.listFiles();
            if (childFile == null || childFile.length == 0) {
                fileDir.delete();
                return;
            }
            for (File child : childFile) {
                RecursionDeleteFile(child);
            }
            fileDir.delete();
        }
    }

}

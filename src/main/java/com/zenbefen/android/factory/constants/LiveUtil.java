/*
 * Static helpers for live-stream screens. Config lookups read a section map and fall back to a
 * default whenever the lookup throws, and goLiveDetail uses the detail-style value to pick the
 * page for a LiveBean. The program functions keep names in the private "programss" preferences
 * file through getProgramPreferences. The layout helper gives an XListView and a ViewPager the
 * summed height of every row, and getCloudShareBean maps a channel to a share-statistics bean.
 */
package com.zenbefen.android.factory.constants;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.LiveBean;
import com.zenbefen.android.factory.bean.LiveChannelBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.views.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveUtil {
    /**
     * Returns the configured "attrs/liveDetailStyle" value, or "0" when it is unset and when the
     * lookup throws; goLiveDetail treats only "1" as the new detail page.
     */
    public static String LoadLiveDetailStyle(Map<String,String> sectionMap) {
        try {
            return ConfigureUtils.getMultiValue(sectionMap, "attrs/liveDetailStyle", "0");
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * On any exception the result is -1, which as an ARGB int is opaque white; otherwise the
     * colour comes from "attrs/button_backgroundcolor" with an empty default.
     */
    public static int ColorSchemeMainColor(Map<String, String> sectionMap) {
        try {
            return ConfigureUtils.getMultiColor(sectionMap, "attrs/button_backgroundcolor", "");
        } catch (Exception e) {
            return -1;
        }
    }


    /**
     * Same fallback rule: "#ffffff" when unset, -1 (also opaque white) when the lookup throws.
     */
    public static int ColorListbackgroundColor(Map<String, String> sectionMap) {
        try {
            return ConfigureUtils.getMultiColor(sectionMap, "attrs/listBackground", "#ffffff");
        } catch (Exception e) {
            return -1;
        }
    }

    public static void goLiveDetail(Context context, Map<String, String> map, int type , LiveBean liveBean) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("id", liveBean.getId());
        param.put("isAudio", liveBean.getAudio_only());
        // Every route passes the bean's id, its audio-only flag and its outlink; type 1 always
        // opens the interactive page and returns without checking the detail style.
        if (type == 1) {
            Go2Util.goLiveInteractive(context, map.get("uniqueid"), param, null, liveBean.getOutlink());
            return;
        }
        // Style "1" joins the section's uniqueid with "LiveNewDetail" and uses its
        // "go/LiveNewDetail" config; any other value, including the "0" fallback, uses
        // "LiveDetail".
        if (LoadLiveDetailStyle(map).equals("1")) {
            Go2Util.goTo(context, Go2Util.join(map.get("uniqueid"),
                    "LiveNewDetail", param), liveBean.getOutlink(), ConfigureUtils.getMultiValue(map,
                    "go/LiveNewDetail", ""), null);
        } else {
            Go2Util.goTo(context, Go2Util.join(map.get("uniqueid"),
                    "LiveDetail", param), liveBean.getOutlink(), ConfigureUtils.getMultiValue(map,
                    "go/LiveDetail", ""), null);
        }
    }

    /**
     * 添加一个节目到预约列表
     *
     * @param programm
     *            节目名称
     * @return -1 节目已存在, 1 保存成功, 0 保存失败
     */
    public static int addProgram(String programm) {
        SharedPreferences preferences = getProgramPreferences();
        // A name already present is left as it is and reported as -1; a new name becomes a key
        // with the placeholder long 0, and commit writes synchronously, so its boolean decides
        // between 0 and 1.
        if(preferences.contains(programm)){//节目已经存在
            return -1;
        }
        if(!preferences.edit().putLong(programm, 0).commit()){// 添加节目失败
            return 0;
        }
        return 1;
    }

    /**
     * 清空后保存全部预约节目
     * @return 1 保存成功, 0 保存失败
     */
    public static int addAllPrograms(String programs){
        SharedPreferences preferences = getProgramPreferences();
        // Every stored entry, including names added by addProgram, is removed before the new
        // string is written.
        preferences.edit().clear().commit();
        System.out.println(preferences.getString("programm",""));
        // The whole string is stored under the single key "programm" and is not split into names.
        if(!preferences.edit().putString("programm",programs).commit()){//保存失败
           return  0;
        }
        return 1;
    }

    /**
     * 删除指定节目
     *
     * @param programm
     *            节目名称
     * @return -1 没有预约节目, 1 删除成功, 0 删除失败
     */
    public static int delProgram(String programm) {
        SharedPreferences preferences = getProgramPreferences();
        // -1 only means the file is empty; removing a name that is not stored still commits and
        // returns 1 while any other entry exists.
        if(preferences.getAll().size()<1){//没有预约节目
            return -1;
        }
        if(!preferences.edit().remove(programm).commit()){
            return 0;
        }
        return 1;
    }

    public static List<String> getAllPrograms() {// 返回所有预约节目
        try {
            // Names are the keys of all entries, so after addAllPrograms this list holds just
            // "programm"; a read failure gives an empty list.
            return new ArrayList<String>(getProgramPreferences().getAll().keySet());
        } catch (Exception e) {
            return new ArrayList<String>();
        }
    }

    private static SharedPreferences getProgramPreferences() {
        return BaseApplication.getInstance().getSharedPreferences("programss", Context.MODE_PRIVATE);
    }

    /**
     * 动态设置水平滚动高度
     *
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(XListView listView, ViewPager vPager) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each row is inflated fresh with no recycled view and measured with zero
            // (unspecified) specs, so it reports its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        // Example: 3 rows of 100px with a 2px divider give 300 + 2 * 2 = 304. With an empty
        // adapter the divider term is 0, so the height becomes 0.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
        ViewGroup.LayoutParams pagerParams = vPager.getLayoutParams();
        // The pager gets exactly the list's computed height, so the two stay in step.
        pagerParams.height = totalHeight + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
        vPager.setLayoutParams(pagerParams);
    }

    public static CloudStatisticsShareBean getCloudShareBean(LiveChannelBean bean) {
        CloudStatisticsShareBean statisticsShareBean = null;
        // A null channel gives null; otherwise the channel id fills both id and content id, and
        // bundle and sign are fixed to "live".
        if (bean != null) {
            statisticsShareBean = new CloudStatisticsShareBean();
            statisticsShareBean.setId(bean.getId());
            statisticsShareBean.setBundle_id("live");
            statisticsShareBean.setContent_id(bean.getId());
            statisticsShareBean.setTitle(bean.getName());
            statisticsShareBean.setStsatis_sign("live");
            statisticsShareBean.setContent_type(String.valueOf(CloudContentType.live));
        }
        return  statisticsShareBean;
    }
}

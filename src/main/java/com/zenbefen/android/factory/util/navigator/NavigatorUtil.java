/*
 * Delivers navigation configuration for a module to a NavigatorListener, choosing among the local
 * database, a configuration file and network requests according to the module's data-source
 * settings. Stored or cached data is handed over first and network data later, so one call can
 * trigger several callbacks, including success followed by error. Custom navigations fetched by
 * getNavBeans are saved to FinalDb as NavBean rows with their child list serialized to a string,
 * and getLastNavData reads them back. A static uuid from the global configuration is shared by
 * every navigation request.
 */
package com.zenbefen.android.factory.util.navigator;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.interfaces.NavigatorListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.util.navigator.bean.NavChildBean;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class NavigatorUtil {

    /**
     * 所有模块的自定义导航
     *
     * @param mNavigatorListener
     */
    public static void getNavigatorData(final Context mContext, Map<String, String> map, String api_data, String data_module_id, final NavigatorListener mNavigatorListener) {
        // Settings are read under keys built from the module id; e.g. data_module_id "5" reads
        // "attrs5/compDataSource/source_type". Missing values default to the empty string.
        final String source_type = ConfigureUtils.getMultiValue(map, "attrs" + data_module_id + "/compDataSource/source_type", "");
        final String nav_id = ConfigureUtils.getMultiValue(map, "attrs" + data_module_id + "/compDataSource/nav_id", "");
        // Source type "1" with a nav id other than "0" never uses a module URL. The stored or
        // configured navigation is delivered at once, then refreshed from the network only when
        // Variable.NAV_IDS lists the id. An empty nav_id is not "0", so it also takes this path.
        if (!TextUtils.equals("0", nav_id) && TextUtils.equals("1", source_type)) {//原生
            handleNavData(mContext, getLastNavData(nav_id), null, mNavigatorListener);
            if (Variable.NAV_IDS != null && Variable.NAV_IDS.contains(nav_id)) {
                getNavBeans(mContext, nav_id, new HandleDiyNavigatorListener() {

                    @Override
                    public void handleDiyNavBeans(ArrayList<NavBean> diyNavBeans) {
                        // Null and empty results both report error, even if stored data was
                        // already delivered above.
                        if (diyNavBeans == null || diyNavBeans.size() == 0) {
                            if (mNavigatorListener != null) {
                                mNavigatorListener.error();
                            }
                        } else {
                            // Only the first bean is used, matching the single id requested; it is
                            // delivered and then saved so a later getLastNavData call returns it
                            // from the database.
                            NavBean diyNavBean = diyNavBeans.get(0);
                            handleNavData(mContext, diyNavBean, null, mNavigatorListener);
                            savaNavDataToDb(diyNavBean);
                        }
                    }
                });
            }
            return;
        }
        final String request_url;
        // Type "2" takes a full URL from the module settings; any other type builds the URL from
        // the module's "api" entry and api_data.
        if (TextUtils.equals("2", source_type)) {// 自定义接口
            request_url = ConfigureUtils.getMultiValue(map, "attrs" + data_module_id + "/compDataSource/api_url", "");
        } else {// 模块接口
            request_url = ConfigureUtils.getUrl(map != null ? ConfigureUtils.toMap(map.get("api")) : null, api_data);
        }

        //先读数据库中缓存的
        DBListBean dbBean = (DBListBean) Util.find(Util.getFinalDb(), DBListBean.class, request_url);
        // The cache is keyed by request URL and its raw data is delivered before the request
        // completes, so the listener sees it first.
        if (dbBean != null) {
            handleNavData(mContext, null, dbBean.getData(), mNavigatorListener);
        }

        DataRequestUtil.getInstance(mContext).requestForNavi(request_url, new DataRequestUtil.SuccessResponseListener() {

            @Override
            public void successResponse(String data) {
                if (!ValidateHelper.isHogeValidData(mContext, data)) {
                    if (mNavigatorListener != null) {
                        mNavigatorListener.error();
                    }
                    return;
                }
                // The raw response is stored under the URL before parsing, so the cache holds the
                // whole response even for type "2", where only the part under nav_id is delivered.
                Util.save(Util.getFinalDb(), DBListBean.class, data, request_url);

                if (TextUtils.equals("2", source_type)) {
                    try {
                        JSONObject dataJson = new JSONObject(data);
                        // For type "2" the response is an object keyed by nav id; the value under
                        // nav_id goes to the listener both as a bean and as raw text, and any
                        // parse failure reports error.
                        String dataJsonItem = JsonUtil.parseJsonBykey(dataJson, nav_id);
                        NavBean navBean = JsonUtil.getJsonBean(dataJsonItem, NavBean.class);
                        handleNavData(mContext, navBean, dataJsonItem, mNavigatorListener);
                    } catch (Exception e) {
                        if (mNavigatorListener != null) {
                            mNavigatorListener.error();
                        }
                    }
                } else {
                    handleNavData(mContext, null, data, mNavigatorListener);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                if (mNavigatorListener != null) {
                    mNavigatorListener.error();
                }
            }
        });
    }

    /**
     * Returns null for id "0". Otherwise it tries the database, then the latest configuration
     * file, and returns null when neither yields a bean.
     */
    public static NavBean getLastNavData(String nav_id) {
        if (TextUtils.equals("0", nav_id)) {
            return null;
        }
        NavBean navBean = Util.getFinalDb().findById(nav_id, NavBean.class);
        if (navBean != null) {//先去数据库找
            // The child list is held in the database as a JSON string, so it must be rebuilt into
            // nav_urls on load.
            navBean.setNav_urls(JsonUtil.getJsonList(navBean.getDb_nav_urls(), NavChildBean.class));
            return navBean;
        }
        //找不到则取最新的配置文件
        try {
            String lastNavJson = ConfigureUtils.getNavData(nav_id);
            JSONObject jsonObj = new JSONObject(lastNavJson);
            String dataJsonItem = JsonUtil.parseJsonBykey(jsonObj, nav_id);
            navBean = JsonUtil.getJsonBean(dataJsonItem, NavBean.class);
            return navBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private static void savaNavDataToDb(NavBean diyNavBean) {
        if (diyNavBean != null) {
            // Deleting the row with the same id first keeps one stored row per navigation id;
            // nav_urls is then serialized into db_nav_urls, which getLastNavData reverses.
            NavBean storedNavBean = Util.getFinalDb().findById(diyNavBean.getId(), NavBean.class);
            if (storedNavBean != null) {
                Util.getFinalDb().delete(storedNavBean);
            }
            diyNavBean.setDb_nav_urls(JsonUtil.getJsonFromObject(diyNavBean.getNav_urls()));
            Util.getFinalDb().save(diyNavBean);
        }
    }

    private static void handleNavData(Context mContext, NavBean navBean, String data, NavigatorListener mNavigatorListener) {
        // Error is reported only when both inputs are absent; otherwise success receives whichever
        // is present, so either argument may be null.
        if (navBean == null && TextUtils.isEmpty(data)) {
            if (mNavigatorListener != null) {
                mNavigatorListener.error();
            }
        } else {
            if (mNavigatorListener != null) {
                mNavigatorListener.success(navBean, data);
            }
        }
    }

    /**
     * Read from the configuration on first use and reused by every getNavBeans call; an empty
     * value is looked up again on the next call.
     */
    private static String uuid;

    /**
     * 获取自定义导航
     *
     * @param nav_ids
     * @param mHandleDiyNavigatorListener
     */
    public static void getNavBeans(final Context mContext, final String nav_ids, final HandleDiyNavigatorListener mHandleDiyNavigatorListener) {
        if (TextUtils.isEmpty(uuid)) {
            uuid = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "uuid", "");
        }
        // nav_ids is sent as given, e.g. "3,7", and the response is read as a JSON object keyed by
        // each id.
        String request_url = ConfigureUtils.getUrl(ConfigureUtils.config_map, "navigator_api") + "&uuid=" + uuid + "&nav_ids=" + nav_ids;
        DataRequestUtil.getInstance(mContext).requestForNavi(request_url, new DataRequestUtil.SuccessResponseListener() {

            @Override
            public void successResponse(String data) {
                if (!ValidateHelper.isHogeValidData(mContext, data)) {
                    if (mHandleDiyNavigatorListener != null) {
                        mHandleDiyNavigatorListener.handleDiyNavBeans(null);
                    }
                    return;
                }
                // Any parse exception is reported to the listener as null.
                try {
                    JSONObject mJsonObject = new JSONObject(data);
                    ArrayList<NavBean> navBeans = new ArrayList<NavBean>();
                    NavBean diyNavBean = null;
                    // Each id's entry is parsed, saved and added in request order; e.g. "3,7"
                    // where the entry for "7" yields no bean gives a one-element list. Ids with no
                    // bean are skipped, so the list may be empty.
                    if (nav_ids.contains(",")) {
                        String[] nav_id_array = nav_ids.split(",");
                        for (String nav_id : nav_id_array) {
                            String dataJsonItem = JsonUtil.parseJsonBykey(mJsonObject, nav_id);
                            diyNavBean = JsonUtil.getJsonBean(dataJsonItem, NavBean.class);
                            if (diyNavBean != null) {
                                savaNavDataToDb(diyNavBean);
                                navBeans.add(diyNavBean);
                            }
                        }
                    } else {
                        String dataJsonItem = JsonUtil.parseJsonBykey(mJsonObject, nav_ids);
                        diyNavBean = JsonUtil.getJsonBean(dataJsonItem, NavBean.class);
                        if (diyNavBean != null) {
                            savaNavDataToDb(diyNavBean);
                            navBeans.add(diyNavBean);
                        }
                    }
                    if (mHandleDiyNavigatorListener != null) {
                        mHandleDiyNavigatorListener.handleDiyNavBeans(navBeans);
                    }
                } catch (Exception e) {
                    if (mHandleDiyNavigatorListener != null) {
                        mHandleDiyNavigatorListener.handleDiyNavBeans(null);
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                if (mHandleDiyNavigatorListener != null) {
                    mHandleDiyNavigatorListener.handleDiyNavBeans(null);
                }
            }
        });
    }


    /**
     * Gets null for invalid data, a parse failure or a network error, otherwise the list of beans
     * found, which may be empty.
     */
    public interface HandleDiyNavigatorListener {
        void handleDiyNavBeans(ArrayList<NavBean> diyNavBeans);
    }

}

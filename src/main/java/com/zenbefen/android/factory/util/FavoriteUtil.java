/*
 * Keeps favourites in a local FinalDb table of FavorBean rows and sends matching requests to a
 * cloud api. Every local lookup goes through findFavor, which loads all rows and matches
 * content_id plus a module key that may be held in either mod_uniqueid or module_id. isFavor,
 * addFavor, removeFavor and removeFavors are built on that lookup, and handlerFavor uses them to
 * toggle a favourite from a parameter map and reports through HandleFavor. handlerNetFavor,
 * removeNetFavor and queryNetFavor post through DataRequestUtil and answer later through
 * FavorListener, without touching the local table.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.FavorBean;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

/**
 * 本地收藏（FavorBean 表）的查询、添加和删除。
 */
public class FavoriteUtil {

    /** 收藏状态查询完成后的回调。 */
    public interface IsFavor {
        void isFavorite();
    }

    /**
     * 本地收藏随时可查，回调立即执行；调用方在回调里用 isFavor(fdb, id, moduleId) 取结果。
     */
    public static void isFavor(IsFavor callback) {
        // A null callback is ignored; otherwise the callback runs on the caller's thread before
        // this method returns.
        if (callback != null) {
            callback.isFavorite();
        }
    }

    /**
     * content_id 为 id，且模块标识（mod_uniqueid 或 module_id）为 moduleId 的收藏是否存在。
     */
    public static boolean isFavor(FinalDb fdb, String id, String moduleId) {
        // Gives false for a null db or an empty id, because findFavor returns null for both.
        return findFavor(fdb, id, moduleId) != null;
    }

    public static void addFavor(FinalDb fdb, FavorBean bean) {
        if (fdb == null || bean == null) {
            return;
        }
        // The duplicate check uses content_id and mod_uniqueid, so the same pair is stored once. A
        // bean with an empty content_id matches nothing and is always saved. An empty mod_uniqueid
        // matches any row with that content_id, so the save is skipped when such a row exists.
        if (findFavor(fdb, bean.getContent_id(), bean.getMod_uniqueid()) == null) {
            fdb.save(bean);
        }
    }

    public static void removeFavor(FinalDb fdb, String id, String moduleId) {
        // Deletes only the first match in findAll order; other rows with the same keys stay. A
        // null db or an empty id deletes nothing.
        FavorBean bean = findFavor(fdb, id, moduleId);
        if (bean != null) {
            fdb.delete(bean);
        }
    }

    private static FavorBean findFavor(FinalDb fdb, String id, String moduleId) {
        // Both guards also cover removeFavor and isFavor, which pass their arguments through
        // unchecked.
        if (fdb == null || TextUtils.isEmpty(id)) {
            return null;
        }
        // 在内存中比较，避免把 id 拼进 SQL
        List<FavorBean> all = fdb.findAll(FavorBean.class);
        if (all == null) {
            return null;
        }
        // The content id must match exactly. An empty moduleId accepts any module; otherwise it
        // may equal either module field. Example: a row with content_id "7", module_id "news" and
        // an empty mod_uniqueid is found by ("7","news") and ("7",""), but not by ("7","vod").
        for (FavorBean bean : all) {
            if (!TextUtils.equals(id, bean.getContent_id())) {
                continue;
            }
            if (TextUtils.isEmpty(moduleId)
                    || TextUtils.equals(moduleId, bean.getMod_uniqueid())
                    || TextUtils.equals(moduleId, bean.getModule_id())) {
                return bean;
            }
        }
        return null;
    }

    /** 云收藏请求的结果回调. */
    public interface FavorListener {
        void success(String result);

        void error();
    }

    /** 本地收藏添加/删除后的回调. */
    public interface HandleFavor {
        void removeFavorite();

        void addFavorite();
    }

    /**
     * Removes the local favourite when isFavor, else stores one from params (id, module_id, title,
     * pic1, comment_count), and reports which was done.
     */
    public static void handlerFavor(boolean isFavor, FinalDb fdb, java.util.Map<String, String> params, HandleFavor handle) {
        String id = params.get("id");
        String moduleId = params.get("module_id");
        // isFavor is the current state: true means the item is a favourite now and is removed.
        if (isFavor) {
            removeFavor(fdb, id, moduleId);
            if (handle != null) {
                handle.removeFavorite();
            }
        } else {
            FavorBean bean = new FavorBean();
            // The one module_id value fills both module fields, so findFavor can match it through
            // either one.
            bean.setContent_id(id);
            bean.setModule_id(moduleId);
            bean.setMod_uniqueid(moduleId);
            bean.setTitle(params.get("title"));
            bean.setPic1(params.get("pic1"));
            bean.setComment_num(params.get("comment_count"));
            // The save time is the current epoch milliseconds as text.
            bean.setSave_time(String.valueOf(System.currentTimeMillis()));
            // If a row with this id and module already exists, addFavor skips the save, but
            // addFavorite is still reported below.
            addFavor(fdb, bean);
            if (handle != null) {
                handle.addFavorite();
            }
        }
    }

    /**
     * Cloud favourite (app api "favorite_delete" / "favorite_create", POST): deletes it on the
     * server when isFavor (removeListener), else adds it (addListener).
     */
    public static void handlerNetFavor(boolean isFavor, android.content.Context context, String sign, FavorBean bean,
                                       FavorListener addListener, FavorListener removeListener) {
        // The listener is chosen once and captured by both response callbacks, so only the one for
        // this action is told.
        final FavorListener listener = isFavor ? removeListener : addListener;
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, isFavor ? "favorite_delete" : "favorite_create");
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("content_id", bean.getContent_id());
        params.put("app_uniqueid", bean.getApp_uniqueid());
        params.put("mod_uniqueid", bean.getMod_uniqueid());
        params.put("module_id", bean.getModule_id());
        params.put("sign", sign);
        // Only creation sends the descriptive fields; deletion sends just the keys and the sign.
        if (!isFavor) {
            params.put("title", bean.getTitle());
            params.put("brief", bean.getBrief());
            params.put("content_url", bean.getContent_url());
            // A missing index picture is sent as an empty string.
            params.put("indexpic", bean.getIndexpic() == null ? "" : bean.getIndexpic().getUrl());
        }
        DataRequestUtil.getInstance(context).post(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                if (listener != null) {
                    listener.success(s);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                if (listener != null) {
                    listener.error();
                }
            }
        }, params);
    }

    /** 模块标识（mod_uniqueid 或 module_id）为 moduleId 的本地收藏，新收藏在前；没有时为空表 */
    public static List<FavorBean> getFavorListByModule(FinalDb fdb, String moduleId) {
        // A new list is returned on every path, so callers never get null.
        List<FavorBean> result = new java.util.ArrayList<>();
        if (fdb == null) {
            return result;
        }
        List<FavorBean> all = fdb.findAll(FavorBean.class);
        if (all == null) {
            return result;
        }
        for (FavorBean bean : all) {
            if (TextUtils.isEmpty(moduleId)
                    || TextUtils.equals(moduleId, bean.getMod_uniqueid())
                    || TextUtils.equals(moduleId, bean.getModule_id())) {
                // Inserting at index 0 reverses findAll's order; for example, rows A, B, C come
                // back as C, B, A.
                result.add(0, bean);
            }
        }
        return result;
    }

    /** 删除模块 moduleId 下 content_id 在 ids 中的本地收藏 */
    public static void removeFavors(FinalDb fdb, List<String> ids, String moduleId) {
        // Each id goes through removeFavor, so empty ids are skipped and each id deletes at most
        // one row.
        if (ids == null) {
            return;
        }
        for (String id : ids) {
            removeFavor(fdb, id, moduleId);
        }
    }

    /** 删除云收藏（bean 的 content_id 可为逗号连接的多个 id），结果交给 listener */
    public static void removeNetFavor(android.content.Context context, String sign, FavorBean bean, FavorListener listener) {
        // Passing true selects the delete api and makes listener the removeListener; the null
        // addListener is never used in that branch.
        handlerNetFavor(true, context, sign, bean, null, listener);
    }

    /**
     * 查询云收藏状态（app api "favorite_detail"，GET content_id、mod_uniqueid、sign）；
     * 服务器回答原样交给 listener.success（"1"/"true" 为已收藏），请求失败时调用 listener.error。
     */
    public static void queryNetFavor(android.content.Context context, String sign, FavorBean bean, final FavorListener listener) {
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        // Nulls become empty strings and each value is URL-encoded before getUrl builds the query.
        params.put("content_id", android.net.Uri.encode(bean.getContent_id() == null ? "" : bean.getContent_id()));
        params.put("mod_uniqueid", android.net.Uri.encode(bean.getMod_uniqueid() == null ? "" : bean.getMod_uniqueid()));
        params.put("sign", android.net.Uri.encode(sign == null ? "" : sign));
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "favorite_detail", params);
        DataRequestUtil.getInstance(context).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                if (listener != null) {
                    // A null body becomes "" and surrounding whitespace is trimmed, so " 1\n"
                    // arrives as "1".
                    listener.success(s == null ? "" : s.trim());
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                if (listener != null) {
                    listener.error();
                }
            }
        });
    }
}

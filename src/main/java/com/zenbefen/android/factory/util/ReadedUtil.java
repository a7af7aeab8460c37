package com.zenbefen.android.factory.util;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBReadedBean;

import net.tsz.afinal.db.FinalDb;

/**
 * 已读记录: the ids of read items, kept in the DBReadedBean table (the list parsers mark those
 * items read).
 */
public class ReadedUtil {

    /**
     * Stores dataId as read, once. moduleId is not stored; ids are unique across the list modules.
     */
    public static void saveReaded(FinalDb fdb, String moduleId, String dataId) {
        if (fdb == null || TextUtils.isEmpty(dataId)) {
            return;
        }
        try {
            String where = "dataId = " + DatabaseUtils.sqlEscapeString(dataId);
            if (fdb.findAllByWhere(DBReadedBean.class, where).isEmpty()) {
                DBReadedBean bean = new DBReadedBean();
                bean.setDataId(dataId);
                fdb.save(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

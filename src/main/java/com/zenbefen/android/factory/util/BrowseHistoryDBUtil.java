/*
 * Stores and reads browse history rows through the afinal FinalDb, newest first and with one row
 * per content_id. Both field-based save overloads fill a BrowseHistoryBean, stamp saveTime with
 * the current time and hand it to the bean-based save. That save trims old rows and removes
 * duplicates before inserting.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class BrowseHistoryDBUtil {

    /**
     * 获取所有的浏览记录
     */
    public static List<BrowseHistoryBean> getList(FinalDb mDb) {
        // Rows come back in descending _id order, so index 0 is the newest and the last element is
        // the oldest.
        return mDb.findAllByWhere(BrowseHistoryBean.class, null, "_id", "desc");
    }

    /**
     * 添加浏览记录
     */
    public static void save(FinalDb mDb, String content_id, String id, String content_fromid, String imgUrl,
                            String outlink, String module_id, String title, String publish_time, String content_url) {
        BrowseHistoryBean br = new BrowseHistoryBean();
        br.setId(id);
        br.setContent_fromid(content_fromid);
        br.setImgUrl(imgUrl);
        br.setOutlink(outlink);
        br.setModule_id(module_id);
        br.setTitle(title);
        br.setContent_id(content_id);
        if (Variable.BROWSEHISTORY_SHOW_CURRENTTIME) {
            // When the global flag is set, the given publish time is replaced by the save time,
            // formatted as yyyy-MM-dd HH:mm:ss.
            publish_time = DataConvertUtil.timestampToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        }
        br.setPublish_time(publish_time);
        br.setContent_url(content_url);
        br.setSaveTime(System.currentTimeMillis());
        save(mDb, br);
    }


    /**
     * Unlike the overload above, this one sets no content_url and always keeps the given
     * publish_time.
     */
    public static void save(FinalDb mDb, String content_id, String id, String content_fromid, String imgUrl, String outlink, String module_id, String title, String publish_time) {
        BrowseHistoryBean br = new BrowseHistoryBean();
        br.setId(id);
        br.setContent_fromid(content_fromid);
        br.setImgUrl(imgUrl);
        br.setOutlink(outlink);
        br.setModule_id(module_id);
        br.setTitle(title);
        br.setContent_id(content_id);
        br.setPublish_time(publish_time);
        br.setSaveTime(System.currentTimeMillis());
        save(mDb, br);

    }

    public static void save(FinalDb mDb, BrowseHistoryBean br) {
        List<BrowseHistoryBean> list = getList(mDb);
        if (list != null) {
            // At 100 or more rows, one entry, the last and oldest, is deleted by its getId() value
            // before the insert. Only one row is removed per save.
            int historyNums = 100;
            if (list.size() >= historyNums) {
                mDb.deleteById(BrowseHistoryBean.class, list.get(list.size() - 1).getId());
            }
        }
        try {
            String content_id = br.getContent_id();
            // 转义单引号，避免拼接进SQL条件
            String safeContentId = content_id == null ? null : content_id.replace("'", "''");
            // Removing any earlier row with the same content_id makes a revisit move to the top
            // instead of appearing twice.
            mDb.deleteByWhere(BrowseHistoryBean.class, "content_id='" + safeContentId + "'");
            mDb.save(br);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空浏览记录
     */
    public static void clear(FinalDb mDb) {
        // Passes a null where clause, the same form getList uses to select every row.
        mDb.deleteByWhere(BrowseHistoryBean.class, null);
    }

}

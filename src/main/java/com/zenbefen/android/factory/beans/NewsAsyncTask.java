/*
 * Builds the speech play list for one news column and saves it as that column's NewsHistoryBean
 * row in FinalDb. The constructor copies the list and turns a null column id into an empty string.
 * doInBackground converts each non-null item with toEntry, serializes it with fastjson, and joins
 * the results into one string separated by ';'. It then saves a new row, or updates the row found
 * for that column. The row's own item fields come from current, and stay empty when current is
 * null.
 */
package com.zenbefen.android.factory.beans;

import android.database.DatabaseUtils;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.baiduspeech.beans.NewsHistoryBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.util.Util;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.List;

/**
 * 听新闻: stores a column's news list as the speech play list (NewsHistoryBean row of the column),
 * with the first newly loaded item as the current one. Runs off the main thread.
 */
public class NewsAsyncTask extends AsyncTask<Void, Void, Void> {
    private final NewsBean current;
    private final ArrayList<NewsBean> list;
    private final String columnId;

    public NewsAsyncTask(NewsBean current, ArrayList<NewsBean> list, String columnId) {
        this.current = current;
        this.list = list == null ? new ArrayList<NewsBean>() : new ArrayList<>(list);
        this.columnId = columnId == null ? "" : columnId;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        StringBuilder sb = new StringBuilder();
        for (NewsBean bean : list) {
            if (bean == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(JSON.toJSONString(toEntry(bean)));
        }
        FinalDb fdb = Util.getFinalDb();
        // sqlEscapeString wraps the id in quotes and escapes any quote inside it, so the id cannot
        // change the shape of the where clause.
        String where = "columnname = " + DatabaseUtils.sqlEscapeString(columnId);
        List<NewsHistoryBean> saved = fdb.findAllByWhere(NewsHistoryBean.class, where);
        NewsHistoryBean row = current == null ? new NewsHistoryBean() : toEntry(current);
        row.setColumnname(columnId);
        row.setAudio_list(sb.toString());
        if (saved.isEmpty()) {
            fdb.save(row);
        } else {
            // Copies the key of the first saved row so the updated object carries that row's id.
            row.setId(saved.get(0).getId());
            fdb.update(row, where);
        }
        return null;
    }

    private static NewsHistoryBean toEntry(NewsBean bean) {
        NewsHistoryBean entry = new NewsHistoryBean();
        entry.setCid(bean.getId());
        // Falls back to the item id when there is no content id, e.g. id "12" with a null
        // content_id gives audioid "12".
        entry.setAudioid(bean.getContent_id() == null ? bean.getId() : bean.getContent_id());
        entry.setTitle(bean.getTitle());
        entry.setUrl(bean.getContent_url());
        return entry;
    }
}

package com.zenbefen.android.factory.baiduspeech.beans;

import android.database.DatabaseUtils;
import android.os.AsyncTask;

import com.zenbefen.android.factory.util.Util;

import net.tsz.afinal.db.FinalDb;

import java.io.File;
import java.util.List;

/**
 * 听新闻: records a downloaded news audio (title.mp3 in path) as a NewsMp3Bean row, one row per
 * news id (a second download of the same id updates it). Runs off the main thread.
 */
public class NewsMp3AsyncTask extends AsyncTask<Void, Void, Void> {
    private final String cid;
    private final String indexpic;
    private final String title;
    private final String path;

    public NewsMp3AsyncTask(String cid, String indexpic, String title, String path) {
        this.cid = cid == null ? "" : cid;
        this.indexpic = indexpic;
        this.title = title;
        this.path = path;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        NewsMp3Bean bean = new NewsMp3Bean();
        bean.setCid(cid);
        bean.setIndexpic(indexpic);
        bean.setTitle(title);
        bean.setPath(path + File.separator + title + ".mp3");
        FinalDb fdb = Util.getFinalDb();
        String where = "cid = " + DatabaseUtils.sqlEscapeString(cid);
        List<NewsMp3Bean> saved = fdb.findAllByWhere(NewsMp3Bean.class, where);
        if (saved == null || saved.isEmpty()) {
            fdb.save(bean);
        } else {
            bean.setId(saved.get(0).getId());
            fdb.update(bean, where);
        }
        return null;
    }
}

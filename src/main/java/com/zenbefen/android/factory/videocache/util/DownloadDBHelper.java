/*
 * Stores a resume position per media URL in a one-table SQLite database. A single helper is
 * created lazily from the application context. The two static methods reach it through
 * BaseApplication.getInstance, so before that instance exists they do nothing or return 0. Each
 * URL has at most one row, and writing it again overwrites the row.
 */
package com.zenbefen.android.factory.videocache.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenbefen.android.factory.base.BaseApplication;

/**
 * 视频缓存数据库：记录每个视频地址上次看到的位置（毫秒）。
 */
public class DownloadDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "video_download.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "watch_time";

    private static DownloadDBHelper instance;

    private DownloadDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DownloadDBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDBHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Making url the PRIMARY KEY is what lets CONFLICT_REPLACE below overwrite a row instead
        // of adding one.
        db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, watch_time INTEGER)");
    }

    /**
     * Empty. With DB_VERSION at 1 it is not called; raising the version would run it and leave the
     * table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** 记下这个地址看到的位置；地址为空时不记。 */
    public static void updateWatchTime(String url, long position) {
        if (url == null || url.length() == 0 || BaseApplication.getInstance() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("watch_time", position);
        // Example: updateWatchTime("u", 5000) then updateWatchTime("u", 9000) leaves one row, and
        // getWatchTime("u") returns 9000.
        getInstance(BaseApplication.getInstance()).getWritableDatabase()
                .insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** 上次看到的位置，没有记录时为 0。 */
    public static long getWatchTime(String url) {
        // An empty url is not rejected here. updateWatchTime never stores one, so the query finds
        // nothing and returns 0.
        if (url == null || BaseApplication.getInstance() == null) {
            return 0;
        }
        android.database.Cursor c = getInstance(BaseApplication.getInstance()).getReadableDatabase()
                .query(TABLE, new String[]{"watch_time"}, "url = ?", new String[]{url}, null, null, null);
        try {
            // The finally closes the cursor even though the result is returned from inside the
            // try.
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }
}

/*
 * Creates the local SQLite database that holds report drafts and their media. On first open,
 * version 1 creates the draft table and the image table. Every column is TEXT except the _id key
 * and netImageId. DBUtils builds one helper per instance and runs all of its SQL through it.
 */
package com.zenbefen.android.factory.imageDB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 爆料数据库操作
 * 
 * 表
 */
public class DBOpenHelper extends SQLiteOpenHelper {

	private static final String name="zswhbaoliao.db";//图片数据库的名称
	private static final int version=1;//图片数据库的版本
	public static String TABLE_NAME1="image";//图片表名称
	public static String TABLE_NAME2="draft";//草稿信息表名称
	
	public DBOpenHelper(Context context) {
		super(context,name,null,version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id INTEGER PRIMARY KEY is the rowid alias, so DBUtils can order by it to find the most
		// recently inserted draft.
		String tableSql2="CREATE TABLE IF NOT EXISTS "+TABLE_NAME2+"(_id INTEGER PRIMARY KEY,draftId TEXT,brokeBranch TEXT,brokeBranchId TEXT,brokeArea TEXT,type TEXT,title TEXT,content TEXT,image_url TEXT,rel_name TEXT,mobile TEXT,address TEXT,time TEXT"+");";
		db.execSQL(tableSql2);
		
		String tableSql="CREATE TABLE IF NOT EXISTS "+TABLE_NAME1+"(_id INTEGER PRIMARY KEY,imageId TEXT,imageState TEXT,thumbnailPath TEXT,imagePath TEXT,imageType TEXT,width TEXT,height TEXT,video_pfop_url TEXT,video_url TEXT,duration TEXT,size TEXT,netThumbPath TEXT,netPath TEXT,netImageId INTEGER"+");";
		db.execSQL(tableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}

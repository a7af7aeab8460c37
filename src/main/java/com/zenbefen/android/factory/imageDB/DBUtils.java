/*
 * Reads and writes the draft and image tables of DBOpenHelper's database. Each method gets the
 * database from the shared helper, runs one statement or query, and closes the database before
 * returning, so no connection stays open between calls. Inserts bind every field as text and
 * report success as a boolean. Updates and deletes match rows by draftId, imagePath or imageId and
 * return nothing. Image rows that share one imageId are read back together as a list, and
 * UploadFile rewrites a row by imagePath once its upload completes.
 */
package com.zenbefen.android.factory.imageDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zenbefen.android.factory.bean.BaoLiaoImageBean;
import com.zenbefen.android.factory.bean.ContributrDraftBean;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;

/**
 * 爆料数据操作帮助类
 */
public class DBUtils {

	/**
	 * The helper opens the database on demand, so each method gets it again and closes it
	 * afterwards.
	 */
	private DBOpenHelper helper;

	public DBUtils(Context context){
		super();
		helper = new DBOpenHelper(context);
	}

	/**
	 * 插入一条爆料草稿数据信息
	 * @param baoLiaoFormPostBean 草稿实体
	 */
	public boolean InsertBaoLiaoDraft(ContributrDraftBean baoLiaoFormPostBean) {
		boolean result = false;
		// On first use this runs DBOpenHelper.onCreate, which creates both tables.
		SQLiteDatabase db = helper.getWritableDatabase();
		// Twelve placeholders in the same order as bindArgs below; _id is left out so SQLite
		// assigns it.
		String insertSql2 = "insert into "+DBOpenHelper.TABLE_NAME2+"(draftId,brokeBranch,brokeBranchId,brokeArea,type,title,content,image_url,rel_name,mobile,address,time) values (?,?,?,?,?,?,?,?,?,?,?,?)";
		// 参数绑定，值按字符串写入
		Object[] bindArgs = new Object[]{
						String.valueOf(baoLiaoFormPostBean.getDraftId()),
						String.valueOf(baoLiaoFormPostBean.getBrokeBranch()),
						String.valueOf(baoLiaoFormPostBean.getBrokeBranchId()),
						String.valueOf(baoLiaoFormPostBean.getBrokeArea()),
						String.valueOf(baoLiaoFormPostBean.getType()),
						String.valueOf(baoLiaoFormPostBean.getTitle()),
						String.valueOf(baoLiaoFormPostBean.getContent()),
						String.valueOf(baoLiaoFormPostBean.getImage_url()),
						String.valueOf(baoLiaoFormPostBean.getRel_name()),
						String.valueOf(baoLiaoFormPostBean.getMobile()),
						String.valueOf(baoLiaoFormPostBean.getAddress()),
						String.valueOf(baoLiaoFormPostBean.getTime())};
		try {
			LogUtil.e("InsertBaoLiaoDraft",insertSql2);
			// String.valueOf turns a null field into the four-letter text null, so an unset field
			// is stored as that word, not as SQL NULL.
			db.execSQL(insertSql2, bindArgs);
			result = true;
		} catch (SQLException e) {
			LogUtil.e("InsertBaoLiaoDraft",e.toString());
			result = false;
		}finally{
			// The close in finally runs whether or not the insert threw; an SQLException yields
			// false, while other runtime errors still propagate to the caller.
			db.close();
		}
		return result;
	}

	/**
	 * 插入一条图片信息
	 */
	public boolean InsertBaoLiaoImage(BaoLiaoImageBean baoLiaoImageBean) {
		boolean result = false;
		SQLiteDatabase db = helper.getWritableDatabase();
		// Fourteen columns. netImageId is an INTEGER column bound as text, and SQLite's integer
		// affinity stores a numeric string such as "3" as the integer 3.
		String insertSql1 = "insert into "+DBOpenHelper.TABLE_NAME1+"(imageId,imageState,thumbnailPath,imagePath,imageType,width,height,video_pfop_url,video_url,duration,size,netThumbPath,netPath,netImageId) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		Object[] bindArgs = new Object[]{String.valueOf(baoLiaoImageBean.getImageId()),String.valueOf(baoLiaoImageBean.getImageState()),String.valueOf(baoLiaoImageBean.getThumbnailPath()),String.valueOf(baoLiaoImageBean.getImagePath()),String.valueOf(baoLiaoImageBean.getImageType()),String.valueOf(baoLiaoImageBean.getWidth()),
				String.valueOf(baoLiaoImageBean.getHeight()),String.valueOf(baoLiaoImageBean.getVideo_pfop_url()),String.valueOf(baoLiaoImageBean.getVideo_url()),String.valueOf(baoLiaoImageBean.getDuration()),String.valueOf(baoLiaoImageBean.getSize()),String.valueOf(baoLiaoImageBean.getNetThumbPath()),String.valueOf(baoLiaoImageBean.getNetPath()),String.valueOf(baoLiaoImageBean.getNetImageId())};
		try {
			db.execSQL(insertSql1, bindArgs);
			result = true;
		} catch (SQLException e) {
			// The caller sees only false; nothing is logged on this path.
			result = false;
		}finally{
			db.close();
		}
		return result;
	}


	/**
	 * 更新一条爆料草稿数据
	 */
	public void UpdateBaoLiaoDraft(ContributrDraftBean baoLiaoFormPostBean, String draftId) {
		// Overwrites every column, including draftId itself, of each row whose draftId equals the
		// argument, so a bean with a different draftId re-keys the row.
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("draftId", baoLiaoFormPostBean.getDraftId());
		cv.put("brokeBranch", baoLiaoFormPostBean.getBrokeBranch());
		cv.put("brokeBranchId", baoLiaoFormPostBean.getBrokeBranchId());
		cv.put("brokeArea", baoLiaoFormPostBean.getBrokeArea());
		cv.put("type", baoLiaoFormPostBean.getType());
		cv.put("title", baoLiaoFormPostBean.getTitle());
		cv.put("content", baoLiaoFormPostBean.getContent());
		cv.put("image_url", baoLiaoFormPostBean.getImage_url());
		cv.put("rel_name", baoLiaoFormPostBean.getRel_name());
		cv.put("mobile", baoLiaoFormPostBean.getMobile());
		cv.put("address", baoLiaoFormPostBean.getAddress());
		cv.put("time", baoLiaoFormPostBean.getTime());
		// ContentValues stores a null field as SQL NULL, unlike the inserts. ""+draftId turns a
		// null id into the text null, which matches rows that were inserted with that text.
		db.update(DBOpenHelper.TABLE_NAME2, cv, "draftId=?", new String[]{""+draftId});
		db.close();
	}

	/**
	 * 更新一条图片数据
	 */
	public void UpdateBaoLiaoImage(BaoLiaoImageBean baoLiaoImageBean, String imagePath) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("imageId", baoLiaoImageBean.getImageId());
		cv.put("imageState", baoLiaoImageBean.getImageState());
		cv.put("thumbnailPath", baoLiaoImageBean.getThumbnailPath());
		cv.put("imagePath", baoLiaoImageBean.getImagePath());
		cv.put("imageType", baoLiaoImageBean.getImageType());
		cv.put("width", baoLiaoImageBean.getWidth());
		cv.put("height", baoLiaoImageBean.getHeight());
		cv.put("video_pfop_url", baoLiaoImageBean.getVideo_pfop_url());
		cv.put("video_url", baoLiaoImageBean.getVideo_url());
		cv.put("duration", baoLiaoImageBean.getDuration());
		cv.put("size", baoLiaoImageBean.getSize());
		cv.put("netThumbPath", baoLiaoImageBean.getNetThumbPath());
		cv.put("netPath", baoLiaoImageBean.getNetPath());
		cv.put("netImageId", baoLiaoImageBean.getNetImageId());
		// Matches on the local file path, so every row for the same file is overwritten; the
		// number of updated rows is not returned.
		db.update(DBOpenHelper.TABLE_NAME1, cv, "imagePath=?", new String[]{""+imagePath});
		db.close();
	}

	/**
	 * 删除一条爆料草稿数据
	 */
	public void DeleteBaoLiaoDraft(String draftId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Removes every row with that draftId; no match is not an error.
		db.delete(DBOpenHelper.TABLE_NAME2, "draftId=?", new String[]{""+draftId});
		db.close();
	}

	/**
	 * 删除一条图片信息
	 */
	public void DeleteBaoLiaoImage(String imageId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Every row carrying this imageId is removed. That may be several rows, since
		// queryBaoLiaoImageAll reads a whole list per imageId.
		db.delete(DBOpenHelper.TABLE_NAME1, "imageId=?", new String[]{""+imageId});
		db.close();
	}

	/**
	 * 根据草稿id查找图片缓存信息
	 */
	public ArrayList<BaoLiaoImageBean> queryBaoLiaoImageAll(String imageId) {
		SQLiteDatabase db = helper.getReadableDatabase();
		ArrayList<BaoLiaoImageBean> baoLiaoImageBeans = new ArrayList<>();
		// The table is named directly as image, the value of TABLE_NAME1; rows come back ordered
		// by netImageId ascending.
		Cursor cursor = db.rawQuery("select * from image"+" "+"where imageId=?"+" "+"order by netImageId asc",new String[]{""+imageId});
		try {
		// When nothing matches, the loop never runs and an empty list, not null, is returned.
		while(cursor.moveToNext()){
			BaoLiaoImageBean baoLiaoImageBean = new BaoLiaoImageBean();
			baoLiaoImageBean.setImageId(cursor.getString(cursor.getColumnIndex("imageId")));
			baoLiaoImageBean.setImageState(cursor.getString(cursor.getColumnIndex("imageState")));
			baoLiaoImageBean.setThumbnailPath(cursor.getString(cursor.getColumnIndex("thumbnailPath")));
			baoLiaoImageBean.setImagePath(cursor.getString(cursor.getColumnIndex("imagePath")));
			baoLiaoImageBean.setImageType(cursor.getString(cursor.getColumnIndex("imageType")));
			baoLiaoImageBean.setWidth(cursor.getString(cursor.getColumnIndex("width")));
			baoLiaoImageBean.setHeight(cursor.getString(cursor.getColumnIndex("height")));
			baoLiaoImageBean.setVideo_pfop_url(cursor.getString(cursor.getColumnIndex("video_pfop_url")));
			baoLiaoImageBean.setVideo_url(cursor.getString(cursor.getColumnIndex("video_url")));
			baoLiaoImageBean.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
			baoLiaoImageBean.setSize(cursor.getString(cursor.getColumnIndex("size")));
			baoLiaoImageBean.setNetThumbPath(cursor.getString(cursor.getColumnIndex("netThumbPath")));
			baoLiaoImageBean.setNetPath(cursor.getString(cursor.getColumnIndex("netPath")));
			baoLiaoImageBean.setNetImageId(cursor.getInt(cursor.getColumnIndex("netImageId")));
			baoLiaoImageBeans.add(baoLiaoImageBean);
		}
		} finally {
			// finally closes the cursor even if reading a column throws.
			cursor.close();
		}
		db.close();
		return baoLiaoImageBeans;
	}

	/**
	 * 查找草稿缓存信息
	 */
	public ContributrDraftBean queryBaoLiaoDraft() {
		SQLiteDatabase db = helper.getReadableDatabase();
		// This bean is returned even when the table is empty, so callers get a bean rather than
		// null; its fields then keep whatever the bean's constructor leaves.
		ContributrDraftBean baoLiaoFormPostBean = new ContributrDraftBean();
		// Descending _id with limit 1 selects only the newest draft, so the loop body runs at most
		// once.
		Cursor cursor = db.rawQuery("select * from draft"+" "+"order by _id desc"+" "+"limit ?",new String[]{"1"});
		while(cursor.moveToNext()){
			baoLiaoFormPostBean.setDraftId(cursor.getString(cursor.getColumnIndex("draftId")));
			baoLiaoFormPostBean.setBrokeBranch(cursor.getString(cursor.getColumnIndex("brokeBranch")));
			baoLiaoFormPostBean.setBrokeBranchId(cursor.getString(cursor.getColumnIndex("brokeBranchId")));
			baoLiaoFormPostBean.setBrokeArea(cursor.getString(cursor.getColumnIndex("brokeArea")));
			baoLiaoFormPostBean.setType(cursor.getString(cursor.getColumnIndex("type")));
			baoLiaoFormPostBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			baoLiaoFormPostBean.setContent(cursor.getString(cursor.getColumnIndex("content")));
			baoLiaoFormPostBean.setImage_url(cursor.getString(cursor.getColumnIndex("image_url")));
			baoLiaoFormPostBean.setRel_name(cursor.getString(cursor.getColumnIndex("rel_name")));
			baoLiaoFormPostBean.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
			baoLiaoFormPostBean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
			baoLiaoFormPostBean.setTime(cursor.getString(cursor.getColumnIndex("time")));
		}
		cursor.close();
		db.close();
		return baoLiaoFormPostBean;
	}

	/**
	 * 查找一条图片之前否插入成功
	 */
	public int queryBaoLiaoImage(String imagePath) {
		SQLiteDatabase db = helper.getReadableDatabase();
		ContributrDraftBean baoLiaoFormPostBean = new ContributrDraftBean();
		Cursor cursor  = db.rawQuery("select * from image"+" "+"where imagePath=?",new String[]{""+imagePath});
		// The number of rows stored for this file path: 0 means the file was never inserted, and
		// more than 1 means it was inserted repeatedly.
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}
}

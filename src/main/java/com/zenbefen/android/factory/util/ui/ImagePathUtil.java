/*
 * Turns a Uri returned by a picker into a file path. From API 19, document Uris are resolved by
 * authority. External storage ids map straight onto a path on primary storage. Download ids become
 * a public downloads content Uri. Media ids are looked up by _id in the matching MediaStore table.
 * Other content Uris are queried for their _data column directly, and file Uris give back their
 * own path. getPath also records the media id it handled, and getSelectionId returns that id until
 * the next call.
 */
package com.zenbefen.android.factory.util.ui;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 把选择器返回的 Uri 转成文件路径(兼容 4.4 以后的 DocumentProvider)
 */
public class ImagePathUtil {

    /** 最近一次从 DocumentProvider 取出的媒体 id */
    private static String selectionId = "";

    public static String getSelectionId() {
        return selectionId;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPath(Context context, Uri uri) {
        // Reset first, so an id from an earlier call is never reported for this Uri.
        selectionId = "";
        if (uri == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                // Only the primary volume is mapped: "primary:DCIM/a.jpg" gives the external
                // storage directory plus "/DCIM/a.jpg". Other volumes fall through to null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return android.os.Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // The document id must be numeric; a non-numeric id makes Long.valueOf throw,
                    // and the method returns null.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                // Media ids look like "image:42": the prefix picks the table and the number is the
                // row _id.
                if (split.length < 2) {
                    return null;
                }
                String type = split[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // Stored before the query, whether or not a row is found; an unknown type leaves
                // contentUri null, and getDataColumn then returns null.
                selectionId = split[1];
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Reads the _data column of the first matching row and returns null for a null Uri, no rows or
     * any query error; the cursor is closed in every case.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        String column = "_data";
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}

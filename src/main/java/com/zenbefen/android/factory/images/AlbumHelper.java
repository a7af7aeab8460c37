/*
 * Reads the device's external image media store into albums grouped by folder bucket, and caches
 * them in one shared instance. init must be called with a Context before the first
 * getImagesBucketList; otherwise the build stops early and returns an empty list. A build runs two
 * queries. The first collects thumbnail paths keyed by image id. The second reads every image
 * ordered by date added, joins each image to its thumbnail path and appends it to the album for
 * its bucket id. Later calls reuse the cached albums unless refresh is true.
 */
package com.zenbefen.android.factory.images;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 从媒体库读出相册(按文件夹分组的图片)
 */
public class AlbumHelper {

    private static AlbumHelper instance;
    private ContentResolver cr;
    /**
     * Keyed by bucket id, this map keeps albums in the order their first image was met in the
     * date-ordered query; ImageBucketAdapter then shows that order reversed.
     */
    private final LinkedHashMap<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
    /**
     * Set only after the image query finishes without an exception; while it is false, every
     * getImagesBucketList call rebuilds.
     */
    private boolean hasBuildImagesBucketList = false;

    private AlbumHelper() {
    }

    public static synchronized AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // Only the first context is kept, and its application context is stored so the static
        // helper does not hold on to an Activity.
        if (cr == null) {
            cr = context.getApplicationContext().getContentResolver();
        }
    }

    /**
     * @param refresh true 时重新读取媒体库
     */
    public synchronized List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !hasBuildImagesBucketList) {
            buildImagesBucketList();
        }
        // A new list is returned, so callers can reorder or change it without touching the cached
        // map; the ImageBucket objects inside are still shared.
        return new ArrayList<ImageBucket>(bucketList.values());
    }

    private void buildImagesBucketList() {
        // Cleared first, so a skipped or failed build leaves no stale albums behind.
        bucketList.clear();
        if (cr == null) {
            return;
        }
        // Thumbnail paths are keyed by image id as text, so they can be looked up with the _ID
        // string read from the image query.
        HashMap<String, String> thumbnails = new HashMap<String, String>();
        Cursor thumb = null;
        try {
            thumb = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA},
                    null, null, null);
            while (thumb != null && thumb.moveToNext()) {
                thumbnails.put(String.valueOf(thumb.getInt(0)), thumb.getString(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (thumb != null) {
                thumb.close();
            }
        }
        String[] columns = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.MIME_TYPE};
        Cursor cur = null;
        try {
            cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                    MediaStore.Images.Media.DATE_ADDED);
            while (cur != null && cur.moveToNext()) {
                String id = cur.getString(0);
                String bucketId = cur.getString(1);
                ImageBucket bucket = bucketList.get(bucketId);
                // The first image of an unseen bucket id creates its album and gives it that row's
                // bucket display name.
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.imageList = new ArrayList<ImageItem>();
                    bucket.bucketName = cur.getString(5);
                    bucketList.put(bucketId, bucket);
                }
                ImageItem item = new ImageItem();
                item.imageId = id;
                item.imagePath = cur.getString(2);
                item.imageName = cur.getString(3);
                item.imageSize = cur.getString(4);
                item.imageSType = cur.getString(6);
                // Null when the media store has no thumbnail for this image; BitmapCache then
                // decodes the original file instead.
                item.thumbnailPath = thumbnails.get(id);
                bucket.imageList.add(item);
                bucket.count++;
            }
            // Skipped if the query throws, so the next call builds again.
            hasBuildImagesBucketList = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }
}

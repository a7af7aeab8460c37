/*
 * Lists albums in reverse order, so the album met last by AlbumHelper comes first. Each row shows
 * the album name, its image count and a cover loaded through BitmapCache. The cover is the last
 * entry of imageList, which under AlbumHelper's date order is the newest image. The row's
 * ImageView is tagged with the cover path before loading, and the callback sets only a bitmap
 * whose path matches that tag, so a reused row never shows a late-arriving cover.
 */
package com.zenbefen.android.factory.images;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.compwidget.R;

import java.util.List;

/**
 * 相册列表, 倒序显示(最后一个相册排在最前)
 */
public class ImageBucketAdapter extends BaseAdapter {
    private final Activity act;
    private final List<ImageBucket> dataList;
    /**
     * One cache per adapter; its bitmaps are not shared with other BitmapCache instances.
     */
    private final BitmapCache cache = new BitmapCache();

    private final BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
            // A null bitmap is skipped, leaving the view as displayBmp cleared it.
            if (imageView != null && bitmap != null) {
                String url = (String) params[0];
                // Drops results that arrive after the row was reused for another album, whose tag
                // now holds a different path.
                if (url != null && url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    };

    public ImageBucketAdapter(Activity act, List<ImageBucket> list) {
        this.act = act;
        this.dataList = list;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Mirrors the position: with 3 albums, position 0 returns index 2 and position 2 returns
        // index 0.
        return dataList.get(dataList.size() - 1 - position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an album if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = View.inflate(act, R.layout.images_image_bucket_item, null);
            holder = new Holder();
            holder.iv = (ImageView) convertView.findViewById(R.id.image_bucket_iv);
            holder.name = (TextView) convertView.findViewById(R.id.image_bucket_name);
            holder.count = (TextView) convertView.findViewById(R.id.image_bucket_count);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ImageBucket item = (ImageBucket) getItem(position);
        holder.name.setText(item.bucketName);
        holder.count.setText(String.valueOf(item.count));
        if (item.imageList != null && item.imageList.size() > 0) {
            // The last item is the newest image under AlbumHelper's date order, and serves as the
            // cover.
            ImageItem first = item.imageList.get(item.imageList.size() - 1);
            // The tag must be set before displayBmp, because a cache hit calls back synchronously
            // and is checked against it.
            holder.iv.setTag(first.imagePath);
            cache.displayBmp(holder.iv, first.thumbnailPath, first.imagePath, callback);
        } else {
            // Clears an empty album's image; otherwise a reused row would keep the previous
            // album's cover.
            holder.iv.setImageBitmap(null);
        }
        return convertView;
    }

    private static class Holder {
        ImageView iv;
        TextView name;
        TextView count;
    }
}

/*
 * A content provider registered under the authority media, so image queries in tests read rows
 * written here. addPictures writes real PNG files, then inserts one row per picture through the
 * resolver. insert appends the uri and the values to two parallel lists. query returns the rows
 * whose insert uri equals the queried uri exactly, with only the requested columns. Selection,
 * arguments and sort order are ignored, and delete, update and getType do nothing.
 */
package com.zenbefen.android.factory;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The device's media store in tests ("media"): keeps the rows inserted and lists them by uri. */
public class MediaRows extends ContentProvider {
    /**
     * Parallel to rows: index i holds the uri that row i was inserted under.
     */
    private final List<Uri> uris = new ArrayList<>();
    private final List<ContentValues> rows = new ArrayList<>();

    /** The device's pictures: photo1.png .. photoN.png (40 px wider each) in the album 相机. */
    static void addPictures(int count) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the provider before any insert goes through the resolver below.
        Robolectric.setupContentProvider(MediaRows.class, "media");
        for (int k = 1; k <= count; k++) {
            File file = new File(app.getFilesDir(), "photo" + k + ".png");
            // Each picture is 40*k by 30 px, for example photo3.png at 120 by 30, so files differ
            // in width and length.
            ImageIO.write(new BufferedImage(40 * k, 30, BufferedImage.TYPE_INT_RGB), "png", file);
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media._ID, k);
            // Every row shares bucket 1, so all pictures fall in one album.
            row.put(MediaStore.Images.Media.BUCKET_ID, "1");
            row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            row.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            row.put(MediaStore.Images.Media.SIZE, file.length());
            row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "相机");
            row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // A projection is required: its columns become the cursor's columns and size each row.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < rows.size(); i++) {
            if (uris.get(i).equals(uri)) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // A requested column the row lacks comes back as null.
                    row[c] = rows.get(i).get(projection[c]);
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        uris.add(uri);
        rows.add(values);
        // The returned uri ends in the count of all rows so far, across every uri. For example,
        // the third insert yields .../3 whatever _ID the row holds.
        return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}

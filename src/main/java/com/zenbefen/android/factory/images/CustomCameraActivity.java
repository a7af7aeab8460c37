/*
 * Opens the system camera with an output file under StorageUtils.getPath, named from the current
 * time. When the camera returns OK and the file exists, it appends the file's path to
 * Bimp.cameradrr, then finishes with the camera's result code. The path is saved in the instance
 * state, so if the activity is recreated while the camera is open, onActivityResult can still find
 * the file.
 */
package com.zenbefen.android.factory.images;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.zenbefen.android.util.StorageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 调用系统相机拍照, 拍好的图片路径放入 Bimp.cameradrr
 */
public class CustomCameraActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;
    private String imgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance only restores the path and waits for onActivityResult; it does not
        // launch a second capture.
        if (savedInstanceState != null) {
            imgPath = savedInstanceState.getString("imgPath");
            return;
        }
        imgPath = StorageUtils.getPath(this) + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        File file = new File(imgPath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imgPath", imgPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requiring the file to exist keeps paths of cancelled or failed captures out of
        // cameradrr.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && imgPath != null && new File(imgPath).exists()) {
            Bimp.cameradrr.add(imgPath);
        }
        // The caller receives the camera's own result code, not one chosen here.
        setResult(resultCode);
        finish();
    }
}

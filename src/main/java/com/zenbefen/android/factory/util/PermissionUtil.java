/*
 * Wraps the support-library permission calls. Two checks compare checkSelfPermission against
 * PERMISSION_GRANTED, one for phone state and one for audio. One request asks for audio only and
 * leaves the answer to the activity's callback.
 */
package com.zenbefen.android.factory.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限的检查和申请
 */
public class PermissionUtil {

    /** 是否已有读取电话状态的权限 */
    public static boolean Phone(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** 是否已有录音权限 */
    public static boolean Audio(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** 申请录音权限，结果回到 activity 的 onRequestPermissionsResult(requestCode, ...) */
    public static void AudioPermission(Activity activity, int requestCode) {
        // Only RECORD_AUDIO is requested. The same requestCode comes back to the activity, so it
        // can tell this request apart from others.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
    }
}

/*
 * Static helpers for Android runtime permissions. Two methods ask EasyPermissions whether
 * permissions are already granted, using the app context from CoreUtils. Each remaining getter
 * returns the permission names one feature needs, ready to pass to checkPermission or to a
 * permission request. The class keeps no state, so its methods can be called in any order.
 */
package com.zenbefen.android.util.rom;

import android.Manifest;
import android.annotation.TargetApi;
import android.os.Build;

import com.zenbefen.android.util.CoreUtils;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionUtil {

    /**
     * Returns true only when every name in the array is currently granted to the app, as
     * EasyPermissions.hasPermissions decides.
     */
    public static boolean checkPermission(String[] permission){
        return EasyPermissions.hasPermissions(CoreUtils.getContext(), permission);
    }

    /**
     * Same check as checkPermission, fixed to the single permission that getPhonePermission also
     * returns.
     */
    public static boolean checkPhone(){
        String[] permission = {
                Manifest.permission.READ_PHONE_STATE
        };
        return EasyPermissions.hasPermissions(CoreUtils.getContext(), permission);
    }

    /**
     * Each getter builds a new array on every call, so a caller can change the returned array
     * without affecting later calls.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String[] getCallPermission() {
        return new String[]{
                Manifest.permission.CALL_PHONE
        };
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String[] getPhonePermission() {
        return new String[]{
                Manifest.permission.READ_PHONE_STATE
        };
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String[] getWebLocationPermission() {
            // Adds READ_PHONE_STATE to the two location permissions from getLocationPermission, so
            // a check on this set fails while phone state is denied.
            return new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE
            };
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String[] getSendSMSPermission() {
        return new String[]{
                Manifest.permission.SEND_SMS
        };
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String[] getReceiveSMSPermission() {
        return new String[]{
                Manifest.permission.RECEIVE_SMS
        };
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String[] getStoragePermission() {
        return new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String[] getLocationPermission() {
        return new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String[] getAudioPermission() {
        // Storage write is part of this set, so checkPermission on it returns false unless storage
        // is granted as well as audio.
        return new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String[] getCameraPermission() {
        return new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String[] getCameraAudioPermission() {
        return new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String[] getCalendarPermission() {
        return new String[]{
                Manifest.permission.READ_CALENDAR
        };
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String[] getContactsPermission() {
        return new String[]{
                Manifest.permission.READ_CONTACTS
        };
    }

    /**
     * Lets a caller receive the outcome of a permission request as one of two calls, granted or
     * denied.
     */
    public interface IPermissionCallBack {
        void permissionsGranted();

        void permissionsDenied();
    }

}

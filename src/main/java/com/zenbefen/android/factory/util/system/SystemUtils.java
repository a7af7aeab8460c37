/*
 * Detects a Flyme ROM by a case-insensitive search for "flyme" in Build.DISPLAY; a null display
 * counts as not Flyme.
 */
package com.zenbefen.android.factory.util.system;

import android.os.Build;

/**
 * 系统ROM判断
 */
public class SystemUtils {

    /**
     * 魅族Flyme系统的版本号(Build.DISPLAY)中带有"Flyme"
     */
    public static boolean isFlymeOS() {
        String display = Build.DISPLAY;
        return display != null && display.toLowerCase().contains("flyme");
    }
}

package com.zenbefen.android.factory.util;

/**
 * Same as {@link com.zenbefen.android.util.ConvertUtils}, under the name some factory classes import.
 */
public class ConvertUtils extends com.zenbefen.android.util.ConvertUtils {
}

package com.zenbefen.android.factory.widget;

/**
 * {@link com.zenbefen.android.util.CustomToast} under the name some factory classes import.
 */
public class CustomToast extends com.zenbefen.android.util.CustomToast {
}

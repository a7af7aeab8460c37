package com.zenbefen.android.factory.utils.share;

/**
 * The share helper under the name RoadTypeTwoDetailActivity imports: it is
 * com.zenbefen.android.factory.utils.ShareUtils.
 */
public class ShareUtils extends com.zenbefen.android.factory.utils.ShareUtils {
}

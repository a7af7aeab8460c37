/*
 * Enumerates four request kinds: Post, Get and two Get file variants.
 */
package com.zenbefen.android.widget.fimg.viewimgs;

public enum HttpMethod {
    /**
     * post Method.
     */
    Post,
    Get,
    Get_AVATAR_File,
    Get_PICTURE_FILE;
}

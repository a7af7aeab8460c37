/*
 * Holds one string key whose value equals its own field name.
 */
package com.zenbefen.android.factory.constants;

public class NewDetailApi {
    /**
     * 相关文章内容
     */
    public static final String related_content_url = "related_content_url";
}

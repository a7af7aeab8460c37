/*
 * Three search-related string keys, each value in lower case.
 */
package com.zenbefen.android.factory.constants;

public class SearchApi {
    /**
     * 搜索接口
     */
    public static final String SEARCH_TYPE = "search_type";
    public static final String TEXTSEARCH = "textsearch";
    public static final String SEARCH_LIST = "search_list";
}

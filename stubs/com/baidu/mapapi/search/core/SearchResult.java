// Stand-in for SearchResult of the Baidu Map SDK search module (com.baidu.mapapi.search.core),
// which no registry serves: the error code every search result carries.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}

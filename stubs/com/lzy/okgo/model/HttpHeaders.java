/*
 * Stand-in for com.lzy.okgo.model.HttpHeaders of OkGo, which no package registry serves.
 * Only the members this project calls.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {

    /** Header names and values, in insertion order. */
    public LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    /** Sets a header; a null name or value is ignored. */
    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }
}

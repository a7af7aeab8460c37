// Stand-in for PoiDetailResult of the Baidu Map SDK search module (not served by any registry).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}

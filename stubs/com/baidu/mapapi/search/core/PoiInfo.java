// Stand-in for PoiInfo of the Baidu Map SDK search module (not served by any registry):
// one place found by a POI search.
package com.baidu.mapapi.search.core;

public class PoiInfo {
    public String name;
    public String address;
}

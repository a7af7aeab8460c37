/*
 * Fixed HTTP address of the home page endpoint, kept as a compile-time constant.
 */
package com.zenbefen.android.factory.constants;

public class UrlConstants {
    /**首页接口**/
    public final static  String  FIRST_PAGE_URL = "http://mobile.app.example/api/index_nav_contro.php";
}

/*
 * Four string keys: "special" and three variants that extend it with an underscore suffix.
 */
package com.zenbefen.android.factory.constants;

public class SpecialApi {
	public static final String SPECIAL = "special";
	public static final String SPECIAL_COLUMN_CONTENT = "special_column_content";
	public static final String SPECIAL_CONTENT = "special_content";
	public static final String SPECIAL_DETAIL = "special_detail";
}

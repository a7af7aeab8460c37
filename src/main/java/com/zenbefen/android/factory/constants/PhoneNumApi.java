/*
 * Three string keys: a base name plus its _sort and _detail variants.
 */
package com.zenbefen.android.factory.constants;

public class PhoneNumApi {
    public static final String PHONE_KNOW         = "phone_know";
    public static final String PHONE_KNOW_SORT    = "phone_know_sort";
    public static final String PHONE_KNOW_DETAIL  = "phone_know_detail";
}

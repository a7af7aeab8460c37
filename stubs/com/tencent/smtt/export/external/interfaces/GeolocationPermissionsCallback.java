/*
 * Stand-in for the Tencent X5 web kernel (TBS SDK, not served by any registry): the X5 kernel is not
 * shipped, so this hands on to the system android.webkit web view.
 */
package com.tencent.smtt.export.external.interfaces;

/** Grants or refuses location access to an origin. */
public interface GeolocationPermissionsCallback {
    void invoke(String origin, boolean allow, boolean retain);
}

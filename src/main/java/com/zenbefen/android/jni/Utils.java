/*
 * Declares three native methods implemented in the m2o_jni library, which the static block loads
 * when the class is first initialized.
 */
package com.zenbefen.android.jni;

import android.content.Context;

public class Utils {
    public native String signature(String data, String key);

    public native String decode(String data);

    public native void verify(Context context);

    public String version = "0.0.1";

    static {
        System.loadLibrary("m2o_jni");
    }
}

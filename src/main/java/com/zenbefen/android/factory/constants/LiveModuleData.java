/*
 * Holds slash-separated keys, each a section name followed by an attribute name.
 */
package com.zenbefen.android.factory.constants;

public class LiveModuleData {

    public static final String listBackground = "attrs/listBackground";
    public static final String colorScheme_main = "colorScheme/main";
    public static final String liveDetailStyle = "attrs/liveDetailStyle";
}

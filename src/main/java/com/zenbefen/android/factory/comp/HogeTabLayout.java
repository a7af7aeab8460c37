package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;

import java.util.Map;

/**
 * The tab row of the column bar layouts (default_tablayout): a MagicIndicator in the bar's
 * background colour.
 */
public class HogeTabLayout extends MagicIndicator {

    public HogeTabLayout(Context context) {
        super(context);
    }

    public HogeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the background colour of the module's column bar. */
    public void setModuleData(Map<String, String> module_data) {
        setBackgroundColor(ConfigureUtils.getMultiColor(module_data,
                "attrs/CompColumnBar/columnBackgroundColor", "#ffffff"));
    }
}

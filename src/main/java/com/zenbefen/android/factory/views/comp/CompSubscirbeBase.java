package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Map;

/**
 * 订阅组件: a strip of subscribable columns that a host list shows as one of its rows. Styles
 * live in com.zenbefen.android.factory.comp (CompSubscribeStyle1) and are made by
 * CompUtil.getCompSubscribe.
 */
public abstract class CompSubscirbeBase extends FrameLayout {

    public CompSubscirbeBase(Context context) {
        super(context);
    }

    /** Applies the module configuration and builds the view. */
    public abstract CompSubscirbeBase setModule_data(Map<String, String> module_data);

    /** Inserts object (the row standing for this component) into the host's data list. */
    public abstract ArrayList setDataList(ArrayList dataList, Object object);

    /** The host list adapter, told to re-lay out when this view changes size. */
    public abstract CompSubscirbeBase setAdapter(Object adapter);

    /** Loads the columns again. */
    public abstract CompSubscirbeBase refreshData();

    /** Whether the last load gave any column. */
    public abstract boolean hasData();
}

/*
 * Base class for the column bar styles. The constructor loads the bar's colours, sizes and spacing
 * from the global config map once and keeps them in protected fields for subclasses. Sizes given
 * in dp are turned into pixels with Util.dip2px, while font sizes stay as config numbers.
 * updatePosition extends the parent's selection update by scaling the selected tab child.
 * setColumnItemZoom switches that scaling on or off and reapplies it at once to the current index.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

/**
 * Base of the column bar styles (CompColumnBarStyle1, 6, ...): reads the bar's look
 * (attrs/CompColumnBar/...) from the app configuration and can zoom the selected item.
 */
public class CompColumnBarBaseView extends CompColumnBarBase {
    protected int cursorBackground;
    protected int cursorLineColor;
    protected int cursorLineHeight;
    protected int columnLineWidth;
    protected int columnLineCorner;
    protected int columnBottomLineDistance;
    protected float columnFontSize;
    protected float selectedColumnFontSize;
    protected int tagPading;
    protected int columnSelectColor;
    protected int columnDefaultColor;
    /** Hidden by styles that replace it; null when the bar has none. */
    protected HogeActionBar actionBar;
    private boolean columnItemZoom = false;

    public CompColumnBarBaseView(Context context) {
        super(context);
        // Reads the global config map rather than per-module data, so every instance gets the same
        // look.
        initConfig(ConfigureUtils.config_map);
    }

    private void initConfig(Map<String, String> map) {
        cursorBackground = ConfigureUtils.getMultiColor(map, "attrs/CompColumnBar/columnCheckedBackgroundColor", "#00000000");
        cursorLineColor = ConfigureUtils.getUnderLineColor(map);
        cursorLineHeight = Util.dip2px(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(map, "attrs/CompColumnBar/columnUnderLineHeight", "2")));
        columnLineWidth = Util.dip2px(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(map, "attrs/CompColumnBar/columnUnderLineWidth", "0")));
        columnLineCorner = Util.dip2px(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(map, "attrs/CompColumnBar/columnUnderLineCorner", "0")));
        columnBottomLineDistance = Util.dip2px(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(map, "attrs/CompColumnBar/columnBottomLineDistance", "0")));
        columnFontSize = ConfigureUtils.getMultiNum(map, "attrs/CompColumnBar/columnFontSize", 15);
        // Defaults to the normal size, so when it is not configured the two sizes are equal and
        // zoom uses the 1.1 fallback.
        selectedColumnFontSize = ConfigureUtils.getMultiNum(map, "attrs/CompColumnBar/selectedColumnFontSize", (int) columnFontSize);
        // Half of the converted columnSpace: with the default 24, dip2px(24) is divided by 2 using
        // integer division, which drops an odd pixel.
        tagPading = Util.dip2px(ConfigureUtils.getMultiNum(map, "attrs/CompColumnBar/columnSpace", 24)) / 2;
        columnSelectColor = ConfigureUtils.getMultiColor(map, "attrs/button_backgroundcolor", "#3d9ac6");
        columnDefaultColor = ConfigureUtils.getMultiColor(map, "attrs/CompColumnBar/columnFontColor", "#999999");
    }

    /** Item text colour: the selected colour while the item is selected. */
    protected ColorStateList getColumnTextColor() {
        // Order matters: ColorStateList uses the first state set that matches, and the empty set
        // matches everything, so it must stay last.
        return new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{}
        }, new int[]{columnSelectColor, columnDefaultColor});
    }

    /**
     * With zoom on, the selected item is drawn larger by selectedColumnFontSize / columnFontSize
     * (1.1 when both are equal).
     */
    public void setColumnItemZoom(boolean zoom) {
        columnItemZoom = zoom;
        // Reapplies the scaling to the current index without animation, so a toggle shows at once
        // without waiting for a selection change.
        updatePosition(currentIndex, false);
    }

    @Override
    public void updatePosition(int position, boolean anim) {
        super.updatePosition(position, anim);
        float scale = 1f;
        if (columnItemZoom) {
            // Example: sizes 15 and 18 give 18 / 15 = 1.2. Equal sizes, a smaller selected size,
            // or a normal size of 0 give 1.1, and the first check also prevents dividing by zero.
            scale = columnFontSize > 0 && selectedColumnFontSize > columnFontSize
                    ? selectedColumnFontSize / columnFontSize : 1.1f;
        }
        // Every child is reset, so the item selected before goes back to scale 1 and only the
        // child at currentIndex keeps the larger scale.
        for (int i = 0; i < mTagLayout.getChildCount(); i++) {
            View child = mTagLayout.getChildAt(i);
            float childScale = i == currentIndex ? scale : 1f;
            child.setScaleX(childScale);
            child.setScaleY(childScale);
        }
    }
}

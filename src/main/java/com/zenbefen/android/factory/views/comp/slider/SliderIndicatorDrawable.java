package com.zenbefen.android.factory.views.comp.slider;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 幻灯片指示点.
 */
public class SliderIndicatorDrawable {

    /**
     * A filled round dot of the given colour; it takes the size of the view it is drawn in.
     */
    public static Drawable getDotDrawable(int color) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        return dot;
    }
}

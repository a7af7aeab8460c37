/*
 * Resets any page lying wholly beyond a neighbour, with position below -1 or above 1, to scale
 * defaultScale.
 */
package com.zenbefen.android.factory.comp;

import android.support.v4.view.ViewPager;
import android.view.View;

public class SlideZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static float defaultScale = 1;
    private static final float MIN_SCALE = 0.9f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        // Position -1 and 1 mark one full page off-centre.
        if (position < -1) {

            view.setScaleX(defaultScale);
            view.setScaleY(defaultScale);
        } else if (position <= 1) {
            // pages within [-1, 1] keep their current scale
        } else {
            view.setScaleX(defaultScale);
            view.setScaleY(defaultScale);
        }
    }
}

/*
 * Stand-in for DefaultAnimationHandler2 of the floating action menu library under the package
 * com.library, which no package registry serves. Plain open/close animations for the stand-in
 * FloatingActionMenu: opening moves each sub-action view out from the anchor centre while it
 * fades and grows in; closing moves it back, then the menu removes the views.
 */
package com.library;

import android.graphics.Point;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.util.List;

public class DefaultAnimationHandler2 {

    private static final int DURATION = 300;

    public DefaultAnimationHandler2() {
    }

    void animateMenuOpening(FloatingActionMenu menu, Point center) {
        for (FloatingActionMenu.Item item : menu.getSubActionItems()) {
            item.view.startAnimation(build(item, center, true));
        }
    }

    void animateMenuClosing(final FloatingActionMenu menu, Point center) {
        List<FloatingActionMenu.Item> items = menu.getSubActionItems();
        if (items.isEmpty()) {
            menu.removeItemViews();
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            FloatingActionMenu.Item item = items.get(i);
            AnimationSet set = build(item, center, false);
            if (i == items.size() - 1) {
                set.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Views must not be removed inside the animation callback of a child.
                        menu.getSubActionItems().get(0).view.post(new Runnable() {
                            @Override
                            public void run() {
                                menu.removeItemViews();
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
            item.view.startAnimation(set);
        }
    }

    /**
     * Offset between the anchor centre and the item centre, animated towards the item (opening)
     * or towards the anchor (closing).
     */
    private AnimationSet build(FloatingActionMenu.Item item, Point center, boolean opening) {
        float dx = center.x - (item.x + item.width / 2f);
        float dy = center.y - (item.y + item.height / 2f);
        AnimationSet set = new AnimationSet(true);
        if (opening) {
            set.addAnimation(new TranslateAnimation(dx, 0, dy, 0));
            set.addAnimation(new AlphaAnimation(0f, 1f));
            set.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        } else {
            set.addAnimation(new TranslateAnimation(0, dx, 0, dy));
            set.addAnimation(new AlphaAnimation(1f, 0f));
            set.addAnimation(new ScaleAnimation(1f, 0f, 1f, 0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
            set.setFillAfter(true);
        }
        set.setDuration(DURATION);
        return set;
    }
}

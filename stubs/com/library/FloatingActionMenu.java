/*
 * Stand-in for FloatingActionMenu of the floating action menu library used under the package
 * com.library (a copy of a circular floating action menu), which no package registry serves. Only
 * the members this project calls, in a plain form: the sub-action views are laid out on an arc
 * around the centre of an anchor view, inside the content view of the anchor's activity.
 *
 * Angles are in degrees, 0 pointing right and growing clockwise (screen y points down), so 200 to
 * 340 is an arc above the anchor. The menu does not listen to clicks on the anchor; the caller
 * toggles it with open/close.
 */
package com.library;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FloatingActionMenu {

    private final View mainActionView;
    private final int startAngle;
    private final int endAngle;
    private final int radius;
    private final List<Item> subActionItems;
    private final DefaultAnimationHandler2 animationHandler;
    private final boolean animated;
    private MenuStateChangeListener stateChangeListener;
    private boolean open;

    public FloatingActionMenu(View mainActionView, int startAngle, int endAngle, int radius,
                              List<Item> subActionItems, DefaultAnimationHandler2 animationHandler,
                              boolean animated, MenuStateChangeListener stateChangeListener,
                              boolean systemOverlay) {
        this.mainActionView = mainActionView;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.radius = radius;
        this.subActionItems = subActionItems == null ? new ArrayList<Item>() : subActionItems;
        this.animationHandler = animationHandler;
        this.animated = animated;
        this.stateChangeListener = stateChangeListener;
    }

    public void setStateChangeListener(MenuStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Adds the sub-action views at their arc positions; does nothing while already open or when
     * the anchor is not shown in an activity.
     */
    public void open(boolean animated) {
        if (open) {
            return;
        }
        ViewGroup container = getContainer();
        if (container == null) {
            return;
        }
        Point center = getCenter(container);
        int count = subActionItems.size();
        // A full circle would put the first and the last item on the same spot.
        int span = endAngle - startAngle;
        int steps = (Math.abs(span) >= 360 || count <= 1) ? count : count - 1;
        for (int i = 0; i < count; i++) {
            Item item = subActionItems.get(i);
            double angle = Math.toRadians(startAngle + (steps == 0 ? 0 : (double) span * i / steps));
            item.x = (int) Math.round(center.x + radius * Math.cos(angle)) - item.width / 2;
            item.y = (int) Math.round(center.y + radius * Math.sin(angle)) - item.height / 2;

            item.view.clearAnimation();
            if (item.view.getParent() != null) {
                ((ViewGroup) item.view.getParent()).removeView(item.view);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(item.width, item.height,
                    Gravity.TOP | Gravity.LEFT);
            params.leftMargin = item.x;
            params.topMargin = item.y;
            container.addView(item.view, params);
        }
        open = true;
        if (animated && this.animated && animationHandler != null) {
            animationHandler.animateMenuOpening(this, center);
        }
        if (stateChangeListener != null) {
            stateChangeListener.onMenuOpened(this);
        }
    }

    /**
     * Removes the sub-action views, after the closing animation when animated.
     */
    public void close(boolean animated) {
        if (!open) {
            return;
        }
        open = false;
        ViewGroup container = getContainer();
        if (animated && this.animated && animationHandler != null && container != null) {
            animationHandler.animateMenuClosing(this, getCenter(container));
        } else {
            removeItemViews();
        }
        if (stateChangeListener != null) {
            stateChangeListener.onMenuClosed(this);
        }
    }

    List<Item> getSubActionItems() {
        return subActionItems;
    }

    /**
     * Detaches every sub-action view unless the menu was opened again meanwhile.
     */
    void removeItemViews() {
        if (open) {
            return;
        }
        for (Item item : subActionItems) {
            item.view.clearAnimation();
            if (item.view.getParent() != null) {
                ((ViewGroup) item.view.getParent()).removeView(item.view);
            }
        }
    }

    private ViewGroup getContainer() {
        Context context = mainActionView == null ? null : mainActionView.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return null;
        }
        return (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
    }

    /**
     * Centre of the anchor in the coordinates of container.
     */
    private Point getCenter(ViewGroup container) {
        int[] anchor = new int[2];
        int[] origin = new int[2];
        mainActionView.getLocationOnScreen(anchor);
        container.getLocationOnScreen(origin);
        return new Point(anchor[0] - origin[0] + mainActionView.getWidth() / 2,
                anchor[1] - origin[1] + mainActionView.getHeight() / 2);
    }

    /**
     * A sub-action view with its size in pixels; x and y are its top-left position while open.
     */
    public static class Item {
        public View view;
        public int width;
        public int height;
        public int x;
        public int y;

        public Item(View view, int width, int height) {
            this.view = view;
            this.width = width;
            this.height = height;
        }
    }

    public interface MenuStateChangeListener {
        void onMenuOpened(FloatingActionMenu menu);

        void onMenuClosed(FloatingActionMenu menu);
    }
}

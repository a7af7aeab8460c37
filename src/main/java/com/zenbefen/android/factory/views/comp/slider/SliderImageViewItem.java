/*
 * Builds one slider page in its constructor: a centre-cropped picture that fills the page and,
 * only when the configuration asks for it, a translucent box across the bottom holding a date line
 * over a title. SliderImageViewBase.setImages creates one per pager position, sizes it, and passes
 * it to the LoadImageCallback, which fills the picture and texts through the getters.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

/**
 * 幻灯片的一页: a full-size picture and, when attrs/CompSlider/showSuspendView is "1", a
 * floating box over its lower left corner with the date and the title.
 */
public class SliderImageViewItem extends RelativeLayout {
    private ImageView imageView;
    private LinearLayout slider_suspend_view;
    private TextView suspend_date;
    private TextView suspend_title;

    public SliderImageViewItem(Context context, Map<String, String> module_data) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The picture is added first, so the box added later is drawn on top of it.
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The default passed is "0", so the box is built only when the key is present and set.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/showSuspendView", "0"))) {
            slider_suspend_view = new LinearLayout(context);
            slider_suspend_view.setOrientation(LinearLayout.VERTICAL);
            // ARGB colour: black at alpha 0x99 (153 of 255), so the picture shows through.
            slider_suspend_view.setBackgroundColor(0x99000000);
            int padding = Util.toDip(8);
            slider_suspend_view.setPadding(padding, padding, padding, padding);
            suspend_date = new TextView(context);
            suspend_date.setTextColor(Color.WHITE);
            // A single-argument setTextSize is in sp, so the sizes follow the user's font scale.
            suspend_date.setTextSize(12);
            suspend_title = new TextView(context);
            suspend_title.setTextColor(Color.WHITE);
            suspend_title.setTextSize(15);
            suspend_title.setMaxLines(2);
            suspend_title.setEllipsize(TextUtils.TruncateAt.END);
            slider_suspend_view.addView(suspend_date);
            slider_suspend_view.addView(suspend_title);
            // Full width and only as tall as its text, pinned to the bottom edge of the page.
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            slider_suspend_view.setGravity(Gravity.LEFT);
            addView(slider_suspend_view, lp);
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * The date and title box, or null when the slider is not configured to show it.
     */
    public LinearLayout getSlider_suspend_view() {
        // The two TextView getters below also return null when the box is not built, so callers
        // must check before filling them.
        return slider_suspend_view;
    }

    public TextView getSuspend_date() {
        return suspend_date;
    }

    public TextView getSuspend_title() {
        return suspend_title;
    }
}

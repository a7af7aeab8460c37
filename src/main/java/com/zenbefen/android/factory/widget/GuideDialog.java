/*
 * Shows a full-screen guide image at most once per guide name. It checks the module's showGuide
 * attribute, looks up the drawable by name, and checks a per-name preference flag. It then records
 * the flag and shows a translucent full-screen dialog that closes when tapped.
 */
package com.zenbefen.android.factory.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.OthersSharedPreference;

import java.util.Map;

/**
 * 首次进入页面时的引导图. The guide is the drawable named guideName (e.g.
 * "guide_1080_1920_mixlist_style1"); it shows once, and only when the module attribute
 * "attrs/showGuide" is "1" and the app has that drawable. A tap closes it.
 */
public class GuideDialog {

    public static void checkNeedGuide(Map<String, String> module_data, Context context, String guideName) {
        // A missing attribute defaults to "0", so no attribute means no guide.
        if (context == null || !"1".equals(ConfigureUtils.getMultiValue(module_data, "attrs/showGuide", "0"))) {
            return;
        }
        // getIdentifier returns 0 when the app has no drawable with that name.
        final int resId = context.getResources().getIdentifier(guideName, "drawable", context.getPackageName());
        OthersSharedPreference sp = OthersSharedPreference.getInstance(context);
        // The key includes the guide name, so each page's guide is tracked on its own.
        String key = "guide_shown_" + guideName;
        if (resId == 0 || sp.getBoolean(key, false)) {
            return;
        }
        // The flag is written before the dialog shows, so the guide counts as seen even if the
        // user leaves without tapping it.
        sp.putBoolean(key, true);
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView image = new ImageView(context);
        // FIT_XY stretches the image to the whole screen without keeping its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageResource(resId);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }
}

/*
 * Builds SpannableStrings that color ranges of text or draw icons inline, where each icon replaces
 * a "." placeholder character through an ImageSpan. The overloads that take a String wrap it in a
 * new SpannableString and delegate to the SpannableString variant, which adds spans in place and
 * returns the same object, so several calls can add spans to one string. Icons loaded from
 * resources are given bounds here, because ImageSpan sizes itself from the drawable's bounds.
 * setIdentification puts up to five flag icons in front of a title and sets the result on a
 * TextView.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;

import java.util.ArrayList;
import java.util.List;

public class SpannableStringUtil {

    public static SpannableString addColor(Context mContext, String source, int stringStart, int StringEnd, int color) {
        return addColor(mContext, new SpannableString(source), stringStart, StringEnd, color);
    }

    /**
     * The span covers stringStart inclusive to StringEnd exclusive; EXCLUSIVE_EXCLUSIVE means text
     * inserted later at either edge is not colored. Indices outside the text make setSpan throw.
     */
    public static SpannableString addColor(Context mContext, SpannableString ss, int stringStart, int StringEnd, int color) {
        ss.setSpan(new ForegroundColorSpan(color), stringStart, StringEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * The text is a "." followed by a label; the image span covers only index 0, so the dot is
     * drawn as the icon at half its intrinsic size.
     */
    public static SpannableString showNoTheme(Context mContext) {
        SpannableString ss = new SpannableString("" + "." + "无主题");
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.common_post_no_theme);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        ss.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Inserts a "." at index and draws the icon over it. For example, source "abc" with index 1
     * gives "a.bc" with the span on [1,2). index must lie from 0 to the source length, or
     * substring throws.
     */
    public static SpannableString addDrawable(Context mContext, String source, int index, int res, int padding) {
        // padding divides the intrinsic size, so 2 gives half size; clamping to at least 1 avoids
        // division by zero.
        if (padding < 1) {
            padding = 1;
        }
        String string1 = source.substring(0, index);
        String string2 = source.substring(index, source.length());
        SpannableString ss = new SpannableString(string1 + "." + string2);
        Drawable drawable = mContext.getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / padding, drawable.getIntrinsicHeight() / padding);
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        ss.setSpan(imageSpan, string1.length(), string1.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * The drawable is used as given, so the caller must already have set its bounds, or the icon
     * takes no space.
     */
    public static SpannableString addDrawable(Context mContext, String source, int index, Drawable drawable) {
        String string1 = source.substring(0, index);
        String string2 = source.substring(index, source.length());
        SpannableString ss = new SpannableString(string1 + "." + string2);
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        ss.setSpan(imageSpan, string1.length(), string1.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static SpannableString addBackgrounkColor(Context mContext, String source, int stringStart, int StringEnd,
                                                     int color, int backgroundColor) {
        return addBackgrounkColor(mContext, new SpannableString(source), stringStart, StringEnd, color, backgroundColor);
    }

    /**
     * Applies a text color and a background color to the same range, with the same index rules as
     * addColor.
     */
    public static SpannableString addBackgrounkColor(Context mContext, SpannableString ss, int stringStart, int StringEnd,
                                                     int color, int backgroundColor) {
        ss.setSpan(new ForegroundColorSpan(color), stringStart, StringEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new BackgroundColorSpan(backgroundColor), stringStart, StringEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Loads the icon at half its intrinsic width and height.
     */
    private static ImageSpan getImageSpan(Context context, int iconRes) {
        Drawable drawable = context.getResources().getDrawable(iconRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
        return new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
    }

    /**
     * Icons are added in a fixed order: picture, video, information, intelligent, topic. The title
     * is appended after the last placeholder.
     */
    public static void setIdentification(Context context, TextView tv, String title, boolean picture, boolean video, boolean information, boolean intelligent, boolean topic) {

        List<ImageSpan> imageSpanList = new ArrayList<ImageSpan>();
        String msg = "";
        if (picture) {
            msg += ". ";
            imageSpanList.add(getImageSpan(context, R.drawable.common_icon_picture));
        }

        if (video) {
            msg += ". ";
            imageSpanList.add(getImageSpan(context, R.drawable.common_icon_video));
        }
        if (information) {
            msg += ". ";
            imageSpanList.add(getImageSpan(context, R.drawable.common_icon_jing));
        }
        if (intelligent) {
            msg += ". ";
            imageSpanList.add(getImageSpan(context, R.drawable.common_icon_re));
        }
        if (topic) {
            msg += ". ";
            imageSpanList.add(getImageSpan(context, R.drawable.common_icon_ding));
        }
        msg += title;

        SpannableString ss = new SpannableString(msg);
        // each icon takes the "." of its ". " placeholder
        for (int i = 0; i < imageSpanList.size(); i++) {
            ImageSpan imageSpan = imageSpanList.get(i);
            // For example, with picture and topic set and title "T", msg is ". . T" and the two
            // icons cover indices 0 and 2.
            ss.setSpan(imageSpan, 2 * i, 2 * i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tv.setText(ss);
    }


}

/*
 * Holds string keys for list layout settings. Each value is spelled exactly like its constant
 * name, so a value can be matched by its key text. They cover titles, brief text, images,
 * counters, spacing, alignment and colours.
 */
package com.zenbefen.android.factory.constants;

public class ListConstant {
    /**
     * Values are case-sensitive and mix camel case with all-lowercase (globalbackground), so a key
     * must be copied exactly as written.
     */
    public final static String showLogoImage = "showLogoImage";
    public final static String globalbackground = "globalbackground";
    public final static String contentBgColor = "contentBgColor";
    public final static String logoImageAlign = "logoImageAlign";
    public final static String titleAlign = "titleAlign";
    public final static String showTitle = "showTitle";
    public final static String horizontalSpacing = "horizontalSpacing";
    public final static String titleLineNum = "titleLineNum";
    public final static String titleFontColor = "titleFontColor";
    public final static String titleFontSize = "titleFontSize";
    public final static String showDate = "showDate";
    public final static String showSource = "showSource";
    /**
     * Unlike its neighbours, this key names a display mode rather than an on/off flag; possible
     * values are not defined here.
     */
    public final static String commentNumDisplayMode = "commentNumDisplayMode";
    public final static String titleLineDistance = "titleLineDistance";
    public final static String spaceBriefToTitle = "spaceBriefToTitle";
    public final static String playIconWidth = "playIconWidth";
    public final static String verticalSpacing = "verticalSpacing";
    public final static String gridColumn = "gridColumn";
    public final static String briefLineDistance = "briefLineDistance";
    public final static String briefLineNum = "briefLineNum";
    public final static String briefFontColor = "briefFontColor";
    public final static String showTujiNum = "showTujiNum";
    public final static String titleFootHeight = "titleFootHeight";
    public final static String briefFontSize = "briefFontSize";
    public final static String showBrief = "showBrief";
    /**
     * This key and imageHeightAsWidthRatio name sizes given relative to the screen and to the
     * image width; their value formats are not defined here.
     */
    public final static String imageWidthAsScreenRatio = "imageWidthAsScreenRatio";
    public final static String contentTopDistance = "contentTopDistance";
    public final static String contentOutTopDistance = "contentOutTopDistance";
    public final static String imageHeightAsWidthRatio = "imageHeightAsWidthRatio";
    public final static String showClickNum = "showClickNum";
    public final static String titleTopHeight = "titleTopHeight";
    public final static String contentOutSideDistance = "contentOutSideDistance";
    public final static String contentSideDistance = "contentSideDistance";
    public final static String contentLineColor = "contentLineColor";
    public final static String showCommentsNum = "showCommentsNum";
    public final static String spacingColor = "spacingColor";
    public final static String contentTopLineColor = "contentTopLineColor";

    /**
     * 信号值
     */
    public final static String LIST = "";

}

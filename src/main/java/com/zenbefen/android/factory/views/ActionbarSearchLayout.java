/*
 * Builds a rounded search bar from one configuration string. setModuleData stores the map and
 * parses "attrs/navigationSearchLink" into navigation_columns. setView then sizes this horizontal
 * layout and adds a magnifier icon, a one-line text and a scan button. Keys in that map set the
 * size, colours, corner radius, child order and whether the scan button shows, and getLink reads
 * the "link" key from the same map. Until setModuleData is called the layout has no children and
 * getLink returns "".
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ShapeUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.Map;

public class ActionbarSearchLayout extends LinearLayout {

    private Context mContext;

    /**
     * Stays null until setModuleData is called, and is only read to extract the navigation search
     * string.
     */
    private Map<String, String> module_data;
    /**
     * Holds the parsed key/value pairs shared by setView and getLink; an empty map means nothing
     * was configured.
     */
    private Map<String, String> navigation_columns = new HashMap<String, String>();

    public ActionbarSearchLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    public ActionbarSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public ActionbarSearchLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    /**
     * Entry point that stores the map, then parses it and builds the child views in one pass.
     */
    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;

        initModuleData();
    }

    /**
     * Parses "attrs/navigationSearchLink" into navigation_columns. Entries without a ':' are
     * skipped, all the text after the first ':' becomes the value, and a repeated
     * key keeps its last value. The map is never cleared, so keys from earlier calls remain.
     */
    private void initModuleData() {
        // Format: "key1:value1;key2:value2;..."
        String navigation_columns_str = ConfigureUtils.getMultiValue(module_data, "attrs/navigationSearchLink", "");

        if (!TextUtils.isEmpty(navigation_columns_str)) {
            String[] arrays = navigation_columns_str.split(";");

            if (null != arrays && arrays.length > 0) {

                for (String item : arrays) {
                    String[] items = item.split(":", 2);
                    if (null != items && items.length > 1) {
                        navigation_columns.put(items[0], items[1]);
                    }
                }
            }
        }
        // Runs even when the string was empty; setView returns early if the map is still empty.
        setView();
    }

    private void setView() {
        // With no parsed keys nothing is added, so the layout keeps whatever params and children
        // it already had.
        if (null == navigation_columns || navigation_columns.size() <= 0) {
            return;
        }
        int defaultWidth = SizeUtils.dp2px(200);
        int defaultHeight = SizeUtils.dp2px(30);

        // "scale" is a fraction of Variable.WIDTH, so "0.6" with a Variable.WIDTH of 1080 gives
        // 648 px; without it the width is 200dp.
        int width = Util.isEmpty(navigation_columns.get("scale")) ? defaultWidth : (int) (ConvertUtils.toFloat(navigation_columns.get("scale")) * Variable.WIDTH);
        // "searchHeight" is read in dp, so "40" becomes dp2px(40); without it the height is 30dp.
        int height = Util.isEmpty(navigation_columns.get("searchHeight")) ? defaultHeight : SizeUtils.dp2px(ConvertUtils.toFloat(navigation_columns.get("searchHeight")));


        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);

        LayoutParams params = new LayoutParams(width, height);
        setLayoutParams(params);

        final TextView searchText = new TextView(this.mContext);
        // Zero width with weight 1 makes the text take all the space left between the two fixed
        // 20dp images.
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        searchText.setMaxLines(1);
        searchText.setGravity(Gravity.CENTER_VERTICAL);

        // Size is in sp and defaults to 14 when "searchTextSize" is absent.
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Util.isEmpty(navigation_columns.get("searchTextSize")) ? 14 : ConvertUtils.toInt(navigation_columns.get("searchTextSize")));
        searchText.setTextColor(Util.isEmpty(navigation_columns.get("searchTextColor")) ? ConfigureUtils.parseColor("#333333") : ConfigureUtils.parseColor(navigation_columns.get("searchTextColor")));

        ImageView searchIcon = new ImageView(this.mContext);
        LayoutParams iconParams = new LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20));

        searchIcon.setBackgroundResource(R.drawable.navbar_center_search_2x);

        ImageView scanButton = new ImageView(this.mContext);
        LayoutParams buttonParams = new LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20));
        scanButton.setBackgroundResource(R.drawable.navbar_center_search_scan);

        // The radius defaults to 15dp. It is also used below as the outer margin of the first and
        // last child, so neither image sits under a rounded end.
        int searchCornerSize = SizeUtils.dp2px(15);

        if (!Util.isEmpty(navigation_columns.get("searchCorner"))) {
            searchCornerSize = SizeUtils.dp2px(ConvertUtils.toInt(navigation_columns.get("searchCorner")));
        }

        String color = navigation_columns.get("searchColor");
        // If building the background with the configured "searchColor" throws, the bar falls back
        // to a white rounded shape with the same radius.
        try {
            setBackgroundDrawable(ShapeUtil.getDrawable(searchCornerSize, ConfigureUtils.parseColor(color)));
        } catch (Exception e) {
            setBackgroundDrawable(ShapeUtil.getDrawable(searchCornerSize, ConfigureUtils.parseColor("#ffffff")));
        }

        // Only a "searchLocation" of "0" puts the magnifier on the left and the scan button on the
        // right. Any other or missing value mirrors the order.
        if (!Util.isEmpty(navigation_columns.get("searchLocation")) && TextUtils.equals("0", navigation_columns.get("searchLocation"))) {
            iconParams.leftMargin = searchCornerSize;

            this.addView(searchIcon);

            textParams.leftMargin = SizeUtils.dp2px(5);
            textParams.rightMargin = SizeUtils.dp2px(5);

            this.addView(searchText);

            buttonParams.rightMargin = searchCornerSize;
            this.addView(scanButton);

        } else {

            buttonParams.leftMargin = searchCornerSize;
            this.addView(scanButton);

            textParams.leftMargin = SizeUtils.dp2px(5);
            textParams.rightMargin = SizeUtils.dp2px(5);
            this.addView(searchText);

            iconParams.rightMargin = searchCornerSize;
            this.addView(searchIcon);
        }
        searchIcon.setLayoutParams(iconParams);
        searchText.setLayoutParams(textParams);
        scanButton.setLayoutParams(buttonParams);

        // The scan button is shown only when "showScanCode" converts to true. Otherwise it is
        // GONE, and the weighted text widens to fill its space.
        if (ConvertUtils.toBoolean(navigation_columns.get("showScanCode"))) {
            Util.setVisibility(scanButton, VISIBLE);
        } else {
            Util.setVisibility(scanButton, GONE);
        }

        // The listener is attached even while the button is hidden, so it takes effect whenever
        // the button is made visible.
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Go2Util.goTo(mContext, "", "qrScanList", "", null);
            }
        });

        // The text is left blank unless "searchText" is non-empty.
        if (!Util.isEmpty(navigation_columns.get("searchText"))) {
            searchText.setText(navigation_columns.get("searchText"));
        }

    }


    /**
     * Returns "" when nothing was parsed, but returns null when the map has entries and no "link"
     * key.
     */
    public String getLink() {
        if (null != navigation_columns && navigation_columns.size() > 0) {
            return navigation_columns.get("link");
        } else {
            return "";
        }
    }


}

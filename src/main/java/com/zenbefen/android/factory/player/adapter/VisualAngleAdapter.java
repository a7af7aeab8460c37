/*
 * Adapter over PlayBean items that shows each one's angle and title in a list row. The selected
 * row gets a dot and an outlined background in the configured theme color. Tapping a row sends
 * that bean to the player and marks its position as selected.
 */
package com.zenbefen.android.factory.player.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewHolder;
import com.zenbefen.android.factory.util.ui.ShapeUtil;

public class VisualAngleAdapter extends DataListAdapter {
    /**
     * Theme color from the "attrs/colorScheme" config entry, with "#ff6192" as the default.
     */
    private int mainColor;
    private int bgColor;

    private Context context;
    private VideoPlayerBase player;

    public VisualAngleAdapter(Context context, VideoPlayerBase player, int videoMode) {
        this.context = context;
        this.player = player;
        mainColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff6192");
        // Mode 101 gets the visualanglebg fill color; every other mode gets a transparent fill.
        if (videoMode == 101) {
            bgColor = context.getResources().getColor(R.color.visualanglebg);
        } else {
            bgColor = context.getResources().getColor(R.color.transparent);
        }
    }

    /**
     * The only state added is the empty state set, which matches every view state, so the same
     * rounded rectangle shows at all times; the radius is repeated eight times as x/y pairs for
     * the four corners.
     */
    public static Drawable getDrawable(int strokeColor, int solidColor, int strokeWidth, int radius) {
        StateListDrawable gd = new StateListDrawable();
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(solidColor);
        pressed.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        pressed.setStroke(strokeWidth, strokeColor);
        gd.addState(new int[]{}, pressed);//默认
        return gd;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.visual_angle_item, parent, false);
        }
        // Assumes every item in the list is a PlayBean; any other type throws ClassCastException.
        final PlayBean bean = (PlayBean) items.get(position);
        TextView visual_angle = (TextView) ViewHolder.getView(convertView, R.id.visual_angle);
        TextView visual_angle_title = (TextView) ViewHolder.getView(convertView, R.id.visual_angle_title);

        View dot = ViewHolder.getView(convertView, R.id.dot);
        dot.setBackgroundDrawable(ShapeUtil.getShapeBg(mainColor, Util.dip2px(3)));


        final LinearLayout listitem = (LinearLayout) ViewHolder.getView(convertView, R.id.listitem);
        // Rows can be reused, so non-selected rows must clear the dot and the background; the
        // selected row gets a 1dp outline.
        if (position == getSelected()) {
            dot.setVisibility(View.VISIBLE);
            listitem.setBackgroundDrawable(getDrawable(mainColor, bgColor, Util.dip2px(1), 0));
        } else {
            dot.setVisibility(View.GONE);
            listitem.setBackgroundDrawable(null);
        }
        visual_angle.setText(bean.getAngle());
        visual_angle_title.setText(bean.getTitle());

        // position and bean are captured per bind; the clicked row gets a 2dp outline at once,
        // before any re-bind.
        convertView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                player.setPlayBean(bean);
                setSelected(position);
                listitem.setBackgroundDrawable(VisualAngleAdapter.getDrawable(mainColor, bgColor, Util.dip2px(2), 0));
            }
        });

        return convertView;
    }
}

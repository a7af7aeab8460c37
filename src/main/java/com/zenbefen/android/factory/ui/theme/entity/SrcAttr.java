/*
 * Applies a skin image to an ImageView only when the attribute's value type is "drawable". It
 * looks up attrValueRefId through SkinManager and sets the result as the view's image. Other views
 * and value types are left untouched.
 */
package com.zenbefen.android.factory.ui.theme.entity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.ui.theme.loader.SkinManager;

/**
 * imageViews的图片
 *
 */
public class SrcAttr extends SkinAttr {


    public SrcAttr() {
        super();
    }



    @Override
    public void apply(View view) {
        if (view instanceof ImageView) {
            ImageView image = (ImageView) view;
            if ("drawable".equals(attrValueTypeName)) {
                Drawable bg = SkinManager.getInstance().getDrawable(
                        attrValueRefId);
                image.setImageDrawable(bg);
            }
        }
    }

}

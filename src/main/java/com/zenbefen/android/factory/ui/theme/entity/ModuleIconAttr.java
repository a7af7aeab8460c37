/*
 * Skins an ImageView with a pressed/normal icon pair when the attribute's value type is "assets".
 * It opens "module_<name>_press.png" and "module_<name>.png" through SkinManager and decodes each
 * stream it gets into a BitmapDrawable. Any image whose stream is null falls back to the skin
 * drawable for attrValueRefId. The two drawables then go through getButtonSelector into a
 * StateListDrawable that shows the pressed image when focused, pressed or selected. Exceptions are
 * swallowed, so on failure the view keeps its current image.
 */
package com.zenbefen.android.factory.ui.theme.entity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.ui.theme.loader.SkinManager;

import java.io.InputStream;

public class ModuleIconAttr extends SkinAttr {

	@Override
	public void apply(View view) {
		if (view instanceof ImageView) {
			ImageView imageView = (ImageView) view;
			if ("assets".equals(attrValueTypeName)) {
				InputStream pressStream = null;
				Drawable pressDrawable = null;
				Drawable normalDrawable = null;
				InputStream normalStream = null;
				// Both opens share one try, so if opening the press image throws, the normal image
				// is never opened and both drawables fall back to the skin resource.
				try {
					pressStream = SkinManager.getInstance().openAssetsFile(
							("module_" + attrValueRefName + "_press")
									+ ".png");
					normalStream = SkinManager.getInstance().openAssetsFile(
							"module_" + attrValueRefName + ".png");

				} catch (Exception e1) {
					e1.getStackTrace();
				}

				
				try {
					if (pressStream == null) {
						pressDrawable = SkinManager.getInstance().getDrawable(
								attrValueRefId);

					} else {
						pressDrawable = new BitmapDrawable(
								getBitMapFromInputStream(pressStream));
					}
					if (normalStream == null) {
						normalDrawable = SkinManager.getInstance().getDrawable(
								attrValueRefId);
					}else {
						normalDrawable = new BitmapDrawable(
								getBitMapFromInputStream(normalStream));

					}
					imageView.setImageDrawable(getButtonSelector(pressDrawable,
							normalDrawable, true));
				} catch (Exception e) {
					
					e.getStackTrace();
				}
				
			}
		}
	}

	/**
	 * StateListDrawable uses the first state set that matches, so the empty catch-all set holding
	 * up must come last or it would hide every pressed entry.
	 */
	public static StateListDrawable getButtonSelector(Drawable down,
			Drawable up, boolean hasFocus) {
		StateListDrawable bg = new StateListDrawable();
		try {
			if (hasFocus) {
				bg.addState(new int[] { android.R.attr.state_focused }, down);
			}

			bg.addState(new int[] { android.R.attr.state_pressed }, down);
			bg.addState(new int[] { android.R.attr.state_selected }, down);
			bg.addState(new int[] {}, up);
		} catch (Exception e) {
		}

		return bg;
	}
}

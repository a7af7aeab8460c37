/*
 * Holds one static, mutable Activity reference that stays null until other code assigns it.
 */
package com.zenbefen.android.widget.fimg.viewimgs;

import android.app.Activity;

public class VIContext {
	public static Activity VIACTIVITY = null;
}

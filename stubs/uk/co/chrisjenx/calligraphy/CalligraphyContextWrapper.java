// Stand-in for uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper (Calligraphy custom-font library),
// which no package registry here serves. It wraps the context so text views keep the theme's font.
package uk.co.chrisjenx.calligraphy;

import android.content.Context;
import android.content.ContextWrapper;

public class CalligraphyContextWrapper extends ContextWrapper {

    public CalligraphyContextWrapper(Context base) {
        super(base);
    }

    /** Wraps the activity's base context (called from attachBaseContext). */
    public static ContextWrapper wrap(Context base) {
        return new CalligraphyContextWrapper(base);
    }
}

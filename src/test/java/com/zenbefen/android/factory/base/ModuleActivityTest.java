/*
 * Checks ModuleActivity, the screen that hosts a module opened on its own. Go2Util starts it with
 * an "extra" bundle whose "sign" names the module. An unknown sign makes it show the no-module
 * toast and finish, and the back key finishes it. The configuration is read before each test
 * because module signs are looked up in it.
 */
package com.zenbefen.android.factory.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModuleActivityTest {

    @Before
    public void readConfiguration() throws Exception {
        ConfigureUtils.init();
    }

    @Test
    public void levelTwoModuleOpensInAScreenOfItsOwn() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // For "search", startModule launches ModuleActivity instead of opening the module in
        // place.
        Go2Util.startModule(host, "search", null);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ModuleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("search", started.getBundleExtra("extra").getString("sign"));
    }

    @Test
    public void unknownModuleShowsTheNoModuleToastAndLeaves() {
        Bundle extra = new Bundle();
        extra.putString("sign", "nosuchmodule");
        Intent intent = new Intent().putExtra("extra", extra);
        ModuleActivity screen = Robolectric.buildActivity(ModuleActivity.class, intent).setup().get();
        // The toast and the finish come from posted work, so the main looper is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Util.getString(R.string.no_module), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backLeavesTheModuleScreen() {
        // Built with no intent extras at all; back still finishes the screen.
        ModuleActivity screen = Robolectric.buildActivity(ModuleActivity.class).setup().get();
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(screen.isFinishing());
    }
}

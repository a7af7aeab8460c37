/*
 * Drives the mobile-number binding page through Robolectric against the local content server. A
 * signed-in main screen opens the page with Go2Util.goBindActivity, the helper next fills the
 * number and code fields and clicks the next button, and the test reads the toasts and the prompt
 * views. Before each test the Choreographer is paused, the server started, the configuration
 * initialised and the user token cleared; after each test the server is stopped. The shared
 * helpers signIn, open and run come from ModUserCenterStyle13FragmentTest.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.ModUserCenterStyle13FragmentTest.open;
import static com.zenbefen.android.factory.ModUserCenterStyle13FragmentTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.factory.comploginstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** U1: binding a mobile number on the page Go2Util.goBindActivity opens (RegisterStyle2Activity). */
@RunWith(RobolectricTestRunner.class)
public class RegisterStyle2ActivityTest {
    /**
     * Assigned in start and stopped in stop; the null check there covers a start that threw before
     * the assignment.
     */
    private ContentServer server;

    @Before
    public void start() throws Exception {
        // Frame callbacks then advance only with the main looper's clock, which the run helper
        // moves forward.
        ShadowChoreographer.setPaused(true);
        server = ContentServer.startDefault();
        ConfigureUtils.init();
        // Clears the static token so that no sign-in carries over from an earlier test.
        Variable.SETTING_USER_TOKEN = "";
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Fills the number and verification-code fields, waits, clicks next, then runs the looper for
     * 50 rounds so the server reply is handled before the caller asserts.
     */
    private static void next(Activity bind, String mobile, String code) throws Exception {
        ((EditText) bind.findViewById(R.id.user_name_et)).setText(mobile);
        ((EditText) bind.findViewById(R.id.user_code_et)).setText(code);
        // Keeps this click apart from the previous one, since the click listener drops a second
        // click within 500 ms.
        Thread.sleep(600);
        bind.findViewById(R.id.register_next_btn).performClick();
        run(50);
    }

    @Test
    public void aFreeNumberIsBoundAndATakenOneIsShown() throws Exception {
        // Signs in with code 1234, then opens the binding page from the main screen; open returns
        // the activity that main started.
        Activity main = ModUserCenterStyle13FragmentTest.signIn("1234").get();
        Go2Util.goBindActivity(main, "user");
        Activity bind = open(main);
        assertEquals(RegisterStyle2Activity.class, bind.getClass());

        // An empty number draws the format toast.
        next(bind, "", "2468");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // The server reports 13800000001 as taken, so the page shows its prompt layer and the
        // question about moving that number to this account.
        next(bind, "13800000001", "1234");
        assertEquals(View.VISIBLE, bind.findViewById(R.id.rl_band_ts).getVisibility());
        assertEquals("该手机号已注册，是否注销手机账号并绑定至当前账号", ((TextView) bind.findViewById(R.id.tv_band_ts1)).getText().toString());

        // The second case runs on a newly opened page, which leaves the first page showing its
        // prompt.
        Go2Util.goBindActivity(main, "user");
        Activity free = open(main);
        // A number that is not yet registered binds: the success toast shows and the page
        // finishes.
        next(free, "13700000003", "2468");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(free.isFinishing());
    }
}

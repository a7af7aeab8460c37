/*
 * Tests the user-centre tab and the user14 module against a local ContentServer. start pauses
 * frame callbacks, starts the server, loads the configuration and clears the static user token, so
 * each test starts signed out. The static helpers run, find, click and open advance the main
 * looper, search the view tree, click through to a clickable ancestor, and build the activity that
 * was last started. signIn chains them: main screen, then the 我的 tab, then the first third-party
 * entry, then the login screen with a number and a code, then a submit. The tests then check the
 * token, the shown user details, restoring the token after an application restart, and the refusal
 * toasts.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.comploginstyle1.R;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

import contentserver.ContentServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** U1: the 我的 tab and the user14 module; sign-in by mobile and code; third-party sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ModUserCenterStyle13FragmentTest {
    private ContentServer server;

    @Before
    public void start() throws Exception {
        // With the choreographer paused, frames only advance when run() idles the looper, so the
        // test controls all timing.
        ShadowChoreographer.setPaused(true);
        server = ContentServer.startDefault();
        ConfigureUtils.init();
        // The token is a static field shared by every test in the process, so it has to be reset
        // before each test.
        Variable.SETTING_USER_TOKEN = "";
    }

    @After
    public void stop() {
        // Guards the case where startDefault threw and server was never assigned.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Each round advances the main looper by 20 ms of fake time and then sleeps 10 ms of real
     * time, which lets server responses on other threads post back. For example, run(50) covers 1
     * s of fake time and about 0.5 s of real time.
     */
    static void run(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /**
     * Matches the first shown TextView, depth-first, whose text starts with the given prefix. A
     * prefix match is used, so "金币 120" also matches a longer label that begins with it.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void click(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        // The label that was found is often not the clickable view itself, so the loop climbs
        // parents until one has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static Activity open(Activity from) throws Exception {
        // Reads and consumes the intent that was last started, and builds its target class.
        // asSubclass makes the build fail if that class is not an Activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        run(50);
        return screen;
    }

    /** Signs in from the 我的 tab with the given code; returns the main screen's controller. */
    static ActivityController<MainTabActivity> signIn(String code) throws Exception {
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        run(50);
        click(main.get(), "我的");
        run(100);
        // In these tests, child 0 of this layout leads to the mobile login screen, and child 1
        // leads to a third-party sign-in that ends in a cancel toast.
        ViewGroup plats = (ViewGroup) main.get().findViewById(com.zenbefen.android.factory.modusercenterstyle13.R.id.usercenter13_tl_ll_third_layout);
        plats.getChildAt(0).performClick();
        Activity login = open(main.get());
        ((EditText) login.findViewById(R.id.user_name_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.user_code_et)).setText(code);
        login.findViewById(R.id.register_next_btn).performClick();
        run(100);
        // Runs the main screen's onPause and onResume, which gives the tab a chance to show the
        // signed-in state before the checks.
        main.pause().resume();
        run(100);
        return main;
    }

    @Test
    public void mobileAndCodeSignInShowsTheUserAndSurvivesARestart() throws Exception {
        ActivityController<MainTabActivity> main = signIn("1234");
        // With the code "1234", the server's sign-in yields "token-zhang".
        assertEquals("token-zhang", Variable.SETTING_USER_TOKEN);
        View page = main.get().getWindow().getDecorView();
        for (String text : new String[]{"张三", "金币 120", "我的消息", "我的收藏", "设置"}) {
            assertNotNull(text, find(page, text));
        }
        assertTrue(find(page, "停用的菜单") == null);

        Variable.SETTING_USER_TOKEN = "";
        // The token is cleared and the application's onCreate is run again. Getting the same token
        // back shows it is restored from storage rather than from the static field.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("token-zhang", Variable.SETTING_USER_TOKEN);
        Bundle extra = new Bundle();
        extra.putString("sign", "user14");
        Activity user14 = Robolectric.buildActivity(ModuleActivity.class, new Intent().putExtra("extra", extra)).setup().get();
        run(100);
        assertNotNull(find(user14.getWindow().getDecorView(), "张三"));
        assertNotNull(find(user14.getWindow().getDecorView(), "积分：120"));
    }

    @Test
    public void aWrongCodeOrAnEmptyNumberIsRefusedAndThirdPartyIsCancelled() throws Exception {
        ActivityController<MainTabActivity> main = signIn("9999");
        // The wrong code "9999" leaves the token empty, and the tab still shows the signed-out
        // label.
        assertEquals("", Variable.SETTING_USER_TOKEN);
        assertNotNull(find(main.get().getWindow().getDecorView(), "未登录"));

        ViewGroup plats = (ViewGroup) main.get().findViewById(com.zenbefen.android.factory.modusercenterstyle13.R.id.usercenter13_tl_ll_third_layout);
        plats.getChildAt(1).performClick();
        run(20);
        assertEquals("已取消验证", ShadowToast.getTextOfLatestToast());

        plats.getChildAt(0).performClick();
        Activity login = open(main.get());
        // Submits without entering a number. The toast rejects the number's format, and the login
        // screen stays open.
        login.findViewById(R.id.register_next_btn).performClick();
        run(20);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}

/*
 * Follows the launch path from WelcomeActivity to MainTabActivity, then checks the tab bar and
 * switching to a tab. The welcome screen starts the main screen only after delayed work, so the
 * test alternates stepping the looper clock with real sleeps until an intent appears. That intent
 * then builds the main screen. Three helpers walk the view tree: one collects visible texts, one
 * finds a view by exact text, and one lists shown fragments, nested ones included, by simple class
 * name.
 */
package com.zenbefen.android.factory.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.welcome.WelcomeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    @Before
    public void pauseFrames() {
        // the tab bar's wave animation repeats without end
        ShadowChoreographer.setPaused(true);
    }

    private static void run() {
        // Each call moves the paused main looper's clock on by 200 ms and runs whatever falls due,
        // so delayed posts fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void texts(View view, List<String> out) {
        // A view that is not visible is skipped together with its whole subtree, so hidden tabs'
        // texts stay out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and views are visited depth-first with a parent before its
        // children; the tab check relies on this order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static View find(View view, String text) {
        // Unlike texts, this ignores visibility and returns the first depth-first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> shownFragments(FragmentManager manager) {
        List<String> names = new ArrayList<>();
        for (Fragment fragment : manager.getFragments()) {
            // Only added, non-hidden fragments count. Their child managers are searched as well,
            // so a module fragment nested inside a tab container is found.
            if (fragment.isAdded() && !fragment.isHidden()) {
                names.add(fragment.getClass().getSimpleName());
                names.addAll(shownFragments(fragment.getChildFragmentManager()));
            }
        }
        return names;
    }

    @Test
    public void launcherOpensTheMainScreenWithTheConfiguredTabs() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = null;
        // Up to 500 rounds of 200 ms looper time plus a 10 ms sleep; the sleep gives background
        // threads time to post their results.
        for (int i = 0; i < 500 && next == null; i++) {
            run();
            next = shadowOf(welcome).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull(next);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());

        Activity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        run();
        List<String> shown = new ArrayList<>();
        texts(main.getWindow().getDecorView(), shown);
        // the first five modules of main.json are the tabs
        assertTrue(shown.toString(), Collections.indexOfSubList(shown, Arrays.asList("新闻", "视频", "报料", "服务", "我的")) >= 0);

        View tab = find(main.getWindow().getDecorView(), "服务");
        // The label may sit inside the clickable view, so the loop climbs parents until one has a
        // click listener.
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        run();
        // the tab shows its module: the service module's fragment is among the shown ones
        assertTrue(shownFragments(((FragmentActivity) main).getSupportFragmentManager()).contains("ModServiceFragment"));
    }
}

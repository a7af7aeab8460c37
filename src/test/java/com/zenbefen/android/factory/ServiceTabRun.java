package com.zenbefen.android.factory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;

import java.time.Duration;
import java.util.List;

import contentserver.ContentServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

/** Test helper: the app from its main screen on the content stand-in, driven as a user taps. */
class ServiceTabRun {
    final ContentServer server;
    Activity screen;
    /** The main screen. */
    final Activity tabs;

    /** Starts the stand-in and the main screen, and selects the 服务 tab. */
    ServiceTabRun() throws Exception {
        ShadowChoreographer.setPaused(true);
        server = ContentServer.startDefault();
        ConfigureUtils.init();
        screen = tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        idle(50);
        tap("服务");
    }

    static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** The shown view whose text is exactly the given one, or null. */
    View find(String text) {
        return find(screen.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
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

    /** Texts shown on the screen, in order. */
    void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the view showing the text (a list row or the nearest clickable parent), then lets it run. */
    void tap(String text) throws Exception {
        View view = find(text);
        if (view == null) {
            throw new AssertionError("not shown: " + text);
        }
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.hasOnClickListeners()) {
                at.performClick();
                break;
            }
            if (at.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) at.getParent();
                int position = list.getPositionForView(at);
                list.performItemClick(at, position, list.getItemIdAtPosition(position));
                break;
            }
        }
        idle(100);
    }

    /** The intent the screen started last, or null. */
    Intent started() {
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Opens the screens the current one starts, one after another, as the system would. */
    Activity follow() throws Exception {
        Intent next;
        while ((next = started()) != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            idle(150);
        }
        return screen;
    }
}

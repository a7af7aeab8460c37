/*
 * Lets screen tests move through the app as a user would. run advances the main looper in short
 * slices, and find and texts walk the view tree for shown text. tap clicks the nearest view that
 * handles clicks, and next and start build whatever activity a screen launched. Every activity
 * built by start is kept with its controller in a static map. resume works only on those screens,
 * and the first screen built inside main() is not among them.
 */
package com.zenbefen.android.factory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.welcome.WelcomeActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the contribute tests: idle, find a shown text, tap it, follow a started screen. */
final class ContributeScreens {
    /**
     * Maps each activity built by start to its controller, so resume can drive its lifecycle
     * later. Entries are only added, never removed.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    private ContributeScreens() {
    }

    static void run(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            // Each step advances the main looper's clock by 20 ms and sleeps 10 ms of real time so
            // work from other threads can post back. For example, run(100) covers 2 s of looper
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    static View find(View view, String text) {
        // Matches the exact text only, and only on shown views. The view is checked before its
        // children, so the first match in depth-first order wins.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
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

    static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            // A view inside a hidden group is not shown, so its text is skipped even though its
            // children are still visited.
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static void tap(Activity screen, String text) throws InterruptedException {
        Thread.sleep(500); // the app drops taps closer than 500 ms as double clicks
        View view = find(screen.getWindow().getDecorView(), text);
        // The text must be shown, since a null from find is dereferenced here. The climb stops at
        // the first ancestor with a listener or clickable flag.
        while (!view.hasOnClickListeners() && !view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Builds the screen that from started, or null when it started none. */
    static Activity next(Activity from) throws InterruptedException {
        Intent next = null;
        // Polls up to 300 single steps, about 6 s of looper time, and takes the first intent the
        // screen started.
        for (int i = 0; i < 300 && next == null; i++) {
            run(1);
            next = shadowOf(from).getNextStartedActivity();
        }
        if (next == null) {
            return null;
        }
        return start(next);
    }

    static Activity start(Intent intent) throws InterruptedException {
        // The class comes from the intent's component, so the intent must be explicit. setup runs
        // create through resume, then 100 idle steps let the screen load.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(classOf(intent), intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        run(100);
        return controller.get();
    }

    /** The user comes back to screen from the one it opened. */
    static void resume(Activity screen) throws InterruptedException {
        // A screen not built by start has no stored controller, and the lookup's null throws here.
        CONTROLLERS.get(screen).pause().resume();
        run(100);
    }

    /** From the launcher to the main screen. */
    static Activity main() throws InterruptedException {
        return next(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
    }

    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // A class that is not an Activity makes asSubclass throw ClassCastException. A class
            // that cannot be found becomes an IllegalStateException.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

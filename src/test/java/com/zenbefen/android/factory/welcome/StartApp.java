/*
 * Drives the app from its launcher to the main screen inside one Robolectric test, then reports
 * the result as console text and a picture. Both waits move the paused main looper on in 20 ms
 * steps and also sleep 10 ms of real time. The sleep gives work outside the looper, such as
 * requests to the content server, time to answer. The server is stopped in finally whether or not
 * a step fails.
 */
package com.zenbefen.android.factory.welcome;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): starts the content stand-in, launches the launcher activity under
 * Robolectric, follows it to the main screen, prints what the screen shows and writes
 * target/start-screen.png. Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The tab bar's wave animation repeats without end: frames run only when the clock is moved.
        ShadowChoreographer.setPaused(true);
        ContentServer server = ContentServer.startDefault();
        try {
            // setup() takes the activity through create, start and resume and makes it visible, so
            // its launch code has run before polling starts.
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            Intent next = null;
            // At most 500 rounds, 10 s of looper time (500 × 20 ms), ending as soon as the
            // launcher has started another activity.
            for (int i = 0; i < 500 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                // getNextStartedActivity takes the intent off the shadow's queue, so only the
                // first activity started is followed.
                next = shadowOf(welcome).getNextStartedActivity();
                Thread.sleep(10);
            }
            assertNotNull("the launcher opened no main screen", next);
            // The intent must name a component, and asSubclass throws ClassCastException if that
            // class is not an Activity.
            Class<? extends Activity> main = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Building with next lets the main screen read the launcher's extras through
            // getIntent().
            Activity screen = Robolectric.buildActivity(main, next).setup().get();
            // A fixed 300 rounds (6 s of looper time) with no exit condition, so the screen can
            // load its content before it is printed.
            for (int i = 0; i < 300; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
            System.out.println("Screen: " + screen.getClass().getName());
            print(screen.getWindow().getDecorView(), "");
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
            View root = screen.getWindow().getDecorView();
            // With the configured qualifiers the screen is 360×640 dp at 3 px per dp, 1080×1920
            // pixels; a zero width or height would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the target folder must already
            // exist, or FileOutputStream throws.
            File png = new File("target/start-screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth first, indenting two spaces per level and printing only non-empty
     * texts. A view that is not VISIBLE is skipped together with all its children, even visible
     * ones.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}

package com.zenbefen.android.factory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.baiduspeech.services.ReadNewsStyleOneService;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;

import contentserver.ContentServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The detail tests' start: the content stand-in, the main screen's news tab, a tap on a list item
 * (on a tall screen, since the slider and the subscription strip stand above the items).
 */
@Config(qualifiers = "h1200dp")
public abstract class DetailScreens {
    private ContentServer server;

    @Before
    public void start() throws Exception {
        ShadowChoreographer.setPaused(true);
        server = ContentServer.startDefault();
        ConfigureUtils.init();
        // the system hands the read-aloud service to the detail that binds it
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), ReadNewsStyleOneService.class).putExtra("sign", "news");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ReadNewsStyleOneService.class),
                Robolectric.buildService(ReadNewsStyleOneService.class, bind).create().get().onBind(bind));
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /** Idles the main looper (replies come on other threads) until the condition holds. */
    static <T> T waitFor(Callable<T> found) throws Exception {
        T result = null;
        for (int i = 0; i < 400 && (result == null || Boolean.FALSE.equals(result)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
            result = found.call();
        }
        return result;
    }

    static View findText(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing the text (or its first clickable parent); returns the screen it starts. */
    static Intent tap(final Activity activity, final String text) throws Exception {
        View view = waitFor(() -> findText(activity.getWindow().getDecorView(), text));
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return waitFor(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** From the start: the news tab, a tap on the item with this title. */
    static Intent tapNewsItem(String title) throws Exception {
        return tap(Robolectric.buildActivity(MainTabActivity.class).setup().get(), title);
    }

    @SuppressWarnings("unchecked")
    static <A extends Activity> A open(Intent intent) throws Exception {
        return (A) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }
}

/*
 * Checks the update prompt that MainTabActivity shows at start. The app asks the local
 * ContentServer for version information, compares it with the installed versionName, and shows a
 * dialog only when the served version is newer. Each test sets the installed version through the
 * shadow package manager, starts the main screen, waits for a dialog, then finds dialog texts
 * among its shown TextViews. One test writes its own data file so that the update record has an
 * empty download address.
 */
package com.zenbefen.android.factory.util.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;

import contentserver.ContentServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** B2: at start the app asks the version stand-in; only a newer version offers the download. */
@RunWith(RobolectricTestRunner.class)
public class UpDateInfoUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Started inside each test; it stays null if the test failed before starting it, hence the
     * check in stop.
     */
    private ContentServer server;

    @Before
    public void readConfiguration() throws Exception {
        // Frames stay paused so that stepping the looper does not run animation callbacks.
        ShadowChoreographer.setPaused(true);
        ConfigureUtils.init();
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    private static void installedVersion(String version) {
        // Changes versionName in Robolectric's record of this package, the value the app compares
        // with the served version.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = version;
    }

    private static Activity startMain() throws InterruptedException {
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Stops as soon as a dialog appears. After 100 rounds without one it returns anyway, which
        // is how the same-version test gets to see null.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        return main;
    }

    private static void texts(View view, List<TextView> out) {
        // isShown requires the view and all its ancestors to be visible, so hidden parts of the
        // dialog are left out.
        if (view instanceof TextView && view.isShown()) {
            out.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Only a full, exact text match counts. A missing text throws AssertionError, so the test
     * fails at that point.
     */
    private static TextView shown(Dialog dialog, String text) {
        List<TextView> views = new ArrayList<>();
        texts(dialog.getWindow().getDecorView(), views);
        for (TextView view : views) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError(text + " not in the dialog");
    }

    @Test
    public void aNewerVersionOffersTheUpdateThatCannotBeDismissed() throws Exception {
        server = ContentServer.startDefault();
        // 0.9.0 is older than the served 1.0.0, so the dialog must appear.
        installedVersion("0.9.0");
        startMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shown(dialog, "新闻客户端更新 v:1.0.0");
        shown(dialog, "1. 新增网页分享\n2. 推送消息可直接打开新闻");
        shown(dialog, "立即更新");
        shown(dialog, "以后再说");
        // Back is pressed on the dialog itself; it has to stay showing afterwards.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theSameVersionShowsNothing() throws Exception {
        server = ContentServer.startDefault();
        // An installed version equal to the served one brings no dialog.
        installedVersion("1.0.0");
        startMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutADownloadAddressTheUpdateGoesToTheMarket() throws Exception {
        File data = folder.newFile("data.json");
        // Maps the request path app/app_ver.php to a record with version 1.0.1, an empty title and
        // an empty download_addr; the installed version is left as it is.
        Files.write(data.toPath(), ("{\"app/app_ver.php\":{\"version\":\"1.0.1\",\"title\":\"\",\"content\":\"修复问题\","
                + "\"download_addr\":\"\",\"force_update\":\"0\"}}").getBytes(StandardCharsets.UTF_8));
        server = new ContentServer(data).start(ContentServer.DEFAULT_PORT);
        Activity main = startMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With an empty title, the dialog shows 提示 as its heading.
        shown(dialog, "提示");
        shown(dialog, "立即更新").performClick();
        // With no download address, the update button opens the market page for this package's id.
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        // The main screen does not finish after the market is opened.
        assertTrue(!main.isFinishing());
    }
}

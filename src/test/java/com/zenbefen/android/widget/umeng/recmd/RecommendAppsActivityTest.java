/*
 * Tests RecommendAppsActivity against the local ContentServer, which is started before each test
 * and stopped after it. The first test reads the list from an intent without extras and from a
 * JSON "data" extra. The second holds the AsyncTask back to check what leaving the screen does
 * before the load ends.
 */
package com.zenbefen.android.widget.umeng.recmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.widget.umeng.recmd.bean.AppsBean;

import contentserver.ContentServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class RecommendAppsActivityTest {
    /**
     * Stays null if startDefault throws, which is why stop checks it before stopping.
     */
    private ContentServer server;

    @Before
    public void start() throws Exception {
        server = ContentServer.startDefault();
        ConfigureUtils.init();
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Builds the screen and waits up to 300 rounds (6 s of looper time) for an adapter. It returns
     * the list even when none was set, so the callers' getAdapter() calls would then throw
     * NullPointerException.
     */
    private static ListView apps(Intent intent) throws InterruptedException {
        RecommendAppsActivity screen = Robolectric.buildActivity(RecommendAppsActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.listview);
        for (int i = 0; i < 300 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        return list;
    }

    @Test
    public void listsTheAppsOfTheOnlineParameterAndStopsAtABadEntry() throws Exception {
        ListView list = apps(new Intent());
        assertEquals(2, list.getAdapter().getCount());
        AppsBean other = (AppsBean) list.getAdapter().getItem(0);
        assertEquals("城市服务", other.getName());
        // this app is installed: it is opened, the other one is downloaded
        assertEquals("0", other.getMark1());
        assertEquals("1", ((AppsBean) list.getAdapter().getItem(1)).getMark1());

        // apps handed over in "data": a bad entry ends the list
        list = apps(new Intent().putExtra("data", "[{\"name\":\"地图\"}, 7, {\"name\":\"天气\"}]"));
        // The 7 at index 1 is not an object, so 地图 before it is kept and 天气 after it is dropped.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("地图", ((AppsBean) list.getAdapter().getItem(0)).getName());
    }

    @Test
    public void leavingWhileTheAppsLoadClosesTheWaitDialogAndTheLateAnswerLeavesTheScreenAlone() {
        List<Runnable> loads = new ArrayList<>();
        // Each AsyncTask is handed to loads instead of running, so the load stays pending until
        // the test runs it by hand.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<RecommendAppsActivity> screen =
                Robolectric.buildActivity(RecommendAppsActivity.class, new Intent()).setup();
        // The latest dialog shown is taken to be the wait dialog that the screen opened during
        // setup.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());

        screen.pause().stop().destroy();
        assertFalse(wait.isShowing());
        // The held load finishes only now; idle() then runs what it posted to the main thread, and
        // the destroyed screen's list must still have no adapter.
        loads.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((ListView) screen.get().findViewById(R.id.listview)).getAdapter());
    }
}

/*
 * Checks that starting modules through Go2Util sends events over WebSocket to a local statistics
 * server, which runs next to the content server. Each received message is a path, a space and a
 * JSON body. waitFor idles the main looper until the expected number of messages has arrived, and
 * body parses the part after the first space. Both servers start before each test and stop after
 * it.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;

import contentserver.ContentServer;
import contentserver.StatisticsServer;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** B3: events of the app's jobs (opening a module) reach the statistics stand-in over WebSocket. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    private ContentServer content;
    private StatisticsServer statistics;

    @Before
    public void start() throws Exception {
        ShadowChoreographer.setPaused(true);
        content = ContentServer.startDefault();
        statistics = StatisticsServer.startDefault();
        ConfigureUtils.init();
    }

    @After
    public void stop() throws Exception {
        content.stop();
        statistics.stop();
    }

    /**
     * Runs at most 300 rounds of 20 ms looper time plus a 10 ms real sleep. It returns whatever
     * has arrived, even if that is fewer than count.
     */
    private List<String> waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 300 && statistics.received().size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        return statistics.received();
    }

    /**
     * For "/module {...}", indexOf finds the space after the path, so the substring is the JSON
     * object. With no space, indexOf gives -1, the +1 makes 0, and the whole message is parsed.
     */
    private static JSONObject body(String message) {
        return JSON.parseObject(message.substring(message.indexOf(' ') + 1));
    }

    @Test
    public void openingModulesIsCounted() throws Exception {
        // A plain Activity serves as the host that starts the modules.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Go2Util.startModule(host, "search", null);
        Go2Util.startModule(host, "webrefresh", null);
        // Exactly two messages arrive, in the order the modules were started.
        List<String> received = waitFor(2);
        assertEquals(2, received.size());
        for (String message : received) {
            assertTrue(message, message.startsWith("/module "));
            assertEquals("Android", body(message).getString("client"));
            assertEquals("start_module", body(message).getJSONObject("data").getString("event"));
        }
        // Modules are reported by their display titles: 搜索 for search and 刷新网页 for webrefresh.
        assertEquals("搜索", body(received.get(0)).getJSONObject("data").getString("module"));
        assertEquals("刷新网页", body(received.get(1)).getJSONObject("data").getString("module"));
    }
}

/*
 * A Robolectric test opens the "直播互动" channel from the "视频" tab and uses played() to check the
 * video state for the live stream and for a past programme. It then checks the announcement tab
 * and a channel whose page holds no fragments. The content server is started before and stopped
 * after each test, with the shadow Choreographer paused.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.ModVodStyle7FragmentTest.find;
import static com.zenbefen.android.factory.ModVodStyle7FragmentTest.idle;
import static com.zenbefen.android.factory.ModVodStyle7FragmentTest.played;
import static com.zenbefen.android.factory.ModVodStyle7FragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp") // the video tab's six columns on one screen
public class CompLiveInteractiveStyle1ActivityTest {
    private ContentServer server;

    @Before
    public void start() throws Exception {
        ShadowChoreographer.setPaused(true);
        server = ContentServer.startDefault();
        ConfigureUtils.init();
    }

    @After
    public void stop() {
        // JUnit runs @After even when start() throws, so server may be null here.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void liveChannelPlaysItsStreamAndAProgrammeFromItsListAMissingChannelShowsNoPage() throws Exception {
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        idle(20);
        tap(main, "视频");
        Activity live = tap(main, "直播互动");
        idle(100);
        // played gives the player state for the given URL, here the channel's live stream.
        assertEquals(VideoView.STATE_PLAYING, played(live, "http://localhost:8765/media/live1.m3u8"));
        assertNotNull(find(live.getWindow().getDecorView(), "1024", TextView.class));

        // the programme list: the one on air is the channel's stream, a past one its own
        TextView programme = find(live.getWindow().getDecorView(), "10:00 生活帮", TextView.class);
        // Three rows are listed, and the row clicked is passed as position 1 with id 1.
        ListView programmes = (ListView) programme.getParent();
        assertEquals(3, programmes.getCount());
        programmes.performItemClick(programme, 1, 1);
        idle(20);
        // The past programme plays its own URL, not the channel's live stream.
        assertEquals(VideoView.STATE_PLAYING, played(live, "http://localhost:8765/media/p302.m3u8"));
        assertNotNull(find(live.getWindow().getDecorView(), "新闻频道 10:00 生活帮", TextView.class));

        tap(live, "公告");
        idle(20);
        assertNotNull(find(live.getWindow().getDecorView(), "公告：节目单调整", TextView.class));

        // The stopped channel is opened from the main activity again, and a page holding no
        // fragments is the expected result.
        Activity missing = tap(main, "停播频道");
        idle(50);
        assertTrue(((FragmentActivity) missing).getSupportFragmentManager().getFragments().isEmpty());
    }
}

/*
 * Tests the video tab against a local ContentServer. The main screen's 视频 tab is tapped, then a
 * column opens its programme list, and a programme opens its video detail screen. The checks cover
 * the grade stars, the filled HTML template, the comment count and the comment editor, the comment
 * list, and playback of the programme's media URL. The static helpers are shared by both tests.
 * idle advances the paused looper, find searches visible views by type and exact text, and tap
 * waits for a view, clicks it and builds whatever activity it starts. played, filledStars and page
 * read the player state, the star drawing and the web page. The second test also checks that an
 * outlink to a detail the server lacks closes the screen.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.factory.views.StarView;

import contentserver.ContentServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class ModVodStyle7FragmentTest {
    private ContentServer server;

    @Before
    public void start() throws Exception {
        // Frame callbacks only run when idle() advances the looper.
        ShadowChoreographer.setPaused(true);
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
     * Each round advances 20 ms of fake time on the main looper and sleeps 10 ms of real time, so
     * server replies from other threads can post back.
     */
    static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /**
     * A view that is not VISIBLE cuts off its whole subtree. With text null, the first view of the
     * given type matches. Otherwise the match needs a TextView whose entire text equals the
     * string, not just a prefix.
     */
    static <T extends View> T find(View view, String text, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view) && (text == null || (view instanceof TextView && text.contentEquals(((TextView) view).getText())))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), text, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing text (or its first clickable parent) and opens the screen it starts. */
    static Activity tap(Activity screen, String text) throws Exception {
        View view = null;
        for (int i = 0; i < 300 && view == null; i++) {
            idle(1);
            view = find(screen.getWindow().getDecorView(), text, TextView.class);
        }
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle(1);
            next = shadowOf(screen).getNextStartedActivity();
        }
        // The new activity goes through setup() but is not idled here, so callers idle before
        // reading any loaded content.
        return next == null ? null : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /** The player's surface opened url; it reports prepared, as the media engine would: the player's state. */
    static int played(Activity screen, String url) {
        // The library's VideoView wraps a platform VideoView. The inner view's shadow records the
        // URI that was opened and holds the prepared listener.
        VideoView video = find(screen.getWindow().getDecorView(), null, VideoView.class);
        android.widget.VideoView surface = find(video, null, android.widget.VideoView.class);
        assertEquals(url, shadowOf(surface).getVideoURIString());
        // Calling onPrepared by hand stands in for the media engine finishing preparation. A null
        // player argument is passed, and the returned play state shows how the library reacted.
        shadowOf(surface).getOnPreparedListener().onPrepared(null);
        return video.getCurrentPlayState();
    }

    /** The stars the view draws filled (orange). */
    static int filledStars(StarView stars) {
        // A one-element array lets the anonymous Canvas increment a count that the method can
        // still return.
        final int[] filled = {0};
        stars.draw(new Canvas() {
            @Override
            public void drawPath(Path path, Paint paint) {
                // Only paths drawn with the opaque colour 0xFFFF8800 are counted. Paths in any
                // other colour, and other kinds of drawing calls, do not add to the count.
                if (paint.getColor() == 0xFFFF8800) {
                    filled[0]++;
                }
            }
        });
        return filled[0];
    }

    /** The page the detail's web view was given. */
    static String page(Activity detail) {
        // Assumes the detail screen has already called loadDataWithBaseURL; the tests idle before
        // calling this.
        return shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void videoTabListsColumnsOpensTheirProgrammesAndPlaysOne() throws Exception {
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        idle(20);
        tap(main, "视频");
        // The 视频 tab tap starts no activity, so the column is tapped on the same main screen.
        Activity detail = tap(main, "城市纪录");
        assertEquals(ModVodStyle9Detail1Activity.class, detail.getClass());
        Activity player = tap(detail, "城市纪录第2集");
        // the header: a grade of "4.5" is shown as text, and as 4 filled stars of 5
        assertNotNull(find(detail.getWindow().getDecorView(), "4.5", TextView.class));
        assertEquals(4, filledStars(find(detail.getWindow().getDecorView(), null, StarView.class)));
        assertEquals(VideoDetailStyle1Activity.class, player.getClass());
        idle(50);
        // the page: the template (assets newspage.html) filled with the programme's title, source, brief and text
        String html = page(player);
        assertTrue(html, html.contains(">城市纪录第2集</h1>") && html.contains("来源：城市台") && html.contains(">城市纪录第2集简介<") && html.contains("<p>城市纪录第2集</p>"));
        // the bar counts the programme's two comments
        TextView count = ((NewsDetailBottomBaseView) player.findViewById(R.id.detail_bottom_layout6)).getCommentNumView();
        assertEquals("2", count.getText().toString());
        // 写评论 opens the comment editor: an empty comment is not posted, a written one is
        Activity create = tap(player, "写评论...");
        // Submits while the input is still empty; the editor is expected to stay open.
        create.findViewById(R.id.comment_submit_to_layout).performClick();
        assertFalse(create.isFinishing());
        ((EditText) create.findViewById(R.id.comment_edit_input)).setText("江边的镜头真好");
        create.findViewById(R.id.comment_submit_to_layout).performClick();
        idle(30);
        assertTrue(create.isFinishing());
        // the count opens the programme's comments, the new one among them
        count.performClick();
        // The comment count's click started CommentListActivity, and that intent is built
        // directly.
        Activity comments = Robolectric.buildActivity(CommentListActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
        assertNotNull(DetailScreens.waitFor(() -> find(comments.getWindow().getDecorView(), "江边的镜头真好", TextView.class)));
        player.findViewById(R.id.video_play_img).performClick();
        idle(20);
        // Port 8765 is the address the local ContentServer serves media from; 105.mp4 is this
        // programme's file.
        assertEquals(VideoView.STATE_PLAYING, played(player, "http://localhost:8765/media/105.mp4"));
        player.onBackPressed(); // leaving releases the shared player
    }

    @Test
    public void programmeOutlinksOpenTheVideoDetailScreenWhichClosesOnAMissingDetail() throws Exception {
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        idle(20);
        tap(main, "视频");
        Activity list = tap(main, "晚间剧场");
        Activity player = tap(list, "晚间剧场第1集");
        assertEquals(VideoDetailStyle3Activity.class, player.getClass());
        idle(50);
        assertTrue(page(player).contains(">晚间剧场第1集简介<"));
        // its bar's comment icon opens the programme's comments
        player.findViewById(R.id.mix_footer_commentNum_layout).performClick();
        assertEquals(CommentListActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        player.findViewById(R.id.video_play_img).performClick();
        idle(20);
        assertEquals(VideoView.STATE_PLAYING, played(player, "http://localhost:8765/media/106.mp4"));
        assertNotNull(find(player.getWindow().getDecorView(), "晚间剧场第1集", TextView.class));
        player.onBackPressed(); // leaving releases the shared player
        // the second programme's outlink names a detail the server does not have: the screen closes
        Activity missing = tap(list, "晚间剧场第2集");
        idle(50);
        assertTrue(missing.isFinishing());
    }
}

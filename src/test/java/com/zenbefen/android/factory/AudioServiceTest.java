/*
 * Robolectric tests open the "交通广播" audio channel from the main tab and drive AudioService by
 * hand. started() takes each service start the app requested and replays it on one
 * ServiceController with a rising startId. It then waits for the static AudioService.playing flag
 * to settle before the assertions read it. The first test follows the live stream, a programme,
 * pause and resume from the control bar, and a play request without a URL. The second swaps in
 * ShadowUnreachableStream so that every preparation fails.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.ModVodStyle7FragmentTest.find;
import static com.zenbefen.android.factory.ModVodStyle7FragmentTest.idle;
import static com.zenbefen.android.factory.ModVodStyle7FragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;

import contentserver.ContentServer;

import java.io.IOException;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp") // the video tab's six columns on one screen
public class AudioServiceTest {
    private ContentServer server;

    @Before
    public void start() throws Exception {
        // The paused shadow Choreographer holds back frame callbacks instead of running them as
        // the looper advances.
        ShadowChoreographer.setPaused(true);
        server = ContentServer.startDefault();
        ConfigureUtils.init();
    }

    @After
    public void stop() {
        // JUnit still runs @After when start() throws before the assignment, so server can be null
        // here.
        if (server != null) {
            server.stop();
        }
    }

    /** The next service start the app asked for, run as the system runs it until the player is playing or not; its intent. */
    private static Intent started(ServiceController<AudioService> service, int startId, boolean playing) throws Exception {
        idle(1);
        // getNextStartedService removes and returns the oldest recorded start request, or null
        // when none is left, so each call consumes one request.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The captured intent is delivered through onStartCommand with the caller's startId, as
        // the system would deliver it; the startIds rise from 1 to 6 across a test.
        service.withIntent(started).startCommand(0, startId);
        // the progress loop (a pooled thread, every 200 ms) reports the player
        for (int i = 0; i < 50 && AudioService.playing != playing; i++) {
            idle(5);
        }
        // The loop above stops as soon as the flag matches, or after 50 rounds. When false is
        // expected and already holds, it does not wait at all, and a flag that never matches is
        // left for the caller to assert.
        return started;
    }

    @Test
    public void audioChannelPlaysInTheBackgroundAProgrammeAfterItTheBarPausesAndResumesAndNothingPlaysWithoutAUrl() throws Exception {
        // the media engine prepares every source at once; the app has a task on screen
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(Collections.singletonList(ShadowAppTask.newInstance()));
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        idle(20);
        tap(main, "视频");
        // tap returns the activity its tap opened; this second tap opens the "交通广播" channel from
        // the "视频" tab.
        Activity radio = tap(main, "交通广播");
        idle(100);
        assertTrue(find(radio.getWindow().getDecorView(), "交通广播 路况", TextView.class) != null);
        // One service instance is created here and receives every start command below, so its
        // player state carries from one command to the next.
        ServiceController<AudioService> service = Robolectric.buildService(AudioService.class).create();
        // Opening the channel asks for the live stream, and started() also waits until the player
        // reports playing.
        assertEquals("http://localhost:8765/media/live2.m3u8", started(service, 1, true).getStringExtra("url"));
        assertTrue(AudioService.playing);

        // Clicking a programme row in the channel's list starts the service again, this time with
        // the programme's own URL rather than the live one.
        TextView programme = find(radio.getWindow().getDecorView(), "07:00 早高峰路况", TextView.class);
        ((ListView) programme.getParent()).performItemClick(programme, 0, 0);
        assertEquals("http://localhost:8765/media/p304.m3u8", started(service, 2, true).getStringExtra("url"));
        assertTrue(AudioService.playing);

        // the control bar's button: pause shows play, play resumes the programme and shows pause
        ImageView button = radio.findViewById(R.id.audio_btn);
        assertEquals(R.drawable.player_icon_pause_2x, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        // Pause and resume reach the service as a "state" extra, first "pause" and then "playing".
        assertEquals("pause", started(service, 3, false).getStringExtra("state"));
        assertFalse(AudioService.playing);
        idle(5);
        assertEquals(R.drawable.player_icon_play_2x, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertEquals("playing", started(service, 4, true).getStringExtra("state"));
        assertTrue(AudioService.playing);

        // paused again, the web page's play without a url (X5WebViewUtil's voice handler)
        button.performClick();
        started(service, 5, false);
        // A "play" request with an empty URL is sent straight to the service and must leave it not
        // playing.
        service.withIntent(new Intent(app, AudioService.class).putExtra("state", "play").putExtra("url", "")).startCommand(0, 6);
        idle(20);
        assertFalse(AudioService.playing);
        service.destroy();
    }

    /** The media engine as on a device when the stream's host does not answer: prepareAsync() reports an error, prepare() throws, and start() on the unprepared player throws. */
    @Implements(MediaPlayer.class)
    public static class ShadowUnreachableStream extends ShadowMediaPlayer {
        @Implementation
        @Override
        protected void prepareAsync() {
            // The player enters PREPARING before the error event is posted, so the error listener
            // fires from a preparing player.
            setState(State.PREPARING);
            postEvent((player, shadow) -> shadow.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
        }

        @Implementation
        @Override
        protected void prepare() {
            setState(State.ERROR);
            // raise lets a checked IOException escape a method that does not declare it.
            ShadowUnreachableStream.<RuntimeException>raise(new IOException("Prepare failed.: status=0x1"));
        }

        @Implementation
        @Override
        protected void start() {
            throw new IllegalStateException("start() in " + getState());
        }

        /**
         * E is inferred as RuntimeException at the call site, and the cast is erased at run time,
         * so the original IOException is thrown unchanged.
         */
        @SuppressWarnings("unchecked")
        private static <E extends Throwable> void raise(Throwable e) throws E {
            throw (E) e;
        }
    }

    @Test
    @Config(shadows = ShadowUnreachableStream.class)
    public void aChannelWhoseStreamFailsToPrepareTwiceLeavesTheServiceUpAndNotPlaying() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        idle(20);
        tap(main, "视频");
        tap(main, "交通广播");
        idle(100);
        ServiceController<AudioService> service = Robolectric.buildService(AudioService.class).create();
        // Expecting false, started() may return before the failure is handled, which is why the
        // wait below follows.
        assertEquals("http://localhost:8765/media/live2.m3u8", started(service, 1, false).getStringExtra("url"));
        idle(20); // the stream's error, then the retry's
        assertFalse(AudioService.playing);
        // isStoppedBySelf() being false means the service did not call stopSelf() after both
        // failures.
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }
}

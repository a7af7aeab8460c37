/*
 * Robolectric test of the style 8 play screen for a video contribution that names a local file.
 * While the file is missing, a tap on the play icon is refused with a toast. Once the file exists,
 * the tap shows the player and starts a VideoView on that path. setUp deletes the file so that
 * each run begins without it.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.ContributeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.zenbefen.android.factory.modcontributestyle8.R;
import com.zenbefen.android.factory.util.Go2Util;

import java.io.File;
import java.nio.file.Files;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModContributeStyle8PlayActivityTest {
    /** The local video that the stand-in's video contribution names. */
    private static final File VIDEO = new File("target/contribute/video4.mp4");
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        server = ContentServer.startDefault();
        // Deleting the file here keeps the refusal case valid even if an earlier run left the file
        // behind.
        VIDEO.delete();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void videoContributionPlaysItsFile() throws Exception {
        Activity main = main();
        Go2Util.goTo(main, "contribute8", "", "", null);
        Activity module = next(main);
        tap(module, "江滩步道灯光损坏（视频）");
        Activity play = next(module);
        View icon = play.findViewById(R.id.iv_contribute_play_icon);
        // The play layout's first child is the player container whose visibility is checked; its
        // own first child later holds the VideoView.
        ViewGroup player = (ViewGroup) ((ViewGroup) play.findViewById(R.id.rl_contribute_play)).getChildAt(0);

        // no such file yet: refused, the player stays hidden
        icon.performClick();
        run(20);
        assertEquals("播放文件不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, player.getVisibility());

        VIDEO.getParentFile().mkdirs();
        // The file only has to exist; Robolectric's player does not decode it and takes its 5000
        // ms duration from the provider set below.
        Files.write(VIDEO.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Robolectric's media player plays what it is told of: a 5 s video
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        Thread.sleep(500); // taps closer than 500 ms are dropped as double clicks
        icon.performClick();
        // run(50) lets the click's work reach the player before its visibility, path and playing
        // state are checked.
        run(50);
        VideoView video = (VideoView) player.getChildAt(0);
        assertEquals(View.VISIBLE, player.getVisibility());
        // getPath returns the path exactly as given to File, so the player must have been handed
        // that same relative path.
        assertEquals(VIDEO.getPath(), shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
    }
}

/*
 * Robolectric tests of the style 7 contribution editor, driven from the main screen against a
 * local ContentServer. setUp runs before any screen opens: it pauses the Choreographer, starts the
 * server, adds three pictures for the album screens and signs in user 7 through the static
 * Variable settings. The first test submits a title, text and one picture, then checks the upload
 * and the mine list. The second attaches a recording whose upload fails and checks that nothing is
 * sent.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.ContributeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zenbefen.android.factory.modcontributestyle7.R;
import com.zenbefen.android.factory.variable.Variable;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ModContributeStyle7EditActivityTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        server = ContentServer.startDefault();
        // The picture grid needs at least three cells, because the first test selects cells 0 and
        // 2.
        MediaRows.addPictures(3);
        // User 7 is set before main() is built, so the submission is made as that user and appears
        // in the mine list.
        Variable.SETTING_USER_ID = "7";
        Variable.SETTING_USER_TOKEN = "token7";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void submitsTitleTextAndPicturesThenMineListsIt() throws Exception {
        Activity main = main();
        tap(main, "报料");
        run(100);
        tap(main, "我要爆料");
        Activity edit = next(main);

        // an empty title is refused before anything is sent
        tap(edit, "提交");
        run(20);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        ((TextView) edit.findViewById(R.id.contribute7_edit_title_et)).setText("武珞路路灯不亮");
        ((TextView) edit.findViewById(R.id.contribute7_edit_content_et)).setText("武珞路一段路灯连续三晚不亮。");
        tap(edit, "添加图片");
        Activity albums = next(edit);
        GridView buckets = (GridView) albums.findViewById(R.id.gridview);
        buckets.performItemClick(buckets.getChildAt(0), 0, 0);
        Activity pictures = next(albums);
        GridView grid = (GridView) pictures.findViewById(R.id.gridview);
        TextView counter = (TextView) pictures.findViewById(R.id.totalTV);
        // The counter reads selected/maximum: 0/9 before any click, and each click on a cell's
        // isselected view adds one.
        assertEquals("0/9", counter.getText().toString());
        grid.getChildAt(0).findViewById(R.id.isselected).performClick();
        assertEquals("1/9", counter.getText().toString());
        grid.getChildAt(2).findViewById(R.id.isselected).performClick();
        assertEquals("2/9", counter.getText().toString());
        // completeTV hands the selection back to the editor; run(100) gives the editor time to
        // update its label to 已选附件：2.
        pictures.findViewById(R.id.completeTV).performClick();
        run(100);
        assertNotNull(find(edit.getWindow().getDecorView(), "已选附件：2"));

        // the picture editor: one of the two pictures is deleted there
        tap(edit, "已选附件：2");
        Activity editor = next(edit);
        Thread.sleep(500);
        editor.findViewById(R.id.delete).performClick();
        // The editor screen is finished by hand and the edit screen resumed, so that its
        // attachment label is refreshed to one picture.
        editor.finish();
        resume(edit);
        assertNotNull(find(edit.getWindow().getDecorView(), "已选附件：1"));

        tap(edit, "提交");
        // Submission completes asynchronously, so up to 100 rounds of run(5) are tried, stopping
        // as soon as the editor finishes; the toast assertion then reports the outcome.
        for (int i = 0; i < 100 && !edit.isFinishing(); i++) {
            run(5);
        }
        assertEquals("爆料成功", ShadowToast.getTextOfLatestToast());
        // the picture left reached the upload service
        assertEquals(1, server.getUpload().received().length);

        resume(main);
        tap(main, "我的爆料");
        run(100);
        View mine = find(main.getWindow().getDecorView(), "武珞路路灯不亮");
        assertTrue(mine != null);
        // the row shows the uploaded picture
        while (!(mine.getParent() instanceof RecyclerView)) {
            mine = (View) mine.getParent();
        }
        View picture = mine.findViewById(R.id.contribute7_mine_img_list_iv1);
        assertNotNull(picture);
        // The picture's load request is read from its tag by reflection; its model must be the
        // uploads URL ending in the file name the server received.
        assertEquals("http://127.0.0.1:8765/uploads/" + server.getUpload().received()[0].getName(),
                ReflectionHelpers.getField(picture.getTag(), "model"));
        run(50);
        assertEquals("COMPLETE", ReflectionHelpers.getField(picture.getTag(), "status").toString());
    }

    @Test
    public void recordingThatCannotBeUploadedIsNotSent() throws Exception {
        Activity main = main();
        tap(main, "报料");
        run(100);
        tap(main, "我要爆料");
        Activity edit = next(main);
        ((TextView) edit.findViewById(R.id.contribute7_edit_title_et)).setText("录音爆料");
        tap(edit, "录音");
        run(20);
        // record, stop, save: the host's recorder writes no file, so the upload of it fails
        View record = edit.findViewById(R.id.contribute7_audio_record_iv);
        record.performClick();
        run(20);
        // The one-second sleep puts real time between the start and stop clicks of the recording.
        Thread.sleep(1000);
        record.performClick();
        run(50);
        Thread.sleep(500);
        edit.findViewById(R.id.contribute7_audio_record_save_ll).performClick();
        run(20);
        assertNotNull(find(edit.getWindow().getDecorView(), "已选附件：1"));

        tap(edit, "提交");
        // Waits for the failure toast rather than for the screen to finish, because a failed
        // upload leaves the editor open.
        for (int i = 0; i < 100 && !"附件上传失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            run(5);
        }
        assertEquals("附件上传失败", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // No file received shows the failed attachment stopped the contribution from being sent.
        assertEquals(0, server.getUpload().received().length);
    }
}

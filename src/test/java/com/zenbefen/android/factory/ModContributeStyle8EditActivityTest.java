/*
 * Robolectric test of the style 8 contribution editor, opened from the module screen that Go2Util
 * routes to from the main screen. It checks that an empty title is refused. It then picks a
 * department in a selection screen and passes that screen's result back by hand, and submits.
 * Finally it expects the new contribution, with status 待审核, in the mine list beside the server's
 * existing ones.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.ContributeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.zenbefen.android.factory.modcontributestyle8.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModContributeStyle8EditActivityTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        server = ContentServer.startDefault();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void contributionWithDepartmentIsListedInMine() throws Exception {
        // The token is set before the main screen is built, so both the submit and the mine list
        // run for a signed-in user.
        Variable.SETTING_USER_TOKEN = "token7";
        Activity main = main();
        Go2Util.goTo(main, "contribute8", "", "", null);
        Activity module = next(main);
        module.findViewById(R.id.bt_baoliao).performClick();
        Activity edit = next(module);
        assertEquals("ModContributeStyle8EditActivity", edit.getClass().getSimpleName());
        tap(edit, "提交");
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        // the department is picked from the stand-in's list and comes back to the editor
        edit.findViewById(R.id.contribute8_edit_department_tv).performClick();
        Activity select = next(edit);
        tap(select, "市公交集团");
        assertTrue(select.isFinishing());
        // Robolectric does not deliver a finished activity's result by itself, so the selection
        // screen's result code and intent are handed to the editor explicitly.
        shadowOf(edit).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertTrue(find(edit.getWindow().getDecorView(), "市公交集团") != null);
        ((EditText) edit.findViewById(R.id.contribute8_edit_title_et)).setText("地铁站电梯停运");
        tap(edit, "提交");
        // Polls with run(1) up to 100 times until a successful submit finishes the editor.
        for (int i = 0; i < 100 && !edit.isFinishing(); i++) {
            run(1);
        }
        assertEquals("爆料成功", ShadowToast.getTextOfLatestToast());
        Go2Util.goTo(main, "contribute/ModContributeStyle8Mine", "", "", null);
        List<String> shown = new ArrayList<>();
        texts(next(main).getWindow().getDecorView(), shown);
        // indexOfSubList requires 待审核 to come right after the title in the collected texts, tying
        // the status to this row.
        assertTrue(shown.toString(), Collections.indexOfSubList(shown, Arrays.asList("地铁站电梯停运", "待审核")) >= 0);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("东湖路积水严重", "公交站牌损坏")));
    }
}

/*
 * Robolectric tests of the style 8 contribution module screen and the user's mine list, both
 * reached through Go2Util routes from the main screen. Both are filled from the ContentServer
 * started before each test. The module part checks the header texts, switches to the 最新 selection,
 * opens a detail and opens the programme column. The mine part sets the token first, then checks
 * each title's status and a detail's replies.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.ContributeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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

@RunWith(RobolectricTestRunner.class)
public class ModContributeStyle8FragmentTest {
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
    public void moduleAndMineListTheContributions() throws Exception {
        Activity main = main();
        Go2Util.goTo(main, "contribute8", "", "", null);
        Activity module = next(main);
        List<String> shown = new ArrayList<>();
        texts(module.getWindow().getDecorView(), shown);
        // containsAll checks presence only, not order, so these texts may come from anywhere in
        // the module's view tree.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("已处理128条爆料", "最新爆料", "东湖路积水严重", "江滩步道灯光损坏（视频）", "电视问政")));
        // the second selection lists its own items
        tap(module, "最新");
        run(20);
        assertTrue(find(module.getWindow().getDecorView(), "小区垃圾无人清运") != null);
        tap(module, "小区垃圾无人清运");
        // An item of the style 8 list opens the style 7 detail screen.
        assertEquals("ModContributeStyle7DetailActivity", next(module).getClass().getSimpleName());
        // the programme picture of 电视问政 opens its column in the container screen
        Thread.sleep(500);
        module.findViewById(R.id.iv_jiemu).performClick();
        Activity container = next(module);
        assertEquals("ModContributeStyle8ContainerActivity", container.getClass().getSimpleName());
        assertTrue(find(container.getWindow().getDecorView(), "电视问政") != null);

        // the user centre's entry: the signed-in user's contributions
        Variable.SETTING_USER_TOKEN = "token7";
        Go2Util.goTo(main, "contribute/ModContributeStyle8Mine", "", "", null);
        Activity mine = next(main);
        // The same list is reused for each screen, so it is cleared before the next screen's texts
        // are collected.
        shown.clear();
        texts(mine.getWindow().getDecorView(), shown);
        // Each title must be followed directly by its status in the collected texts, so a status
        // shown on another row would fail this check.
        assertTrue(shown.toString(), Collections.indexOfSubList(shown, Arrays.asList("东湖路积水严重", "已回复")) >= 0);
        assertTrue(shown.toString(), Collections.indexOfSubList(shown, Arrays.asList("公交站牌损坏", "处理中")) >= 0);
        // a tap opens the contribution's detail with its progress and the departments' replies
        tap(mine, "公交站牌损坏");
        shown.clear();
        texts(next(mine).getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("公交站牌损坏", "处理中", "市政热线", "已转交公交集团。")));
    }
}

package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.ContributeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.List;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class ModContributeStyle7FragmentTest {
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
    public void tabListsAllAndMineAndOpensTheDetail() throws Exception {
        Activity main = main();
        tap(main, "报料");
        run(100);
        tap(main, "我的爆料");
        run(50);
        // signed out: the mine page asks to sign in and lists nothing
        assertTrue(find(main.getWindow().getDecorView(), "登录") != null);

        Variable.SETTING_USER_ID = "7";
        Variable.SETTING_USER_TOKEN = "token7";
        // the page's sign-in button: with a user kept, the sign-in succeeds at once and it lists
        tap(main, "登录");
        run(100);
        List<String> shown = new ArrayList<>();
        texts(main.getWindow().getDecorView(), shown);
        // all three in the all page, then user 7's two in the mine page
        assertEquals(2, shown.stream().filter("东湖路积水严重"::equals).count());
        assertEquals(1, shown.stream().filter("小区垃圾无人清运"::equals).count());
        assertEquals(2, shown.stream().filter("公交站牌损坏"::equals).count());

        tap(main, "小区垃圾无人清运");
        List<String> detail = new ArrayList<>();
        texts(next(main).getWindow().getDecorView(), detail);
        assertTrue(detail.toString(), detail.contains("光谷三路小区垃圾已三天无人清运。"));
    }
}

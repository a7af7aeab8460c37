package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModServiceFragmentTest {
    private ServiceTabRun app;

    @After
    public void stop() {
        app.server.stop();
    }

    @Test
    public void serviceTabListsTheGroupsAndATapOpensTheItemsLink() throws Exception {
        app = new ServiceTabRun();
        List<String> shown = new ArrayList<>();
        app.texts(app.screen.getWindow().getDecorView(), shown);
        // both groups with their services; the group without services is left out
        assertTrue(shown.toString(), shown.containsAll(List.of("便民服务", "现场", "广电", "天气", "我的关注", "我的直播")));
        assertFalse(shown.toString(), shown.contains("暂无服务"));

        // a linked item opens the screen its outlink names
        app.tap("我的直播");
        Intent spot = app.started();
        assertNotNull(spot);
        assertEquals(SpotMyLiveActivity.class.getName(), spot.getComponent().getClassName());
        // a module item opens its module through the main screen
        app.tap("广电");
        Intent module = app.started();
        assertEquals("guangdian", module.getBundleExtra("extra").getString("sign"));
    }
}

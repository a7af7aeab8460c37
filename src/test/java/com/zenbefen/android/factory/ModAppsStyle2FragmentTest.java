/*
 * Robolectric test of the apps screen reached from the service tab. Tapping 应用 must lead to a
 * ModuleActivity that lists the five app titles and not 建设中. Tapping two of the entries must then
 * start the expected intents. The ServiceTabRun is created inside the test and shared with the
 * @After method, which stops its server.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zenbefen.android.factory.base.ModuleActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModAppsStyle2FragmentTest {
    private ServiceTabRun app;

    @After
    public void stop() {
        app.server.stop();
    }

    @Test
    public void listsTheAppsAndATapOpensOne() throws Exception {
        app = new ServiceTabRun();
        app.tap("应用");
        Activity apps = app.follow();
        assertEquals(ModuleActivity.class, apps.getClass());
        List<String> shown = new ArrayList<>();
        app.texts(apps.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.containsAll(List.of("路况", "天气", "广电", "搜索", "我的报料")));
        assertFalse(shown.toString(), shown.contains("建设中"));

        // an app that is a module opens it through the main screen, a linked one opens its screen
        app.tap("路况");
        Intent module = app.started();
        // An entry that is a module is routed through ModuleActivity, with its sign inside the
        // bundle extra named extra; for 路况 that sign is road.
        assertEquals("road", module.getBundleExtra("extra").getString("sign"));
        app.tap("我的报料");
        assertEquals(SpotMyReportsActivity.class.getName(), app.started().getComponent().getClassName());
    }
}

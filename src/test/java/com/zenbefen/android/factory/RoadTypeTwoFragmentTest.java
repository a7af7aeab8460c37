/*
 * Checks the road-report list reached from the service tab and its detail screen. ServiceTabRun
 * taps texts and follows the activities that get started, against the local server. One report is
 * posted first without a category. The test then collects every visible text on the list and opens
 * two listed reports and then the posted one. Before each later tap it sets app.screen back to the
 * list, so that tap searches the list again.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoadTypeTwoFragmentTest {
    /**
     * Created inside the test, because its constructor starts the server and the main screen.
     */
    private ServiceTabRun app;

    @After
    public void stop() {
        app.server.stop();
    }

    @Test
    public void listsTheReportsAndATapOpensThatReport() throws Exception {
        app = new ServiceTabRun();
        // a report sent without a category
        ModMixListStyle1FragmentTest.post("road/list", "road_id=4&address=" + URLEncoder.encode("武汉大道", "UTF-8") + "&content=" + URLEncoder.encode("车辆缓行", "UTF-8"));
        // Opens the 路况 entry on the service tab and follows the started screen to the list.
        app.tap("路况");
        Activity list = app.follow();
        List<String> shown = new ArrayList<>();
        app.texts(list.getWindow().getDecorView(), shown);
        // Each row shows its mark and address on one line and its content on the next, all in a
        // single text with a newline between.
        assertTrue(shown.toString(), shown.containsAll(List.of("拥堵 解放大道与京汉大道路口\n早高峰车多，排队约500米", "畅行 二环线\n全线通畅")));

        app.tap("拥堵 解放大道与京汉大道路口\n早高峰车多，排队约500米");
        assertEquals(RoadTypeTwoDetailActivity.class, app.follow().getClass());
        assertNotNull(app.find("解放大道与京汉大道路口"));
        assertNotNull(app.find("早高峰车多，排队约500米"));
        // The 拥堵 mark is drawn in #F30400.
        assertEquals(Color.parseColor("#F30400"), ((TextView) app.find("拥堵")).getCurrentTextColor());

        // a report whose colour and time cannot be read still shows, its mark in the default colour
        app.screen = list;
        app.tap("畅行 二环线\n全线通畅");
        app.follow();
        assertNotNull(app.find("二环线"));
        assertTrue(((TextView) app.find("畅行")).getCurrentTextColor() != Color.parseColor("#F30400"));

        // a report without a category opens too, showing its address
        app.screen = list;
        // Without a category, the row shows only the address and the content.
        app.tap("武汉大道\n车辆缓行");
        assertEquals(RoadTypeTwoDetailActivity.class, app.follow().getClass());
        assertNotNull(app.find("武汉大道"));
    }
}

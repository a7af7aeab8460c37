package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// a tall screen: each tap adds the recently used row above the groups, which pushes the last group down
@Config(qualifiers = "w360dp-h1000dp")
public class SpotMyActivitiesTest {
    private ServiceTabRun app;

    @After
    public void stop() {
        app.server.stop();
    }

    /** Opens the outlink item from the service tab and returns the texts of the screen it opens. */
    private List<String> open(String item, Class<? extends Activity> expected) throws Exception {
        app.screen = app.tabs;
        app.tap(item);
        assertEquals(expected, app.follow().getClass());
        List<String> shown = new ArrayList<>();
        app.texts(app.screen.getWindow().getDecorView(), shown);
        return shown;
    }

    @Test
    public void followingLiveAndReportsListTheirOwnSpots() throws Exception {
        app = new ServiceTabRun();
        List<String> following = open("我的关注", SpotMyFollowingActivity.class);
        assertTrue(following.toString(), following.containsAll(List.of("江滩灯光秀", "地铁新线试运行", "市民41")));
        assertFalse(following.toString(), following.contains("社区义诊"));

        List<String> live = open("我的直播", SpotMyLiveActivity.class);
        assertTrue(live.toString(), live.containsAll(List.of("地铁新线试运行", "社区义诊")));
        assertFalse(live.toString(), live.contains("江滩灯光秀"));

        // my reports: the status goes before the title, an empty status colour too
        List<String> reports = open("我的报料", SpotMyReportsActivity.class);
        assertTrue(reports.toString(), reports.containsAll(List.of("[ 已回复 ]小区路灯不亮", "[ 待处理 ]路面积水")));
        assertFalse(reports.toString(), reports.contains("公交站牌缺失"));
    }
}

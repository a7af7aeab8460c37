/*
 * Robolectric test of the 广电 module opened from the service tab. It checks the first tab's
 * channels and programmes, then switches to 两微. There, the weibo button of an account without
 * weibo settings must show a toast, while another account's button opens GDLiangWeiActivity. The
 * ServiceTabRun built in the test supplies taps, text collection and the current screen, and its
 * server is stopped after the test.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.modguangdian.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModGuangDianFragmentTest {
    private ServiceTabRun app;

    @After
    public void stop() {
        app.server.stop();
    }

    private List<String> shown() {
        // The texts are collected fresh on every call, so a call made after a tap sees the new
        // content.
        List<String> shown = new ArrayList<>();
        app.texts(app.screen.getWindow().getDecorView(), shown);
        return shown;
    }

    /** The weibo button in the row of the named account. */
    private View weiboOf(String account) {
        View row = app.find(account);
        // Walks up from the account name's view to the nearest ancestor that contains a weibo
        // button, so the button returned belongs to that account's row.
        while (row.findViewById(R.id.iv_liangwei_right_webo) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.iv_liangwei_right_webo);
    }

    @Test
    public void listsTheProgrammesAndOpensAnAccountsWeiboPage() throws Exception {
        app = new ServiceTabRun();
        app.tap("广电");
        assertEquals(ModuleActivity.class, app.follow().getClass());
        List<String> shown = shown();
        // the first tab: its live channels and recommended programmes
        assertTrue(shown.toString(), shown.containsAll(List.of("电视", "两微", "新闻综合频道", "19:00~19:30", "新闻联播", "城市记忆 第2集")));

        app.tap("两微");
        assertTrue(shown().toString(), shown().containsAll(List.of("城市新闻", "交通之声")));
        // an account without a weibo entry says so
        weiboOf("交通之声").performClick();
        assertEquals("没有配置微博参数", ShadowToast.getTextOfLatestToast());
        weiboOf("城市新闻").performClick();
        Activity weibo = app.follow();
        assertEquals(GDLiangWeiActivity.class, weibo.getClass());
        assertNotNull(app.find("微博"));
    }
}

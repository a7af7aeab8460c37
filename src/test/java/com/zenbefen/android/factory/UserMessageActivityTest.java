/*
 * Checks the lists reached from the 我的 tab. The first test covers a signed-in user. It seeds two
 * favourites and two history rows in the local FinalDb and signs in. For each menu entry it then
 * clicks the entry, opens the started screen, runs the looper, and looks for two expected texts
 * and for the absence of 李四的评论. The second test covers a signed-out user tapping 我的评论, which asks
 * for sign-in. It takes the sign-in page through destruction, then posts a successful login event
 * and checks that no comment list opens.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.ModUserCenterStyle13FragmentTest.click;
import static com.zenbefen.android.factory.ModUserCenterStyle13FragmentTest.find;
import static com.zenbefen.android.factory.ModUserCenterStyle13FragmentTest.open;
import static com.zenbefen.android.factory.ModUserCenterStyle13FragmentTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import contentserver.ContentServer;
import net.tsz.afinal.db.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** U2: messages, comments, favourites, points and history listed from the 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class UserMessageActivityTest {
    private ContentServer server;

    @Before
    public void start() throws Exception {
        ShadowChoreographer.setPaused(true);
        server = ContentServer.startDefault();
        ConfigureUtils.init();
        Variable.SETTING_USER_TOKEN = "";
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theSignedInUsersListsAreShown() throws Exception {
        // Favourites and history are read from the local database, so they are written before
        // sign-in. Ids and titles follow the loop index, 1 and 2.
        FinalDb fdb = Util.getFinalDb();
        for (int i = 1; i <= 2; i++) {
            FavorBean favor = new FavorBean();
            favor.setContent_id("" + i);
            favor.setMod_uniqueid("news");
            favor.setTitle("收藏的新闻" + i);
            FavoriteUtil.addFavor(fdb, favor);
            BrowseHistoryDBUtil.save(fdb, "" + i, "" + i, "", "", "", "news", "看过的新闻" + i, "1765843200");
        }
        Activity main = ModUserCenterStyle13FragmentTest.signIn("1234").get();
        // Each row holds a menu label, followed by two texts that its list must show.
        String[][] lists = {{"我的消息", "系统维护通知", "新版本上线"}, {"我的评论", "这条新闻说得很对", "期待后续报道"},
                {"我的收藏", "收藏的新闻1", "收藏的新闻2"}, {"我的积分", "每日签到", "分享新闻"}, {"浏览历史", "看过的新闻1", "看过的新闻2"}};
        for (String[] list : lists) {
            click(main, list[0]);
            Activity screen = open(main);
            run(50);
            assertNotNull(list[1], find(screen.getWindow().getDecorView(), list[1]));
            assertNotNull(list[2], find(screen.getWindow().getDecorView(), list[2]));
            // 李四的评论 must not appear on any of the five lists.
            assertNull(find(screen.getWindow().getDecorView(), "李四的评论"));
        }
    }

    @Test
    public void signedOutMyCommentsAsksForSignIn() throws Exception {
        // The main screen is built with the token cleared in start, so the user is signed out.
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        run(50);
        click(main, "我的");
        run(100);
        // The tap starts the sign-in page instead of the comment list.
        click(main, "我的评论");
        Intent signIn = shadowOf(main).getNextStartedActivity();
        assertEquals(CompLoginStyle2Activity.class.getName(), signIn.getComponent().getClassName());

        // backing out of the sign-in page ends the request: a later sign-in opens no comment list
        ActivityController<CompLoginStyle2Activity> login = Robolectric.buildActivity(CompLoginStyle2Activity.class, signIn).setup();
        // The sign-in page is finished and taken through pause, stop and destroy, as backing out
        // does.
        login.get().finish();
        login.pause().stop().destroy();
        // A login success posted afterwards reaches main, which then starts no activity.
        LoginUtil.getInstance(main).post(new LoginEvent("", LoginEvent.LOGIN_STATE.LOGIN_SUCCESS));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

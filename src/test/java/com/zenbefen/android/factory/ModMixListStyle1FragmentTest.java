/*
 * Robolectric tests of the mixed news list on the main tab, served by a ContentServer started
 * before each test. visibleList and waitForList find the first visible, non-empty ListViewLayout
 * and poll the main looper until it holds enough items; they are package-visible and are also used
 * by the list container test. post changes the server's data over HTTP. The tests cover paging,
 * the slide header, pull-to-refresh after a post, and a hidden column opening in
 * MixListContainerActivtity.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.CompSubscirbeBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.library.EventUtil;

import contentserver.ContentServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class ModMixListStyle1FragmentTest {
    private ContentServer server;

    @Before
    public void start() throws Exception {
        ShadowChoreographer.setPaused(true);
        server = ContentServer.startDefault();
        ConfigureUtils.init();
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    static ListViewLayout visibleList(View view) {
        // A hidden view ends the search of its whole subtree, so lists on hidden pages are never
        // returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A ListViewLayout qualifies only with an adapter holding at least one item; an empty one
        // is searched further only as a ViewGroup.
        if (view instanceof ListViewLayout && ((ListViewLayout) view).getAdapter() != null
                && ((ListViewLayout) view).getAdapter().getCount() > 0) {
            return (ListViewLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListViewLayout found = visibleList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static ListViewLayout waitForList(Activity activity, int count) throws InterruptedException {
        ListViewLayout list = null;
        // Up to 400 rounds of 20 ms looper time plus a 10 ms real sleep, which gives work off the
        // main looper time to finish.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            list = visibleList(activity.getWindow().getDecorView());
            // Returns as soon as the count is reached; after the last round it returns whatever
            // was last found, short or null, and the caller's assertions decide.
            if (list != null && list.getAdapter().getCount() >= count) {
                return list;
            }
            Thread.sleep(10);
        }
        return list;
    }

    @Test
    public void firstTabListsTheColumnsNewsAndLoadsTheNextPage() throws Exception {
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();

        ListViewLayout list = waitForList(main, 20);
        assertNotNull(list);
        // the first column's first page: 20 of its 25 items, newest first, with the subscription
        // strip at its configured line (attrs/CompSubscribe/subscribeLine 3)
        assertEquals(21, list.getAdapter().getCount());
        assertEquals("要闻新闻第1条", ((NewsBean) list.getAdapter().getItem(0)).getTitle());
        assertTrue(list.getAdapter().getItem(3) instanceof CompSubscirbeBase);

        // The second page adds the remaining 5 of 25 items: 20 + 1 strip + 5 gives 26. News item
        // 25 sits at index 25 because the strip shifts every later item by one.
        list.onLoadMore();
        list = waitForList(main, 26);
        assertEquals(26, list.getAdapter().getCount());
        assertEquals("要闻新闻第25条", ((NewsBean) list.getAdapter().getItem(25)).getTitle());
    }

    private static String firstTitle(ListViewLayout list) {
        return ((NewsBean) list.getAdapter().getItem(0)).getTitle();
    }

    private static boolean carries(Bundle extras, String id) {
        // Null extras count as empty; nested bundles are searched recursively, and other values
        // are compared through String.valueOf, so a number matches its decimal text.
        for (String key : extras == null ? new java.util.HashSet<String>() : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof Bundle ? carries((Bundle) value, id) : id.equals(String.valueOf(value))) {
                return true;
            }
        }
        return false;
    }

    static void post(String path, String body) throws Exception {
        // Sends a form body to the local server and fails the test unless it answers 200.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8765/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void slidesOpenTheirItemPullToRefreshReloadsAndAHiddenColumnOpensInItsContainer() throws Exception {
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ListViewLayout list = waitForList(main, 21);

        // column 1's slides, the last repeated before the first and the first after the last
        SliderImageViewBase slider = (SliderImageViewBase) list.getHeaderView();
        // With one copy at each end, the 5 entries hold 3 slides; page 1 is the first real slide,
        // whose id 101 the route must carry.
        assertEquals(5, slider.getHeadItems().size());
        assertEquals("要闻幻灯第1张", ((NewsBean) slider.getHeadItems().get(slider.getPager().getCurrentItem())).getTitle());
        ((SliderImageViewItem) slider.getPager().getAdapter().instantiateItem(slider.getPager(), 1)).getImageView().performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        // the route carries the slide's id (in the extras or in the "extra" bundle of a module)
        assertTrue(carries(opened.getExtras(), "101"));

        // pull to refresh asks the server again and shows what it holds now
        post("news/list", "column_id=1&title=%E8%A6%81%E9%97%BB%E5%BF%AB%E8%AE%AF&module_id=news");
        list.onRefresh();
        // Polls up to 400 times until the refresh has put 要闻快讯 first.
        for (int i = 0; i < 400 && !"要闻快讯".equals(firstTitle(list)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals("要闻快讯", firstTitle(list));

        // column 268 is hidden by the server: asking for it opens it in the list container screen
        EventUtil.getInstance().post("checkColumn", "268", null);
        Intent container = shadowOf(main).getNextStartedActivity();
        assertEquals(MixListContainerActivtity.class.getName(), container.getComponent().getClassName());
        // Robolectric only records the started intent, so the container is built from it by hand.
        ListViewLayout columnList = waitForList(Robolectric.buildActivity(MixListContainerActivtity.class, container).setup().get(), 3);
        // the column's two items and the subscription strip; the column has no slides, so no slider
        assertEquals(3, columnList.getAdapter().getCount());
        assertEquals("专题新闻第1条", firstTitle(columnList));
        assertNull(columnList.getHeaderView());
    }
}

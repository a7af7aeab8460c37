/*
 * Robolectric tests of the list container module. Each test opens ModuleActivity with the sign
 * column in its extra bundle, and the lists are filled from the ContentServer. One test checks the
 * first column's list, one stops the server and waits for 加载失败, and one pages the ViewPager to
 * columns linked to other list types. all and titles walk the view tree to gather views of a type
 * and to summarize every list on screen.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.ModMixListStyle1FragmentTest.waitForList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.recyclerview.VLRecyclerViewLayout;

import contentserver.ContentServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class ModListContainerStyle1FragmentTest {
    private ContentServer server;

    @Before
    public void start() throws Exception {
        ShadowChoreographer.setPaused(true);
        server = ContentServer.startDefault();
        ConfigureUtils.init();
    }

    @After
    public void stop() {
        // server is null when the retry test has already stopped it.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void containerShowsTheListOfItsFirstColumn() throws Exception {
        Bundle extra = new Bundle();
        extra.putString("sign", "column");
        // The sign column inside the extra bundle selects the module ModuleActivity shows; setup()
        // takes the activity through create, start and resume.
        Activity screen = Robolectric.buildActivity(ModuleActivity.class, new Intent().putExtra("extra", extra)).setup().get();

        // waitForList returns the first visible list once it has at least 7 entries; if its
        // attempts run out, it returns the last list seen, which may be null.
        ListViewLayout list = waitForList(screen, 7);
        assertNotNull(list);
        // the container's first column links to the news module's column 2: its 6 items and the
        // news module's subscription strip
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("本地新闻第1条", ((NewsBean) list.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void withoutTheServerTheContainerOffersARetry() throws Exception {
        // Stopping the server before the screen opens makes its requests fail; setting server to
        // null makes stop() skip it.
        server.stop();
        server = null;
        Bundle extra = new Bundle();
        extra.putString("sign", "column");
        final Activity screen = Robolectric.buildActivity(ModuleActivity.class, new Intent().putExtra("extra", extra)).setup().get();
        assertNotNull(DetailScreens.waitFor(() -> DetailScreens.findText(screen.getWindow().getDecorView(), "加载失败")));
    }

    private static <T extends View> List<T> all(View view, Class<T> type, List<T> found) {
        // Depth-first: each view is added before its children, so results follow tree order.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    private static String titles(Activity screen) throws InterruptedException {
        // Each call first runs 20 ms of main-looper work and sleeps 10 ms, so the polling loops
        // below advance the screen between reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Thread.sleep(10);
        StringBuilder titles = new StringBuilder();
        for (VLRecyclerViewLayout list : all(screen.getWindow().getDecorView(), VLRecyclerViewLayout.class, new ArrayList<VLRecyclerViewLayout>())) {
            // A recycler list is summarized only by its item count, as recycler:N.
            titles.append("recycler:").append(list.getRecyclerview().getAdapter().getItemCount()).append(' ');
        }
        for (ListViewLayout list : all(screen.getWindow().getDecorView(), ListViewLayout.class, new ArrayList<ListViewLayout>())) {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i) instanceof NewsBean) {
                    titles.append(((NewsBean) list.getAdapter().getItem(i)).getTitle()).append(' ');
                }
            }
        }
        return titles.toString();
    }

    @Test
    public void columnsLinkedToOtherListTypesShowTheirLists() throws Exception {
        Bundle extra = new Bundle();
        extra.putString("sign", "column");
        Activity screen = Robolectric.buildActivity(ModuleActivity.class, new Intent().putExtra("extra", extra)).setup().get();
        waitForList(screen, 7);
        ViewPager pager = all(screen.getWindow().getDecorView(), ViewPager.class, new ArrayList<ViewPager>()).get(0);

        // "news/ModMixListStyle1WS": the video list with the news module's column 1, 20 a page
        pager.setCurrentItem(2);
        // The loop has no body because titles() itself advances the looper; up to 400 calls wait
        // for a recycler holding 20 items.
        for (int i = 0; i < 400 && !titles(screen).contains("recycler:20"); i++) {
        }
        assertTrue(titles(screen).contains("recycler:20"));

        // "news/ModMixListStyle1JW": the live list from the module's jw_url
        pager.setCurrentItem(3);
        for (int i = 0; i < 400 && !titles(screen).contains("直播第2场"); i++) {
        }
        // Both live titles must appear adjacent and in this order in the summary.
        assertTrue(titles(screen), titles(screen).contains("直播第1场 直播第2场"));
    }
}

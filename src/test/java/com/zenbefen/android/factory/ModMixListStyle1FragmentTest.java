package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.ListViewLayout;

import contentserver.ContentServer;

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

    private static ListViewLayout visibleList(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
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

    private static ListViewLayout waitForList(Activity activity, int count) throws InterruptedException {
        ListViewLayout list = null;
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            list = visibleList(activity.getWindow().getDecorView());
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
        // the first column's first page: 20 of its 25 items, newest first
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("要闻新闻第1条", ((NewsBean) list.getAdapter().getItem(0)).getTitle());

        list.onLoadMore();
        list = waitForList(main, 25);
        assertEquals(25, list.getAdapter().getCount());
        assertEquals("要闻新闻第25条", ((NewsBean) list.getAdapter().getItem(24)).getTitle());
    }
}

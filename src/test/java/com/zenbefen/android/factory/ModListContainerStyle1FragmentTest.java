package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.base.ModuleActivity;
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
    public void containerShowsTheListOfItsFirstColumn() throws Exception {
        Bundle extra = new Bundle();
        extra.putString("sign", "column");
        Activity screen = Robolectric.buildActivity(ModuleActivity.class, new Intent().putExtra("extra", extra)).setup().get();

        ListViewLayout list = waitForList(screen, 7);
        assertNotNull(list);
        // the container's first column links to the news module's column 2: the news module's
        // subscription strip, then the column's 6 items
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("本地新闻第1条", ((NewsBean) list.getAdapter().getItem(1)).getTitle());
    }
}

package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;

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
public class ModSearchStyle1FragmentTest {
    private ContentServer server;
    private ModuleActivity screen;

    @Before
    public void openSearch() throws Exception {
        ShadowChoreographer.setPaused(true);
        server = ContentServer.startDefault();
        ConfigureUtils.init();
        Bundle extra = new Bundle();
        extra.putString("sign", "search");
        screen = Robolectric.buildActivity(ModuleActivity.class, new Intent().putExtra("extra", extra)).setup().get();
        run(10);
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    private static void run(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    private static ListView results(View view) {
        if (view instanceof ListView && view.isShown() && ((ListView) view).getAdapter() != null
                && ((ListView) view).getAdapter().getCount() > 0) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = results(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void search(String keyword) {
        EditText input = (EditText) screen.findViewById(R.id.search_edittext);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aKeywordListsTheMatchingNews() throws Exception {
        search("体育");
        ListView list = null;
        for (int i = 0; i < 200 && list == null; i++) {
            run(1);
            list = results(screen.getWindow().getDecorView());
        }
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        assertEquals("[体育新闻第1条, 体育新闻第2条, 体育新闻第3条, 体育新闻第4条]", titles.toString());
    }

    @Test
    public void anEmptyKeywordIsRefused() throws Exception {
        search("");
        run(50);
        assertNull(results(screen.getWindow().getDecorView()));
    }
}

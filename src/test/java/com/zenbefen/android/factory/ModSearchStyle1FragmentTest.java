/*
 * Drives the search module screen: it opens ModuleActivity with an extras bundle whose "sign" is
 * "search", types a keyword into the search box, fires the keyboard search action, and then walks
 * the window's view tree to find the result list. One test checks the listed titles and that
 * tapping the first title opens NewsDetailActivity with that article's page. The other test checks
 * that an empty keyword leaves no filled result list on screen.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.compbase.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ModSearchStyle1FragmentTest extends DetailScreens {
    private ModuleActivity screen;

    @Before
    public void openSearch() throws Exception {
        Bundle extra = new Bundle();
        extra.putString("sign", "search");
        // The module is picked by the "sign" string inside a bundle stored under the "extra" key.
        // setup() takes the activity through create, start and resume.
        screen = Robolectric.buildActivity(ModuleActivity.class, new Intent().putExtra("extra", extra)).setup().get();
        // Waiting for the search box here lets search() cast and fill it without checking for
        // null.
        waitFor(() -> screen.findViewById(R.id.search_edittext));
    }

    /**
     * Searches depth-first and returns the first shown ListView whose adapter holds at least one
     * item. A list that is hidden, has no adapter or is empty counts as not found, and the
     * empty-keyword test relies on that.
     */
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
        // Sends the keyboard's search action to the EditText, so the search runs through the box's
        // editor-action handling rather than a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aKeywordListsTheMatchingNewsAndAResultOpensItsArticle() throws Exception {
        search("体育");
        // The lambda returns null until a filled list is shown anywhere in the window.
        ListView list = waitFor(() -> results(screen.getWindow().getDecorView()));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is compared through String.valueOf, so the adapter's items must render as
            // their titles.
            titles.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        assertEquals("[体育新闻第1条, 体育新闻第2条, 体育新闻第3条, 体育新闻第4条]", titles.toString());

        // Clicks the first visible row at position 0, passing 0 as its id; the started intent is
        // then read from the shadow.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        final ShadowWebView page = NewsDetailActivityTest.page(open(article));
        // The lambda returns null until the web view has recorded a loadDataWithBaseURL call.
        String html = waitFor(() -> page.getLastLoadDataWithBaseURL() == null ? null : page.getLastLoadDataWithBaseURL().data);
        assertTrue(html.contains("\"title\":\"体育新闻第1条\"") && html.contains("沿江大道分段封闭"));
    }

    @Test
    public void anEmptyKeywordIsRefused() throws Exception {
        search("");
        // Idles for a fixed time rather than waiting on a condition, because a refused search is
        // expected to show nothing.
        ContributeScreens.run(50);
        assertNull(results(screen.getWindow().getDecorView()));
    }
}

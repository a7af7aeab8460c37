/*
 * Opens the first article, lets its page finish loading, then calls the page's JavaScript callback
 * for the second picture. It checks that the image viewer starts on that picture. The viewer is
 * expected to hold both pictures in its pager, with the index text showing the 1-based position
 * over the count.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zenbefen.android.factory.callbacks.INewsDetailJSCallback;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.util.security.EncodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest extends DetailScreens {

    @Test
    public void aTappedPictureOpensTheArticlesPicturesAndSwipes() throws Exception {
        final NewsDetailActivity detail = open(tapNewsItem("要闻新闻第1条"));
        final ShadowWebView page = NewsDetailActivityTest.page(detail);
        waitFor(() -> page.getLastLoadDataWithBaseURL());
        // Called by hand with a null view and an empty url, so the handler's picture fetching must
        // not rely on either.
        page.getWebViewClient().onPageFinished(null, "");
        // both pictures fetched (a picture not fetched yet is fetched again when tapped)
        waitFor(() -> page.getLastLoadedUrl().contains(EncodeUtils.md5("http://localhost:8765/pic/2.png")));
        // the page's onclick of the second picture
        ((INewsDetailJSCallback) page.getJavascriptInterface("news")).openImageUrl("http://localhost:8765/pic/2.png", 1);
        // Callback index 1 is the second picture, so the viewer opens at 2/2 and paging to item 0
        // shows 1/2.
        final Activity viewer = open(waitFor(() -> shadowOf(detail).getNextStartedActivity()));
        assertTrue(viewer instanceof ImageViewerActivity);
        TextView index = viewer.findViewById(R.id.tv_index);
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        assertEquals("2/2", index.getText().toString());
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(0);
        assertEquals("1/2", index.getText().toString());
    }
}

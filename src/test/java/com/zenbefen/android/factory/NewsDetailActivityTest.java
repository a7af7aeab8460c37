package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.security.EncodeUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest extends DetailScreens {

    static ShadowWebView page(NewsDetailActivity detail) {
        return shadowOf((SimpleBridgeWebView) detail.findViewById(R.id.news_detail_webview));
    }

    @Test
    public void tappedItemShowsItsArticleAndAnOutsideLinkOpensTheWebScreen() throws Exception {
        Intent intent = tapNewsItem("要闻新闻第1条");
        final NewsDetailActivity detail = open(intent);
        final ShadowWebView page = page(detail);
        String html = waitFor(() -> page.getLastLoadDataWithBaseURL() == null ? null : page.getLastLoadDataWithBaseURL().data);
        // the template filled with the item's article: title, source, time, body, two pictures
        assertTrue(html.contains("\"title\":\"要闻新闻第1条\"") && html.contains("\"source\":\"新闻中心\""));
        assertTrue(html.contains("2025-12-16 22:46") && html.contains("<p>第1条新闻的正文第二段。</p>"));
        assertTrue(html.contains("openImageUrl('http://localhost:8765/pic/1.png',0)") && html.contains("pic/2.png',1)"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.news_detail_bottom).getVisibility());
        // the page has loaded: the pictures are fetched and shown
        page.getWebViewClient().onPageFinished(null, "");
        assertTrue(waitFor(() -> page.getLastLoadedUrl().startsWith("javascript:showPic")));
        // the first picture's place in the page points at the file the picture was saved in
        String pic = StorageUtils.getPath(detail) + EncodeUtils.md5("http://localhost:8765/pic/1.png");
        assertTrue(html, html.contains("src_link=\"file://" + pic + "\""));
        assertTrue(new File(pic).exists());

        // an article closed to comments: no bottom bar; marks it has no material for stay hidden
        // and the rest of the article shows
        final NewsDetailActivity closed = open(tapNewsItem("要闻新闻第2条"));
        assertTrue(waitFor(() -> page(closed).getLastLoadDataWithBaseURL() != null));
        assertTrue(page(closed).getLastLoadDataWithBaseURL().data.contains("openImageUrl('http://localhost:8765/pic/3.png',0)"));
        assertEquals(View.GONE, closed.findViewById(R.id.news_detail_bottom).getVisibility());

        // an article the server does not have: the loading failure shows, not endless loading
        Intent missing = tapNewsItem("要闻新闻第1条");
        missing.getBundleExtra("extra").putString("id", "999");
        final NewsDetailActivity none = open(missing);
        assertNotNull(waitFor(() -> findText(none.getWindow().getDecorView(), "加载失败")));

        Intent web = tapNewsItem("要闻新闻第3条");
        assertEquals("com.zenbefen.android.wuhan.webview", web.getAction());
        assertEquals("http://localhost:8765/page/index.html", web.getBundleExtra("extra").getString("url"));
        assertEquals(WebActivity.class.getName(), detail.getPackageManager().resolveActivity(web, 0).activityInfo.name);
    }
}

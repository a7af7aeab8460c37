/*
 * Drives one article's bottom bar from start to finish: the favourite button, the share panel and
 * the font-size choice, each checked by its visible or stored effect. sharePanel taps the share
 * icon and builds the activity that tap started. tapItem clicks every grid entry whose share name
 * matches. The single test keeps one detail activity across its steps, so the favourite row, the
 * installed package and the stored font size build up in order.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.GridView;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.SharedPreferenceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CompShareStyle3ActivityTest extends DetailScreens {

    /**
     * Each call taps again and builds a new panel from the detail's next started intent, so panels
     * are never reused.
     */
    static Activity sharePanel(Activity detail) throws Exception {
        detail.findViewById(R.id.news_detail_buttom2_vpf_iv_share).performClick();
        return open(shadowOf(detail).getNextStartedActivity());
    }

    static void tapItem(Activity panel, String name) {
        GridView grid = panel.findViewById(com.zenbefen.android.factory.compshare.R.id.share_grid);
        for (int i = 0; i < grid.getCount(); i++) {
            // The cast assumes every grid item is an IShare. A name matching several items clicks
            // each of them, and a name matching none clicks nothing and does not fail.
            if (name.equals(((com.zenbefen.android.factory.utils.share.IShare) grid.getItemAtPosition(i)).getName())) {
                grid.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void favourShareAndFontSizeFromTheDetail() throws Exception {
        final Activity detail = open(tapNewsItem("要闻新闻第1条"));
        // waitFor idles the main looper until the bottom bar shows, since the article arrives
        // asynchronously.
        waitFor(() -> detail.findViewById(R.id.news_detail_bottom).isShown());
        detail.findViewById(R.id.news_detail_buttom2_vpf_iv_favor).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The favourite is checked in the database too, keyed by article id "1" and module "news",
        // not only through the toast.
        assertTrue(FavoriteUtil.isFavor(Util.getFinalDb(), "1", "news"));

        // WeChat (its SDK) is not installed: the share fails; QQ, installed here, gets the article
        Activity panel = sharePanel(detail);
        tapItem(panel, "微信好友");
        // The failure toast appears only after idling, so it is awaited instead of read at once.
        assertEquals("分享失败", waitFor(() -> ShadowToast.getTextOfLatestToast()));
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // The package is registered only now, so the second item's tap finds it installed while
        // the first did not.
        shadowOf(detail.getPackageManager()).installPackage(qq);
        tapItem(panel, "QQ");
        // The share is read from the panel's own started intents: a plain ACTION_SEND whose text
        // starts with the article title, after which the panel finishes.
        Intent sent = shadowOf(panel).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("要闻新闻第1条"));
        assertTrue(panel.isFinishing());

        // font: the biggest size is set on the page and kept for the next article
        tapItem(sharePanel(detail), "字体");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog());
        // Position 3 is the dialog's fourth size. The test expects the page script for the biggest
        // size and 3 stored under myFontUrl, where 1 is only the default read back when nothing is
        // stored.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("javascript:showSuperBigSize()", NewsDetailActivityTest.page((NewsDetailActivity) detail).getLastLoadedUrl());
        assertEquals(3, SharedPreferenceService.getInstance(detail).get("myFontUrl", 1));
    }
}

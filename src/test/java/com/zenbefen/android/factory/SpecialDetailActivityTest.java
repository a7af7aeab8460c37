/*
 * Follows a special-topic item from the news list into the topic screen, then into one column's
 * whole list and the topic's vote screen. It uses the DetailScreens helpers: tapNewsItem and tap
 * give the started intent, open builds its activity, and waitFor wraps the first lookup on each
 * screen while later texts are read directly. The screen qualifier runs the test on a 360 by 1200
 * dp display.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.zenbefen.android.factory.modspecial1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SpecialDetailActivityTest extends DetailScreens {

    @Test
    public void aSpecialTopicItemOpensTheTopicItsColumnsAndAColumnsWholeList() throws Exception {
        final Activity special = open(tapNewsItem("要闻新闻第4条"));
        assertEquals(SpecialDetailActivity.class.getName(), special.getComponentName().getClassName());
        assertNotNull(waitFor(() -> findText(special.getWindow().getDecorView(), "现场图片")));
        assertNotNull(findText(special.getWindow().getDecorView(), "专题：年终特别报道"));
        // The topic shows items up to 第6条 but not 第7条.
        assertNotNull(findText(special.getWindow().getDecorView(), "要闻新闻第6条"));
        assertNull(findText(special.getWindow().getDecorView(), "要闻新闻第7条"));

        // the first column lists 4 of its 6: its "more" opens the column's whole list
        final Activity column = open(tap(special, "更多"));
        // The column's whole list reaches 第8条 but not 第9条.
        assertNotNull(waitFor(() -> findText(column.getWindow().getDecorView(), "要闻新闻第8条")));
        assertNull(findText(column.getWindow().getDecorView(), "要闻新闻第9条"));
        // Tapping an item gives an intent for the news detail screen, with the item's id as id in
        // the bundle extra.
        Intent detail = tap(column, "要闻新闻第7条");
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getBundleExtra("extra").getString("id"));

        // the topic's vote: none chosen is refused; a vote is posted and the counts come back
        final Activity vote = open(tap(special, "投票：年度最受关注的新闻"));
        assertNotNull(waitFor(() -> findText(vote.getWindow().getDecorView(), "要闻新闻第1条  1票")));
        assertNotNull(findText(vote.getWindow().getDecorView(), "3票"));
        // Submitting with nothing checked only shows the 投票 1-1 toast.
        vote.findViewById(R.id.vote_submit).performClick();
        assertEquals("投票 1-1", ShadowToast.getTextOfLatestToast());
        ((CheckBox) findText(vote.getWindow().getDecorView(), "要闻新闻第1条")).setChecked(true);
        vote.findViewById(R.id.vote_submit).performClick();
        assertNotNull(waitFor(() -> findText(vote.getWindow().getDecorView(), "要闻新闻第1条  2票")));
        assertNotNull(findText(vote.getWindow().getDecorView(), "4票"));
    }
}

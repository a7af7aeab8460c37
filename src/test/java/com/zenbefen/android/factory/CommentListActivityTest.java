/*
 * Robolectric tests open a news item's detail screen, follow its comment button to the comment
 * list, and check the comments that are listed, posted and paged. Each step builds the next screen
 * from the intent the previous one recorded, using the class named in that intent. Each step also
 * polls with waitFor until the expected view state appears. The second test first posts enough
 * comments to fill a page, then loads an empty next page.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetail.R;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CommentListActivityTest extends DetailScreens {

    @Test
    public void commentsOfTheItemAreListedAndAPostedOneIsListedAndCountedAfterAnEmptyOneIsRefused() throws Exception {
        Intent item = tapNewsItem("要闻新闻第1条");
        // The detail activity class is loaded from the intent's component name, so the test builds
        // whatever screen the news list starts.
        ActivityController<?> detailController = Robolectric.buildActivity(Class.forName(item.getComponent().getClassName()).asSubclass(Activity.class), item).setup();
        final Activity detail = (Activity) detailController.get();
        final TextView count = detail.findViewById(R.id.news_detail_buttom2_vod_player_footer_comment_num);
        // the bottom bar counts the item's two comments
        assertTrue(waitFor(() -> count.isShown() && "2".equals(count.getText().toString())));
        detail.findViewById(R.id.news_detail_buttom2_vod_player_footer_comment_iv).performClick();
        // waitFor returns the started intent once the click has recorded one.
        Intent list = waitFor(() -> shadowOf(detail).getNextStartedActivity());
        ActivityController<?> controller = Robolectric.buildActivity(Class.forName(list.getComponent().getClassName()).asSubclass(Activity.class), list).setup();
        final Activity comments = (Activity) controller.get();
        // the hot list and the list of item 1 (not the comment of item 2)
        waitFor(() -> findText(comments.getWindow().getDecorView(), "第一条新闻的评论"));
        // The first wait lets the list load, and the same lookup is then asserted.
        assertNotNull(waitFor(() -> findText(comments.getWindow().getDecorView(), "第一条新闻的评论")));
        assertNotNull(findText(comments.getWindow().getDecorView(), "热评：说得很好"));
        // The absence of item 2's comment shows the list is filtered to item 1.
        assertNull(findText(comments.getWindow().getDecorView(), "第二条新闻的评论"));

        comments.findViewById(R.id.comment_create_layout).performClick();
        final Activity create = open(waitFor(() -> shadowOf(comments).getNextStartedActivity()));
        // an empty comment: the submit button stays enabled, nothing is posted
        create.findViewById(R.id.comment_submit_to_layout).performClick();
        // isClickable() still being true shows the empty submit did not disable the button.
        assertTrue(create.findViewById(R.id.comment_submit_to_layout).isClickable());
        ((EditText) create.findViewById(R.id.comment_edit_input)).setText("我的新评论");
        create.findViewById(R.id.comment_submit_to_layout).performClick();
        assertTrue(waitFor(() -> create.isFinishing()));

        // The new comment is looked for only after the list has gone through pause and resume.
        controller.pause().resume();
        assertNotNull(waitFor(() -> findText(comments.getWindow().getDecorView(), "我的新评论")));
        // the new comment is listed under 最新评论 only: the first row of the hot list is the hot comment
        assertNotNull(findText((View) comments.findViewById(R.id.comment_item_section).getParent(), "热评：说得很好"));
        // The detail screen's count goes from 2 to 3 only after its own pause and resume.
        detailController.pause().resume();
        assertTrue(waitFor(() -> "3".equals(count.getText().toString())));
    }

    @Test
    public void anEmptyPageAfterAFullOneKeepsTheCommentsShown() throws Exception {
        // item 1 has two comments: 18 more make a full first page of 20
        for (int i = 1; i <= 18; i++) {
            // Each call posts one comment for content 1 through ModMixListStyle1FragmentTest.post,
            // with its text URL-encoded as UTF-8.
            ModMixListStyle1FragmentTest.post("comment/list", "content_id=1&contentid=1&cmid=1&mod_uniqueid=news&app_uniqueid=news&content=" + URLEncoder.encode("读者评论" + i, "UTF-8"));
        }
        Intent item = tapNewsItem("要闻新闻第1条");
        final Activity detail = Robolectric.buildActivity(Class.forName(item.getComponent().getClassName()).asSubclass(Activity.class), item).setup().get();
        assertTrue(waitFor(() -> detail.findViewById(R.id.news_detail_buttom2_vod_player_footer_comment_iv).isShown()));
        detail.findViewById(R.id.news_detail_buttom2_vod_player_footer_comment_iv).performClick();
        // The cast to CommentListActivity lets onLoadMore() be called directly instead of
        // scrolling.
        final CommentListActivity comments = (CommentListActivity) open(waitFor(() -> shadowOf(detail).getNextStartedActivity()));
        assertNotNull(waitFor(() -> findText(comments.getWindow().getDecorView(), "读者评论18")));
        // the next page is empty: the comments stay and no empty view covers them
        comments.onLoadMore();
        assertFalse(waitFor(() -> comments.findViewById(R.id.empty_layout_text).isShown()));
        assertNotNull(findText(comments.getWindow().getDecorView(), "读者评论18"));
    }
}

/*
 * Runs two main-screen tests against the local content server: the column bar's sort screen, and
 * the subscription strip inside the first news list. Helpers walk the view tree. columns collects
 * title texts and the visible sort button, strip finds the CompSubscribeStyle1 among a
 * ListViewLayout's adapter items, and counts collects follower texts and subscribe buttons. The
 * first test changes the order and the set of columns, goes back, then builds a second main screen
 * to see the change kept. The second test sets a token before building the screen so the strip's
 * buttons act for a signed-in user.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.facroty.mixliststyle1.R;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.comp.CompSubscribeStyle1;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MixListTabSortActivityTest {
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

    /**
     * Each round moves the main looper's clock by 20 ms and sleeps 10 ms so replies from other
     * threads can post back. For example, 200 rounds cover 4 s of looper time.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** The column bar's titles, and its sort button in sort[0]. */
    private static List<String> columns(View view, List<String> titles, View[] sort) {
        // Matched by class name, so any view type ending in PagerTitleView counts. The cast
        // assumes it is a TextView.
        if (view.getClass().getSimpleName().endsWith("PagerTitleView")) {
            titles.add(((TextView) view).getText().toString());
        }
        // If several visible views carry this description, the last one visited wins.
        if ("排序".equals(view.getContentDescription()) && view.getVisibility() == View.VISIBLE) {
            sort[0] = view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            columns(((ViewGroup) view).getChildAt(i), titles, sort);
        }
        return titles;
    }

    private static List<String> mainColumns() throws InterruptedException {
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        idle(200);
        // A new main activity reads the columns again, showing what the earlier one stored.
        return columns(main.getWindow().getDecorView(), new ArrayList<String>(), new View[1]);
    }

    private static String names(List<TagBean> tags) {
        List<String> names = new ArrayList<>();
        for (TagBean tag : tags) {
            names.add(tag.getName());
        }
        // For example, tags 要闻 and 本地 give "[要闻, 本地]", the form the assertions compare against.
        return names.toString();
    }

    private static void tap(RecyclerView list, int position) {
        // getChildAt counts attached children, which matches the adapter position only while the
        // list is not scrolled.
        View item = list.getChildAt(position);
        long now = SystemClock.uptimeMillis();
        // Touches 5 px inside the item's top-left corner, in the list's own coordinates.
        float x = item.getLeft() + 5, y = item.getTop() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after down, well short of a long press, so it counts as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void sortButtonReordersSubscribesAndUnsubscribesColumnsAndTheOrderIsKept() throws Exception {
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        idle(200);
        View[] sortButton = new View[1];
        // sortButton is filled as a side effect of the same walk that collects the titles.
        assertEquals("[要闻, 本地, 体育]", columns(main.getWindow().getDecorView(), new ArrayList<String>(), sortButton).toString());

        sortButton[0].performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MixListTabSortActivity.class.getName(), intent.getComponent().getClassName());
        MixListTabSortActivity sort = Robolectric.buildActivity(MixListTabSortActivity.class, intent).setup().get();
        idle(5);
        assertEquals("[要闻, 本地, 体育]", names(sort.tagList));
        // the server hides column 268: it is offered to subscribe
        assertEquals("[专题]", names(sort.hideList));

        // drag: the first column stays first, 体育 moves before 本地
        assertFalse(sort.dragAdapter.onMove(0, 1));
        // Moving index 2 to 1 puts 体育 before 本地, giving 要闻, 体育, 本地.
        sort.dragAdapter.onMove(2, 1);
        // subscribe: tap 专题 below
        tap((RecyclerView) sort.findViewById(R.id.rclv_custom_view), 0);
        // unsubscribe: in edit mode the minus of 本地
        sort.findViewById(R.id.tv_tab_sort_edit).performClick();
        // Lets edit mode lay out the delete buttons before one is clicked.
        idle(5);
        ((ViewGroup) ((RecyclerView) sort.findViewById(R.id.rclv_drag_view)).getChildAt(2))
                .findViewById(com.zenbefen.android.factory.compbase.R.id.item_del).performClick();
        // After the move and the subscribe the list is 要闻, 体育, 本地, 专题, so child 2 is 本地. Removing
        // it leaves 要闻, 体育, 专题 and puts 本地 in the hidden list.
        assertEquals("[要闻, 体育, 专题]", names(sort.tagList));
        assertEquals("[本地]", names(sort.hideList));
        sort.findViewById(R.id.iv_tab_sort_back).performClick();
        // Going back is expected to rebuild the main screen's column bar from the saved list.
        idle(100);

        assertEquals("[要闻, 体育, 专题]", columns(main.getWindow().getDecorView(), new ArrayList<String>(), new View[1]).toString());
        // a new start shows the kept order and set
        assertEquals("[要闻, 体育, 专题]", mainColumns().toString());
    }

    /** The first news list's subscription strip (a row of the list). */
    private static CompSubscribeStyle1 strip(View view) {
        // The strip sits among a ListViewLayout's adapter items as a view object, so it is looked
        // up there, not among attached children.
        for (int i = 0; view instanceof ListViewLayout && i < ((ListViewLayout) view).getAdapter().getCount(); i++) {
            if (((ListViewLayout) view).getAdapter().getItem(i) instanceof CompSubscribeStyle1) {
                return (CompSubscribeStyle1) ((ListViewLayout) view).getAdapter().getItem(i);
            }
        }
        // Depth-first over children, so the first list in tree order supplies the strip; if none
        // has it, the result is null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CompSubscribeStyle1 found = strip(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The strip's "关注" counts and its subscribe buttons. */
    private static List<String> counts(View view, List<String> counts, List<View> buttons) {
        // Follower texts end in 人关注, for example "12人关注".
        if (view instanceof TextView && ((TextView) view).getText().toString().endsWith("人关注")) {
            counts.add(((TextView) view).getText().toString());
        }
        // Buttons are matched by their resource id from the strip's own module.
        if (view.getId() == com.zenbefen.android.factory.comp.compsubscribestyle1.R.id.subscribe1_sil_tv_subscride) {
            buttons.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            counts(((ViewGroup) view).getChildAt(i), counts, buttons);
        }
        return counts;
    }

    @Test
    public void subscriptionStripSubscribesAndUnsubscribesThroughTheServer() throws Exception {
        // Set before the main screen is built, so the strip's subscribe requests go out with this
        // token.
        Variable.SETTING_USER_TOKEN = "signed-in";
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        idle(200);
        List<View> buttons = new ArrayList<>();
        // Two strip entries in tree order, with 12 and 7 followers; the strip must be found, since
        // counts on null would throw.
        assertEquals("[12人关注, 7人关注]", counts(strip(main.getWindow().getDecorView()), new ArrayList<String>(), buttons).toString());

        buttons.get(0).performClick();
        idle(100);
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        // Cleared because the next walk appends the same buttons again.
        buttons.clear();
        assertEquals("[13人关注, 7人关注]", counts(strip(main.getWindow().getDecorView()), new ArrayList<String>(), buttons).toString());

        // 本地号 is subscribed already: its button unsubscribes
        buttons.get(1).performClick();
        idle(100);
        // Unsubscribing lowers the second entry from 7 to 6 and leaves the first at 13.
        assertEquals("已取消订阅", ShadowToast.getTextOfLatestToast());
        assertEquals("[13人关注, 6人关注]", counts(strip(main.getWindow().getDecorView()), new ArrayList<String>(), new ArrayList<View>()).toString());
    }
}

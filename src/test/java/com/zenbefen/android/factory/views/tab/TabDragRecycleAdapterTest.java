/*
 * Checks that TabDragRecycleAdapter.onMove reorders the very list it was built with. The tests
 * build named tags, move entries and read the order back as one string; a move from or to the
 * first position must fail.
 */
package com.zenbefen.android.factory.views.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbefen.android.factory.bean.TagBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabDragRecycleAdapterTest {

    /**
     * Each name is passed as both constructor arguments, so the tags differ only by that text.
     */
    private static List<TagBean> tags(String... names) {
        List<TagBean> list = new ArrayList<>();
        for (String name : names) {
            list.add(new TagBean(name, name));
        }
        return list;
    }

    /**
     * Joins the names in list order (tags a, b, c give "abc"), so one assertEquals checks the
     * whole order.
     */
    private static String order(List<TagBean> list) {
        StringBuilder sb = new StringBuilder();
        for (TagBean tag : list) {
            sb.append(tag.getName());
        }
        return sb.toString();
    }

    @Test
    public void draggingATabShiftsTheOnesBetween() {
        List<TagBean> list = tags("a", "b", "c", "d", "e");
        TabDragRecycleAdapter adapter = new TabDragRecycleAdapter(list, true);

        // Moving b from index 1 to 4 puts it last and shifts c, d and e one place left: abcde
        // becomes acdeb.
        assertTrue(adapter.onMove(1, 4));
        assertEquals("acdeb", order(list));
        // Moving e from index 3 to 1 shifts c and d one place right: acdeb becomes aecdb.
        assertTrue(adapter.onMove(3, 1));
        assertEquals("aecdb", order(list));
    }

    @Test
    public void theFirstTabStaysInPlace() {
        List<TagBean> list = tags("a", "b", "c");
        TabDragRecycleAdapter adapter = new TabDragRecycleAdapter(list, true);

        // Both directions return false, and the list stays abc.
        assertFalse(adapter.onMove(0, 2));
        assertFalse(adapter.onMove(2, 0));
        assertEquals("abc", order(list));
    }
}

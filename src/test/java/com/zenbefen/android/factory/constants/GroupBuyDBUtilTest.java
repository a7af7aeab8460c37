/*
 * Stores like records through GroupBuyDBUtil in the FinalDb from Util, and checks that lookups and
 * deletes match on sign, user and comment together. A user id of "0" counts as signed out, and the
 * lookup then returns null rather than an empty list.
 */
package com.zenbefen.android.factory.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenbefen.android.factory.bean.GroupBuyPraiseBean;
import com.zenbefen.android.factory.util.Util;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupBuyDBUtilTest {

    @Test
    public void savedLikesAreFoundAndDeletedBySignUserAndComment() {
        FinalDb db = Util.getFinalDb();
        GroupBuyDBUtil.savePraiseDate(db, "news", "c1", "u1");
        GroupBuyDBUtil.savePraiseDate(db, "news", "c2", "u1");
        // A sign containing a single quote must be stored and found like any other value.
        GroupBuyDBUtil.savePraiseDate(db, "it's", "c1", "u1");

        // get and delete take sign, user, comment, while save takes sign, comment, user.
        List<GroupBuyPraiseBean> found = GroupBuyDBUtil.getPraiseDate(db, "news", "u1", "c1");
        assertEquals(1, found.size());
        assertEquals("c1", found.get(0).getCommentId());
        assertEquals(1, GroupBuyDBUtil.getPraiseDate(db, "it's", "u1", "c1").size());

        GroupBuyDBUtil.deletePraiseDate(db, "news", "u1", "c1");
        assertEquals(0, GroupBuyDBUtil.getPraiseDate(db, "news", "u1", "c1").size());
        // The delete removed only the c1 row; the c2 row for the same sign and user is still
        // there.
        assertEquals(1, GroupBuyDBUtil.getPraiseDate(db, "news", "u1", "c2").size());
    }

    @Test
    public void signedOutUserFindsNothing() {
        assertNull(GroupBuyDBUtil.getPraiseDate(Util.getFinalDb(), "news", "0", "c1"));
    }
}

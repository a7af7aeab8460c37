/*
 * Signs a user in through the user-centre test helpers and walks two payment screens against the
 * local content server: order payment and recharge. Each test opens its screen from the signed-in
 * main activity, presses pay and checks the failure toast. orders() reads the server's plan_orders
 * endpoint to see which recharge order, if any, reached it. Order matters in setup: the server and
 * configuration start first, and the token is cleared before signIn runs.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.ModUserCenterStyle13FragmentTest.click;
import static com.zenbefen.android.factory.ModUserCenterStyle13FragmentTest.find;
import static com.zenbefen.android.factory.ModUserCenterStyle13FragmentTest.open;
import static com.zenbefen.android.factory.ModUserCenterStyle13FragmentTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

import contentserver.ContentServer;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** U4: recharge and order payment reach the payment stand-ins, which answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class GoPayActivityTest {
    private ContentServer server;
    private Activity main;

    @Before
    public void start() throws Exception {
        ShadowChoreographer.setPaused(true);
        server = ContentServer.startDefault();
        ConfigureUtils.init();
        Variable.SETTING_USER_TOKEN = "";
        main = ModUserCenterStyle13FragmentTest.signIn("1234").get();
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    private static String orders() throws Exception {
        // The \A delimiter makes the whole stream one Scanner token, so the body comes back as one
        // string. An empty body would make next() throw.
        try (InputStream in = new URL("http://127.0.0.1:8765/clientapi/plan_orders").openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void anOrderPaymentFailsAndNothingIsPaid() throws Exception {
        click(main, "订单支付");
        Activity pay = open(main);
        assertNotNull(find(pay.getWindow().getDecorView(), "订单价格： ¥30"));
        assertNotNull(find(pay.getWindow().getDecorView(), "微信支付"));
        pay.findViewById(R.id.gopay_paybut).performClick();
        run(50);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Sleeps past the 500 ms window in which the app drops a repeated tap.
        Thread.sleep(600);
        click(pay, "微信支付");
        pay.findViewById(R.id.gopay_paybut).performClick();
        // The second method's message is read without idling, so it is raised during the click
        // itself.
        assertEquals("您尚未安装微信或者安装的微信版本不支持", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aRechargeNeedsAPlanAndCreditsNothing() throws Exception {
        click(main, "充值");
        Activity recharge = open(main);
        run(50);
        // Pressing pay with no plan chosen sends no order, so the server's list stays empty.
        recharge.findViewById(R.id.rl_recharge).performClick();
        run(20);
        assertEquals("[]", orders());

        GridView plans = (GridView) recharge.findViewById(R.id.gv_recharge);
        // Picks the grid's second plan and first payment method. The button is then expected to
        // read 30 as the amount.
        plans.performItemClick(plans.getChildAt(1), 1, 1);
        GridView methods = (GridView) recharge.findViewById(R.id.gv_paytypes);
        methods.performItemClick(methods.getChildAt(0), 0, 0);
        assertNotNull(find(recharge.getWindow().getDecorView(), "立即支付30元"));
        Thread.sleep(600);
        recharge.findViewById(R.id.rl_recharge).performClick();
        run(50);
        // The regex keeps the single digit after plan_id in the order body. Grid position 1 is
        // expected to be plan 2.
        assertEquals("2", orders().replaceAll(".*\"plan_id\":\"(\\d)\".*", "$1"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // After the failed payment the button is usable again and the balance still reads 0.
        assertTrue(recharge.findViewById(R.id.rl_recharge).isEnabled());
        assertNotNull(find(recharge.getWindow().getDecorView(), "0金币"));
    }
}

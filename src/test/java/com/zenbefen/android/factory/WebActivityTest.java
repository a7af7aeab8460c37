/*
 * Drives the web screens against pages on the local content server. openPage resolves an outside
 * link to WebActivity and grants its permission request. loadedPage waits for the WebView and
 * replays the page start and finish callbacks. call posts a message to the JavaScript bridge and
 * returns the last script the app ran in answer. The first test covers user info, image picking,
 * sharing with a menu refresh, and linking to the refresh module, whose pull reloads its page. The
 * second test checks the payment failure toast, and the third opens the web module. The static
 * field loaded passes the url that loadedPage last saw back to the tests.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.images.ImagesSelectionActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.jswebview.BridgeMessenger;
import com.unionpay.uppay.PayActivity;

import contentserver.ContentServer;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * W1: an outside link opens the web screen on a stand-in page; its bridge calls (signed-in user,
 * picking an image, sharing, opening the refresh module) are answered; a pull reloads the refresh page.
 * U4: the page's union-pay call opens the payment control, whose answer is shown as 支付失败.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * The page that the outside link opens; the web module opens it too.
     */
    private static final String PAGE = "http://localhost:8765/page/index.html";
    private ContentServer server;
    /**
     * Overwritten by each loadedPage call, so it holds only the url of the most recently loaded
     * screen.
     */
    static String loaded;

    @Before
    public void start() throws Exception {
        ShadowChoreographer.setPaused(true);
        server = ContentServer.startDefault();
        ConfigureUtils.init();
        Variable.SETTING_USER_TOKEN = "";
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Each round advances the main looper by 20 ms and sleeps 10 ms of real time, so replies from
     * server threads can arrive.
     */
    static void run(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /**
     * Depth-first search that returns the first WebView under view, or null.
     */
    static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the screen's page to be asked for, then reports it loaded as the engine does. */
    static ShadowWebView loadedPage(Activity screen) throws InterruptedException {
        WebView web = null;
        // Tries up to 100 rounds, because the WebView may be added to the screen after setup.
        for (int i = 0; i < 100 && web == null; i++) {
            run(1);
            web = find(screen.getWindow().getDecorView());
        }
        // Idles further so the screen has asked for its page before the url is read.
        run(20);
        ShadowWebView page = shadowOf(web);
        loaded = page.getLastLoadedUrl();
        // Robolectric's WebView fetches nothing, so the client's start and finish callbacks are
        // called directly with the last requested url.
        page.getWebViewClient().onPageStarted(web, loaded, null);
        page.getWebViewClient().onPageFinished(web, loaded);
        run(20);
        return page;
    }

    /** The page calls a bridge handler; returns the script the app runs in the page to answer. */
    static String call(ShadowWebView page, String message) throws InterruptedException {
        ((BridgeMessenger) page.getJavascriptInterface(BridgeMessenger.NATIVE_NAME)).postMessage(message);
        run(5);
        // Only the latest evaluated script is returned; earlier scripts from the same call are
        // not.
        return page.getLastEvaluatedJavascript();
    }

    static String fetch(String url) throws Exception {
        // Reads the page over HTTP and decodes it as UTF-8; try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Opens the stand-in page through an outside link, as a tap on one does. */
    static WebActivity openPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Go2Util.goTo(host, null, PAGE, null, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The started intent is checked by resolving it through the package manager, which works
        // whether the intent names a class or not.
        assertEquals(WebActivity.class.getName(),
                host.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        WebActivity screen = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // The screen asks for permissions while starting. A new int array is all zeros, which is
        // PackageManager.PERMISSION_GRANTED for each permission, so every permission is granted.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        return screen;
    }

    @Test
    public void anOutsideLinkShowsTheStandInPageAndItsBridgeIsAnswered() throws Exception {
        WebActivity screen = openPage();
        ShadowWebView page = loadedPage(screen);
        assertEquals(PAGE, loaded);
        assertTrue(fetch(loaded).contains("<title>网页首页</title>"));

        // While signed out, getUserInfo answers callback cb_1 with an empty object; the
        // backslashes come from the JSON being embedded as a string in the script.
        assertTrue(call(page, "{\"handlerName\":\"getUserInfo\",\"callbackId\":\"cb_1\"}")
                .contains("{\\\"responseId\\\":\\\"cb_1\\\",\\\"responseData\\\":\\\"{}\\\"}"));
        // Once the static user fields are set, the same handler returns the name and the token.
        Variable.SETTING_USER_TOKEN = "token7";
        Variable.SETTING_USER_NAME = "张三";
        Variable.SETTING_USER_ID = "7";
        String user = call(page, "{\"handlerName\":\"getUserInfo\",\"callbackId\":\"cb_2\"}");
        assertTrue(user, user.contains("cb_2") && user.contains("张三") && user.contains("token7"));

        // the page picks one of the device's pictures: the picker counts 0/1, then 1/1
        MediaRows.addPictures(1);
        call(page, "{\"handlerName\":\"chooseImage\",\"callbackId\":\"cb_3\"}");
        run(5);
        Intent selection = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImagesSelectionActivity.class.getName(), selection.getComponent().getClassName());
        // ContributeScreens.start builds the album screen from the picker intent; tapping the
        // first bucket leads to its pictures.
        Activity albums = ContributeScreens.start(selection);
        GridView buckets = (GridView) albums.findViewById(R.id.gridview);
        buckets.performItemClick(buckets.getChildAt(0), 0, 0);
        Activity pictures = ContributeScreens.next(albums);
        TextView counter = (TextView) pictures.findViewById(R.id.totalTV);
        assertEquals("0/1", counter.getText().toString());
        ((GridView) pictures.findViewById(R.id.gridview)).getChildAt(0).findViewById(R.id.isselected).performClick();
        assertEquals("1/1", counter.getText().toString());
        pictures.findViewById(R.id.completeTV).performClick();
        run(5);
        String picked = page.getLastEvaluatedJavascript();
        assertTrue(picked, picked.contains("cb_3") && picked.contains("photo1.png") && picked.contains("imageData"));

        // shareTo starts the outlink menu for a result, and the page meanwhile has been sent a
        // javascript: url.
        call(page, "{\"handlerName\":\"shareTo\",\"data\":\"{\\\"title\\\":\\\"网页首页\\\",\\\"contentURL\\\":\\\"" + PAGE + "\\\"}\"}");
        ShadowActivity.IntentForResult menu = shadowOf(screen).getNextStartedActivityForResult();
        Activity shareMenu = Robolectric.buildActivity(OutLinkMenuActivity.class, menu.intent).setup().get();
        assertEquals(View.VISIBLE, shareMenu.findViewById(com.zenbefen.android.factory.compweb.R.id.outlink_menu_share).getVisibility());
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:"));
        // Choosing refresh sets the menu's result code. Handing that code back to the screen
        // reloads the page's own url.
        shareMenu.findViewById(com.zenbefen.android.factory.compweb.R.id.outlink_menu_refresh).performClick();
        shadowOf(screen).receiveResult(menu.intent, shadowOf(shareMenu).getResultCode(), null);
        run(10);
        assertEquals(PAGE, page.getLastLoadedUrl());

        // linkTo with the inner link webrefresh starts ModuleActivity, carrying the refresh page
        // url.
        call(page, "{\"handlerName\":\"linkTo\",\"data\":\"{\\\"innerLink\\\":\\\"webrefresh?url=http://localhost:8765/page/refresh.html\\\"}\"}");
        Intent module = shadowOf(screen).getNextStartedActivity();
        assertEquals(ModuleActivity.class.getName(), module.getComponent().getClassName());
        Activity refresh = Robolectric.buildActivity(ModuleActivity.class, module).setup().get();
        ShadowWebView refreshPage = loadedPage(refresh);
        assertTrue(fetch(loaded).contains("<title>下拉刷新页</title>"));
        assertTrue(refreshPage.getLastLoadedUrl().startsWith("javascript:"));
        // The WebView's grandparent is the pull-to-refresh layout. Its private listener is read by
        // reflection and called as a pull would call it.
        SwipeRefreshLayout pull = (SwipeRefreshLayout) find(refresh.getWindow().getDecorView()).getParent().getParent();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        assertEquals("http://localhost:8765/page/refresh.html", refreshPage.getLastLoadedUrl());
    }

    @Test
    public void aUnionPayCallFromThePageEndsInTheFailureThePaymentControlAnswers() throws Exception {
        WebActivity screen = openPage();
        ShadowWebView page = loadedPage(screen);
        // appUnionPay starts the payment activity for a result; that activity's result code and
        // intent are passed back to the screen.
        call(page, "{\"handlerName\":\"appUnionPay\",\"data\":\"{\\\"params\\\":\\\"781217093001\\\"}\"}");
        ShadowActivity.IntentForResult pay = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        Activity control = Robolectric.buildActivity(PayActivity.class, pay.intent).setup().get();
        shadowOf(screen).receiveResult(pay.intent, shadowOf(control).getResultCode(), shadowOf(control).getResultIntent());
        run(5);
        // The answer from the payment activity ends in the 支付失败 toast.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWebModuleOpensItsStandInPageInAScreenOfItsOwn() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With the module web and empty url and parameters, goTo starts ModuleActivity, which
        // loads the same page as the outside link.
        Go2Util.goTo(host, "web", "", "", null);
        Intent module = shadowOf(host).getNextStartedActivity();
        assertEquals(ModuleActivity.class.getName(), module.getComponent().getClassName());
        loadedPage(Robolectric.buildActivity(ModuleActivity.class, module).setup().get());
        assertEquals(PAGE, loaded);
    }
}

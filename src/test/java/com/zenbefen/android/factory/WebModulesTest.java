/*
 * Drives two web-page modules end to end under Robolectric. A module is launched from a plain host
 * activity, and the intent it starts is turned into a real activity. The loaded page's JavaScript
 * bridge is then called by reflection, as page script would call it. Before each test the setup
 * starts a local ContentServer, reads the shipped configuration and puts a user token and mobile
 * number in Variable, and the server is stopped afterwards. Answers sent back to the page are read
 * from the last JavaScript the WebView evaluated, so each callback check first runs queued work
 * through the WebActivityTest helpers.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;

import contentserver.ContentServer;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWebView;

/** W2: the health and recommendation web modules show their stand-in pages and answer the page's calls. */
@RunWith(RobolectricTestRunner.class)
public class WebModulesTest {
    /**
     * Started anew for each test; it stays null if startDefault threw, which is why stop checks
     * it.
     */
    private ContentServer server;
    private Activity host;

    @Before
    public void start() throws Exception {
        // Paused frames keep choreographer callbacks, such as repeating animations, from running
        // whenever the looper is stepped.
        ShadowChoreographer.setPaused(true);
        server = ContentServer.startDefault();
        // Configuration must be read before Go2Util can map a sign such as "healthywuhan" or
        // "tuijian" to a screen.
        ConfigureUtils.init();
        Variable.SETTING_USER_TOKEN = "token7";
        // A non-empty mobile number is what lets the health link open its page; the last test
        // clears it to get the binding screen instead.
        Variable.SETTING_USER_MOBILE = "13800000000";
        // Serves only as a launcher; the intents it starts are read back with shadowOf(host).
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /** The page calls window._dsbridge.call(method, args) and gets the returned text. */
    private static String dsCall(ShadowWebView page, String method, String args) throws Exception {
        // getJavascriptInterface returns the object the activity registered under "_dsbridge". Its
        // "call" method is found by reflection because the test has no compile-time type for it,
        // and setAccessible lets invoke reach it even if its class is not public.
        Object bridge = page.getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // Returns the JSON text the bridge hands back to the page, for example
        // {"code":0,"data":null} for a handled setPageTitle.
        return (String) call.invoke(bridge, method, args);
    }

    private Activity open(Intent intent) throws Exception {
        // An explicit intent names its class directly; an implicit one is resolved through the
        // package manager to the declared activity, and resolveActivity must find one or the
        // chained field access throws.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : host.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // The activity is built with the same intent and taken through setup, so it reads the
        // extras Go2Util put there.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void theHealthPageSetsItsTitleAndButton() throws Exception {
        Go2Util.goTo(host, "", "healthywuhan", "", null);
        Activity health = open(shadowOf(host).getNextStartedActivity());
        // With a mobile number set, the "healthywuhan" link leads to ModHealthyWebActivity.
        assertEquals(ModHealthyWebActivity.class, health.getClass());
        ShadowWebView page = WebActivityTest.loadedPage(health);
        // The fetched HTML must be the health page itself, recognised by its title.
        assertTrue(WebActivityTest.fetch(WebActivityTest.loaded).contains("<title>健康武汉</title>"));

        // setPageTitle answers at once with code 0 and also writes its data into the title view.
        assertEquals("{\"code\":0,\"data\":null}", dsCall(page, "page.setPageTitle", "{\"data\":\"健康武汉\"}"));
        assertEquals("健康武汉", ((TextView) health.findViewById(com.zenbefen.android.factory.modhealthy.R.id.tv_heweb_Title)).getText().toString());
        // "_dscbstub" names the page's callback; the bridge keeps dscb1 and only calls it when the
        // button is clicked.
        dsCall(page, "page.startNaviRightBtn", "{\"data\":\"客服\",\"_dscbstub\":\"dscb1\"}");
        TextView button = health.findViewById(com.zenbefen.android.factory.modhealthy.R.id.tv_heweb_cs);
        assertEquals("客服", button.getText().toString());
        button.performClick();
        // The callback script reaches the WebView only after queued work runs.
        WebActivityTest.run(5);
        assertTrue(page.getLastEvaluatedJavascript(), page.getLastEvaluatedJavascript().startsWith("try{window[\"dscb1\"]({\"data\":\"成功\",\"state\":\"1\"})"));
        // A method name the bridge does not know yields a code of -1 rather than an exception.
        assertTrue(dsCall(page, "page.noSuchMethod", "{}").startsWith("{\"code\":-1"));
    }

    @Test
    public void theRecommendationPageGetsTheNewsItAsksFor() throws Exception {
        Go2Util.startModule(host, "tuijian", null);
        Activity recommend = open(shadowOf(host).getNextStartedActivity());
        // The "tuijian" sign opens ModRecommendWebActivity.
        assertEquals(ModRecommendWebActivity.class, recommend.getClass());
        ShadowWebView page = WebActivityTest.loadedPage(recommend);
        assertTrue(WebActivityTest.fetch(WebActivityTest.loaded).contains("<title>推荐</title>"));

        // The asyncApi request names a host, an api path and the get method, and its metadata
        // carries column_id 3 and count 2. The count of 2 is why items 1 and 2 are expected back
        // but not item 3.
        dsCall(page, "webAsync", "{\"data\":{\"name\":\"asyncApi\",\"data\":{\"host\":\"http://localhost:8765/\",\"api\":\"news/list\","
                + "\"methods\":\"get\",\"metadata\":{\"column_id\":\"3\",\"count\":\"2\"}}},\"_dscbstub\":\"dscb1\"}");
        // The answer comes from a real HTTP request on another thread, so the looper is stepped up
        // to 100 times until a script naming dscb1 has been evaluated.
        for (int i = 0; i < 100 && !page.getLastEvaluatedJavascript().contains("dscb1"); i++) {
            WebActivityTest.run(1);
        }
        String answer = page.getLastEvaluatedJavascript();
        // The reply is handed to the callback as an escaped JSON string, hence the
        // backslash-quoted "code":"200".
        assertTrue(answer, answer.contains("\\\"code\\\":\\\"200\\\"") && answer.contains("体育新闻第1条") && answer.contains("体育新闻第2条")
                && !answer.contains("体育新闻第3条"));
        // An unknown api name gets code 400 through the callback.
        dsCall(page, "webAsync", "{\"data\":{\"name\":\"noSuchApi\"},\"_dscbstub\":\"dscb2\"}");
        WebActivityTest.run(5);
        assertTrue(page.getLastEvaluatedJavascript().startsWith("try{window[\"dscb2\"](\"{\\\"code\\\":\\\"400\\\"}\");"));
        // an api call that names no method is refused the same way
        dsCall(page, "webAsync", "{\"data\":{\"name\":\"asyncApi\",\"data\":{\"host\":\"http://localhost:8765/\",\"api\":\"news/list\"}},\"_dscbstub\":\"dscb3\"}");
        WebActivityTest.run(5);
        assertTrue(page.getLastEvaluatedJavascript(), page.getLastEvaluatedJavascript().startsWith("try{window[\"dscb3\"](\"{\\\"code\\\":\\\"400\\\"}\");"));
        // a page from another address, once navigated to, may not use the api
        page.getWebViewClient().onPageStarted(null, "http://elsewhere.example/page.html", null);
        dsCall(page, "webAsync", "{\"data\":{\"name\":\"asyncApi\",\"data\":{\"host\":\"http://localhost:8765/\",\"api\":\"news/list\","
                + "\"methods\":\"get\"}},\"_dscbstub\":\"dscb4\"}");
        WebActivityTest.run(5);
        assertTrue(page.getLastEvaluatedJavascript(), page.getLastEvaluatedJavascript().startsWith("try{window[\"dscb4\"](\"{\\\"code\\\":\\\"400\\\"}\");"));

        // a programme sent without is_audio is opened (this app has no detail screen of the vod
        // module, so the module opens with the programme)
        dsCall(page, "webSync", "{\"data\":{\"name\":\"点播\",\"data\":{\"id\":\"7\",\"name\":\"节目\"}}}");
        // webSync starts the activity before returning, so the intent is read without running the
        // looper.
        Intent opened = shadowOf(recommend).getNextStartedActivity();
        assertNotNull(opened);
        Bundle programme = opened.getBundleExtra("extra");
        // The "extra" bundle carries sign "vod" and the programme's id 7 from the page's data.
        assertEquals("vod", programme.getString("sign"));
        assertEquals("7", programme.getString("id"));
    }

    @Test
    public void withoutAMobileNumberTheHealthLinkAsksForBinding() {
        // With an empty mobile number, goTo starts RegisterStyle2Activity instead of the health
        // page.
        Variable.SETTING_USER_MOBILE = "";
        Go2Util.goTo(host, "", "healthywuhan", "", null);
        assertEquals(RegisterStyle2Activity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}

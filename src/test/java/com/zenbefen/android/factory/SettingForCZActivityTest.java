/*
 * Exercises the user-centre screens reached from the signed-in main screen. These are the settings
 * (cache size and clearing, font choice, about page, agreement, sign-out), the invite-code,
 * address and feedback pages, and the upload service for identity pictures. The screen tests sign
 * in through ModUserCenterStyle13FragmentTest.signIn, open menu entries with menu (click, then
 * open), and check toasts, started intents and views. The service test instead listens for the
 * UserIdentityVerification_Updata broadcast and records, in order, each upload_state it carries.
 * Before each test the server starts and the token is cleared; after each test the server stops.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.ModUserCenterStyle13FragmentTest.click;
import static com.zenbefen.android.factory.ModUserCenterStyle13FragmentTest.find;
import static com.zenbefen.android.factory.ModUserCenterStyle13FragmentTest.open;
import static com.zenbefen.android.factory.ModUserCenterStyle13FragmentTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenbefen.android.factory.service.ModUserCenterAuthenticationService;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** U3: settings, the user web page, invite code, address, feedback and the authentication service. */
@RunWith(RobolectricTestRunner.class)
public class SettingForCZActivityTest {
    private ContentServer server;
    /**
     * The signed-in main screen; it must be assigned before menu is called.
     */
    private Activity main;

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
     * Clicks the labelled entry on the main screen and returns the screen that open gives for the
     * activity the click started.
     */
    private Activity menu(String label) throws Exception {
        click(main, label);
        return open(main);
    }

    @Test
    public void settingsShowAndClearTheCacheKeepTheFontOpenAboutAndTheAgreementAndSignOut() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A file in the cache directory gives the cache a nonzero size, so the first check can see
        // it drop to 0 B.
        try (FileWriter out = new FileWriter(new File(app.getCacheDir(), "page.cache"))) {
            out.write("cached page, cached page");
        }
        // Stores both privacy addresses, pointing at the local about page, before any screen is
        // built.
        app.getSharedPreferences("PrivacySp", Context.MODE_PRIVATE).edit()
                .putString("PrivacyAgreementUrl", "http://localhost:8765/userInfo/about").putString("PrivacyUrl", "http://localhost:8765/userInfo/about").apply();
        main = ModUserCenterStyle13FragmentTest.signIn("1234").get();
        Activity settings = menu("设置");
        TextView cache = (TextView) settings.findViewById(R.id.setting_clear_cache_size);
        assertNotEquals("0 B", cache.getText().toString());
        // Clicking the clear row empties the cache and updates the size label in place.
        settings.findViewById(R.id.setting_clear_cache_ll).performClick();
        assertEquals("0 B", cache.getText().toString());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        ((RadioButton) settings.findViewById(R.id.font_big_rb)).setChecked(true);
        // The big-font choice persists: a newly opened settings screen shows it checked.
        assertTrue(((RadioButton) menu("设置").findViewById(R.id.font_big_rb)).isChecked());

        // Waits past the 500 ms repeat window noted below, so that this click is not dropped.
        Thread.sleep(600);
        settings.findViewById(R.id.setting_about_ll).performClick();
        // The about page is opened with a url inside the bundle extra named extra, and the screen
        // appends a query string to the stored address.
        assertTrue(shadowOf(settings).getNextStartedActivity().getBundleExtra("extra").getString("url").startsWith("http://localhost:8765/userInfo/about?"));
        Thread.sleep(600); // OnClickEffectiveListener drops a second click within 500 ms
        settings.findViewById(R.id.user_agreement).performClick();
        // open builds the activity that settings started; the 用户协议 text confirms that it is the
        // agreement page.
        Activity agreement = open(settings);
        assertEquals(ModUserWebActivity.class, agreement.getClass());
        assertNotNull(find(agreement.getWindow().getDecorView(), "用户协议"));

        Thread.sleep(600);
        // Signing out clears the token, shows a toast and finishes the settings screen.
        settings.findViewById(R.id.setting_quit).performClick();
        assertEquals("", Variable.SETTING_USER_TOKEN);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void inviteCodeAddressAndFeedbackFromTheMenu() throws Exception {
        // The invite page first refuses an empty code, then submits ZS2025 and finishes once the
        // server reply is handled.
        main = ModUserCenterStyle13FragmentTest.signIn("1234").get();
        Activity invite = menu("邀请码");
        invite.findViewById(R.id.edit_ok_recom_btn).performClick();
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        ((EditText) invite.findViewById(R.id.user_tel)).setText("ZS2025");
        invite.findViewById(R.id.edit_ok_recom_btn).performClick();
        run(50);
        assertEquals("邀请码已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(invite.isFinishing());

        Activity address = menu("我的地址");
        // Submitting the address page unchanged returns the province, city and district, joined by
        // commas, in the result intent's address extra.
        address.findViewById(R.id.btnSubmit).performClick();
        assertEquals("湖北省,武汉市,江岸区", shadowOf(address).getResultIntent().getStringExtra("address"));

        Activity feedback = menu("意见反馈");
        assertEquals(ModUserYiJianActivity.class, feedback.getClass());
        // The feedback page holds a com.tencent.smtt WebView. Its getView gives the platform
        // WebView, whose shadow records the last loaded url.
        assertEquals("http://localhost:8765/userInfo/feedback_page",
                shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) feedback.findViewById(R.id.wb_yijian_weibo)).getView()).getLastLoadedUrl());
    }

    @Test
    public void theAuthenticationServiceReportsToItsCaller() throws Exception {
        // Filled in by the receiver on the main thread while run idles the looper.
        final List<String> states = new ArrayList<>();
        Context app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getStringExtra("upload_state"));
            }
        }, new IntentFilter("UserIdentityVerification_Updata"));
        File picture = new File(app.getCacheDir(), "card.jpg");
        try (FileWriter out = new FileWriter(picture)) {
            out.write("picture");
        }
        // The upload intent carries one picture path in picUrlList and the server's real-name
        // endpoint as uploadUrl.
        Intent upload = new Intent().putStringArrayListExtra("picUrlList", new ArrayList<>(Arrays.asList(picture.getPath())))
                .putExtra("uploadUrl", "http://localhost:8765/userInfo/real_name_auth");
        // startCommand calls onStartCommand with flags 0 and start id 1; the upload then proceeds
        // while the loop below idles.
        Robolectric.buildService(ModUserCenterAuthenticationService.class, upload).create().startCommand(0, 1);
        // Polls for up to 100 single rounds and stops as soon as success has been recorded.
        for (int i = 0; i < 100 && !states.contains("success"); i++) {
            run(1);
        }
        // Only the first state (start) and the last (success) are checked; any states in between
        // may vary.
        assertEquals("start", states.get(0));
        assertEquals("success", states.get(states.size() - 1));

        states.clear();
        // The same intent with an empty uploadUrl yields exactly start and then fail.
        Robolectric.buildService(ModUserCenterAuthenticationService.class, upload.putExtra("uploadUrl", "")).create().startCommand(0, 2);
        run(20);
        assertEquals(Arrays.asList("start", "fail"), states);

        // the service is sticky: the system restarts it with no intent
        ModUserCenterAuthenticationService restarted = Robolectric.buildService(ModUserCenterAuthenticationService.class).create().get();
        // A null intent makes the service stop itself, which is read through its shadow.
        restarted.onStartCommand(null, 0, 3);
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }
}

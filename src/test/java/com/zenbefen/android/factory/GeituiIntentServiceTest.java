/*
 * Feeds push messages straight into GeituiIntentService and checks what the app shows for each
 * one. The expected outcomes are a notification whose content intent opens the target, a dialog
 * when the main screen is in front, or only the app start when the payload lacks its aps object.
 * push wraps the payload in a transmit intent, starts the service, then waits until a
 * notification, a started activity or a showing dialog appears. click and seeAndTapOk then trigger
 * the outcome, and the result is read as the next intent started from the application. The
 * assertions expect the aps object's module_id with an id to open NewsDetailActivity, and without
 * one to open ModuleActivity with that module as its sign.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.welcome.WelcomeActivity;
import com.igexin.sdk.GTIntentService;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * B1: a pushed message raises a notification; its click opens the message's content. With the main
 * screen in front the message shows in a dialog instead, whose 确定 opens the content the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class GeituiIntentServiceTest {
    private Application app;
    /**
     * Wraps the app's notification manager; tests read the posted notifications and their count
     * from it.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void start() throws Exception {
        ConfigureUtils.init();
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private void push(String messageId, String payload) throws InterruptedException {
        // Packs the UTF-8 payload bytes with a task id and a message id into the intent the
        // service reads.
        Intent message = GTIntentService.transmitIntent(app, GeituiIntentService.class, "task1", messageId,
                payload.getBytes(StandardCharsets.UTF_8));
        // startCommand delivers the intent with flags 0 and start id 1. The result may come later
        // through the main looper, hence the wait below.
        Robolectric.buildService(GeituiIntentService.class, message).create().startCommand(0, 1);
        // Ends as soon as any of the three outcomes shows, or after 100 rounds (at least 2 s of
        // sleep). peek leaves the started intent in place for the test to take.
        for (int i = 0; i < 100 && notifications.size() == 0 && shadowOf(app).peekNextStartedActivity() == null
                && !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Clicks the latest notification; returns the screen the app opens. */
    private Intent click() throws Exception {
        // A notification must be posted, since get(0) on an empty list throws.
        Notification shown = notifications.getAllNotifications().get(0);
        // Fires the notification's PendingIntent. Idling then lets whatever it reaches run before
        // the started intent is read.
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aMessageNotifiesAndItsClickOpensTheContent() throws Exception {
        // Module news with an id: the expected target is the article detail, with that id in its
        // extra bundle.
        push("m1", "{\"aps\":{\"title\":\"突发新闻\",\"alert\":\"江边大桥今日通车\",\"module_id\":\"news\",\"id\":\"5\","
                + "\"outlink\":\"news/NewsDetail?id=5\"}}");
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("突发新闻", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("江边大桥今日通车", shown.extras.getString(Notification.EXTRA_TEXT));
        Intent detail = click();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getBundleExtra("extra").getString("id"));
        // The click is expected to remove the notification, which also makes the next push's
        // get(0) the new one.
        assertEquals(0, notifications.size());

        // No id this time, so the expected target is ModuleActivity with the module name as its
        // sign.
        push("m2", "{\"aps\":{\"title\":\"搜索上线\",\"alert\":\"试试新闻搜索\",\"module_id\":\"search\"}}");
        Intent module = click();
        assertEquals(ModuleActivity.class.getName(), module.getComponent().getClassName());
        assertEquals("search", module.getBundleExtra("extra").getString("sign"));
    }

    @Test
    public void aMessageWithoutItsApsPartOnlyStartsTheApp() throws Exception {
        // Without aps, push stops waiting on the started welcome intent, since no notification is
        // posted.
        push("m3", "{\"title\":\"缺少aps\"}");
        assertEquals(0, notifications.size());
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), start.getComponent().getClassName());
        // Exactly one activity is started for such a message.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Checks the shown dialog holds the message's title and content, then taps its 确定. */
    private void seeAndTapOk(String title, String content) {
        // Reads the latest dialog's views. find matches whole texts on shown views only.
        View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(ContributeScreens.find(shown, title));
        assertNotNull(ContributeScreens.find(shown, content));
        // The 确定 text view itself receives the click, not a parent, so it must carry the listener.
        ContributeScreens.find(shown, "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMessageWithTheMainScreenInFrontShowsInADialogThatOpensTheContent() throws Exception {
        ShadowChoreographer.setPaused(true);
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        // Drops the intents started while the main screen was being set up, so later reads see
        // only what the dialog starts.
        shadowOf(app).clearNextStartedActivities();
        push("m4", "{\"aps\":{\"title\":\"暴雨预警\",\"alert\":\"今晚江城有大到暴雨\",\"module_id\":\"news\",\"id\":\"8\","
                + "\"outlink\":\"news/NewsDetail?id=8\"}}");
        // With the main screen resumed, no notification is posted; the dialog takes its place.
        assertEquals(0, notifications.size());
        seeAndTapOk("暴雨预警", "今晚江城有大到暴雨");
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("8", detail.getBundleExtra("extra").getString("id"));

        push("m5", "{\"aps\":{\"title\":\"天气服务\",\"alert\":\"查看一周天气\",\"module_id\":\"weather\"}}");
        seeAndTapOk("天气服务", "查看一周天气");
        Intent module = shadowOf(app).getNextStartedActivity();
        assertEquals(ModuleActivity.class.getName(), module.getComponent().getClassName());
        assertEquals("weather", module.getBundleExtra("extra").getString("sign"));
        // Ends the main screen's lifecycle before the test returns.
        main.pause().stop().destroy();
    }
}

package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zenbefen.android.factory.base.ModuleActivity;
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
import org.robolectric.shadows.ShadowNotificationManager;

/** B1: a pushed message raises a notification; its click opens the message's content. */
@RunWith(RobolectricTestRunner.class)
public class GeituiIntentServiceTest {
    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void start() throws Exception {
        ConfigureUtils.init();
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private void push(String messageId, String payload) throws InterruptedException {
        Intent message = GTIntentService.transmitIntent(app, GeituiIntentService.class, "task1", messageId,
                payload.getBytes(StandardCharsets.UTF_8));
        Robolectric.buildService(GeituiIntentService.class, message).create().startCommand(0, 1);
        for (int i = 0; i < 100 && notifications.size() == 0 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Clicks the latest notification; returns the screen the app opens. */
    private Intent click() throws Exception {
        Notification shown = notifications.getAllNotifications().get(0);
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aMessageNotifiesAndItsClickOpensTheContent() throws Exception {
        push("m1", "{\"aps\":{\"title\":\"突发新闻\",\"alert\":\"江边大桥今日通车\",\"module_id\":\"news\",\"id\":\"5\","
                + "\"outlink\":\"news/NewsDetail?id=5\"}}");
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("突发新闻", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("江边大桥今日通车", shown.extras.getString(Notification.EXTRA_TEXT));
        Intent detail = click();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getBundleExtra("extra").getString("id"));
        assertEquals(0, notifications.size());

        push("m2", "{\"aps\":{\"title\":\"搜索上线\",\"alert\":\"试试新闻搜索\",\"module_id\":\"search\"}}");
        Intent module = click();
        assertEquals(ModuleActivity.class.getName(), module.getComponent().getClassName());
        assertEquals("search", module.getBundleExtra("extra").getString("sign"));
    }

    @Test
    public void aMessageWithoutItsApsPartOnlyStartsTheApp() throws Exception {
        push("m3", "{\"title\":\"缺少aps\"}");
        assertEquals(0, notifications.size());
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), start.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

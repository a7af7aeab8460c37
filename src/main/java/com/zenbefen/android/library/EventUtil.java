package com.zenbefen.android.library;

import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * 事件总线工具，基于 EventBus 的默认实例。
 * <p>
 * Subscribers receive events through their {@code @Subscribe} methods, e.g.
 * {@code @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(EventBean event)}.
 */
public class EventUtil {

    private static final String TAG = "EventUtil";

    private static final EventUtil INSTANCE = new EventUtil();

    private EventUtil() {
    }

    public static EventUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Registers subscriber once. An object whose class has no {@code @Subscribe} method cannot
     * receive events; it is skipped with a log line instead of throwing.
     */
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            return;
        }
        try {
            bus.register(subscriber);
        } catch (EventBusException e) {
            Log.w(TAG, "not registered: " + subscriber.getClass().getName() + ": " + e.getMessage());
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    /**
     * Posts any event object (for instance a bean or a String) to its subscribers.
     */
    public void post(Object event) {
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Posts an {@link EventBean} with the given module sign, action and data.
     */
    public void post(String sign, String action, Object object) {
        post(new EventBean(sign, action, object));
    }

    /**
     * True when bean carries exactly this sign and action.
     */
    public static boolean isEvent(EventBean bean, String sign, String action) {
        return bean != null && TextUtils.equals(bean.sign, sign) && TextUtils.equals(bean.action, action);
    }
}

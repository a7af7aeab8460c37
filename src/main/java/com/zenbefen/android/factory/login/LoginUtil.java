package com.zenbefen.android.factory.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 登录入口：打开登录/绑定页面，并在登录模块报告结果后回调调用方。
 * <p>
 * Whether a user is signed in is read from the stored token ({@link Variable#SETTING_USER_TOKEN}).
 * One sign-in (or bind) request waits at a time: {@link #goLogin} / {@link #goBind} keep its
 * listener and open the page through {@link Go2Util}; the login module then calls
 * {@link #post(LoginEvent)} with the result, which runs the listener once on the main thread and
 * posts the event on EventBus for subscribers added with {@link #register(Object)}.
 * <p>
 * getInstance returns a light handle bound to the given context; the waiting request is shared.
 */
public class LoginUtil {

    private static ILoginListener sListener;
    private static String sAction;
    private static boolean sBindRequest;

    /** Subscribers that register(Object) put on EventBus, so unregister only removes those. */
    private static final Set<Object> sRegistered =
            Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

    private static Handler sMainHandler;

    private final Context mContext;

    private LoginUtil(Context context) {
        mContext = context;
    }

    public static LoginUtil getInstance(Context context) {
        return new LoginUtil(context);
    }

    /**
     * Opens the sign-in page for module sign; listener (may be null) hears the result. When a user
     * is already signed in nothing opens and onLoginSuccess runs at once.
     */
    public void goLogin(String sign, ILoginListener listener) {
        goLogin(sign, null, listener);
    }

    /**
     * As {@link #goLogin(String, ILoginListener)}; action (usually the caller's class name) is
     * passed to the sign-in page and carried by the resulting {@link LoginEvent}.
     */
    public void goLogin(String sign, String action, ILoginListener listener) {
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            if (listener != null) {
                listener.onLoginSuccess(mContext);
            }
            return;
        }
        synchronized (LoginUtil.class) {
            sListener = listener;
            sAction = action;
            sBindRequest = false;
        }
        Go2Util.goLoginActivity(mContext, sign, action);
    }

    /**
     * Opens the mobile bind page for module sign; listener hears onBindSuccess.
     */
    public void goBind(String sign, ILoginListener listener) {
        synchronized (LoginUtil.class) {
            sListener = listener;
            sAction = null;
            sBindRequest = true;
        }
        Go2Util.goBindActivity(mContext, sign);
    }

    /**
     * The sign-in page closed without signing in: the waiting request is dropped and its listener
     * hears onLoginCancel, so a later sign-in does not run it.
     */
    public void cancel() {
        ILoginListener listener;
        synchronized (LoginUtil.class) {
            listener = sListener;
            sListener = null;
            sAction = null;
            sBindRequest = false;
        }
        if (listener != null) {
            listener.onLoginCancel(mContext);
        }
    }

    /**
     * True while a sign-in or bind request waits with a listener for its result.
     */
    public boolean needCallback() {
        synchronized (LoginUtil.class) {
            return sListener != null;
        }
    }

    /**
     * Reports a sign-in result: runs the waiting listener (once) and posts the event on EventBus.
     */
    public void post(final LoginEvent event) {
        if (event == null) {
            return;
        }
        synchronized (LoginUtil.class) {
            if (event.getAction() == null) {
                event.setAction(sAction);
            }
        }
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                dispatch(event, mContext);
                EventBus.getDefault().post(event);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            synchronized (LoginUtil.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
            sMainHandler.post(deliver);
        }
    }

    /**
     * For subscribers that receive the {@link LoginEvent}: runs the waiting listener if it has not
     * run yet.
     */
    public void onEventMainThread(LoginEvent event) {
        dispatch(event, mContext);
    }

    /**
     * As {@link #onEventMainThread(LoginEvent)}; when subscriber is a Context it is the one handed
     * to the listener.
     */
    public void onEventMainThread(LoginEvent event, Object subscriber) {
        dispatch(event, subscriber instanceof Context ? (Context) subscriber : mContext);
    }

    /**
     * Puts subscriber on EventBus (if it is not there yet and has {@code @Subscribe} methods), so
     * it receives {@link LoginEvent}s.
     */
    public void register(Object subscriber) {
        if (subscriber == null || EventBus.getDefault().isRegistered(subscriber)) {
            return;
        }
        EventUtil.getInstance().register(subscriber);
        if (EventBus.getDefault().isRegistered(subscriber)) {
            synchronized (sRegistered) {
                sRegistered.add(subscriber);
            }
        }
    }

    /**
     * Takes subscriber off EventBus if {@link #register(Object)} put it there; a registration
     * made elsewhere (EventUtil) is left alone.
     */
    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        boolean ours;
        synchronized (sRegistered) {
            ours = sRegistered.remove(subscriber);
        }
        if (ours) {
            EventUtil.getInstance().unregister(subscriber);
        }
    }

    /**
     * A sign-in request ends with LOGIN_SUCCESS, or BIND_SUCCESS when the sign-in flow asked for a
     * mobile bind as well; a bind request ends with BIND_SUCCESS. The listener is cleared before it
     * runs, so it runs once.
     */
    private static void dispatch(LoginEvent event, Context context) {
        if (event == null || event.getState() == null) {
            return;
        }
        ILoginListener listener;
        boolean bind;
        synchronized (LoginUtil.class) {
            if (sListener == null) {
                return;
            }
            bind = sBindRequest;
            if (bind && event.getState() != LoginEvent.LOGIN_STATE.BIND_SUCCESS) {
                return;
            }
            listener = sListener;
            sListener = null;
            sAction = null;
            sBindRequest = false;
        }
        if (bind) {
            listener.onBindSuccess(context);
        } else {
            listener.onLoginSuccess(context);
        }
    }
}

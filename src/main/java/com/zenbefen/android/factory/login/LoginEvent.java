package com.zenbefen.android.factory.login;

/**
 * 登录模块发出的结果事件，经 {@link LoginUtil#post(LoginEvent)} 送给等待中的 {@link ILoginListener}
 * 和 EventBus 上的订阅者。
 * <p>
 * action is the class name given to {@link LoginUtil#goLogin(String, String, ILoginListener)}, or
 * null when the sign-in was not started for one class in particular.
 */
public class LoginEvent {

    public enum LOGIN_STATE {
        LOGIN_SUCCESS,
        BIND_SUCCESS
    }

    private final String message;
    private final LOGIN_STATE state;
    private String action;

    public LoginEvent(String message, LOGIN_STATE state) {
        this.message = message;
        this.state = state;
    }

    public String getAction() {
        return action;
    }

    void setAction(String action) {
        this.action = action;
    }

    LOGIN_STATE getState() {
        return state;
    }
}

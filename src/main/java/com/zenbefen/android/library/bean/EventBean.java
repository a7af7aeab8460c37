package com.zenbefen.android.library.bean;

/**
 * 模块间通过 EventBus 传递的事件：sign 是模块标识，action 是动作名，object 是附带的数据（可为 null）。
 * Built by {@link com.zenbefen.android.library.EventUtil#post(String, String, Object)}.
 */
public class EventBean {

    public String sign;

    public String action;

    public Object object;

    public EventBean(String sign, String action, Object object) {
        this.sign = sign;
        this.action = action;
        this.object = object;
    }
}

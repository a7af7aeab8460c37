/*
 * Pairs a quality label with whether it can be picked. Both are fixed at construction but can be
 * changed later through the setters.
 */
package com.zenbefen.android.factory.bean;

/**
 * 视频清晰度菜单中的一项。
 */
public class VideoChannelBean {
    private String streamname; // 显示名称，如 "高清"
    private boolean state; // 是否可选

    /**
     * There is no no-argument constructor, so every instance is built with both values given
     * explicitly.
     */
    public VideoChannelBean(String streamname, boolean state) {
        this.streamname = streamname;
        this.state = state;
    }

    public String getStreamname() {
        return streamname;
    }

    public void setStreamname(String streamname) {
        this.streamname = streamname;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}

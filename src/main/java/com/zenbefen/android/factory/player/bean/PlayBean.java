/*
 * A serializable holder for one playable video: its stream address, cover image, angle name for
 * multi-angle playback, live flag and, for live content, a list of per-bitrate streams. It has no
 * logic beyond getters and setters, so every field starts null or false except canplay.
 */
package com.zenbefen.android.factory.player.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一条可播放的视频：地址（m3u8）、封面、视角名称等。
 */
public class PlayBean implements Serializable {

    private String id;
    private String title;
    /** 播放地址 */
    private String m3u8;
    /** 封面图地址 */
    private String img;
    private String url;
    /** 多视角播放时的视角名称 */
    private String angle;
    private boolean live;
    /**
     * Starts true, so a bean whose setCanplay is never called counts as playable.
     */
    private boolean canplay = true;
    /** 直播的各码率流（VideoRateBean） */
    private ArrayList<Object> channel_stream;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAngle() {
        return angle;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isCanplay() {
        return canplay;
    }

    public void setCanplay(boolean canplay) {
        this.canplay = canplay;
    }

    /**
     * Returns the held list itself rather than a copy, so a caller's changes show in this bean; it
     * is null until set.
     */
    public ArrayList<Object> getChannel_stream() {
        return channel_stream;
    }

    public void setChannel_stream(ArrayList<Object> channel_stream) {
        this.channel_stream = channel_stream;
    }
}

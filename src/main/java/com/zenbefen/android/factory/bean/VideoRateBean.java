/*
 * Holds one stream of a live channel: its display name, stream type and playback address, all as
 * raw strings.
 */
package com.zenbefen.android.factory.bean;

/**
 * 直播频道的一路码流。
 */
public class VideoRateBean {
    private String name; // 显示名称
    private String stream_name; // 码流类型，如 "720p"、"hd"、"sd"
    /**
     * The address is used as given. Nothing here checks that it is set or well formed.
     */
    private String m3u8; // 播放地址

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStream_name() {
        return stream_name;
    }

    public void setStream_name(String stream_name) {
        this.stream_name = stream_name;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }
}

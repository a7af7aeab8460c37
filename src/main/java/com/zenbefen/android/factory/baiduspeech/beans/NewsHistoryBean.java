package com.zenbefen.android.factory.baiduspeech.beans;

import java.io.Serializable;

/**
 * 听新闻的播放记录: one row per column (columnname), holding the play list (audio_list, ';'-separated
 * JSON entries of this bean) and, in the entries, the item's cid, audio id, title and url.
 */
public class NewsHistoryBean implements Serializable {
    private int id;
    private String columnname;
    private String audio_list;
    private String cid;
    private String audioid;
    private String title;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getColumnname() {
        return columnname;
    }

    public void setColumnname(String columnname) {
        this.columnname = columnname;
    }

    public String getAudio_list() {
        return audio_list;
    }

    public void setAudio_list(String audio_list) {
        this.audio_list = audio_list;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getAudioid() {
        return audioid;
    }

    public void setAudioid(String audioid) {
        this.audioid = audioid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

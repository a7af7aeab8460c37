package com.zenbefen.android.factory.baiduspeech.beans;

/**
 * 听新闻: the parts of a news detail the read-aloud service uses — the text to read (content), the
 * audio file address (voice_read) and the id, title and cover used when the audio is downloaded.
 */
public class NewsDetailBean {
    private String id;
    private String title;
    private String content;
    private String indexpic;
    private String voice_read;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getVoice_read() {
        return voice_read;
    }

    public void setVoice_read(String voice_read) {
        this.voice_read = voice_read;
    }
}

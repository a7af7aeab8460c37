/*
 * Plain data holder. cid is the news id that NewsMp3AsyncTask searches on to find an existing row;
 * id is that row's key, copied before an update; path holds the full file path, built as the
 * directory plus title.mp3.
 */
package com.zenbefen.android.factory.baiduspeech.beans;

/**
 * 听新闻: one downloaded news audio file (title.mp3 in path), saved by NewsMp3AsyncTask.
 */
public class NewsMp3Bean {
    private int id;
    private String cid;
    private String indexpic;
    private String title;
    private String path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

/*
 * Data holder for one vote category: an id, the name shown and an index picture address, each read
 * and written directly through its getter and setter with no checks.
 */
package com.zenbefen.android.factory.bean;

/**
 * 投票分类。
 */
public class VoteSortBean {
    private String id;
    private String text; // 分类名称
    private String indexpic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }
}

/*
 * Holds one saved search keyword with its row id and the time it was saved.
 */
package com.zenbefen.android.factory.bean;

/**
 * 搜索历史，保存在 FinalDb 中，每个关键词一行。
 */
public class SearchHistoryBean {
    /**
     * A primitive int, so it reads 0 until set; a bean that was never stored has id 0.
     */
    private int id; // 自增主键
    private String keyword;
    /**
     * Stored as text, so ordering by this column compares characters. That matches numeric order
     * only while all values have the same number of digits; for example "999" sorts after "1000".
     */
    private String savetime; // 保存时间（毫秒）

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSavetime() {
        return savetime;
    }

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }
}

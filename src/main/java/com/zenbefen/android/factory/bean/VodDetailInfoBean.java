/*
 * Holds the name, brief, score and cover shown at the top of an on-demand detail page, as raw
 * strings.
 */
package com.zenbefen.android.factory.bean;

/**
 * 点播详情页顶部信息。
 */
public class VodDetailInfoBean {
    private String name;
    private String brief;
    /**
     * A string score, so parse it with Double.parseDouble before comparing, e.g. "8.5" gives 8.5.
     * A null or "" value would throw.
     */
    private String grade; // 评分，如 "8.5"
    private String indexpic; // 封面图地址

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }
}

/*
 * Groups one day's date string with that day's MyJiFenItemBean entries; the list is held by
 * reference, so callers must handle null before iterating.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * 我的积分：一天的积分记录。
 */
public class MyJiFenBean {
    private String dateline; // 日期
    private ArrayList<MyJiFenItemBean> lists; // 当天的积分明细，没有明细时为 null

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public ArrayList<MyJiFenItemBean> getLists() {
        return lists;
    }

    public void setLists(ArrayList<MyJiFenItemBean> lists) {
        this.lists = lists;
    }
}

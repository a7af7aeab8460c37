/*
 * Adds heading fields to the shared item fields of ItemBaseBean, so one list type carries both the
 * heading rows and the content rows of a special topic.
 */
package com.zenbefen.android.factory.bean;

/**
 * 专题详情的一行：cssid 为 "special_header" 时是栏目标题，否则是一条内容（字段在 ItemBaseBean 中）。
 */
public class SpecialContent extends ItemBaseBean {
    private String columnId; // 栏目 id，"更多"跳转用
    private String column_name;
    private String column_num; // 栏目内容总数
    /**
     * An int that reads 0 until set, while the total in column_num is a string. Compare them only
     * after parsing, e.g. "12" becomes 12 and is then compared with 5.
     */
    private int list_num; // 本栏目已列出的条数

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getColumn_num() {
        return column_num;
    }

    public void setColumn_num(String column_num) {
        this.column_num = column_num;
    }

    public int getList_num() {
        return list_num;
    }

    public void setList_num(int list_num) {
        this.list_num = list_num;
    }
}

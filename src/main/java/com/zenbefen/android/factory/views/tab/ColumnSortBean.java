package com.zenbefen.android.factory.views.tab;

import com.zenbefen.android.factory.bean.TagBean;

/**
 * One saved column of ColumnSortUtil, a row of its FinalDb table.
 */
class ColumnSortBean {
    int _id;
    /** Module whose column bar the row belongs to. */
    String sign;
    String column_id;
    String name;
    String title;
    String linkUrl;
    String haveSecondColumn;
    String column_num;
    String color;
    String indexpic;
    String tag_sign;
    /** "1" shown, "0" hidden. */
    String is_dy;
    int sort_index;
    /** "1" for the located-city column, whose id changes with the city. */
    String is_local;
    /** "1" for a column added by a subscription. */
    String is_subscribe;

    ColumnSortBean() {
    }

    ColumnSortBean(String sign, TagBean tag) {
        this.sign = sign;
        setTag(tag);
    }

    void setTag(TagBean tag) {
        column_id = tag.getId();
        name = tag.getName();
        title = tag.getTitle();
        linkUrl = tag.getLinkUrl();
        haveSecondColumn = tag.getHaveSecondColumn();
        column_num = tag.getColumn_num();
        color = tag.getColor();
        indexpic = tag.getIndexpic();
        tag_sign = tag.getSign();
    }

    TagBean toTagBean() {
        TagBean tag = new TagBean(column_id, name);
        tag.setTitle(title);
        tag.setLinkUrl(linkUrl);
        tag.setHaveSecondColumn(haveSecondColumn);
        tag.setColumn_num(column_num);
        tag.setColor(color);
        tag.setIndexpic(indexpic);
        tag.setSign(tag_sign);
        tag.setIs_dy(is_dy);
        return tag;
    }
}

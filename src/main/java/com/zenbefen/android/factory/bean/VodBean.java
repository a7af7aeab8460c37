/*
 * Holds one on-demand item as listed by the server: display text, cover, counters, audio flag,
 * routing ids and column data, all as strings with plain getters and setters. Unset fields are
 * null, and no field is derived from another. Title and name, and each of the ids, must therefore
 * be set on their own.
 */
package com.zenbefen.android.factory.bean;

/**
 * 点播条目。
 */
public class VodBean {
    private String id;
    private String title;
    private String name;
    private String indexpic; // 封面图地址
    /**
     * Counters are strings, so parse before arithmetic. For example, "99" plus one only becomes
     * 100 after Integer.parseInt, while string concatenation would give "991".
     */
    private String click_num;
    private String comment_num;
    /**
     * Tested with "1".equals(value), a null, "" or "0" all read as not audio.
     */
    private String is_audio; // "1" 表示音频
    /**
     * module_id, bundle_id, site_id, column_id, content_id and content_fromid are separate string
     * ids. Compare them with equals, never with ==.
     */
    private String module_id;
    /**
     * Stored as given. An empty or null value is not turned into anything else here.
     */
    private String outlink;
    private String publish_time;
    private String bundle_id;
    private String site_id;
    private String column_id;
    private String column_name;
    private String content_id;
    private String content_fromid;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }
}

/*
 * Holds one message's title, text, display time, outlink and a list of IndexPicBean images, with
 * plain accessors and no Serializable support.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * 系统消息条目。由 JsonUtil.getJsonList 按 JSON 键名填充，字段名与接口键名一致。
 */
public class MessageBean {
    private String title;
    private String content;
    private String create_time_show; // 已格式化的发送时间
    private String outlink;
    /**
     * Each picture's getUrl returns its stored url or one joined from host and path parts; the
     * list is null until set, so check it before taking the first.
     */
    private List<IndexPicBean> indexpic; // 消息配图，列表只显示第一张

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

    public String getCreate_time_show() {
        return create_time_show;
    }

    public void setCreate_time_show(String create_time_show) {
        this.create_time_show = create_time_show;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public List<IndexPicBean> getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(List<IndexPicBean> indexpic) {
        this.indexpic = indexpic;
    }
}

/*
 * Holds one comment by the user: ids, texts and titles as strings, a seconds timestamp, the
 * replied-to comment's author and text, and a nested MemberInfo carrying the commenter's avatar.
 * No field is parsed or checked, and the class is not Serializable.
 */
package com.zenbefen.android.factory.bean;

/**
 * 个人中心"我的评论"条目。
 */
public class MyCommentBean {
    private String cmid; // 评论 id
    private String contentid; // 原文内容 id
    private String content; // 评论内容
    private String content_title; // 原文标题
    private String mod_uniqueid; // 原文所属模块
    /**
     * Username is stored separately from member_info, which carries only the avatar.
     */
    private String username;
    /**
     * Because the value is in seconds, it needs parsing and multiplying by 1000 for millisecond
     * APIs such as java.util.Date; for example, "90" becomes 90000 ms.
     */
    private String pub_time; // 评论时间戳（秒）
    /**
     * The two reply fields are independent strings; nothing here requires them to be set together.
     */
    private String ori_username; // 被回复评论的用户昵称
    private String ori_content; // 被回复评论的内容
    private MemberInfo member_info; // 评论者信息，可能为 null

    public String getCmid() {
        return cmid;
    }

    public void setCmid(String cmid) {
        this.cmid = cmid;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_title() {
        return content_title;
    }

    public void setContent_title(String content_title) {
        this.content_title = content_title;
    }

    public String getMod_uniqueid() {
        return mod_uniqueid;
    }

    public void setMod_uniqueid(String mod_uniqueid) {
        this.mod_uniqueid = mod_uniqueid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public String getOri_username() {
        return ori_username;
    }

    public void setOri_username(String ori_username) {
        this.ori_username = ori_username;
    }

    public String getOri_content() {
        return ori_content;
    }

    public void setOri_content(String ori_content) {
        this.ori_content = ori_content;
    }

    public MemberInfo getMember_info() {
        return member_info;
    }

    public void setMember_info(MemberInfo member_info) {
        this.member_info = member_info;
    }

    /**
     * 评论者信息，目前只有头像。
     */
    public static class MemberInfo {
        /**
         * Null until set, so reaching the image means checking member_info and then avatar before
         * reading its fields.
         */
        private ImageData avatar;

        public ImageData getAvatar() {
            return avatar;
        }

        public void setAvatar(ImageData avatar) {
            this.avatar = avatar;
        }
    }
}

/*
 * Holds one news article's detail as plain mutable state: its text, cover and media references,
 * paid-content fields, a related list and share parameters. Each field has only a getter and a
 * setter, and no method checks or converts anything. Every value comes back exactly as it was set,
 * so string fields that carry numbers or flags must be parsed and null-checked by the caller.
 * Array, list and map fields are stored and returned as the same reference, so changing a returned
 * collection changes the bean's own state.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;
import java.util.Map;

/**
 * 新闻详情，由 DetailJsonUtil.getNewsDetailContent 解析得到，相关新闻列表也由 fastjson 按键名填充。
 */
public class NewsDetailBean {
    private String id;
    private String site_id;
    private String title;
    private String content; // 正文 html
    private String content_read;
    private String publish_time;
    private String source;
    /**
     * Kept as text, so a count must be parsed before any arithmetic, and the caller must handle a
     * null or non-numeric value.
     */
    private String comm_num; // 评论数
    private String content_url;
    private String column_name;
    private String column_id;
    private String brief;
    private String module_id;
    private String duration;
    private String content_id;
    private String bundle_id;
    private String keywords;
    /**
     * This is a string, so a test such as "0".equals(isComment) is false both for "1" and for
     * null, which means a missing value reads as commenting allowed.
     */
    private String isComment; // "0" 表示不允许评论
    private String content_fromid;
    private String voice_read;
    /**
     * This field and indexpic are set independently, and neither setter updates the other, so the
     * parts and the full address can disagree unless both are set together.
     */
    private IndexPicBean indexpicBean; // 封面图各部分
    private String indexpic; // 封面图完整地址
    private String video_id;
    private String video_url;
    /**
     * This is compared as text, so any value other than exactly "1", including null, "true" or "
     * 1", does not count as audio.
     */
    private String is_audio; // "1" 表示音频
    /**
     * As primitive ints, both fields read 0 when never set, so a ratio built from them must guard
     * against a zero height before dividing.
     */
    private int ratio_width; // 视频宽高比，默认 4:3
    private int ratio_height;
    /**
     * The two arrays are set independently and nothing keeps their lengths equal, so check
     * outurl.length before reading outurl[i] for a picture at index i.
     */
    private String[] material; // 正文图片地址
    private String[] outurl; // 与 material 同序的外链
    private String content_material_list;
    /**
     * The list is stored by reference, so adding to or clearing the returned list also changes
     * this bean.
     */
    private ArrayList<NewsBean> specialData; // 专题数据，没有时为 null
    private String treasure_img;
    private String treasure_id;
    /**
     * All fee fields are strings, so an amount or a time limit must be parsed before use, and an
     * absent value stays null rather than 0.
     */
    private String fee;
    private String free_time;
    private String pay_member_free;
    private String is_fee;
    /**
     * Stored by reference, so entries put into the returned map become part of this bean's share
     * data.
     */
    private Map<String,String> shareMap; // 分享参数

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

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

    public String getContent_read() {
        return content_read;
    }

    public void setContent_read(String content_read) {
        this.content_read = content_read;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getComm_num() {
        return comm_num;
    }

    public void setComm_num(String comm_num) {
        this.comm_num = comm_num;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getVoice_read() {
        return voice_read;
    }

    public void setVoice_read(String voice_read) {
        this.voice_read = voice_read;
    }

    public IndexPicBean getIndexpicBean() {
        return indexpicBean;
    }

    public void setIndexpicBean(IndexPicBean indexpicBean) {
        this.indexpicBean = indexpicBean;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public int getRatio_width() {
        return ratio_width;
    }

    public void setRatio_width(int ratio_width) {
        this.ratio_width = ratio_width;
    }

    public int getRatio_height() {
        return ratio_height;
    }

    public void setRatio_height(int ratio_height) {
        this.ratio_height = ratio_height;
    }

    public String[] getMaterial() {
        return material;
    }

    /**
     * Keeps the caller's array itself without copying, so later writes to that array show through
     * getMaterial.
     */
    public void setMaterial(String[] material) {
        this.material = material;
    }

    public String[] getOuturl() {
        return outurl;
    }

    public void setOuturl(String[] outurl) {
        this.outurl = outurl;
    }

    public String getContent_material_list() {
        return content_material_list;
    }

    public void setContent_material_list(String content_material_list) {
        this.content_material_list = content_material_list;
    }

    public ArrayList<NewsBean> getSpecialData() {
        return specialData;
    }

    public void setSpecialData(ArrayList<NewsBean> specialData) {
        this.specialData = specialData;
    }

    public String getTreasure_img() {
        return treasure_img;
    }

    public void setTreasure_img(String treasure_img) {
        this.treasure_img = treasure_img;
    }

    public String getTreasure_id() {
        return treasure_id;
    }

    public void setTreasure_id(String treasure_id) {
        this.treasure_id = treasure_id;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getFree_time() {
        return free_time;
    }

    public void setFree_time(String free_time) {
        this.free_time = free_time;
    }

    public String getPay_member_free() {
        return pay_member_free;
    }

    public void setPay_member_free(String pay_member_free) {
        this.pay_member_free = pay_member_free;
    }

    public String getIs_fee() {
        return is_fee;
    }

    public void setIs_fee(String is_fee) {
        this.is_fee = is_fee;
    }

    public Map<String,String> getShareMap() {
        return shareMap;
    }

    public void setShareMap(Map<String,String> shareMap) {
        this.shareMap = shareMap;
    }
}

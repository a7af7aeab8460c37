/*
 * One class serves both the list and the detail, so a field the source did not fill stays null, or
 * 0 for the three ints. Code reading a list entry must not expect option, limit or media fields.
 * Login state arrives under two fields, one per source, and the picture under picUrl or indexPic.
 * Nothing here merges them, so a reader checks the pair that matches its source. Lists are stored
 * and returned by reference, with no copying.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * 投票。列表只填 id、标题、状态和图片；详情还有选项和附加内容。
 */
public class VoteBean {
    private String id;
    private String title;
    private String describes;
    private String content_url;
    /**
     * status_flag and status_text are set separately, and nothing keeps the text in step with the
     * flag.
     */
    private String status_flag;
    private String status_text;
    private String isLogin; // 列表中的 is_user_login
    private String isUserLogin; // 详情中的 is_user_login
    /**
     * isVerifyCode and verify_type are independent strings, and this class neither reads nor
     * checks them.
     */
    private String isVerifyCode;
    /**
     * Both limits are ints that read 0 until set, and on a list entry both stay 0. With max_option
     * 3 and min_option 1, a selection of 1, 2 or 3 options lies within them.
     */
    private int max_option; // 最多可选项数
    private int min_option; // 最少可选项数
    private String create_time;
    private String optionType;
    /**
     * A string count, so parse it before arithmetic. Expect null on list entries, which do not
     * fill it.
     */
    private String preson_count; // 参与人数
    /**
     * Kept as a string flag. Test it with equals on the expected literal so that null reads as not
     * set.
     */
    private String is_next_page;
    private String verify_type;
    private String copywriting_credit;
    private String picUrl; // 列表图片地址
    private String indexPic; // 详情图片地址
    /**
     * The extra picture addresses. It is null until set, and the getter returns the stored list
     * itself.
     */
    private List<String> picArr;
    /**
     * videoImg, videoUrl, audioUrl and duration are raw strings. Duration is not parsed here, so
     * its unit and format come from the source.
     */
    private String videoImg;
    private String videoUrl;
    private String audioUrl;
    private String duration;
    /**
     * The six p_ fields are independent strings. Nothing ties p_id or p_title to the vote's own id
     * or title.
     */
    private String p_brief;
    private String p_title;
    private String p_content_fromid;
    private String p_id;
    private String p_module;
    private String p_imgInfo;
    /**
     * Null until set. The list is kept and returned as is, so changes to it or its VoteOptionsBean
     * entries are seen by every holder of this bean.
     */
    private List<VoteOptionsBean> optionsBean;
    /**
     * An int that is 0 until set. Any share built from it must check for 0 first, because int
     * division by zero throws; for example, 30 of 120 votes gives 30 * 100 / 120 = 25.
     */
    private int total; // 总票数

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

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getStatus_flag() {
        return status_flag;
    }

    public void setStatus_flag(String status_flag) {
        this.status_flag = status_flag;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getIsUserLogin() {
        return isUserLogin;
    }

    public void setIsUserLogin(String isUserLogin) {
        this.isUserLogin = isUserLogin;
    }

    public String getIsVerifyCode() {
        return isVerifyCode;
    }

    public void setIsVerifyCode(String isVerifyCode) {
        this.isVerifyCode = isVerifyCode;
    }

    public int getMax_option() {
        return max_option;
    }

    public void setMax_option(int max_option) {
        this.max_option = max_option;
    }

    public int getMin_option() {
        return min_option;
    }

    public void setMin_option(int min_option) {
        this.min_option = min_option;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public String getPreson_count() {
        return preson_count;
    }

    public void setPreson_count(String preson_count) {
        this.preson_count = preson_count;
    }

    public String getIs_next_page() {
        return is_next_page;
    }

    public void setIs_next_page(String is_next_page) {
        this.is_next_page = is_next_page;
    }

    public String getVerify_type() {
        return verify_type;
    }

    public void setVerify_type(String verify_type) {
        this.verify_type = verify_type;
    }

    public String getCopywriting_credit() {
        return copywriting_credit;
    }

    public void setCopywriting_credit(String copywriting_credit) {
        this.copywriting_credit = copywriting_credit;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    public List<String> getPicArr() {
        return picArr;
    }

    public void setPicArr(List<String> picArr) {
        this.picArr = picArr;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getP_brief() {
        return p_brief;
    }

    public void setP_brief(String p_brief) {
        this.p_brief = p_brief;
    }

    public String getP_title() {
        return p_title;
    }

    public void setP_title(String p_title) {
        this.p_title = p_title;
    }

    public String getP_content_fromid() {
        return p_content_fromid;
    }

    public void setP_content_fromid(String p_content_fromid) {
        this.p_content_fromid = p_content_fromid;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getP_module() {
        return p_module;
    }

    public void setP_module(String p_module) {
        this.p_module = p_module;
    }

    public String getP_imgInfo() {
        return p_imgInfo;
    }

    public void setP_imgInfo(String p_imgInfo) {
        this.p_imgInfo = p_imgInfo;
    }

    public List<VoteOptionsBean> getOptionsBean() {
        return optionsBean;
    }

    public void setOptionsBean(List<VoteOptionsBean> optionsBean) {
        this.optionsBean = optionsBean;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

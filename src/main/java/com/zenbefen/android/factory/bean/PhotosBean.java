/*
 * Holds one photo gallery as plain mutable state: metadata, a cover, the gallery images, one
 * related-list picture and share parameters. Each field has only a getter and a setter, and
 * nothing is validated or converted. The same class serves both as a full gallery and as an entry
 * in a related-content list, so which fields are filled depends on where an instance came from. A
 * list entry may carry relateImg without imgs, and a full gallery the reverse. Lists and maps are
 * stored and returned as the same reference.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;
import java.util.Map;

/**
 * 图集详情，也用作相关内容列表的条目。
 */
public class PhotosBean {
    private String id;
    private String site_id;
    private String publish_time;
    private String column_name;
    private String column_id;
    /**
     * Kept as text, so parse it before comparing it with imgs.size(). The two can differ, because
     * nothing here ties this count to the list.
     */
    private String child_num; // 图片数量
    /**
     * Named comment_num here but comm_num in NewsDetailBean, so code that copies between the two
     * beans must map the names by hand.
     */
    private String comment_num;
    private String title;
    private String brief;
    private String bundle_id;
    private String module_id;
    private String content_id;
    private String content_fromid;
    /**
     * This is a string flag, so a check for one exact value treats null and any other text alike.
     */
    private String isComment;
    private String keywords;
    private String source;
    private String author;
    private String outlink;
    private String content_url;
    /**
     * This field and indexPic are set independently, so the parts and the full address can
     * disagree unless both are set together.
     */
    private IndexPicBean indexpicBean; // 封面图各部分
    /**
     * Named indexPic here but indexpic in NewsDetailBean, so the getters differ too: getIndexPic
     * here and getIndexpic there.
     */
    private String indexPic; // 封面图完整地址
    /**
     * Stored by reference and null until set, so check it before iterating, and note that changes
     * to the returned list change this gallery.
     */
    private ArrayList<ImageData> imgs; // 图集图片
    private ImageData relateImg; // 相关内容列表中的配图
    /**
     * Stored by reference, so entries put into the returned map become part of this gallery's
     * share data.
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

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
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

    public String getChild_num() {
        return child_num;
    }

    public void setChild_num(String child_num) {
        this.child_num = child_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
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

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public IndexPicBean getIndexpicBean() {
        return indexpicBean;
    }

    public void setIndexpicBean(IndexPicBean indexpicBean) {
        this.indexpicBean = indexpicBean;
    }

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    public ArrayList<ImageData> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<ImageData> imgs) {
        this.imgs = imgs;
    }

    public ImageData getRelateImg() {
        return relateImg;
    }

    public void setRelateImg(ImageData relateImg) {
        this.relateImg = relateImg;
    }

    public Map<String,String> getShareMap() {
        return shareMap;
    }

    public void setShareMap(Map<String,String> shareMap) {
        this.shareMap = shareMap;
    }
}

/*
 * Extends the shared list fields with news, column, media, advertising and display-flag fields,
 * and makes the whole item Parcelable. The Parcel constructor reads the fields back in one fixed
 * sequence: the sixteen inherited strings via setters, then twenty-seven own strings, the two
 * lists, seven booleans as bytes, the int adPos and six trailing strings. writeToParcel writes
 * them in that same sequence, so the two methods must always be changed together. CREATOR gives
 * Android the constructor and an array factory. The class is also Serializable through
 * ItemBaseBean.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表条目。公共字段（id、标题、图片、跳转等）在 ItemBaseBean 中。
 * 除普通新闻外还用来表示头部的模块、头条、滚动天气、轮播和广告，由 isModule、isTurn、isRoll、isCycle、isSlide、isAd 区分。
 * 详情页之间用 putParcelableArrayList 传递整个列表，所以实现了 Parcelable；AdHub 的 response 不会被写入。
 */
public class NewsBean extends ItemBaseBean implements Parcelable {
    /**
     * AdHub 广告返回的原始对象，点击时上报。只在内存中使用，不参与序列化和 Parcel。
     */
    private transient Object response;
    /**
     * The Parcel stream follows field declaration order from here to card_mark_color, after the
     * sixteen inherited strings, so a new field is easiest kept right by inserting it at the same
     * spot in the field list, the constructor and writeToParcel.
     */
    private String source;
    private String author;
    private String create_user;
    private String publish_user;
    private String sub_title;
    private String bundle_id;
    private String column_id;
    private String column_name;
    private String column_info_name; // 所属栏目（column_info）的名称
    private String content;
    private String keywords;
    /**
     * isComment and isTop are strings, not booleans, and their getters are getIsComment and
     * getIsTop, so checks compare text.
     */
    private String isComment;
    private String isTop;
    /**
     * Praise_count and praise_num are separate strings; nothing here keeps them equal.
     */
    private String praise_count;
    private String praise_num;
    private String duanzi_is_praise; // 当前用户是否已点赞
    private String ori_url;
    /**
     * These three content flags are text, so callers compare string values and must treat null as
     * its own case.
     */
    private String is_have_content_tuji;
    private String is_have_content_video;
    private String is_have_content_audio;
    private String tuji_num; // 图集图片数
    /**
     * Start and end times are independent strings with no ordering check.
     */
    private String start_time;
    private String end_time;
    private String duration; // 视频时长
    private String video; // 视频地址
    private String tagColor; // 标签颜色，标签文字在 ItemBaseBean.tag
    private String subscribe_logo; // 订阅号头像
    /**
     * After a Parcel copy, child_datas comes back as an ArrayList whatever List type was set, and
     * a null list comes back as null.
     */
    private List<String> child_datas; // 多图样式的图片地址
    private ArrayList<NewsRollBean> rollList; // 滚动天气的各项
    /**
     * The seven flags from module to ad default to false; nothing here stops several from being
     * true at once, so code that branches on them decides which one takes precedence.
     */
    private boolean module; // 头部模块
    private boolean turn; // 头条
    private boolean roll; // 滚动天气
    private boolean cycle;
    private boolean slide; // 轮播图
    /**
     * The read flag also travels through the Parcel, so a copy keeps whether the item was already
     * read.
     */
    private boolean read; // 是否已读
    private boolean ad; // 是否是广告
    /**
     * Defaults to 0, the same value as the first list slot, so an unset position cannot be told
     * from slot 0.
     */
    private int adPos; // 广告插入列表的位置
    private String ad_id;
    /**
     * Adv_duration is text; no unit or range is checked here.
     */
    private String adv_duration;
    private String imptracker; // 广告展示上报地址
    private String clktracker; // 广告点击上报地址
    private String card_mark; // 角标文字
    private String card_mark_color;

    /**
     * Declared explicitly because adding the Parcel constructor removes Java's implicit
     * no-argument constructor, which new NewsBean() needs.
     */
    public NewsBean() {
    }

    /**
     * The suppression covers assigning the raw ArrayList that readArrayList returns to the typed
     * rollList.
     */
    @SuppressWarnings("unchecked")
    protected NewsBean(Parcel in) {
        // Inherited fields are private to ItemBaseBean, so they are restored through setters, in
        // the same sixteen-field order that writeToParcel uses.
        setId(in.readString());
        setTitle(in.readString());
        setBrief(in.readString());
        setCssid(in.readString());
        setModule_id(in.readString());
        setContent_id(in.readString());
        setContent_fromid(in.readString());
        setContent_url(in.readString());
        setOutlink(in.readString());
        setPublish_time(in.readString());
        setImgUrl(in.readString());
        setClick_num(in.readString());
        setComment_num(in.readString());
        setLive_status(in.readString());
        setSubscribe_name(in.readString());
        setTag(in.readString());
        // Own fields are assigned directly; each readString must line up with a writeString at the
        // same position, or every later field receives its neighbour's value. For example, an
        // extra string written after tag but not read here would land in source, source's value
        // would land in author, and so on down the list.
        source = in.readString();
        author = in.readString();
        create_user = in.readString();
        publish_user = in.readString();
        sub_title = in.readString();
        bundle_id = in.readString();
        column_id = in.readString();
        column_name = in.readString();
        column_info_name = in.readString();
        content = in.readString();
        keywords = in.readString();
        isComment = in.readString();
        isTop = in.readString();
        praise_count = in.readString();
        praise_num = in.readString();
        duanzi_is_praise = in.readString();
        ori_url = in.readString();
        is_have_content_tuji = in.readString();
        is_have_content_video = in.readString();
        is_have_content_audio = in.readString();
        tuji_num = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        duration = in.readString();
        video = in.readString();
        tagColor = in.readString();
        subscribe_logo = in.readString();
        // Returns null when a null list was written, and a new ArrayList otherwise.
        child_datas = in.createStringArrayList();
        // The class loader lets the Parcel find NewsRollBean when it rebuilds each element.
        rollList = in.readArrayList(NewsRollBean.class.getClassLoader());
        // Each boolean is one byte; any non-zero byte reads back as true, and writeToParcel writes
        // only 1 or 0.
        module = in.readByte() != 0;
        turn = in.readByte() != 0;
        roll = in.readByte() != 0;
        cycle = in.readByte() != 0;
        slide = in.readByte() != 0;
        read = in.readByte() != 0;
        ad = in.readByte() != 0;
        // AdPos is the only int in the stream and sits between the flags and the trailing strings.
        adPos = in.readInt();
        ad_id = in.readString();
        adv_duration = in.readString();
        imptracker = in.readString();
        clktracker = in.readString();
        card_mark = in.readString();
        card_mark_color = in.readString();
    }

    /**
     * Android looks up this public static final field by the name CREATOR to rebuild each NewsBean
     * from a Parcel; renaming it or making it non-static breaks that lookup.
     */
    public static final Creator<NewsBean> CREATOR = new Creator<NewsBean>() {
        @Override
        public NewsBean createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which must consume exactly what writeToParcel
            // produced.
            return new NewsBean(in);
        }

        @Override
        public NewsBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the Parcel then fills when
            // reading typed arrays.
            return new NewsBean[size];
        }
    };

    /**
     * Zero declares no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 写入顺序必须与 NewsBean(Parcel) 的读取顺序一致。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Inherited fields go first, read through getters, matching the setter sequence at the
        // start of the Parcel constructor.
        dest.writeString(getId());
        dest.writeString(getTitle());
        dest.writeString(getBrief());
        dest.writeString(getCssid());
        dest.writeString(getModule_id());
        dest.writeString(getContent_id());
        dest.writeString(getContent_fromid());
        dest.writeString(getContent_url());
        dest.writeString(getOutlink());
        dest.writeString(getPublish_time());
        dest.writeString(getImgUrl());
        dest.writeString(getClick_num());
        dest.writeString(getComment_num());
        dest.writeString(getLive_status());
        dest.writeString(getSubscribe_name());
        dest.writeString(getTag());
        // Own strings follow in field declaration order, the same order the constructor reads
        // them.
        dest.writeString(source);
        dest.writeString(author);
        dest.writeString(create_user);
        dest.writeString(publish_user);
        dest.writeString(sub_title);
        dest.writeString(bundle_id);
        dest.writeString(column_id);
        dest.writeString(column_name);
        dest.writeString(column_info_name);
        dest.writeString(content);
        dest.writeString(keywords);
        dest.writeString(isComment);
        dest.writeString(isTop);
        dest.writeString(praise_count);
        dest.writeString(praise_num);
        dest.writeString(duanzi_is_praise);
        dest.writeString(ori_url);
        dest.writeString(is_have_content_tuji);
        dest.writeString(is_have_content_video);
        dest.writeString(is_have_content_audio);
        dest.writeString(tuji_num);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeString(duration);
        dest.writeString(video);
        dest.writeString(tagColor);
        dest.writeString(subscribe_logo);
        // A null list is written as a length of -1, which createStringArrayList turns back into
        // null.
        dest.writeStringList(child_datas);
        // writeList writes each element through Parcel.writeValue, so NewsRollBean must be a type
        // that method handles, such as Parcelable or Serializable, or writing throws at run time;
        // a null list round-trips as null.
        dest.writeList(rollList);
        // Flags become 1 or 0 bytes in the order module, turn, roll, cycle, slide, read, ad,
        // mirroring the constructor.
        dest.writeByte((byte) (module ? 1 : 0));
        dest.writeByte((byte) (turn ? 1 : 0));
        dest.writeByte((byte) (roll ? 1 : 0));
        dest.writeByte((byte) (cycle ? 1 : 0));
        dest.writeByte((byte) (slide ? 1 : 0));
        dest.writeByte((byte) (read ? 1 : 0));
        dest.writeByte((byte) (ad ? 1 : 0));
        // The int and the six ad and card strings close the stream; new trailing fields must be
        // appended after card_mark_color in both methods.
        dest.writeInt(adPos);
        dest.writeString(ad_id);
        dest.writeString(adv_duration);
        dest.writeString(imptracker);
        dest.writeString(clktracker);
        dest.writeString(card_mark);
        dest.writeString(card_mark_color);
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

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public String getPublish_user() {
        return publish_user;
    }

    public void setPublish_user(String publish_user) {
        this.publish_user = publish_user;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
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

    public String getColumn_info_name() {
        return column_info_name;
    }

    public void setColumn_info_name(String column_info_name) {
        this.column_info_name = column_info_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getDuanzi_is_praise() {
        return duanzi_is_praise;
    }

    public void setDuanzi_is_praise(String duanzi_is_praise) {
        this.duanzi_is_praise = duanzi_is_praise;
    }

    public String getOri_url() {
        return ori_url;
    }

    public void setOri_url(String ori_url) {
        this.ori_url = ori_url;
    }

    public String getIs_have_content_tuji() {
        return is_have_content_tuji;
    }

    public void setIs_have_content_tuji(String is_have_content_tuji) {
        this.is_have_content_tuji = is_have_content_tuji;
    }

    public String getIs_have_content_video() {
        return is_have_content_video;
    }

    public void setIs_have_content_video(String is_have_content_video) {
        this.is_have_content_video = is_have_content_video;
    }

    public String getIs_have_content_audio() {
        return is_have_content_audio;
    }

    public void setIs_have_content_audio(String is_have_content_audio) {
        this.is_have_content_audio = is_have_content_audio;
    }

    public String getTuji_num() {
        return tuji_num;
    }

    public void setTuji_num(String tuji_num) {
        this.tuji_num = tuji_num;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getTagColor() {
        return tagColor;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    public String getSubscribe_logo() {
        return subscribe_logo;
    }

    public void setSubscribe_logo(String subscribe_logo) {
        this.subscribe_logo = subscribe_logo;
    }

    public List<String> getChild_datas() {
        return child_datas;
    }

    public void setChild_datas(List<String> child_datas) {
        this.child_datas = child_datas;
    }

    public ArrayList<NewsRollBean> getRollList() {
        return rollList;
    }

    public void setRollList(ArrayList<NewsRollBean> rollList) {
        this.rollList = rollList;
    }

    public boolean isModule() {
        return module;
    }

    public void setModule(boolean module) {
        this.module = module;
    }

    public boolean isTurn() {
        return turn;
    }

    public void setTurn(boolean turn) {
        this.turn = turn;
    }

    public boolean isRoll() {
        return roll;
    }

    public void setRoll(boolean roll) {
        this.roll = roll;
    }

    public boolean isCycle() {
        return cycle;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public boolean isSlide() {
        return slide;
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public int getAdPos() {
        return adPos;
    }

    public void setAdPos(int adPos) {
        this.adPos = adPos;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getAdv_duration() {
        return adv_duration;
    }

    public void setAdv_duration(String adv_duration) {
        this.adv_duration = adv_duration;
    }

    public String getImptracker() {
        return imptracker;
    }

    public void setImptracker(String imptracker) {
        this.imptracker = imptracker;
    }

    public String getClktracker() {
        return clktracker;
    }

    public void setClktracker(String clktracker) {
        this.clktracker = clktracker;
    }

    public String getCard_mark() {
        return card_mark;
    }

    public void setCard_mark(String card_mark) {
        this.card_mark = card_mark;
    }

    public String getCard_mark_color() {
        return card_mark_color;
    }

    public void setCard_mark_color(String card_mark_color) {
        this.card_mark_color = card_mark_color;
    }

    /**
     * After a Parcel or deserialization round trip this returns null, because the transient field
     * is never written; only the original instance keeps the object.
     */
    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }
}

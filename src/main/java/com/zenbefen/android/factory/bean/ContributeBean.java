/*
 * Holds one list entry as a flat, Serializable record of fields, each with a plain getter and
 * setter and nothing computed, validated or defaulted, so every reference field reads as null
 * until it is set. Values are stored and returned as given: a list or map passed to a setter stays
 * shared with the caller, and later changes on either side show through the other.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * 爆料列表项
 */
public class ContributeBean implements Serializable {
	/**
	 * Identifier kept as text. Because equals and hashCode are not overridden, two instances with
	 * the same id are still distinct objects in sets and as map keys.
	 */
	private String id;
	private String sort_id;
	/**
	 * publish_time, create_time and update_time are stored as text exactly as set; no parsing,
	 * formatting or ordering between them happens here.
	 */
	private String publish_time;
	private String content_url;
	private String userName;
	private String user_id;
	private String nickName;
	private String create_time;
	private String update_time;
	private String name;
	private String text;
	private String title;
	private String brief;
	private String opinion;
	private String duration;
	private String dname;
	private String client;
	/**
	 * comm_num, support_num and click_num are counts held as strings. Any arithmetic needs a parse
	 * by the caller, and null means never set rather than zero.
	 */
	private String comm_num;
	private String support_num;
	/**
	 * A flag held as a string rather than a boolean; nothing here limits which values it may take,
	 * and ifAnonymous below works the same way.
	 */
	private String is_support;
	private String addr;
	private String audit;
	private String click_num;
	private String ifAnonymous;
	private String color;
	private String indexPic;
	/**
	 * Unlike indexPic just above, which is a plain string, this picture is an ImageData. For the
	 * whole object to pass through Java serialization, the ImageData here and in picImageDataLists
	 * must be serializable too.
	 */
	private ImageData avatarUrl;
	private ArrayList<ImageData> picImageDataLists;
	/**
	 * picList and picsList are independent fields; setting one does not touch the other.
	 */
	private ArrayList<String> picList;
	private ArrayList<String> picsList;
	private String videoSource;
	/**
	 * is_audio is another string flag with no set of allowed values checked here.
	 */
	private String is_audio;
	/**
	 * ratioWidth and ratioHeight are separate strings that nothing here keeps paired. A caller
	 * dividing one by the other must parse both and guard against null and zero itself.
	 */
	private String ratioWidth;
	private String ratioHeight;
	private String videolog;
	private String photolog;
	/**
	 * Declared as Map, which is not itself Serializable. Serializing this object succeeds only
	 * when the map stored here is a serializable implementation such as HashMap.
	 */
	private Map<String, String> shareMap;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSort_id() {
		return sort_id;
	}

	public void setSort_id(String sort_id) {
		this.sort_id = sort_id;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}

	public String getContent_url() {
		return content_url;
	}

	public void setContent_url(String content_url) {
		this.content_url = content_url;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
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

	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getDname() {
		return dname;
	}

	public void setDname(String dname) {
		this.dname = dname;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getComm_num() {
		return comm_num;
	}

	public void setComm_num(String comm_num) {
		this.comm_num = comm_num;
	}

	public String getSupport_num() {
		return support_num;
	}

	public void setSupport_num(String support_num) {
		this.support_num = support_num;
	}

	public String getIs_support() {
		return is_support;
	}

	public void setIs_support(String is_support) {
		this.is_support = is_support;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getAudit() {
		return audit;
	}

	public void setAudit(String audit) {
		this.audit = audit;
	}

	public String getClick_num() {
		return click_num;
	}

	public void setClick_num(String click_num) {
		this.click_num = click_num;
	}

	public String getIfAnonymous() {
		return ifAnonymous;
	}

	public void setIfAnonymous(String ifAnonymous) {
		this.ifAnonymous = ifAnonymous;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getIndexPic() {
		return indexPic;
	}

	public void setIndexPic(String indexPic) {
		this.indexPic = indexPic;
	}

	public ImageData getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(ImageData avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	/**
	 * Returns the stored list itself, so adding to or clearing the result changes this object's
	 * contents.
	 */
	public ArrayList<ImageData> getPicImageDataLists() {
		return picImageDataLists;
	}

	public void setPicImageDataLists(ArrayList<ImageData> picImageDataLists) {
		this.picImageDataLists = picImageDataLists;
	}

	public ArrayList<String> getPicList() {
		return picList;
	}

	public void setPicList(ArrayList<String> picList) {
		this.picList = picList;
	}

	public ArrayList<String> getPicsList() {
		return picsList;
	}

	public void setPicsList(ArrayList<String> picsList) {
		this.picsList = picsList;
	}

	public String getVideoSource() {
		return videoSource;
	}

	public void setVideoSource(String videoSource) {
		this.videoSource = videoSource;
	}

	public String getIs_audio() {
		return is_audio;
	}

	public void setIs_audio(String is_audio) {
		this.is_audio = is_audio;
	}

	public String getRatioWidth() {
		return ratioWidth;
	}

	public void setRatioWidth(String ratioWidth) {
		this.ratioWidth = ratioWidth;
	}

	public String getRatioHeight() {
		return ratioHeight;
	}

	public void setRatioHeight(String ratioHeight) {
		this.ratioHeight = ratioHeight;
	}

	public String getVideolog() {
		return videolog;
	}

	public void setVideolog(String videolog) {
		this.videolog = videolog;
	}

	public String getPhotolog() {
		return photolog;
	}

	public void setPhotolog(String photolog) {
		this.photolog = photolog;
	}

	public Map<String, String> getShareMap() {
		return shareMap;
	}

	public void setShareMap(Map<String, String> shareMap) {
		this.shareMap = shareMap;
	}
}

/*
 * Carries one recommended card as parsed into this bean: card metadata, display options for title,
 * colour and frame style, an optional HTML body with its size, and the list of CardItemBean
 * entries it shows. Every value except the item list is kept as a String, so flags such as
 * is_title or is_html and numbers such as contentnumber must be compared or parsed by the caller.
 * Methods only get or set fields, with no validation or defaults, so any unset field reads as
 * null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 卡片小编推荐解析
 *
 */
public class CardBean implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after fields are added, as long
	 * as the changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String title;
	private String cardId;
	private String is_title;
	private String validtime;
	private String contentnumber;
	private String create_time;
	private String update_time;

	// 配置项是否显示浮层的标题
	private String is_front_title;
	//配置项文字颜色
	private String front_color;
	//视频卡片滑动列广告位,外框样式
	private String dingbian_outer_show;
	//视频卡片滑动列广告位,内框样式
	private String dingbian_inner_show;
	//html宽度（web卡片类型为html时显示）
	private String htmlwidth;
	//html高度（web卡片类型为html时显示）
	private String htmlheigh;
	//卡片元素集合信息
	private List<CardItemBean> cardItems;
	//卡片类型：默认不传为自定义卡片样式；特殊卡片样式见代码
	private String is_html;
	//html卡片的文本内容
	private String htmltext;
	//更多
	private String more_link;
	

	/**
	 * getHtmlWidth/setHtmlWidth and getHtmlwidth/setHtmlwidth read and write the same htmlwidth
	 * field, so either pair may be used; the same holds for the two height pairs getHtmlHeigh and
	 * getHtmlheigh.
	 */
	public String getHtmlWidth() {
		return htmlwidth;
	}
	public void setHtmlWidth(String htmlWidth) {
		this.htmlwidth = htmlWidth;
	}
	public String getHtmlHeigh() {
		return htmlheigh;
	}
	public void setHtmlHeigh(String htmlHeigh) {
		this.htmlheigh = htmlHeigh;
	}
	
	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getIs_title() {
		return is_title;
	}

	public void setIs_title(String is_title) {
		this.is_title = is_title;
	}

	public String getValidtime() {
		return validtime;
	}

	public void setValidtime(String validtime) {
		this.validtime = validtime;
	}

	public String getContentnumber() {
		return contentnumber;
	}

	public void setContentnumber(String contentnumber) {
		this.contentnumber = contentnumber;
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

	/**
	 * The list is stored and returned by reference, so changes made to it after setCardItems show
	 * through getCardItems; null means no list was set.
	 */
	public List<CardItemBean> getCardItems() {
		return cardItems;
	}

	public void setCardItems(List<CardItemBean> cardItems) {
		this.cardItems = cardItems;
	}

	public String getIs_html() {
		return is_html;
	}

	public void setIs_html(String is_html) {
		this.is_html = is_html;
	}

	public String getHtmltext() {
		return htmltext;
	}

	public void setHtmltext(String htmltext) {
		this.htmltext = htmltext;
	}
	
	public String getMore_link() {
		return more_link;
	}

	public void setMore_link(String more_link) {
		this.more_link = more_link;
	}

	public String getDingbian_outer_show() {
		return dingbian_outer_show;
	}
	public void setDingbian_outer_show(String dingbian_outer_show) {
		this.dingbian_outer_show = dingbian_outer_show;
	}
	public String getDingbian_inner_show() {
		return dingbian_inner_show;
	}
	public void setDingbian_inner_show(String dingbian_inner_show) {
		this.dingbian_inner_show = dingbian_inner_show;
	}
	public String getIs_front_title() {
		return is_front_title;
	}
	public void setIs_front_title(String is_front_title) {
		this.is_front_title = is_front_title;
	}
	public String getFront_color() {
		return front_color;
	}
	public void setFront_color(String front_color) {
		this.front_color = front_color;
	}
	/**
	 * This is the second accessor pair over htmlwidth, so a write through setHtmlWidth is seen
	 * here and the reverse.
	 */
	public String getHtmlwidth() {
		return htmlwidth;
	}
	public void setHtmlwidth(String htmlwidth) {
		this.htmlwidth = htmlwidth;
	}
	public String getHtmlheigh() {
		return htmlheigh;
	}
	public void setHtmlheigh(String htmlheigh) {
		this.htmlheigh = htmlheigh;
	}

	
	
	
}

/*
 * Describes one element of a card: its content and module ids, title, brief and link, a cover
 * picture and child pictures, a mark label with colour, and per-item copies of the card's display
 * options. It extends CustomAdBean, so an entry in CardBean's item list can also carry ad fields
 * and an isAD flag. The flags isRead, isFirstItem, isFirstSlider and isLastItem are plain booleans
 * set from outside, and all start false. Every method is a direct field getter or setter.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * 卡片小编推荐解析
 *
 */
public class CardItemBean extends CustomAdBean {
	private String content_id;
	/**
	 * cardId here is its own field, and nothing in this class links it to CardBean's cardId, so a
	 * caller that needs them equal must set both.
	 */
	private String cardId;
	private String module_id;
	private String module_name;
	private String title;
	private String brief;
	private String outlink;
	private String source_from;
	/**
	 * Boolean accessors follow JavaBean naming: isRead/setRead expose a property called read, and
	 * the same pattern applies to lastItem, firstSlider and firstItem.
	 */
	private boolean isRead;
	private String material;
	private String card_mark;
	//标签颜色
	private String card_mark_color;
	private String cssid;
	/**
	 * indexpic is the single cover, while childs_data holds further pictures; both are stored and
	 * returned by reference and read as null when unset.
	 */
	private CardPicBean indexpic;
	private List<CardPicBean> childs_data;
	/**
	 * Nothing here computes this from a list position; it holds only what setLastItem last stored.
	 */
	private boolean isLastItem;
	//卡片整体样式中是否有标题
	private String is_title;
	//配置项是否显示浮层的标题
	private String is_front_title;
	//配置项文字颜色
	private String front_color;
	//视频卡片滑动列广告位,外框样式
	private String dingbian_outer_show;
	//视频卡片滑动列广告位,内框样式
	private String dingbian_inner_show;
	/**
	 * more_link is kept per item as a String. Like the other display fields, it shares a name with
	 * a CardBean field but holds an independent value.
	 */
	private String more_link;
	private boolean isFirstSlider;
	private boolean isFirstItem;
	
	public String getContent_id() {
		return content_id;
	}
	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}
	public String getCardId() {
		return cardId;
	}
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	public String getModule_id() {
		return module_id;
	}
	public void setModule_id(String module_id) {
		this.module_id = module_id;
	}
	public String getModule_name() {
		return module_name;
	}
	public void setModule_name(String module_name) {
		this.module_name = module_name;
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
	
	public String getOutlink() {
		return outlink;
	}

	public void setOutlink(String outlink) {
		this.outlink = outlink;
	}
	
	public String getSource_from() {
		return source_from;
	}

	public void setSource_from(String source_from) {
		this.source_from = source_from;
	}

	public boolean isRead() {
		return isRead;
	}
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
	
	public String getMaterial() {
		return material;
	}
	public void setMaterial(String material) {
		this.material = material;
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
	public String getCssid() {
		return cssid;
	}
	public void setCssid(String cssid) {
		this.cssid = cssid;
	}
	public CardPicBean getIndexpic() {
		return indexpic;
	}
	public void setIndexpic(CardPicBean indexpic) {
		this.indexpic = indexpic;
	}
	public List<CardPicBean> getChilds_data() {
		return childs_data;
	}
	public void setChilds_data(List<CardPicBean> childs_data) {
		this.childs_data = childs_data;
	}
	public boolean isLastItem() {
		return isLastItem;
	}
	public void setLastItem(boolean isLastItem) {
		this.isLastItem = isLastItem;
	}
	public String getIs_title() {
		return is_title;
	}
	public void setIs_title(String is_title) {
		this.is_title = is_title;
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
	public String getMore_link() {
		return more_link;
	}
	public void setMore_link(String more_link) {
		this.more_link = more_link;
	}
	public boolean isFirstSlider() {
		return isFirstSlider;
	}
	public void setFirstSlider(boolean isFirstSlider) {
		this.isFirstSlider = isFirstSlider;
	}
	public boolean isFirstItem() {
		return isFirstItem;
	}
	public void setFirstItem(boolean isFirstItem) {
		this.isFirstItem = isFirstItem;
	}
}

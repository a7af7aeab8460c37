/*
 * Describes one item offered for sale, either a group-buy deal or a coupon as told by good_type,
 * with its price, category, merchant, sales count, cover picture and a status mark. All fields
 * except indexpic are Strings, and accessors only get or set them. No serialVersionUID is
 * declared, so Java derives one from the class shape, and adding or removing fields changes it.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 团购服务
 *
 */
public class CouponsBean implements Serializable {

	// group_bought（团购）coupons（优惠券）
	private String good_type;
	private String id;// id
	private String title;// 团购名称
	private IndexPicBean indexpic;// 封面图
	/**
	 * Both prices are text, so computing a discount means parsing them first; for example, "99.00"
	 * and "69.00" give 30.00.
	 */
	private String original_price;// 原价
	private String promote_price;// 促销价
	private String category_id;// 类别id
	private String business_id;// 商家id
	private String desc;// 描述
	private String sale_num;// 销售数量
	/**
	 * mark is compared as a String, so "1" matches but " 1" does not.
	 */
	private String mark;//1(标志为已结束)，2（标志为已售完），3（标志为已预约），4（标志为已开始），5（标志为即将开始）

	public String getGood_type() {
		return good_type;
	}

	public void setGood_type(String good_type) {
		this.good_type = good_type;
	}

	public IndexPicBean getIndexpic() {
		return indexpic;
	}

	public void setIndexpic(IndexPicBean indexpic) {
		this.indexpic = indexpic;
	}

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

	public String getOriginal_price() {
		return original_price;
	}

	public void setOriginal_price(String original_price) {
		this.original_price = original_price;
	}

	public String getPromote_price() {
		return promote_price;
	}

	public void setPromote_price(String promote_price) {
		this.promote_price = promote_price;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getBusiness_id() {
		return business_id;
	}

	public void setBusiness_id(String business_id) {
		this.business_id = business_id;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getSale_num() {
		return sale_num;
	}

	public void setSale_num(String sale_num) {
		this.sale_num = sale_num;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}
	
	
	
}

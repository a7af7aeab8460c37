/*
 * Holds a user's summary for a group-buy personal page: avatar, name and id, plus counts of orders
 * and vouchers in several states. Every count is a String and every method is a direct getter or
 * setter, so the caller parses counts before adding or comparing them.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class GroupBuyMineBean implements Serializable {
	/**
	 * The comment calls this a link, but the field's type is IndexPicBean, not a String.
	 */
	private IndexPicBean avatar;// 用户头像链接
	private String user_name;// 用户名称
	private String user_id;// 用户id
	/**
	 * order_num is a separate total that is not computed from pay_order_num, use_order_num or the
	 * other counts, so those values need not add up to it.
	 */
	private String order_num;// 所有订单数量
	private String pay_order_num;// 待付款订单数量
	/**
	 * voucher_num and useful_voucher_num are set independently, and nothing here keeps
	 * useful_voucher_num at or below voucher_num.
	 */
	private String voucher_num;// 全部电子凭证数量
	private String useful_voucher_num;// 可使用电子凭证数量
	private String comment_num;// 未点评我的数量
	private String no_comment_order_num;// 待评价订单数量
	private String use_order_num;// 待使用订单数量

	public IndexPicBean getAvatar() {
		return avatar;
	}

	public void setAvatar(IndexPicBean avatar) {
		this.avatar = avatar;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getOrder_num() {
		return order_num;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

	public String getPay_order_num() {
		return pay_order_num;
	}

	public void setPay_order_num(String pay_order_num) {
		this.pay_order_num = pay_order_num;
	}

	public String getVoucher_num() {
		return voucher_num;
	}

	public void setVoucher_num(String voucher_num) {
		this.voucher_num = voucher_num;
	}

	public String getUseful_voucher_num() {
		return useful_voucher_num;
	}

	public void setUseful_voucher_num(String useful_voucher_num) {
		this.useful_voucher_num = useful_voucher_num;
	}

	public String getComment_num() {
		return comment_num;
	}

	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}

	public String getNo_comment_order_num() {
		return no_comment_order_num;
	}

	public void setNo_comment_order_num(String no_comment_order_num) {
		this.no_comment_order_num = no_comment_order_num;
	}

	public String getUse_order_num() {
		return use_order_num;
	}

	public void setUse_order_num(String use_order_num) {
		this.use_order_num = use_order_num;
	}

}

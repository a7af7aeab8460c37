/*
 * Wraps the single string which_order with a getter and setter and holds no other state.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 团购商品
 */
public class GoodsBean implements Serializable {
	private String which_order;

	public String getWhich_order() {
		return which_order;
	}

	public void setWhich_order(String which_order) {
		this.which_order = which_order;
	}
}

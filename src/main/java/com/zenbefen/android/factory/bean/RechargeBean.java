/*
 * Holds one created recharge order: the item name, the amount and the order number.
 */
package com.zenbefen.android.factory.bean;

/**
 * 充值下单结果。
 */
public class RechargeBean {
    private String name; // 商品名称
    /**
     * A double cannot hold most decimal amounts exactly; for example 0.1 + 0.2 gives
     * 0.30000000000000004, so round or format the amount before showing or sending it.
     */
    private double price; // 订单金额，未给出时为 0
    private String orderNumber;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}

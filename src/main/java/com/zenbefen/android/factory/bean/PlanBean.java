/*
 * Holds one recharge plan: its id, its price as text and the amount it credits.
 */
package com.zenbefen.android.factory.bean;

/**
 * 充值方案。
 */
public class PlanBean {
    private String id;
    /**
     * The cost is text while value is an int, so value reads 0 when never set, and cost must be
     * parsed before any arithmetic.
     */
    private String cost; // 需支付的金额（元）
    private int value; // 充值到账的数量

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}

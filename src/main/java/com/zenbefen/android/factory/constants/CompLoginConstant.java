package com.zenbefen.android.factory.constants;

/**
 * 用户中心的常量
 */
public class CompLoginConstant {
    /** 充值的货币种类，接口字段 currency_type 的取值 */
    public enum CURRENCY_TYPE {
        gold, credit
    }
}

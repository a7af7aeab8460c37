package com.zenbefen.android.factory.constants;

/**
 * 支付宝支付参数。值不写在代码里：ConfigureUtils 从应用配置读入，AliPayUtil 也可能用接口返回的值覆盖。
 * 全部为空时 AliPayUtil 不发起支付。
 */
public class AlipayKeys {

    /** 合作者身份 pid */
    public static String DEFAULT_PARTNER = "";
    /** 收款账号 */
    public static String DEFAULT_SELLER = "";
    /** 商户私钥 */
    public static String PRIVATE = "";
    /** 支付宝公钥 */
    public static String PUBLIC = "";
}

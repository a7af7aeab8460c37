package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 图形验证码
 */
public class GraphCodeBean implements Serializable {
}

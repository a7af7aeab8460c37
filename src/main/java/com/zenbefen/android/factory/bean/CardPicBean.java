package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 卡片元素的图片
 */
public class CardPicBean implements Serializable {
}

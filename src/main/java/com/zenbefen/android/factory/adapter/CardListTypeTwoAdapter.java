package com.zenbefen.android.factory.adapter;

/**
 * 卡片列表（样式二）Adapter基类，数据为CardItemBean，行视图由IHomeBaseList的实现绑定。
 */
public abstract class CardListTypeTwoAdapter extends DataListAdapter {
}

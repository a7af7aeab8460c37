package com.zenbefen.android.factory.views.card;

/**
 * 卡片列表行的ViewHolder，由IHomeBaseList的实现在initView中填入子控件，setData时取用。
 */
public class CardItemViewHolder {
}

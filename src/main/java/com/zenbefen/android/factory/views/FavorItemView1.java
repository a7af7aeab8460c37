/*
 * Favourites row of type 1; it adds nothing to FavorBaseItemView except a getInstance factory that
 * builds a new row.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;

/**
 * 收藏列表第 1 类的行（UserCenterFavorAdapter 按类型 1 反射创建）
 */
public class FavorItemView1 extends FavorBaseItemView {

    public FavorItemView1(Context context) {
        super(context);
    }

    public static FavorItemView1 getInstance(Context context) {
        return new FavorItemView1(context);
    }
}

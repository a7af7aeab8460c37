/*
 * Favourites row of type 2; it adds nothing to FavorBaseItemView except a getInstance factory that
 * builds a new row.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;

/**
 * 收藏列表第 2 类的行（UserCenterFavorAdapter 按类型 2 反射创建）
 */
public class FavorItemView2 extends FavorBaseItemView {

    public FavorItemView2(Context context) {
        super(context);
    }

    public static FavorItemView2 getInstance(Context context) {
        return new FavorItemView2(context);
    }
}

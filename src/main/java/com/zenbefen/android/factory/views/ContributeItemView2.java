package com.zenbefen.android.factory.views;

import android.content.Context;

/**
 * 我的投稿: rows of the user's own submissions; the detail page opens in "mine" mode.
 */
public class ContributeItemView2 extends ContributeBaseItemView {

    public ContributeItemView2(Context context) {
        super(context);
    }

    public static ContributeItemView2 getInstance(Context context) {
        return new ContributeItemView2(context);
    }

    @Override
    protected boolean isMine() {
        return true;
    }
}

/*
 * Contract for one card item on the home list. initView receives the item position, the adapter,
 * the view holder, the row view and the FinalDb database, and setData binds a CardItemBean into a
 * holder. getSlideImageView exposes the item's slide image view, and setModuleDate passes module
 * data as a string map.
 */
package com.zenbefen.android.factory.interfaces;

import android.view.View;

import com.zenbefen.android.factory.adapter.CardListTypeTwoAdapter;
import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.views.card.CardItemViewHolder;
import com.zenbefen.android.factory.views.slide.SlideImageView;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public interface IHomeBaseList {

    public void setData(CardItemViewHolder holder, CardItemBean bean);

    public void initView(int position, CardListTypeTwoAdapter adpater, CardItemViewHolder holder, View view, FinalDb db);

    public SlideImageView getSlideImageView();

    void setModuleDate(Map<String, String> module_data);
}

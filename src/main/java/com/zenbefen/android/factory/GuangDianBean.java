/*
 * Plain holder for two public lists: diabo of VodBean and show_list of LiveBean.
 */
package com.zenbefen.android.factory;

import com.zenbefen.android.factory.bean.LiveBean;
import com.zenbefen.android.factory.bean.VodBean;

import java.util.List;

public class GuangDianBean {
	public List<VodBean> diabo;
	public List<LiveBean> show_list;
}

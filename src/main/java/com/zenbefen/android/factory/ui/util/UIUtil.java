/*
 * Collects the ids of numbered drawables that share a name prefix.
 */
package com.zenbefen.android.factory.ui.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UIUtil {
	/**
	 * 获取启动页资源文件列表
	 * Params
	 *    prefixName  资源文件前缀
	 * */
	public static List<Integer> getLoadingPicPath(Context pContext, String prefixName) {
		// Numbering starts at 1 and stops at the first id of 0. With p1, p2 and p3 present the
		// list holds three ids, while a missing p2 ends the scan after p1.
		int loadPicIndex = 1;
		List<Integer> imageIds = new ArrayList<>();
		Integer drawableId = 0;
		while((drawableId = ReflectResourceUtil.getDrawableId(pContext, prefixName + loadPicIndex)) != 0) {
			imageIds.add(drawableId);
			loadPicIndex ++;
		}
		return imageIds;
	}
}

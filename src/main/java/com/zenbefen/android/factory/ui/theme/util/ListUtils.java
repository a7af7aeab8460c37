package com.zenbefen.android.factory.ui.theme.util;

import java.util.Collection;

/**
 * 集合工具
 */
public class ListUtils {

    /**
     * True for a null or an empty collection.
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}

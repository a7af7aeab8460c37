/*
 * Holds an item array and a text color for a wheel, and gives the item count and each item's
 * display text from toString.
 */
package com.zenbefen.android.factory.wheel.secondary;

import android.content.Context;

/**
 * 滚轮的数据：一组条目，显示为 toString 的文字
 */
public class ArrayWheelAdapter<T> {
    private Context context;
    private T[] items;
    private int textColor = 0xFF000000;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public String getItemText(int index) {
        // An index out of range, a null array and a null item each give an empty string instead of
        // throwing, so a caller can ask for any index.
        if (index < 0 || index >= getItemsCount() || items[index] == null) {
            return "";
        }
        return items[index].toString();
    }
}

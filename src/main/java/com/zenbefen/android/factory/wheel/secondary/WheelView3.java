/*
 * Wraps NumberPicker as a wheel fed by an ArrayWheelAdapter. setViewAdapter copies the adapter's
 * texts into the picker's displayed values and resets the selection to 0. init registers the
 * picker's own value-change callback, which passes each change on to every added
 * OnWheelChangedListener. The current item is the picker's value, an index into the adapter.
 */
package com.zenbefen.android.factory.wheel.secondary;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.zenbefen.android.factory.wheel.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择用的滚轮：系统 NumberPicker，条目来自 ArrayWheelAdapter，选中项变化时通知各监听
 */
public class WheelView3 extends NumberPicker implements NumberPicker.OnValueChangeListener {
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private ArrayWheelAdapter<?> adapter;
    private int visibleItems = 3;

    public WheelView3(Context context) {
        super(context);
        init();
    }

    public WheelView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // wheel is only scrolled.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(this);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        // Null and already-added listeners are ignored, so each listener is called once per
        // change.
        if (listener != null && !changingListeners.contains(listener)) {
            changingListeners.add(listener);
        }
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // There is at least one row, so the range 0..count-1 is never empty. A null or empty
        // adapter gives one row with empty text, and 5 items give range 0..4 with 5 texts.
        int count = Math.max(1, adapter == null ? 0 : adapter.getItemsCount());
        String[] texts = new String[count];
        for (int i = 0; i < count; i++) {
            texts[i] = adapter == null ? "" : adapter.getItemText(i);
        }
        // 先清掉旧的文字再改范围，NumberPicker 要求文字个数与范围一致
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(count - 1);
        setDisplayedValues(texts);
        setValue(0);
        setWrapSelectorWheel(false);
        // NumberPicker.setTextColor only exists from API 29; older versions keep the default text
        // color.
        if (adapter != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextColor(adapter.getTextColor());
        }
    }

    /** NumberPicker 固定显示三行，这里只记下请求的行数 */
    public void setVisibleItems(int count) {
        visibleItems = count;
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Looping over a copy lets a listener add listeners during the callback without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldVal, newVal);
        }
    }
}

/*
 * Receives a ScrollView with its new and previous scroll offsets on each change.
 */
package com.zenbefen.android.factory.listeners;

import android.widget.ScrollView;

public interface WeatherScrollListener {
    void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
}

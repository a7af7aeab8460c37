package com.zenbefen.android.factory.views.comp.slider;

/**
 * Fills one slider page: called by SliderImageViewBase.setImages for every page it builds.
 */
public interface LoadImageCallback {
    void loadImage(int position, SliderImageViewItem sliderView);
}

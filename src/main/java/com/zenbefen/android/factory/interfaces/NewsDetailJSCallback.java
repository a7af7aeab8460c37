/*
 * Supplies article title, brief, time, body and source strings, and opens links, images, image
 * lists or videos.
 */
package com.zenbefen.android.factory.interfaces;

public interface NewsDetailJSCallback {
    String getTitle();

    String getBrief();

    String getTime();

    String getBody();

    String getSource();

    void goToLink(String url);

    void openImageUrl(String url);

    void openImageUrls(String jsonArray);

    void openVideoUrl(String url);
}

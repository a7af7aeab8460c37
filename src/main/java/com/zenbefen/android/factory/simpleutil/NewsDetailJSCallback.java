package com.zenbefen.android.factory.simpleutil;

/**
 * Actions the video detail page script calls on the "news" bridge object.
 */
public interface NewsDetailJSCallback {
    void goToLink(String url);

    void goToShare(String platName);

    void goToCommentList();

    void openVideoUrl(String url);

    void openAudioUrl(String url);

    void openImageUrl(String url);

    void openImageUrls(String jsonArray);

    void goToMoreNews();

    boolean openApp(String uniqueId, String className, String extraJson);

    void digg(String digId);
}

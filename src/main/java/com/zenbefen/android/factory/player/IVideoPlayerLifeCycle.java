/*
 * The host forwards its own resume, pause, stop and destroy calls through these methods.
 */
package com.zenbefen.android.factory.player;

/**
 * 随宿主 Activity/Fragment 生命周期调用的播放器方法。
 */
public interface IVideoPlayerLifeCycle {

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}

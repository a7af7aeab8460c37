/*
 * Stand-in for SVGACallback of the SVGA animation player (com.opensource.svgaplayer), which no
 * package registry serves. Playback callbacks of the stand-in SVGAImageView.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}

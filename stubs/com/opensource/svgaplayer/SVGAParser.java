/*
 * Stand-in for SVGAParser of the SVGA animation player (com.opensource.svgaplayer), which no
 * package registry serves. There is no SVGA decoder here: parse reports onError, on the main
 * thread as the real parser delivers its results, so callers fall back to showing nothing.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SVGAParser {

    public SVGAParser(Context context) {
    }

    /**
     * Would decode the asset named assetsName; the stand-in always reports an error.
     */
    public void parse(String assetsName, final ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError();
            }
        });
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}

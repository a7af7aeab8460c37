/*
 * Wraps a list's scroll listener. It pauses Glide requests for the given context while the user
 * drags or flings, as chosen by the two flags, and resumes them when the list goes idle. Every
 * callback is then forwarded to customListener, if one was given. It must be set as the list's
 * OnScrollListener so that the wrapped listener still receives every event.
 */
package com.zenbefen.android.factory.listeners;

import android.content.Context;
import android.widget.AbsListView;

import com.bumptech.glide.Glide;

/**
 * 列表滚动时暂停图片加载，停下后恢复；其余回调转给 customListener。
 */
public class PauseOnScrollListener implements AbsListView.OnScrollListener {
    private final Context context;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private final AbsListView.OnScrollListener customListener;

    /**
     * With no custom listener, events go only to Glide and are not forwarded.
     */
    public PauseOnScrollListener(Context context, boolean pauseOnScroll, boolean pauseOnFling) {
        this(context, pauseOnScroll, pauseOnFling, null);
    }

    public PauseOnScrollListener(Context context, boolean pauseOnScroll, boolean pauseOnFling,
                                 AbsListView.OnScrollListener customListener) {
        this.context = context;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        this.customListener = customListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Resumes on every idle state, whatever the flags are.
                Glide.with(context).resumeRequests();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                if (pauseOnScroll) {
                    Glide.with(context).pauseRequests();
                }
                break;
            // Flags decide only at the moment a state starts. With pauseOnScroll true and
            // pauseOnFling false, a drag pauses requests, and a fling that follows leaves them
            // paused until the list goes idle, since nothing resumes them earlier.
            case SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    Glide.with(context).pauseRequests();
                }
                break;
        }
        // Forwarded after Glide's state has changed, so the custom listener sees requests already
        // paused or resumed.
        if (customListener != null) {
            customListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (customListener != null) {
            customListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
